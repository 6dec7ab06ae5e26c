package com.ralvebex.tech.video.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Video adapter for YouLan: registered only when that SDK is on the class path.
public class YouLanVideoAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.youlan.ads.AdView");
            registry.registerAdapter("138_video", YouLanVideoAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
