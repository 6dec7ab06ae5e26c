package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for SmartMad: registered only when that SDK is on the class path.
public class SmartMadAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.madhouse.android.ads.AdView");
            registry.registerAdapter("119_instl", SmartMadAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
