package com.ralvebex.tech.natives.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Native adapter for Adsmar: registered only when that SDK is on the class path.
public class AdsmarAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.adusing.adsmar.AdsmarView");
            registry.registerAdapter("74_native", AdsmarAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
