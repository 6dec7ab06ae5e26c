package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for ZestADZ: registered only when that SDK is on the class path.
public class ZestADZAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.zestadz.android.ZestADZAdView");
            registry.registerAdapter("125_banner", ZestADZAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
