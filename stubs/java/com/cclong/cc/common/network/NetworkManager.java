/* Stand-in for the app's private base library (com.cclong.cc, not served): runs requests with HttpURLConnection
   on a background executor, parses replies with Gson and delivers them on the main thread. */
package com.cclong.cc.common.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.Logger;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private String apiUrl;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void init2(Context context, String apiUrl) {
        this.apiUrl = apiUrl;
    }

    /** A progress listener of uploads: called on the worker thread with 0..100. */
    public interface Progress {
        void onProgress(int percent);
    }

    public void execute(final int requestId, final ApiRequest request, final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(requestId, callback, call(request, null, null, null));
            }
        });
    }

    public void upload(final int requestId, final ApiRequest request, final String field, final File file,
                       final Progress progress, final ResponseCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(requestId, callback, call(request, field, file, progress));
            }
        });
    }

    private void deliver(final int requestId, final ResponseCallback callback, final Response response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onResponse(requestId, response);
            }
        });
    }

    private Response call(ApiRequest request, String field, File file, Progress progress) {
        HttpURLConnection conn = null;
        try {
            String url = request.url;
            if (apiUrl != null && !url.startsWith("http")) url = apiUrl + url;
            String query = encode(request.params);
            boolean get = request.method == ApiRequest.GET && file == null;
            if (get && query.length() > 0) url += (url.contains("?") ? "&" : "?") + query;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            for (Map.Entry<String, String> h : request.headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (!get) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                if (file != null) {
                    writeMultipart(conn, request.params, field, file, progress);
                } else {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(query.getBytes("UTF-8"));
                    }
                }
            }
            int status = conn.getResponseCode();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = in == null ? "" : read(in);
            Logger.debug("NetworkManager", url + " -> " + status + " " + body);
            Response response = (Response) gson.fromJson(body, request.responseClass);
            if (response == null) return failure(request, "服务器无响应(" + status + ")");
            if (response.code == null && status >= 400) return failure(request, "服务器错误(" + status + ")");
            return response;
        } catch (Exception e) {
            Logger.debug("NetworkManager", request.url + " failed: " + e);
            return failure(request, e instanceof IOException ? "网络连接失败" : "数据解析失败");
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static Response failure(ApiRequest request, String msg) {
        Response response;
        try {
            response = (Response) request.responseClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            response = new Response();
        }
        response.code = Response.CODE_ERROR;
        response.msg = msg;
        return response;
    }

    private static void writeMultipart(HttpURLConnection conn, Map<String, String> params, String field, File file,
                                       Progress progress) throws IOException {
        String boundary = "----cc" + System.currentTimeMillis();
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = conn.getOutputStream()) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                sb.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                        .append(p.getKey()).append("\"\r\n\r\n").append(p.getValue()).append("\r\n");
            }
            sb.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(field)
                    .append("\"; filename=\"").append(file.getName())
                    .append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
            out.write(sb.toString().getBytes("UTF-8"));
            long total = Math.max(1, file.length()), sent = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    sent += n;
                    if (progress != null) progress.onProgress((int) (sent * 100 / total));
                }
            }
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }
}
