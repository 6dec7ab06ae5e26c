package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for AdMob: registered only when that SDK is on the class path.
public class AdMobAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.google.android.gms.ads.MobileAds");
            registry.registerAdapter("104_banner", AdMobAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
