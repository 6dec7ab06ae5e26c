package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Aduu: registered only when that SDK is on the class path.
public class AduuAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("cn.aduu.android.AdView");
            registry.registerAdapter("106_banner", AduuAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
