package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for AdPro: registered only when that SDK is on the class path.
public class AdProAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.adpro.sdk.AdView");
            registry.registerAdapter("132_instl", AdProAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
