package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Tinmoo: registered only when that SDK is on the class path.
public class TinmooAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.tinmoo.ads.AdView");
            registry.registerAdapter("120_banner", TinmooAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
