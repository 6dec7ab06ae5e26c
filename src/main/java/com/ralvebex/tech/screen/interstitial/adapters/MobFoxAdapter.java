package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for MobFox: registered only when that SDK is on the class path.
public class MobFoxAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.mobfox.sdk.bannerads.Banner");
            registry.registerAdapter("133_instl", MobFoxAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
