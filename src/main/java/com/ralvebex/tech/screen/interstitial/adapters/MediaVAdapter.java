package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for MediaV: registered only when that SDK is on the class path.
public class MediaVAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.mediav.ads.sdk.adcore.Mvad");
            registry.registerAdapter("128_instl", MediaVAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
