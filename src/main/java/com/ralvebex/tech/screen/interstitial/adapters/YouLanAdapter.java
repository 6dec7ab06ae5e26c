package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for YouLan: registered only when that SDK is on the class path.
public class YouLanAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.youlan.ads.AdView");
            registry.registerAdapter("138_instl", YouLanAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
