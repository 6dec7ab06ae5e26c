package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for AdColony: registered only when that SDK is on the class path.
public class AdColonyAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.adcolony.sdk.AdColony");
            registry.registerAdapter("143_instl", AdColonyAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
