/* Stand-in for the app's private base library (com.cclong.cc, not served): one HTTP request and its reply class. */
package com.cclong.cc.common.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiRequest {
    public static final int GET = 0;
    public static final int POST = 1;

    final String url;
    final Class<?> responseClass;
    int method = POST;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();

    private ApiRequest(String url, Class<?> responseClass) {
        this.url = url;
        this.responseClass = responseClass;
    }

    public static ApiRequest create(String url, Class<?> responseClass) {
        return new ApiRequest(url, responseClass);
    }

    public ApiRequest setMethod(int method) {
        this.method = method;
        return this;
    }

    public ApiRequest addParams(Map<String, String> map) {
        if (map != null) params.putAll(map);
        return this;
    }

    public ApiRequest addHeader(String key, String value) {
        headers.put(key, value == null ? "" : value);
        return this;
    }
}
