package com.ralvebex.tech.video.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Video adapter for AppLovin: registered only when that SDK is on the class path.
public class ApplovinVideoAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.applovin.sdk.AppLovinSdk");
            registry.registerAdapter("144_video", ApplovinVideoAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
