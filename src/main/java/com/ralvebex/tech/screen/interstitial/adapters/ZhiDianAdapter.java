package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for ZhiDian: registered only when that SDK is on the class path.
public class ZhiDianAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.zhidian.ads.AdView");
            registry.registerAdapter("127_instl", ZhiDianAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
