package com.ralvebex.tech.video.adapters;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;

// Video adapter for Chartboost: registered only when that SDK is on the class path.
public class ChartboostVideoAdapter extends AdAdapter {
    public static void load(AdapterRegistry registry) {
        try {
            Class.forName("com.chartboost.sdk.Chartboost");
            registry.registerAdapter("145_video", ChartboostVideoAdapter.class);
        } catch (ClassNotFoundException e) {
        }
    }
}
