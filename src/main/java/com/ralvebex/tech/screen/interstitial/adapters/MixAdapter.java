package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for Mix: registered only when that SDK is on the class path.
public class MixAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.mix.ads.MixAdView");
            registry.registerAdapter("140_instl", MixAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
