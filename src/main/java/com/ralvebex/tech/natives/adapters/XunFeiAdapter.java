package com.ralvebex.tech.natives.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Native adapter for iFlytek: registered only when that SDK is on the class path.
public class XunFeiAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.iflytek.voiceads.IFLYBannerAd");
            registry.registerAdapter("75_native", XunFeiAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
