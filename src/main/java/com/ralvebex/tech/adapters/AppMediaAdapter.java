package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for AppMedia: registered only when that SDK is on the class path.
public class AppMediaAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("cn.appmedia.ad.BannerAdView");
            registry.registerAdapter("109_banner", AppMediaAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
