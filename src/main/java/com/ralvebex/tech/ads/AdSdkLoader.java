package com.ralvebex.tech.ads;

import android.content.Context;

import com.ralvebex.tech.ads.listener.LoadCallback;
import com.ralvebex.tech.util.Logger;

import java.lang.reflect.Constructor;

/**
 * Front of the bid SDK. The SDK needs nothing loaded here, so loadSdk answers loaded at once. Its
 * views are built by class name, so a missing SDK class leaves them null.
 */
public class AdSdkLoader {
    private static AdSdkLoader instance;

    public static AdSdkLoader getInstance() {
        if (instance == null) {
            instance = new AdSdkLoader();
        }
        return instance;
    }

    public void loadSdk(Context context, String appKey, LoadCallback callback) {
        initSdk(context, appKey);
        callback.onLoaded();
    }

    protected AdSdkLoader getSdkInstance() {
        return getInstance();
    }

    public void initSdk(Context context, String appKey) {
        Logger.d("bid SDK ready for " + appKey);
    }

    protected Object newInstance(String className, Class[] types, Object[] args) {
        try {
            Constructor<?> constructor = Class.forName(className).getConstructor(types);
            return constructor.newInstance(args);
        } catch (Exception e) {
            Logger.d("no " + className + ": " + e);
            return null;
        }
    }

    protected Object invokeMethod(Object target, String methodName, Class[] types, Object[] args) {
        try {
            return target.getClass().getMethod(methodName, types).invoke(target, args);
        } catch (Exception e) {
            Logger.d("cannot call " + methodName + ": " + e);
            return null;
        }
    }
}
