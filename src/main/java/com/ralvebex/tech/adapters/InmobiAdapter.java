package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for InMobi: registered only when that SDK is on the class path.
public class InmobiAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.inmobi.sdk.InMobiSdk");
            registry.registerAdapter("27_banner", InmobiAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
