package com.ralvebex.tech.screen.spreadscreen.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Splash adapter for YouLan: registered only when that SDK is on the class path.
public class YouLanSpreadAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.youlan.ads.AdView");
            registry.registerAdapter("138_spread", YouLanSpreadAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
