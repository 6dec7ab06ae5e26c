package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Adroi: registered only when that SDK is on the class path.
public class AdroiAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.adroi.polyunion.view.AdView");
            registry.registerAdapter("131_banner", AdroiAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
