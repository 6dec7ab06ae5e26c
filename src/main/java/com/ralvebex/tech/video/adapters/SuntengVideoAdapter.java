package com.ralvebex.tech.video.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Video adapter for Sunteng: registered only when that SDK is on the class path.
public class SuntengVideoAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.sunteng.ads.banner.BannerAdView");
            registry.registerAdapter("66_video", SuntengVideoAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
