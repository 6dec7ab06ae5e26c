package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for MobiSage: registered only when that SDK is on the class path.
public class MobiSageAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.mobisage.android.MobiSageAdBanner");
            registry.registerAdapter("116_instl", MobiSageAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
