package com.ralvebex.tech.screen.spreadscreen.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Splash adapter for YouMi: registered only when that SDK is on the class path.
public class YouMiSpreadAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("net.youmi.android.AdManager");
            registry.registerAdapter("135_spread", YouMiSpreadAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
