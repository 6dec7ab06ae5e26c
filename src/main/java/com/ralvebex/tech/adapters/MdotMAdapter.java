package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for MdotM: registered only when that SDK is on the class path.
public class MdotMAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.mdotm.android.view.MdotMAdView");
            registry.registerAdapter("114_banner", MdotMAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
