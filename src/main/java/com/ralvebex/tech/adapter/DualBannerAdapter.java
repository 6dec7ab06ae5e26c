package com.ralvebex.tech.adapter;

import com.ralvebex.tech.AdapterRegistry;

// Banner adapter for the bid SDK: registered only when that SDK is on the class path.
public class DualBannerAdapter extends AdAdapter {
    public static void register(AdapterRegistry registry) {
        try {
            Class.forName("com.ralvebex.tech.sub.kyview.BannerAdView");
            registry.registerAdapter("997_banner", DualBannerAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }

    public static void registerSecondary(AdapterRegistry registry) {
        try {
            Class.forName("com.ralvebex.tech.sub.kyview.BannerAdView");
            registry.registerAdapter("996_banner", DualBannerAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
