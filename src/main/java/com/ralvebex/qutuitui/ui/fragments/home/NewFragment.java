/*
 * Message-centre tab with three entries: system notices, comments and likes. The last two open the
 * same activity with different label strings. On view creation it requests the first page of
 * red-packet notes and shows the first note's text and formatted update time as a preview. A
 * response that failed or came back empty leaves the preview unchanged, with no error view.
 */
package com.ralvebex.qutuitui.ui.fragments.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cclong.cc.common.base.BaseFragment;
import com.cclong.cc.common.bean.Response;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.NewListBean;
import com.ralvebex.qutuitui.ui.activitys.InteractActvity;
import com.ralvebex.qutuitui.ui.activitys.NewActivity;
import com.ralvebex.qutuitui.utils.DateFormatter;

import java.util.Date;
import java.util.Map;

public class NewFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static NewFragment newInstance() {
        NewFragment fragment = new NewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Request codes passed with the notes request and handed back to onResponse.
     */
    private static final int CODE_LOAD_MORE = 1;
    private static final int CODE_REFRESH = 2;
    private TextView contentView, dateView;
    /**
     * Up to 20 notes are requested, though only the first one is shown.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Sent with each request; a refresh resets it to 1.
     */
    int pageNum = 1;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        // The first load shows the loading indicator.
        loadNotices(true, true);
    }

    @Override
    public void onResponse(int code, Response hr) {
        super.onResponse(code, hr);
        dismissLoading();
        hideEmptyView();
        switch (code) {
            case CODE_LOAD_MORE:
            case CODE_REFRESH:
                hideEmptyView();
                if (hr.isSuccess()) {
                    NewListBean map = (NewListBean) hr;
                    // Checks guard against null data or an empty list before the first note is
                    // read.
                    if (map.getDatas() != null && map.getDatas().list != null
                            && !map.getDatas().list.isEmpty()) {
                        contentView.setText(map.getDatas().list.get(0).notice);
                        // updateTime is passed to Date as milliseconds since the epoch, then
                        // formatted by DateFormatter.
                        dateView.setText(DateFormatter.format(new Date(map.getDatas().list.get(0).updateTime)));
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadNotices(boolean refresh, boolean preload) {
        Map<String, String> params = ApiClient.createParams();
        if (refresh) pageNum = 1;
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // preload selects the request variant that shows the loading indicator.
        if (preload) {
            sendRequestWithLoading(refresh ? CODE_REFRESH : CODE_LOAD_MORE,
                    ApiClient.request("qutuitui/red/packet/notelist", params, NewListBean.class));
        } else {
            sendRequest(refresh ? CODE_REFRESH : CODE_LOAD_MORE,
                    ApiClient.request("qutuitui/red/packet/notelist", params, NewListBean.class));
        }
    }

    private void setupViews() {
        setTitleText("消息中心");
        showTitleBar();

        // All three entries route their taps to onClick, which dispatches on the view id.
        findView(R.id.sys_notice).setOnClickListener(this);
        findView(R.id.sys_pl).setOnClickListener(this);
        findView(R.id.sys_zan).setOnClickListener(this);
        contentView = (TextView) findView(R.id.sys_content);
        dateView = (TextView) findView(R.id.sys_date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sys_notice:
                NewActivity.start(getActivity());
                break;
            case R.id.sys_pl:
                // Both interaction entries open InteractActvity; only the label string passed
                // differs.
                InteractActvity.start(getActivity(), "评论");
                break;
            case R.id.sys_zan:
                InteractActvity.start(getActivity(), "点赞");
                break;
        }
    }
}
