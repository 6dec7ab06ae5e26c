package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for IZP: registered only when that SDK is on the class path.
public class IzpAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.izp.views.IZPView");
            registry.registerAdapter("112_banner", IzpAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
