package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for Vpon: registered only when that SDK is on the class path.
public class VponAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.vpadn.ads.VpadnBanner");
            registry.registerAdapter("122_instl", VponAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
