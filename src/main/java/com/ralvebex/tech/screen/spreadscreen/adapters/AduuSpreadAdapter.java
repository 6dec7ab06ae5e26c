package com.ralvebex.tech.screen.spreadscreen.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Splash adapter for Aduu: registered only when that SDK is on the class path.
public class AduuSpreadAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("cn.aduu.android.AdView");
            registry.registerAdapter("106_spread", AduuSpreadAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
