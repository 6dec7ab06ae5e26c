package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for Easou: registered only when that SDK is on the class path.
public class EasouAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.easou.ads.AdView");
            registry.registerAdapter("130_instl", EasouAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
