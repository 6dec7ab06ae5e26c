package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Punchbox: registered only when that SDK is on the class path.
public class PunchboxAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.punchbox.ads.AdView");
            registry.registerAdapter("126_banner", PunchboxAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
