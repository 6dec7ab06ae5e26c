package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Smaato: registered only when that SDK is on the class path.
public class SmaatoAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.smaato.soma.BannerView");
            registry.registerAdapter("118_banner", SmaatoAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
