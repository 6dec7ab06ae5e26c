package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for Facebook Audience Network: registered only when that SDK is on the class path.
public class FacebookAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.facebook.ads.AudienceNetworkAds");
            registry.registerAdapter("137_instl", FacebookAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
