package com.ralvebex.tech.adapter;

import com.ralvebex.tech.AdapterRegistry;

// Banner adapter for the bid SDK: registered only when that SDK is on the class path.
public class CustomBannerAdapter extends AdAdapter {
    public static void register(AdapterRegistry registry) {
        try {
            Class.forName("com.ralvebex.tech.sub.kyview.BannerAdView");
            registry.registerAdapter("994_banner", CustomBannerAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
