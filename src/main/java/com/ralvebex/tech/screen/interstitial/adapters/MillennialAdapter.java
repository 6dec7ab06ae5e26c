package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for Millennial Media: registered only when that SDK is on the class path.
public class MillennialAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.millennialmedia.MMSDK");
            registry.registerAdapter("115_instl", MillennialAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
