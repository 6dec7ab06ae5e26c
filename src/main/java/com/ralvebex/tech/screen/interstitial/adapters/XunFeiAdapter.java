package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for iFlytek: registered only when that SDK is on the class path.
public class XunFeiAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.iflytek.voiceads.IFLYBannerAd");
            registry.registerAdapter("75_instl", XunFeiAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
