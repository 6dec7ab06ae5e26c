package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for JD: registered only when that SDK is on the class path.
public class JdAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.jd.jdadsdk.JdAdView");
            registry.registerAdapter("7_banner", JdAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
