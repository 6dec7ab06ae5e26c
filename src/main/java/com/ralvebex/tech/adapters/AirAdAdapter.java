package com.ralvebex.tech.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Banner adapter for AirAD: registered only when that SDK is on the class path.
public class AirAdAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.mt.airad.AirAD");
            registry.registerAdapter("108_banner", AirAdAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
