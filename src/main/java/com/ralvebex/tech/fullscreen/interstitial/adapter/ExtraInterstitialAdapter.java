package com.ralvebex.tech.fullscreen.interstitial.adapter;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for the bid SDK: registered only when that SDK is on the class path.
public class ExtraInterstitialAdapter extends AdAdapter {
    public static void register(AdapterRegistry registry) {
        try {
            Class.forName("com.ralvebex.tech.sub.kyview.InstlAdView");
            registry.registerAdapter("994_instl", ExtraInterstitialAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
