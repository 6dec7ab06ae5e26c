package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for Waps: registered only when that SDK is on the class path.
public class WapsAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("cn.waps.AppConnect");
            registry.registerAdapter("139_instl", WapsAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
