package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for Punchbox: registered only when that SDK is on the class path.
public class PunchBoxAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.punchbox.ads.AdView");
            registry.registerAdapter("126_instl", PunchBoxAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
