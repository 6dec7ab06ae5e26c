package com.ralvebex.tech.screen.spreadscreen.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Splash adapter for Adroi: registered only when that SDK is on the class path.
public class AdroiSpreadAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.adroi.polyunion.view.AdView");
            registry.registerAdapter("131_spread", AdroiSpreadAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
