/*
 * Builds signed HTTP requests for the app's backend. Every public entry point resolves the
 * application context and a base URL, then calls buildRequest. buildRequest hashes the caller's
 * params with the login token into the "sdss" header value before it changes anything. It then
 * mutates the same params map step by step: it merges the token into the "request" JSON, expands
 * the "path" and "query" JSON entries into the URL, adds "diandiToken", and finally writes a
 * "system" JSON holding a timestamped signature over every entry present by then. Each step sees
 * the map as the previous step left it, so reordering them changes what gets hashed and signed.
 */
package com.ralvebex.qutuitui.api;

import android.content.Context;
import android.text.TextUtils;

import com.cclong.cc.common.network.ApiRequest;
import com.cclong.cc.common.utils.DeviceInfo;
import com.cclong.cc.common.utils.Logger;
import com.meituan.android.walle.WalleChannelReader;
import com.ralvebex.qutuitui.MyApplicationLike;
import com.ralvebex.qutuitui.manager.AppConfigManager;
import com.ralvebex.qutuitui.manager.UserManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    private static final String TAG = "NetApi";

    /**
     * A TreeMap iterates keys in sorted order, so both params.toString() for "sdss" and
     * buildSignString see the same sequence whatever the insertion order; putting "query" before
     * "path" still yields {path=..., query=...}.
     */
    public static Map<String, String> createParams() {
        return new TreeMap<>();
    }

    /**
     * Uses the configured apiUrl with request type 1; requestWithBaseUrlDefault is the only entry
     * point passing type 0.
     */
    public static ApiRequest request(String path, Map<String, String> params, Class<?> responseClass) {
        return buildRequest(MyApplicationLike.getInstance().getApplication(), AppConfigManager.apiUrl, params, path, responseClass, 1, true);
    }

    public static ApiRequest requestWithOption(String path, Map<String, String> params, Class<?> responseClass, boolean addDefaultParams) {
        return buildRequest(MyApplicationLike.getInstance().getApplication(), AppConfigManager.apiUrl, params, path, responseClass, 1, addDefaultParams);
    }

    public static ApiRequest requestWithBaseUrl(String baseUrl, Map<String, String> params, String path, Class<?> responseClass, boolean addDefaultParams) {
        return buildRequest(MyApplicationLike.getInstance().getApplication(), baseUrl, params, path, responseClass, 1, addDefaultParams);
    }

    public static ApiRequest requestWithBaseUrlDefault(String baseUrl, Map<String, String> params, String path, Class<?> responseClass) {
        return buildRequest(MyApplicationLike.getInstance().getApplication(), baseUrl, params, path, responseClass, 0, true);
    }


    /**
     * The request type goes straight to setMethod, and the base URL is concatenated as is.
     */
    private static ApiRequest buildRequest(Context context, String baseUrl, Map<String, String> params, String path, Class<?> responseClass, int requestType, boolean addDefaultParams) {
        String sdss;

        if (params != null) {
            // The hash covers only the caller's own entries, because the token, URL and signature
            // entries are added later; for a TreeMap the text has the form {a=1, b=2}.
            sdss = md5(params.toString() + UserManager.getInstance(context).getToken() + "123456654321");
        } else {
            sdss = md5(UserManager.getInstance(context).getToken() + "123456654321");
        }
        // A null map is swapped for an empty TreeMap only after "sdss" is computed, so a null map
        // hashes just the token plus the constant.
        if (params == null) {
            params = createParams();
        }
        // addToken touches only the "request" entry, so it can run before buildUrl, which reads
        // only "path" and "query".
        addToken(context, params);

        String urlPath = buildUrl(path, params);
        // Joins without a doubled slash: base "api/" with path "/x" gives "api/x". If neither side
        // has a slash, none is added.
        String url = baseUrl + (baseUrl.endsWith("/") && urlPath.startsWith("/") ? urlPath.substring(1) : urlPath);
        // Added after the URL is built but before signing, so it is part of the signed string but
        // not of "sdss".
        params.put("diandiToken", UserManager.getInstance(context).getToken());
        ApiRequest apiRequest = ApiRequest.create(url, responseClass)
                .setMethod(requestType);
        // Must be the last change to params, so the signature covers "diandiToken", "request",
        // "path" and "query". The raw path with its {placeholders} is signed, not the expanded
        // URL.
        addSignature(context, params, path);

        // The map is handed to the request only once "system" is in it.
        apiRequest.addParams(params);
        addCommonHeaders(apiRequest, context, sdss);
        return apiRequest;
    }

    /**
     * Headers are added in order, and any exception is caught. Headers set before a failing
     * device-info call stay on the request; the rest are skipped.
     */
    private static void addCommonHeaders(ApiRequest request, Context context, String sdss) {
        try {
            request.addHeader("clientVersionCode", DeviceInfo.getVersionCode(context) + "");
            request.addHeader("clientType", "android");
            // Falls back to "point_self" when the channel reader gives null or an empty string.
            request.addHeader("channel", TextUtils.isEmpty(WalleChannelReader.getChannel(context)) ? "point_self" : WalleChannelReader.getChannel(context));
            request.addHeader("clientVersion", DeviceInfo.getVersionName(context));
            request.addHeader("imeiNo", DeviceInfo.getImei(context));
            request.addHeader("sdss", sdss);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进行MD5加密
     */
    public static String md5(String cleartext) {
        // The digest of the text's default-charset bytes is rendered as lower-case hex. Returns
        // null only if MD5 is unavailable.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(cleartext.getBytes());
            StringBuffer hexString = new StringBuffer();
            for (byte b : digest) {
                String hex = Integer.toHexString(0xFF & b);
                // toHexString drops leading zeros, so byte 0x0A becomes "a" and is padded to "0a",
                // keeping 32 hex characters.
                if (hex.length() == 1) {
                    hexString.append(0);
                }
                hexString.append(hex);
            }

            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void addToken(Context context, Map<String, String> params) {
        // Runs only for a logged-in user. The token is merged into an existing "request" JSON, or
        // a new {"token": ...} object is created. Malformed "request" JSON throws JSONException,
        // which is caught, leaving the entry unchanged.
        if (UserManager.getInstance(context).isLogin()) {
            try {
                if (params.containsKey("request")) {
                    String paramRequestJson = params.get("request");
                    JSONObject request = new JSONObject(paramRequestJson);
                    request.put("token", UserManager.getInstance(context).getToken());
                    params.put("request", request.toString());
                } else {
                    JSONObject request = new JSONObject();
                    request.put("token", UserManager.getInstance(context).getToken());
                    params.put("request", request.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 拼接URL中的query和path数据
     *
     * @param path  请求的URL
     * @param param 参数
     */
    private static String buildUrl(String path, Map<String, String> param) {
        // Placeholders are replaced from the "path" JSON first, then the "query" JSON is appended.
        // A bad "path" JSON returns the original path. A bad "query" JSON returns the path with
        // its placeholders already replaced. Both entries stay in params, so they are also sent
        // and signed.
        if (param != null) {
            try {
                if (param.containsKey("path")) {
                    String paramPathJson = param.get("path");
                    if (!TextUtils.isEmpty(paramPathJson)) {
                        JSONObject pathObj = new JSONObject(paramPathJson);
                        path = replacePathParams(pathObj, path);
                    }
                }
                if (param.containsKey("query")) {
                    String paramQueryJson = param.get("query");
                    JSONObject queryObj = new JSONObject(paramQueryJson);
                    return appendQuery(queryObj, path);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * 拼接URL中的query数据
     */
    private static String appendQuery(JSONObject json, String path) {
        // Each key becomes key=value&, in the JSONObject's key order. For example,
        // {"page":1,"size":20} on "list" gives "list?page=1&size=20".
        Iterator<String> it = json.keys();
        StringBuffer buffer = new StringBuffer();
        String key;
        String value;
        while (it.hasNext()) {
            key = it.next();
            try {
                value = String.valueOf(json.get(key));
                buffer.append(key).append("=").append(value).append("&");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Strips the trailing "&". An empty query object leaves the path without a "?".
        return buffer.length() > 0 ? path + "?" + buffer.substring(0, buffer.length() - 1) : path;
    }

    /**
     * 替换URL中的path
     */
    private static String replacePathParams(JSONObject json, String path) {
        // The matcher scans the original string, so rewriting path inside the loop does not
        // disturb it. Each {name} is replaced by the "name" value, and replace swaps every copy.
        // For example, "a/{id}" with {"id":"7"} becomes "a/7". A missing key is caught, and that
        // placeholder stays in the URL.
        Pattern p = Pattern.compile("\\{([^\\}]+)\\}");
        Matcher m = p.matcher(path);
        while (m.find()) {
            String match = m.group(1);
            try {
                String replacement = json.getString(match);
                String placeholder = "{" + match + "}";
                path = path.replace(placeholder, replacement);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return path;
    }


    private static void addSignature(Context context, Map<String, String> params, String method) {
        // One timestamp goes into both the signed string and the "system.time" field, so the two
        // always match.
        String time = String.valueOf(System.currentTimeMillis());
        String sign;
        if (params != null) {
            String strToSign = buildSignString(params, method, time, UserManager.getInstance(context).getUserKey());
            sign = md5Hex(strToSign);
        } else {
            sign = md5Hex("");
        }
        Logger.log("sign start = " + sign);

        Logger.log("sign end = " + md5Hex(sign));

        // "system" is written after the signature is computed, so it is not part of the signed
        // text.
        JSONObject system = new JSONObject();
        try {
            system.put("ver", DeviceInfo.getVersionName(MyApplicationLike.getInstance().getApplication()));
            system.put("sign", sign);
            system.put("key", "");
            system.put("time", time);
            params.put("system", system.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With params {a=1, b=2}, method "user/login", time 1000 and secret K, this yields
     * "a:1,b:2,method:user/login,time:1000,secret:K". The secret is the user key passed in by
     * addSignature.
     */
    private static String buildSignString(Map<String, String> params, String method, String time, String token) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey() + ":");
            sb.append(entry.getValue());
            sb.append(",");
        }
        sb.append("method:" + method).append(",");
        sb.append("time:" + time).append(",");
        sb.append("secret:" + token);
        return sb.toString();
    }

    /**
     * Hashes the UTF-8 bytes and returns 32 lower-case hex characters. Unlike md5, it throws a
     * RuntimeException instead of returning null.
     */
    private static String md5Hex(String str) {
        byte[] md5;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md5 = md.digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(md5.length * 2);
        for (byte b : md5) {
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString().toLowerCase();
    }
}
