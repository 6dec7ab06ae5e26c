package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for O2omobi: registered only when that SDK is on the class path.
public class O2omobiAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.o2omobi.sdk.AdView");
            registry.registerAdapter("101_instl", O2omobiAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
