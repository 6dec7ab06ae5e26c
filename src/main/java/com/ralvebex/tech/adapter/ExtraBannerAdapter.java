package com.ralvebex.tech.adapter;

import com.ralvebex.tech.AdapterRegistry;

// Banner adapter for the bid SDK: registered only when that SDK is on the class path.
public class ExtraBannerAdapter extends AdAdapter {
    public static void register(AdapterRegistry registry) {
        try {
            Class.forName("com.ralvebex.tech.sub.kyview.BannerAdView");
            registry.registerAdapter("995_banner", ExtraBannerAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
