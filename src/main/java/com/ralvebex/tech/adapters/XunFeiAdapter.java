package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for iFlytek: registered only when that SDK is on the class path.
public class XunFeiAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.iflytek.voiceads.IFLYBannerAd");
            registry.registerAdapter("75_banner", XunFeiAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
