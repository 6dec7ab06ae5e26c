package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for MediaV: registered only when that SDK is on the class path.
public class MediaVAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.mediav.ads.sdk.adcore.Mvad");
            registry.registerAdapter("128_banner", MediaVAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
