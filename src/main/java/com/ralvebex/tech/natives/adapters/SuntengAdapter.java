package com.ralvebex.tech.natives.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Native adapter for Sunteng: registered only when that SDK is on the class path.
public class SuntengAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.sunteng.ads.banner.BannerAdView");
            registry.registerAdapter("66_native", SuntengAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
