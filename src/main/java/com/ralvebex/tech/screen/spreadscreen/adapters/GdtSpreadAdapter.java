package com.ralvebex.tech.screen.spreadscreen.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Splash adapter for GDT: registered only when that SDK is on the class path.
public class GdtSpreadAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.qq.e.comm.managers.GDTADManager");
            registry.registerAdapter("24_spread", GdtSpreadAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
