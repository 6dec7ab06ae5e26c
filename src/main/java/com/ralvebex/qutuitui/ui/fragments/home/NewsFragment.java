/*
 * Shows a paged list of server messages in a pull-to-refresh list and opens a notice dialog when
 * an item is tapped. onViewCreated sets up the list and sends the first request; pull-to-refresh
 * and load-more go through requestList, which tags each request with REFRESH_MODE or
 * LOAD_MORE_MODE. onResponse uses that tag to choose between replacing and appending rows in
 * applyDetail. applyDetail then advances pageNum and computes hasMore, and onLoadMore reads
 * hasMore to decide whether to fetch another page. The view is bound in onCreateView and unbound
 * in onDestroyView, which sets mNewsList back to null.
 */
package com.ralvebex.qutuitui.ui.fragments.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cclong.cc.common.base.BaseFragment;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.ServerClock;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.NewListBean;
import com.ralvebex.qutuitui.ui.adapter.SysNewListAdapter;
import com.ralvebex.qutuitui.utils.DateFormatter;
import com.ralvebex.qutuitui.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class NewsFragment extends BaseFragment implements RefreshRecyclerLayout.OnRefreshListener {
    /**
     * Sent as pageSize on every request; the page count is not derived from it, since hasMore
     * compares the server's total with the rows already in the adapter.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * The two mode values are used as request tags and come back as the tag in onResponse, which
     * keeps replace and append apart.
     */
    private static final int REFRESH_MODE = 2;
    private static final int LOAD_MORE_MODE = 1;

    @Bind(R.id.new_list)
    RefreshRecyclerLayout mNewsList;
    private boolean dataLoaded = false;
    SysNewListAdapter adapter;
    private boolean hasMore;
    /**
     * 1-based page number for the next load-more request; requestList resets it to 1 on refresh
     * and applyDetail increments it after a page when more rows remain.
     */
    int pageNum = 1;
    public static final String NEW_DIALOG_TAG = "USER_NEW_DIALOG";
    /**
     * A single dialog instance is created in initList and reused for every tapped item; its
     * arguments are replaced before each show.
     */
    private NewDialogFragment dialog;
    private List<NewListBean.Info> items = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contextView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contextView);
        return contextView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mNewsList, so responses that arrive after the view is gone find it null; the null
        // check in onResponse depends on this.
        ButterKnife.unbind(this);
    }

    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle();
        initList();
        // Refresh mode with the loading indicator: page 1 replaces any rows already in the list.
        requestList(true, true);
    }

    @Override
    public void onResponse(int tag, Response response) {
        super.onResponse(tag, response);
        dismissLoading();
        hideEmptyView();
        switch (tag) {
            case REFRESH_MODE:
            case LOAD_MORE_MODE:
                hideEmptyView();
                // Stops the pull-to-refresh spinner for both modes; it is skipped when the view
                // has already been unbound.
                if (mNewsList != null)
                    mNewsList.setRefreshing(false);
                if (response.isSuccess()) {
                    NewListBean newListBean = (NewListBean) response;
                    if (newListBean.getDatas() != null) {
                        // Rows are appended only for load-more responses; refresh responses clear
                        // the adapter first.
                        applyDetail(newListBean.getDatas(), LOAD_MORE_MODE == tag);
                        dataLoaded = true;
                    } else if (tag == REFRESH_MODE && response.hasNoData()) {
                        showEmptyView("还没有消息~~~！");
                    }
                } else {
                    if (tag == REFRESH_MODE && response.hasNoData()) {
                        showEmptyView("还没有消息~~~！");
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initList() {
        dialog = new NewDialogFragment();
        mNewsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mNewsList.setOnRefreshListener(this);
        adapter = new SysNewListAdapter(null);
        mNewsList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
                NewListBean.Info item = (NewListBean.Info) NewsFragment.this.adapter.getItem(postion);
                // Skips items with no notice text, and skips taps made while the dialog is already
                // added, so the dialog cannot be shown twice.
                if (item != null && !TextUtils.isEmpty(item.notice) && !dialog.isAdded()) {
                    // Elapsed milliseconds between the server's current time and the item's
                    // updateTime, which TimeUtils turns into relative text.
                    long newTime = ServerClock.getServerTime(getActivity()) - item.updateTime;
                    String date = TimeUtils.formatTimeAgo(newTime);
                    // A relative time that contains 天 (days) is replaced by the absolute date from
                    // DateFormatter; shorter spans keep the relative text.
                    if (!TextUtils.isEmpty(date) && date.contains("天")) {
                        showNotice(item.notice, DateFormatter.formatDate(new Date(item.updateTime)));
                    } else {
                        showNotice(item.notice, date);
                    }
                    // Arguments are attached by showNotice before show, and
                    // executePendingTransactions commits the show at once, so isAdded is already
                    // true on the next tap.
                    dialog.show(getActivity().getFragmentManager(), NEW_DIALOG_TAG);
                    getActivity().getFragmentManager().executePendingTransactions();
                }
            }
        });

    }

    /**
     * Passes the notice text and the time text to the dialog under the keys "result" and "time",
     * which the dialog reads when it is shown.
     */
    public void showNotice(String content, String time) {
        Bundle bundle = new Bundle();
        bundle.putString("result", content);
        bundle.putString("time", time);
        dialog.attachArguments(dialog, bundle);
    }

    /**
     * isRefresh selects page 1 and the replace behaviour, and isSyn selects sendRequestWithLoading
     * instead of sendRequest; both send the same endpoint and parameters.
     */
    private void requestList(boolean isRefresh, boolean isSyn) {
        if (isRefresh) {
            dataLoaded = false;
        }
        Map<String, String> params = ApiClient.createParams();
        int pageNumRequest;
        if (isRefresh) {
            pageNum = 1;
            pageNumRequest = 1;
        } else {
            pageNumRequest = pageNum;
        }
        params.put("pageNum", String.valueOf(pageNumRequest));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        if (isSyn) {
            sendRequestWithLoading(isRefresh ? REFRESH_MODE : LOAD_MORE_MODE, ApiClient.request("qutuitui/red/packet/notelist", params, NewListBean.class));
        } else {
            sendRequest(isRefresh ? REFRESH_MODE : LOAD_MORE_MODE, ApiClient.request("qutuitui/red/packet/notelist", params, NewListBean.class));
        }
    }


    /**
     * The second parameter is true for load-more responses; when it is false, the adapter is
     * emptied before the new rows are added.
     */
    private void applyDetail(NewListBean.Detail data, boolean isShowLoading) {
        try {
            if (!isShowLoading) {
                adapter.setNewData(null);
            }
            if (data.list != null && data.list.size() > 0) {
                adapter.addData(data.list);
            }
            // Example: total 45 and a first page of 20 rows gives hasMore true and pageNum 2;
            // after page 3 the adapter holds 45 rows, so hasMore is false and pageNum stays 3.
            hasMore = data.total > adapter.getItemCount();
            if (hasMore) {
                pageNum++;
            }
            // Tells the list that loading finished and whether the load-more footer should stay
            // active.
            mNewsList.finishLoading(true, hasMore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitle() {
        setTitleText("消息中心");
        showTitleBar();
    }

    @Override
    public void onRefresh() {
        requestList(true, false);
    }

    @Override
    public void onLoadMore() {
        // When no pages remain, finishLoading(false, false) ends the load-more gesture and no
        // request is sent.
        if (hasMore) {
            requestList(false, false);
        } else {
            mNewsList.finishLoading(false, false);
        }
    }
}
