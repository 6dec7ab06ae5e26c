package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Greystripe: registered only when that SDK is on the class path.
public class GreystripeAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.greystripe.sdk.GSMobileBannerAdView");
            registry.registerAdapter("111_banner", GreystripeAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
