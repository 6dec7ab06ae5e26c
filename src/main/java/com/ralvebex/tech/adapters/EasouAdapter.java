package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Easou: registered only when that SDK is on the class path.
public class EasouAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.easou.ads.AdView");
            registry.registerAdapter("130_banner", EasouAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
