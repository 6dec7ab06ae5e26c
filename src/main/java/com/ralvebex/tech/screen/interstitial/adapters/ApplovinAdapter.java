package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for AppLovin: registered only when that SDK is on the class path.
public class ApplovinAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.applovin.sdk.AppLovinSdk");
            registry.registerAdapter("144_instl", ApplovinAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
