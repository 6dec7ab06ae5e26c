/*
 * Connects video ads to the adapter framework. It registers under a key built from a fixed type
 * id. handle then creates an AdLoader with this object as its callback, and each video event
 * becomes the matching notify call on the base class. init must run before handle, because handle
 * uses the context stored there.
 */
package com.ralvebex.tech.ads.video;

import android.content.Context;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;
import com.ralvebex.tech.adapter2.BaseAdManager;
import com.ralvebex.tech.ads.AdLoader;
import com.ralvebex.tech.ads.listener.e;
import com.ralvebex.tech.util.Logger;
import com.ralvebex.tech.util.obj.Ration;

public class VideoAdAdapter extends AdAdapter implements e {

    /**
     * Combined with "_video", this gives the registry key "998_video".
     */
    private static int getAdTypeId() {
        return 998;
    }

    AdLoader adLoader;

    private String suffix;
    private Context context;

    /**
     * Registers the adapter only if the callback interface class can be loaded. A
     * ClassNotFoundException is swallowed, and the adapter then stays unregistered.
     */
    public static void registerAdapter(AdapterRegistry registry) {
        try {
            Class<?> videoClass = Class.forName("com.ralvebex.tech.ads.listener.e");
            if (null != videoClass) {
                registry.registerAdapter(getAdTypeId() + "_video", VideoAdAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void init(Context context, BaseAdManager manager, Ration ration) {
        super.init(context, manager, ration);
        // Kept so that each later notification carries the same suffix and context.
        this.suffix = ration.suffixKey;
        this.context = context;
    }


    /**
     * Stops without creating a loader once the container reference has been cleared. Otherwise the
     * loader gets the stored context, two config keys and this object as its event receiver.
     */
    @Override
    public void handle() {
        Logger.d("Into AdBid");
        BaseAdManager container = containerRef.get();
        if (container == null) {
            return;
        }

        //----------视频代码开始--//
        adLoader = new AdLoader(context, config.parentKey, config.key2, this, false);
        //----------视频代码结束--//
    }

    @Override
    public void pause() {

    }

    @Override
    public void attach(Context context) {
        // Needs the loader created in handle. It uses the context from init, not the argument.
        super.attach(context);

        // Video 使用
        adLoader.attach(this.context);

    }

    /**
     * Each video event maps to one base-class notification carrying the stored context, suffix and
     * config. onVideoFinished reports its result as true.
     */
    @Override
    public void onReceivedVideo(String channel) {
        super.notifyLoaded(context, suffix, config);
        Logger.d("onReceivedVideo");

    }

    @Override
    public void onFailedReceivedVideo(String error) {
        super.notifyFailed(context, suffix, config);
        Logger.d("onFailedReceivedVideo");

    }

    @Override
    public void onVideoReady() {
        super.notifyReady(context, suffix, config);
        Logger.d("onVideoReady");
    }

    @Override
    public void onVideoStartPlayed() {
        super.notifyImpression(context, suffix, config);
        Logger.d("onVideoStartPlayed");
    }

    @Override
    public void onVideoFinished() {
        super.notifyResult(context, suffix, config, true);
        Logger.d("onVideoFinished");
    }

    @Override
    public void onVideoClosed() {
        super.notifyClosed(context, suffix, config);
        Logger.d("onVideoClosed");
    }

    /**
     * Play errors are only logged, and no notification reaches the container.
     */
    @Override
    public void onPlayedError(String error) {
        Logger.d("onPlayedError:" + error);
    }
}
