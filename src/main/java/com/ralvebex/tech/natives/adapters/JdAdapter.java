package com.ralvebex.tech.natives.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Native adapter for JD: registered only when that SDK is on the class path.
public class JdAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.jd.jdadsdk.JdAdView");
            registry.registerAdapter("7_native", JdAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
