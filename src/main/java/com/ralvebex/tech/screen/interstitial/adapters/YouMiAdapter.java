package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for YouMi: registered only when that SDK is on the class path.
public class YouMiAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("net.youmi.android.AdManager");
            registry.registerAdapter("135_instl", YouMiAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
