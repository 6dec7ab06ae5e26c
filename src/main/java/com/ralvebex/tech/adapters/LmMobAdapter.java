package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for LmMob: registered only when that SDK is on the class path.
public class LmMobAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.lmmob.sdk.LmMobAdView");
            registry.registerAdapter("113_banner", LmMobAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
