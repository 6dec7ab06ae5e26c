package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for YouLan: registered only when that SDK is on the class path.
public class YouLanAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.youlan.ads.AdView");
            registry.registerAdapter("138_banner", YouLanAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
