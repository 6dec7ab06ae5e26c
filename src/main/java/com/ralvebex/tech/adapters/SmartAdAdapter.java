package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for SmartMad: registered only when that SDK is on the class path.
public class SmartAdAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.madhouse.android.ads.AdView");
            registry.registerAdapter("119_banner", SmartAdAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
