package com.ralvebex.tech.natives.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Native adapter for MobiSage: registered only when that SDK is on the class path.
public class MobiSageAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.mobisage.android.MobiSageAdBanner");
            registry.registerAdapter("116_native", MobiSageAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
