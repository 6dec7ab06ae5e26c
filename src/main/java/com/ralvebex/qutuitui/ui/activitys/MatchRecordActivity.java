/*
 * Shows the user's paged match records in a pull-to-refresh list. loadData builds the page request
 * and sends it with request id 1 for a refresh or 2 for a further page. onResponse turns the reply
 * into records through handleDetail, into an empty view, or into an error view whose retry reloads
 * from page 1. handleDetail owns the paging state (records, pageNum and hasMoreData), which
 * onLoadMore checks before asking for another page.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.MatchRecordBean;
import com.ralvebex.qutuitui.ui.adapter.MatchRecordAdapter;
import com.ralvebex.qutuitui.utils.ErrorViewHelper;
import com.ralvebex.qutuitui.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MatchRecordActivity extends BaseActivity implements View.OnClickListener, RefreshRecyclerLayout.OnRefreshListener {
    /**
     * loadData passes the literals 1 and 2 as request ids, so these values have to match them for
     * onResponse to dispatch.
     */
    private static final int MODE_REFRESH = 1;
    private static final int MODE_LOAD_MORE = 2;

    @Bind(R.id.top_title)
    TextView title;
    @Bind(R.id.button_left)
    ImageButton backBtn;
    @Bind(R.id.match_record_refresh_layout)
    RefreshRecyclerLayout refreshayout;


    private boolean dataLoaded = false;
    int pageNum = 1;
    int lastLoadType = -1;
    private boolean canLoadMore;
    boolean autoLoad = true;

    public static final int PAGE_SIZE = 20;


    private MatchRecordAdapter adapter;
    /**
     * Records gathered across pages. The adapter is handed this same list, and a refresh clears it
     * before the first page is added.
     */
    private List<MatchRecordBean.Info> records = new ArrayList<>();
    /**
     * True while the server total exceeds the records loaded. It is false until the first page
     * arrives, so load-more sends no request before that.
     */
    private boolean hasMoreData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_record);
        ButterKnife.bind(this);

        title.setText("投注记录");
        backBtn.setImageResource(R.mipmap.back);

        setupList();
        // The first load starts at page 1 and shows the loading dialog.
        loadData(true, true);

    }

    private void setupList() {
        refreshayout.setLayoutManager(new LinearLayoutManager(MatchRecordActivity.this));

        refreshayout.setOnRefreshListener(this);

        adapter = new MatchRecordAdapter(MatchRecordActivity.this);
        adapter.setHasStableIds(true);

        refreshayout.setAdapter(adapter);
    }



    @Override
    public void onRefresh() {
        loadData(true, false);
    }

    @Override
    public void onLoadMore() {
        // Without more data, the loading footer is closed and no request is sent.
        if (hasMoreData) {
            loadData(false, false);
        }else{
            refreshayout.finishLoading(false, false);
        }
    }

    @Override
    protected void onRequestError(int method, Response response) {
        LoadingUtils.dismiss(this);
        // Stops the list's loading state but keeps the current more-data flag, so load-more still
        // works after a failed page.
        refreshayout.finishLoading(false, hasMoreData);
    }

    private void loadData(boolean isrefresh, boolean isshowDialog) {
        if (isrefresh) {
            dataLoaded = false;
        }

        Map<String, String> params = ApiClient.createParams();

        if (isrefresh) {
            // A refresh always restarts at page 1; a load-more reuses the pageNum that
            // handleDetail advanced.
            pageNum = 1;
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));

        if (isshowDialog) {
            sendRequestWithLoading(isrefresh ? 1 : 2, ApiClient.request("qutuitui/match/queryMatchDetail", params, MatchRecordBean.class));
        } else {
            sendRequest(isrefresh ? 1 : 2, ApiClient.request("qutuitui/match/queryMatchDetail", params, MatchRecordBean.class));
        }
    }

    @Override
    public void onResponse(int method, Response response) {
        super.onResponse(method, response);
        dismissLoading();// BaseActivity 隐藏进度条
        adapter.notifyDataSetChanged();
        refreshayout.setRefreshing(false);

        switch (method) {
            case MODE_REFRESH:
            case MODE_LOAD_MORE:
                if (refreshayout != null) {
                    refreshayout.setRefreshing(false);
                }

                if (response.isSuccess()) {
                    MatchRecordBean mdata = (MatchRecordBean) response;
                    if (mdata.getDatas() != null) {
                        // With data present, a refresh replaces the list and a load-more appends
                        // to it.
                        handleDetail(mdata.getDatas(), MODE_LOAD_MORE == method);
                        dataLoaded = true;
                    } else if (method == MODE_REFRESH && response.hasNoData()) {
                        showEmptyView("暂无竞猜记录~快去下注吧！");
                    }
                } else {
                    if (method == MODE_REFRESH && response.hasNoData()) {
                        showEmptyView("暂无竞猜记录~快去下注吧！");
                    } else {
                        // Other failures show an error view whose retry reloads page 1 with the
                        // dialog.
                        showError(response);
                    }
                }

                break;
        }
    }

    private void showError(Response response) {
        ErrorViewHelper.showError(this, response, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(true, true);
            }
        });
    }

    @Override
    @OnClick({R.id.button_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
        }
    }

    private void handleDetail(MatchRecordBean.Detail data, boolean isLoadMore) {
        try {
            // A refresh drops the old pages before adding page 1.
            if (!isLoadMore) {
               records.clear();
            }
            if (data.list != null && data.list.size() > 0) {
                records.addAll(data.list);
                Log.e("data+++++++++++++++++", records.toString());
                adapter.setRecords(records);
            }
            int nowsize = records.size();
            // Example with total 45 and PAGE_SIZE 20: after two pages the list holds 40, so
            // hasMoreData stays true and pageNum becomes 3. The last page brings it to 45,
            // hasMoreData turns false and pageNum stops advancing.
            hasMoreData = data.total > nowsize;
            if (hasMoreData) {

                pageNum++;
            }
            if (records.isEmpty()) {
                refreshayout.showEmptyView("没有数据赶紧投注吧");
            } else {
                hideEmptyView();
            }

            // The first argument to finishLoading is false only when the list is empty.
            if(nowsize < 1){
                refreshayout.finishLoading(false, hasMoreData);
            }else{
                refreshayout.finishLoading(true, hasMoreData);
            }


        } catch (Exception e) {
            // An exception while applying a page is only printed, and the list keeps whatever
            // state it had reached.
            e.printStackTrace();
        }
    }

    public static void start(Context context) {
        Intent i = new Intent(context, MatchRecordActivity.class);
        context.startActivity(i);
    }


}
