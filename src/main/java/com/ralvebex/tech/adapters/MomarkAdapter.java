package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Momark: registered only when that SDK is on the class path.
public class MomarkAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.donson.momark.view.view.AdView");
            registry.registerAdapter("117_banner", MomarkAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
