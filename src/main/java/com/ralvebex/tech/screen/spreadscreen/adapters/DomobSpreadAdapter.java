package com.ralvebex.tech.screen.spreadscreen.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Splash adapter for Domob: registered only when that SDK is on the class path.
public class DomobSpreadAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("cn.domob.android.ads.DomobAdView");
            registry.registerAdapter("110_spread", DomobSpreadAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
