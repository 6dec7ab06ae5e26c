/*
 * Shows who has taken one red packet, whose ID comes in the "key_id" extra, as a paged list under
 * a header giving the total count taken. Two kinds of server request run side by side: a list page
 * (page 1 on refresh, or the next page) and a statistics query; onResponse routes both by request
 * code. showList keeps pageNum and hasMore in step with the rows the adapter holds, and onLoadMore
 * uses hasMore to decide whether to ask for more. Pull-to-refresh reloads page 1 and the count,
 * and the error view's retry reloads page 1.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.StatusBarUtils;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.TakenPacketListBean;
import com.ralvebex.qutuitui.beans.TakenPacketStatisticsBean;
import com.ralvebex.qutuitui.ui.adapter.TakenHbAdapter;
import com.ralvebex.qutuitui.utils.ErrorViewHelper;

import java.util.Map;

public class PersonalHBDetailActivity extends BaseActivity implements RefreshRecyclerLayout.OnRefreshListener {

    /**
     * Request codes that let onResponse tell the answers apart; refresh and load-more also differ
     * in whether the adapter is cleared first.
     */
    private static final int REQUEST_LIST_MORE = 0x01;//加载更多的请求
    private static final int REQUEST_LIST_REFRESH = 0x02;//刷新的请求
    private static final int REQUEST_STATISTICS = 0x03;//领取统计的请求

    @Bind(R.id.takeHbCounts)
    RefreshRecyclerLayout mTakeHbCounts;
    @Bind(R.id.new_top_title)
    TextView newTitle;

    private String redPacketId;
    /**
     * Next page to fetch; reset to 1 on refresh and advanced by showList only while more rows
     * remain.
     */
    private int pageNum = 1;//页数
    private int pageSize = 10;//记录条数
    /**
     * Set by showList from the server total against the rows held; read by onLoadMore.
     */
    private boolean hasMore; // 是否有更多数据
    /**
     * Lives in the adapter's header view and is filled from the statistics answer.
     */
    TextView howMuchTakeText;

    private TakenHbAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        setContentView(R.layout.activity_personalhbdetail);
        ButterKnife.bind(this);
        readRedPacketId();
        initTitle();
        initRecyclerView();
        // Without an ID no request is sent and only the empty view is shown.
        if (!TextUtils.isEmpty(redPacketId)) {
            requestList(true, true);
            requestStatistics();
        } else {
            showEmptyView("红包信息错误!");
        }
    }


    private void initTitle() {
        newTitle.setText("领取记录");
        newTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void requestList(boolean isRefresh, boolean showLoading) {

        Map<String, String> params = ApiClient.createParams();
        params.put("redPacketId", redPacketId);
        params.put("pageSize", String.valueOf(pageSize));
        // A load-more uses the pageNum that showList advanced.
        if (isRefresh) {
            pageNum = 1;
        }
        params.put("pageNum", String.valueOf(pageNum));
        if (showLoading) {
            // 显示loading或者错误View
            sendRequestWithLoading(isRefresh ? REQUEST_LIST_REFRESH : REQUEST_LIST_MORE, ApiClient.request("qutuitui/red/packet/listReceiveByRedPacketId", params, TakenPacketListBean.class));
        } else {
            sendRequest(isRefresh ? REQUEST_LIST_REFRESH : REQUEST_LIST_MORE, ApiClient.request("qutuitui/red/packet/listReceiveByRedPacketId", params, TakenPacketListBean.class));
        }
    }

    private void requestStatistics() {
        Map<String, String> params = ApiClient.createParams();
        params.put("redPacketId", redPacketId);
        sendRequest(REQUEST_STATISTICS, ApiClient.request("qutuitui/red/packet/statReceiveByRedPacketId", params, TakenPacketStatisticsBean.class));
    }

    private void readRedPacketId() {
        Intent intent = getIntent();
        redPacketId = intent.getStringExtra("key_id");
    }

    private void initRecyclerView() {
        mTakeHbCounts.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, and the header holding howMuchTakeText is added before the
        // adapter is attached, so it sits above every row.
        adapter = new TakenHbAdapter(null);
        View View_top = LayoutInflater.from(this).inflate(R.layout.layout_personal_hb_detail_head, null, false);
        howMuchTakeText = (TextView) View_top.findViewById(R.id.howMuchTake);
        adapter.addHeaderView(View_top);
        mTakeHbCounts.setAdapter(adapter);
        mTakeHbCounts.setOnRefreshListener(this);
    }

    /**
     * Stores the ID under "key_id", the key readRedPacketId reads.
     */
    public static void start(Context context, String redPacketId) {
        Intent intent = new Intent(context, PersonalHBDetailActivity.class);
        intent.putExtra("key_id", redPacketId);
        context.startActivity(intent);
    }


    //刷新的时候
    @Override
    public void onRefresh() {
        // Reloads page 1 and the count without the loading overlay, since the refresh indicator is
        // already showing.
        requestList(true, false);
        requestStatistics();
    }

    @Override
    public void onLoadMore() {
        // With nothing left, loading is finished at once instead of sending a request.
        if (hasMore) {
            requestList(false, false);
        } else {
            mTakeHbCounts.finishLoading(true, hasMore);
        }
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onResponse(int requestCode, Response response) {
        super.onResponse(requestCode, response);
        // Loading and refresh indicator are cleared for every response; the empty view only by a
        // list response, so the statistics answer cannot hide the list's empty message.
        dismissLoading();
        mTakeHbCounts.setRefreshing(false);
        switch (requestCode) {
            case REQUEST_LIST_MORE:
            case REQUEST_LIST_REFRESH:
                hideEmptyView();
                if (response.isSuccess()) {
                    TakenPacketListBean listBean = (TakenPacketListBean) response;
                    if (listBean.getDatas() != null) {
                        showList(listBean.getDatas(), requestCode == REQUEST_LIST_MORE);
                    } else {
                        showEmptyView("您的红包还没人领取哟~");
                    }
                } else {
                    // An empty answer on refresh means no one has taken the packet yet and shows
                    // the empty message; other failures, including every load-more failure, show
                    // the error view.
                    boolean cancelReportSuccess = requestCode == REQUEST_LIST_REFRESH && response.hasNoData();
                    if (cancelReportSuccess) {
                        showEmptyView("您的红包还没人领取哟~");
                    } else {
                        showError(response);
                    }
                }
                break;
            case REQUEST_STATISTICS:
                if (response.isSuccess()) {
                    TakenPacketStatisticsBean statisticsBean = (TakenPacketStatisticsBean) response;
                    TakenPacketStatisticsBean.TakenPacketStatisticsData datas = statisticsBean.getDatas();
                    if (datas != null) {
                        // Shown again here because a failed statistics answer hides it.
                        howMuchTakeText.setVisibility(View.VISIBLE);
                        howMuchTakeText.setText("已领取" + String.valueOf(datas.getTotalReceiveCount()) + "份");
                    } else {
                        howMuchTakeText.setText("获取数据失败...");
                    }
                } else {
                    howMuchTakeText.setVisibility(View.GONE);
                }
                break;
        }
    }

    // 显示他领红包
    private void showList(TakenPacketListBean.TakenPacketListData datas, boolean isAddMore) {
        //加上异常捕捉
        try {
            if (!isAddMore) {
                // A refresh clears the rows so page 1 replaces the old list; load-more appends.
                adapter.setNewData(null);
            }
            if (datas.getList() != null && datas.getList().size() > 0) {
                adapter.addData(datas.getList());
            }
            // Counts data rows only, without header and load-more view. E.g. with total 25: 10
            // rows gives hasMore true and pageNum 2; after a third page of 5 rows cnt is 25,
            // hasMore is false and pageNum stays 3.
            int cnt = adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getLoadMoreViewCount();
            hasMore = datas.getTotal() > cnt;
            if (hasMore) {
                pageNum++;
            }
            // The first argument is false only when no data row is held; hasMore tells the layout
            // whether more loading is allowed.
            if (cnt < 1) {
                mTakeHbCounts.finishLoading(false, hasMore);
            } else {
                mTakeHbCounts.finishLoading(true, hasMore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showError(Response response) {
        ErrorViewHelper.showError(this, response, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads page 1 with the loading overlay.
                requestList(true, true);
            }
        });
    }
}
