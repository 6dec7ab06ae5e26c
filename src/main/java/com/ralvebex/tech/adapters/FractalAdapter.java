package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Fractal: registered only when that SDK is on the class path.
public class FractalAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.fractalist.sdk.ad.view.FtadBannerView");
            registry.registerAdapter("105_banner", FractalAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
