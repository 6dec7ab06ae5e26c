package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for Aduu: registered only when that SDK is on the class path.
public class AduuAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("cn.aduu.android.AdView");
            registry.registerAdapter("106_instl", AduuAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
