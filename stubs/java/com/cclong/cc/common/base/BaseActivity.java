/* Stand-in for the app's private base library (com.cclong.cc, not served): base of the app's activities —
   requests, loading, toasts, title bar and empty view. */
package com.cclong.cc.common.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.network.ApiRequest;
import com.cclong.cc.common.network.RequestLauncher;
import com.cclong.cc.common.network.ResponseCallback;

public class BaseActivity extends AppCompatActivity implements ResponseCallback {
    private RequestLauncher launcher;
    private PageFrame frame;

    private RequestLauncher launcher() {
        if (launcher == null) launcher = new RequestLauncher(this, this, getClass().getName());
        return launcher;
    }

    private PageFrame frame() {
        if (frame == null) {
            frame = new PageFrame(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        return frame;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, frame().body, false));
    }

    @Override
    public void setContentView(View view) {
        frame().setContent(view);
        super.setContentView(frame.root);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        if (launcher != null) launcher.cancel();
        super.onDestroy();
    }

    public void sendRequest(int requestId, ApiRequest request) {
        launcher().sendRequest(requestId, request);
    }

    public void sendRequestWithLoading(int requestId, ApiRequest request) {
        launcher().sendRequestWithLoading(requestId, request);
    }

    /** Every reply; subclasses call super first. A failed reply goes to onRequestError first. */
    @Override
    public void onResponse(int requestId, Response response) {
        dismissLoading();
        if (response == null || !response.isSuccess()) onRequestError(requestId, response);
    }

    protected void onRequestError(int requestId, Response response) {
    }

    public void showToast(String message) {
        if (message != null && !isFinishing()) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        launcher().showLoading(message);
    }

    public void dismissLoading() {
        if (launcher != null) launcher.dismissLoading();
    }

    public void showEmptyView(String message) {
        showEmptyView(0, message, null, null);
    }

    public void showEmptyView(int icon, String message, String button, View.OnClickListener listener) {
        frame().showState(icon, message, button, listener);
    }

    public void hideEmptyView() {
        frame().hideState();
    }

    public void setTitleText(String title) {
        frame().setTitle(title, null);
    }

    public void setTitleText(String title, int color) {
        frame().setTitle(title, color);
    }

    public void showTitleBar() {
        frame().showBar();
    }

    public void setTitleBarColor(int color) {
        frame().setBarColor(color);
    }

    public void showBackButton() {
        frame().setLeft(0, null);
    }

    public void setLeftIcon(int icon) {
        frame().setLeft(icon, null);
    }

    public void setLeftIcon(int icon, View.OnClickListener listener) {
        frame().setLeft(icon, listener);
    }

    public void setRightText(String text, int color, View.OnClickListener listener) {
        frame().setRight(text, color, 0, listener);
    }

    public void setRightIcon(int icon, View.OnClickListener listener) {
        frame().setRight(null, 0, icon, listener);
    }
}
