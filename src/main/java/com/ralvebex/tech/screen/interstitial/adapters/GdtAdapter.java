package com.ralvebex.tech.screen.interstitial.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Interstitial adapter for GDT: registered only when that SDK is on the class path.
public class GdtAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.qq.e.comm.managers.GDTADManager");
            registry.registerAdapter("24_instl", GdtAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
