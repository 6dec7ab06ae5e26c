package com.ralvebex.tech.video.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Video adapter for AdMob: registered only when that SDK is on the class path.
public class AdMobVideoAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.google.android.gms.ads.MobileAds");
            registry.registerAdapter("104_video", AdMobVideoAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
