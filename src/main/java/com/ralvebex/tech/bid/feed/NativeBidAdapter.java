/*
 * Loads native ads for one configuration suffix and returns them to the framework as
 * NativeAdHolder items. init stores the suffix and the Activity the container holds for it. handle
 * builds a c instance from that activity, the config keys and this adapter as its DataCallback,
 * then loads for the container's config index. Results arrive through three callbacks: a list is
 * converted by toAdItems and reported as loaded, a message is reported as a failure, and an int
 * status is forwarded as progress.
 */
package com.ralvebex.tech.bid.feed;

import android.app.Activity;
import android.content.Context;

import com.ralvebex.tech.AdapterRegistry;
import com.ralvebex.tech.adapter.AdAdapter;
import com.ralvebex.tech.ads.c;
import com.ralvebex.tech.ads.listener.DataCallback;
import com.ralvebex.tech.adapter2.BaseAdManager;
import com.ralvebex.tech.nativead.NativeAdHolder;
import com.ralvebex.tech.util.Logger;
import com.ralvebex.tech.util.obj.Ration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeBidAdapter extends AdAdapter implements DataCallback {
    private c nativeView;
    private Activity activity;
    private String adSuffix;
    /**
     * The registry key is this code plus a suffix, so 998 gives "998_native".
     */
    private static int getAdTypeCode() {
        return 998;
    }
    public static void register(AdapterRegistry registry) {
        try{
            // register only when the native ad class is on the classpath
            if(Class.forName("com.ralvebex.tech.ads.c")!=null){
                registry.registerAdapter(getAdTypeCode()+"_native", NativeBidAdapter.class);
            }
        }catch(ClassNotFoundException e){
            e.printStackTrace();
        }
    }
    @Override
    public void init(Context context, BaseAdManager containerRef, Ration config) {
        super.init(context, containerRef, config);
        adSuffix = config.suffixKey;
        activity = (Activity) containerRef.getConfigContext(adSuffix);
    }
    @Override
    public void handle() {
        super.handle();
        // Uses the activity set in init, so init must run before handle.
        nativeView = new c(activity, config.key, config.key2, this);
        nativeView.loadAds(containerRef.get().getConfigIndex(adSuffix));
    }

    @Override
    public void onListReceived(List list) {
        // An Exception thrown by the conversion or the notification is caught and printed here, so
        // it does not propagate to whoever invoked the callback.
        try{
            super.notifyLoadedWithItems(activity, adSuffix, config, toAdItems(list));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onMessageReceived(String message) {
        try{
            Logger.d("Samplenet failure, ErrorCode=" + message);
            super.notifyFailed(activity, adSuffix, config);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCodeReceived(int status) {
        Logger.d("status:"+status);
        super.notifyProgress(activity, adSuffix, config,status);
    }
    /**
     * Builds one holder per map, in list order, and every holder shares this adapter's config and
     * the same c instance as its ad object; an empty list gives an empty result.
     */
    public List<NativeAdHolder> toAdItems(List<HashMap>list){
        List<NativeAdHolder> items=new ArrayList<>();
        try{
            for(int i=0;i<list.size();i++){
                NativeAdHolder item=new NativeAdHolder();
                HashMap map=list.get(i);
                item.setSubtitle((String)map.get("adFlagIcon"));
                item.setButtonText((String)map.get("adFlagLogo"));
                item.setDescription((String)map.get("description"));
                item.setIconUrl((String)map.get("adImage"));
                // Each int cast unboxes an Integer. A missing key throws a NullPointerException
                // and another type throws a ClassCastException; either one makes the method return
                // null, which onListReceived then passes on as the item list.
                item.setRating((int)map.get("imageWidth"));
                item.setProgress((int)map.get("imageHeight"));
                item.setPlacementId((String)map.get("adIcon"));
                item.setWidth((int)map.get("iconWidth"));
                item.setHeight((int)map.get("iconHeight"));
                item.setTitle((String)map.get("title"));
                item.setRation(config);
                item.setAdObject(nativeView);
                item.setSlotId((String)map.get("adId"));
                items.add(item);
            }
        }catch (Exception e) {
            e.printStackTrace();
            items=null;
        }
        return items;
    }
}
