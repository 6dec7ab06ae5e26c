package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Adsmar: registered only when that SDK is on the class path.
public class AdsmarAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.adusing.adsmar.AdsmarView");
            registry.registerAdapter("74_banner", AdsmarAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
