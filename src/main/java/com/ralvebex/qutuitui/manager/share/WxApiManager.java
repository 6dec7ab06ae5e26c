/*
 * Holds one process-wide WeChat API handle, made by the holder class on the first getInstance
 * call. register must run before getApi returns non-null. It creates the handle with the app id
 * string from resources and then registers that same id.
 */
package com.ralvebex.qutuitui.manager.share;

import android.content.Context;

import com.ralvebex.qutuitui.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxApiManager {
    private IWXAPI api;

    private static class SingletonHolder {
        public static WxApiManager INSTANCE = new WxApiManager();
    }

    public WxApiManager() {

    }

    public static WxApiManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void register(Context context) {
        this.api = WXAPIFactory.createWXAPI(context, context.getString(R.string.WX_APPID), true);
        api.registerApp(context.getString(R.string.WX_APPID));
    }

    public IWXAPI getApi() {
        return this.api;
    }
}
