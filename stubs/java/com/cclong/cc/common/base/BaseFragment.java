/* Stand-in for the app's private base library (com.cclong.cc, not served): base of the app's fragments —
   inflates getLayoutId() and offers the same request/UI helpers as BaseActivity. */
package com.cclong.cc.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.network.ApiRequest;
import com.cclong.cc.common.network.RequestLauncher;
import com.cclong.cc.common.network.ResponseCallback;

public class BaseFragment extends Fragment implements ResponseCallback {
    private RequestLauncher launcher;
    private PageFrame frame;

    public int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        frame = new PageFrame(inflater.getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
        if (getLayoutId() != 0) frame.setContent(inflater.inflate(getLayoutId(), frame.body, false));
        return frame.root;
    }

    public View findView(int id) {
        return frame == null ? null : frame.root.findViewById(id);
    }

    private RequestLauncher launcher() {
        if (launcher == null) launcher = new RequestLauncher(getActivity(), this, getClass().getName());
        return launcher;
    }

    @Override
    public void onDestroy() {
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
        if (message != null && getActivity() != null) Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void dismissLoading() {
        if (launcher != null) launcher.dismissLoading();
    }

    public void showEmptyView(String message) {
        if (frame != null) frame.showState(0, message, null, null);
    }

    public void hideEmptyView() {
        if (frame != null) frame.hideState();
    }

    public void setTitleText(String title) {
        if (frame != null) frame.setTitle(title, null);
    }

    public void showTitleBar() {
        if (frame != null) frame.showBar();
    }
}
