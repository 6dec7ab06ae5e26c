package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for Yijifen: registered only when that SDK is on the class path.
public class YijifenAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.yjfsdk.sdk.YjfSDK");
            registry.registerAdapter("129_instl", YijifenAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
