package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for InMobi: registered only when that SDK is on the class path.
public class InMobiAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.inmobi.sdk.InMobiSdk");
            registry.registerAdapter("27_instl", InMobiAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
