package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for Mopan: registered only when that SDK is on the class path.
public class MopanAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.mopan.sdk.AdView");
            registry.registerAdapter("142_instl", MopanAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
