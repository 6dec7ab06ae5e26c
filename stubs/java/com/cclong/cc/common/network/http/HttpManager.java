/* Stand-in for the app's private base library (com.cclong.cc, not served): multipart file upload. */
package com.cclong.cc.common.network.http;

import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.network.ApiRequest;
import com.cclong.cc.common.network.NetworkManager;
import com.cclong.cc.common.network.ResponseCallback;

import java.io.File;
import java.util.Map;

public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private Callback callback;

    public interface Callback {
        void onUploadResponse(int requestId, Response response);
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public HttpManager setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void uploadFile(int requestId, String url, String field, Map<String, String> params, File file,
                           ProgressHandler progress, Class<?> responseClass) {
        final Callback target = callback;
        ApiRequest request = ApiRequest.create(url, responseClass).addParams(params);
        NetworkManager.getInstance().upload(requestId, request, field, file, progress, new ResponseCallback() {
            @Override
            public void onResponse(int id, Response response) {
                if (target != null) target.onUploadResponse(id, response);
            }
        });
    }
}
