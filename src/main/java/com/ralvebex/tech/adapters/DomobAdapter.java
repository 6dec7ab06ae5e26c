package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Domob: registered only when that SDK is on the class path.
public class DomobAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("cn.domob.android.ads.DomobAdView");
            registry.registerAdapter("110_banner", DomobAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
