package com.ralvebex.tech.natives.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Native adapter for GDT: registered only when that SDK is on the class path.
public class GDTAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.qq.e.comm.managers.GDTADManager");
            registry.registerAdapter("24_native", GDTAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
