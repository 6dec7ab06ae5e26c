package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for Adlantis: registered only when that SDK is on the class path.
public class AdlantisAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("jp.adlantis.android.AdlantisView");
            registry.registerAdapter("103_banner", AdlantisAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
