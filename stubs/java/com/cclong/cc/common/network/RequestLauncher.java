/* Stand-in for the app's private base library (com.cclong.cc, not served): sends requests for one owner and
   shows a loading dialog while a request with loading runs. */
package com.cclong.cc.common.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.Logger;

public class RequestLauncher implements ResponseCallback {
    private final Context context;
    private final ResponseCallback callback;
    private final String tag;
    private Dialog loading;
    private TextView loadingText;
    private boolean cancelled;

    public RequestLauncher(Context context, ResponseCallback callback, String tag) {
        this.context = context;
        this.callback = callback;
        this.tag = tag == null ? "RequestLauncher" : tag;
    }

    public void sendRequest(int requestId, ApiRequest request) {
        Logger.debug(tag, "request " + requestId + " " + request.url);
        NetworkManager.getInstance().execute(requestId, request, this);
    }

    public void sendRequestWithLoading(int requestId, ApiRequest request) {
        showLoading(null);
        sendRequest(requestId, request);
    }

    @Override
    public void onResponse(int requestId, Response response) {
        if (!cancelled && callback != null) callback.onResponse(requestId, response);
    }

    /** Drops the replies still to come (the owner is gone). */
    public void cancel() {
        cancelled = true;
        dismissLoading();
    }

    public void showLoading(String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        if (loading == null) {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            box.addView(new ProgressBar(context));
            loadingText = new TextView(context);
            box.addView(loadingText);
            loading = new Dialog(context);
            loading.setContentView(box);
            loading.setCanceledOnTouchOutside(false);
        }
        loadingText.setText(message == null ? "加载中..." : message);
        if (!loading.isShowing()) loading.show();
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) loading.dismiss();
    }
}
