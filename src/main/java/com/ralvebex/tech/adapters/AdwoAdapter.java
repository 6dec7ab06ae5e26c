package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Adwo: registered only when that SDK is on the class path.
public class AdwoAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.adwo.adsdk.AdwoAdView");
            registry.registerAdapter("107_banner", AdwoAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
