/*
 * Requests the current user's profile from the server and stores a successful result in
 * UserManager, which caches it and notifies its listeners. fetch() must be given an Activity
 * context, because the RequestLauncher is built lazily from that context and its class name. Later
 * fetches reuse that launcher even if the context changes.
 */
package com.ralvebex.qutuitui.manager;

import android.app.Activity;
import android.content.Context;

import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.network.RequestLauncher;
import com.cclong.cc.common.network.ResponseCallback;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.UserBean;

import java.util.Map;

/**
 * 用户信息拉取工具
 */
public class UserInfoFetcher {

    private Context context;
    private RequestLauncher request;

    /**
     * Request id 1 matches the id sent by fetch(). A failed response or null data leaves the
     * stored user unchanged.
     */
    public ResponseCallback responseListener = new ResponseCallback() {
        @Override
        public void onResponse(int which, Response response) {
            switch (which) {
                case 1: {
                    if (response.isSuccess()) {
                        UserBean dto = (UserBean) response;
                        if (dto.getDatas() != null) {
                            UserManager.getInstance(context).setUserData(dto.getDatas());
                        }
                    }
                    break;
                }
            }
        }
    };

    public static UserInfoFetcher create() {
        return new UserInfoFetcher();
    }

    private RequestLauncher getRequest() {
        if (request == null) {
            // The cast requires the context passed to fetch() to be an Activity. Its class name
            // becomes the request tag.
            request = new RequestLauncher(context, responseListener, ((Activity) context).getClass().getName());
        }
        return request;
    }

    /**
     * 发起拉取用户信息的请求
     */
    public void fetch(Context context) {
        this.context = context;
        Map<String, String> params = ApiClient.createParams();
        getRequest().sendRequest(1, ApiClient.request("qutuitui/user/info", params, UserBean.class));
    }
}
