package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for AdChina: registered only when that SDK is on the class path.
public class AdChinaAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.adchina.android.ads.views.AdView");
            registry.registerAdapter("102_instl", AdChinaAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
