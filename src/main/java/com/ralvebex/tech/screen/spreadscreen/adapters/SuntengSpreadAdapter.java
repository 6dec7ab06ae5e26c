package com.ralvebex.tech.screen.spreadscreen.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Splash adapter for Sunteng: registered only when that SDK is on the class path.
public class SuntengSpreadAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.sunteng.ads.banner.BannerAdView");
            registry.registerAdapter("66_spread", SuntengSpreadAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
