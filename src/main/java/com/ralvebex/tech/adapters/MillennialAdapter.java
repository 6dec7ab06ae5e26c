package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Millennial Media: registered only when that SDK is on the class path.
public class MillennialAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.millennialmedia.MMSDK");
            registry.registerAdapter("115_banner", MillennialAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
