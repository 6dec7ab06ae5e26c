/*
 * Exposes native methods to page JavaScript through @JavascriptInterface. The page can read the
 * login token and the app version code as JSON strings, ask for the page to close, or send a JSON
 * command. Close and command requests are not acted on here; they go to the ResultListener as a
 * result code and a payload. WebView calls these methods on its own background thread, so the
 * listener also runs on that thread, not the UI thread.
 */
package com.ralvebex.qutuitui.ui.activitys.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cclong.cc.listener.ResultListener;
import com.cclong.cc.common.utils.DeviceInfo;
import com.cclong.cc.common.utils.Logger;
import com.cclong.cc.common.utils.codec.TextCodec;
import com.google.gson.Gson;
import com.ralvebex.qutuitui.manager.UserManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 给各详情页大部分的js回调接口
 */
public class WebViewJsBridge {
    public static final  int STATUS_NONE           = 0;
    public static final  int RESULT_UNKNOWN        = 999;
    /**
     * These are the result codes passed to listener.onResult: RESULT_FINISH comes with a null
     * payload, and RESULT_SCRIPT comes with the parsed WebViewScriptBean.
     */
    private static final int RESULT_FINISH         = 1;
    private static final int RESULT_SCRIPT         = 2;
    private ResultListener   listener;
    private Activity         activity;

    public WebViewJsBridge (Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity)context;
    }

    public WebViewJsBridge setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 注释：h5关闭当前页面
     */
    @JavascriptInterface
    public void finishActivity(){
        if(listener != null)listener.onResult(RESULT_FINISH,null);
    }

    /**
     * 注释：给H5页面传递token
     */
    @JavascriptInterface
    public String transmitToken(){
        // A logged-out user gets an empty string. A logged-in user gets {"token":...,"uid":...},
        // or an empty string if building the JSON fails.
        if(UserManager.getInstance(activity).isLogin()){
            JSONObject object =new JSONObject();
            try {
                object.put("token",UserManager.getInstance(activity).getToken());
                object.put("uid",UserManager.getInstance(activity).getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
            return object.toString();
        }
        return "";
    }

    /**
     * 注释：给H5页面传递额外信息
     */
    @JavascriptInterface
    public String transmitExtraData(){
        JSONObject object =new JSONObject();
        try {
            object.put("versionCode", DeviceInfo.getVersionCode(activity));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return object.toString();
    }

    /**
     * 注释：调用原生端
     * @param json:json字符串
     */
    @JavascriptInterface
    public void actionMutual(String json){
        try{
            JavaScriptBean bean = null;
            if(!TextUtils.isEmpty(json)){
                Gson gson = new Gson();
                Logger.log("lsj","actionMutual=="+TextCodec.encode(json));
                // The text from TextCodec.encode is both logged and parsed. Any exception from
                // parsing is printed and swallowed.
                bean = gson.fromJson(TextCodec.encode(json),JavaScriptBean.class);

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 调用原生端 通用接口；
     * @param json json字符串
     */
    @JavascriptInterface
    public void executeAndroidJavaScript(String json){
        Logger.log("lsj","executeAndroidJavaScript=="+json);

        // A null argument does nothing. A blank one makes Gson return null, so bean.toString
        // throws; the catch logs it and the listener is not called.
        if(json != null){
            WebViewScriptBean   bean = null;
            Gson gson = new Gson();
            try {
                bean = gson.fromJson(json,WebViewScriptBean.class);
                Logger.log("lsj","scriptBean=="+bean.toString());
                if(bean.getParams() != null){

                    // Each params entry is logged with the runtime class name of its value, or
                    // "null".
                    for (Map.Entry<String, String> entry : bean.getParams().entrySet()) {
                        Log.e("lsj", "key==" +entry.getKey()+"=="+(entry.getValue() == null ? "null" : entry.getValue().getClass().getName()));
                    }
                }
                if(listener != null){
                    listener.onResult(RESULT_SCRIPT,bean);
                }
            }catch (Exception e){
                e.printStackTrace();
                Logger.log("lsj","Exception=="+e.getMessage());
            }
        }

    }

}
