package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for WQ: registered only when that SDK is on the class path.
public class WqAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.wqmobile.sdk.widget.ADView");
            registry.registerAdapter("124_instl", WqAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
