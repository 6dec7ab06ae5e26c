package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Sunteng: registered only when that SDK is on the class path.
public class SuntengAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.sunteng.ads.banner.BannerAdView");
            registry.registerAdapter("66_banner", SuntengAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
