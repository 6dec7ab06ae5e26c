package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for AdWaker: registered only when that SDK is on the class path.
public class AdWakerAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.adwaker.ads.AdView");
            registry.registerAdapter("141_instl", AdWakerAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
