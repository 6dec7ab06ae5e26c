package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for Smaato: registered only when that SDK is on the class path.
public class SmaatoAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.smaato.soma.BannerView");
            registry.registerAdapter("118_instl", SmaatoAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
