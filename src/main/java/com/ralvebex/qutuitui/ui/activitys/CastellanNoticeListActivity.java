/*
 * Shows the signed-in user's own city entries as a pull-to-refresh list with paging, and opens a
 * city's notice screen when a row is tapped. onCreate reads the user id and sends the first
 * request, with a loading indicator. onRefresh and onLoadMore then call loadData again without
 * one. onResponse hands each successful result to appendData, which either replaces or extends the
 * adapter. appendData also updates the shared paging state (pageNum, hasMoreData) that the next
 * load-more reads.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.CastellanTradeBean;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.ui.adapter.NoticeListAdapter;
import com.ralvebex.qutuitui.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CastellanNoticeListActivity extends BaseActivity implements View.OnClickListener, RefreshRecyclerLayout.OnRefreshListener {

    public static final int PAGE_SIZE = 20;

    RefreshRecyclerLayout refreshLayout;
    TextView titleView;
    ImageButton backButton;
    private NoticeListAdapter adapter;

    private String userId;
    private static final int TYPE_REFRESH = 1;
    private static final int TYPE_LOAD_MORE = 2;
    private int pageNum = 1;
    private int pageSize = 10;
    int page = 1;
    private boolean hasMoreData;
    private boolean loadMoreEnabled;
    private List<CastellanTradeBean.Info> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_castellan_notice);
        userId = UserManager.getInstance(this).getUserData().getUserId() + "";
        // Only this first call passes initial=true, so only it goes through
        // sendRequestWithLoading; refresh and load-more requests load without the loading
        // indicator.
        loadData(true, true, userId);
        initViews();
    }

    private void initViews() {
        refreshLayout = findViewById(R.id.castellan_record_refresh_layout);
        titleView = findViewById(R.id.top_title);
        backButton = findViewById(R.id.button_left);
        backButton.setImageResource(R.mipmap.back);
        backButton.setOnClickListener(this);
        titleView.setText("城市公告管理");
        refreshLayout.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(this);
        // The adapter starts with no rows; every row arrives later through appendData.
        adapter=new NoticeListAdapter(null);
        adapter.setHasStableIds(true);
        refreshLayout.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CastellanTradeBean.Info item = (CastellanTradeBean.Info) CastellanNoticeListActivity.this.adapter.getItem(position);
                // The notice screen is opened with both the city id and the city name, so a row
                // lacking either is ignored.
                if (item == null || TextUtils.isEmpty(item.cityId) || TextUtils.isEmpty(item.cityName)) {
                    return;
                }
                CastellanNoticeActivity.start(CastellanNoticeListActivity.this, item.cityId, item.cityName);
            }
        });
    }

    @Override
    protected void onRequestError(int requestCode, Response response) {
        LoadingUtils.dismiss(this);
        // A failed request closes the loading state as unsuccessful and keeps the previous
        // hasMoreData, so load-more stays as enabled as it was.
        refreshLayout.finishLoading(false, hasMoreData);
    }

    private boolean isLoading = false;

    /**
     * refresh picks the request code (TYPE_REFRESH replaces the list, TYPE_LOAD_MORE appends in
     * onResponse), and initial picks whether a loading indicator is shown.
     */
    private void loadData(boolean refresh, boolean initial, String uid) {
        if (refresh) {
            isLoading = false;
        }
        Map<String, String> map = ApiClient.createParams();
        if (refresh) {
            pageNum = 1;
        }
        // A refresh always asks for page 1. Load-more sends the current pageNum. Both use
        // pageSize 10.
        map.put("pageNum", String.valueOf(refresh ? 1 : pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("toUserId", String.valueOf(uid));
        if (initial) {
            sendRequestWithLoading(refresh ? TYPE_REFRESH : TYPE_LOAD_MORE, ApiClient.request("qutuitui/major/mainCitySellorOwn", map, CastellanTradeBean.class));
        } else {
            sendRequest(refresh ? TYPE_REFRESH : TYPE_LOAD_MORE, ApiClient.request("qutuitui/major/mainCitySellorOwn", map, CastellanTradeBean.class));
        }
    }

    @Override
    public void onResponse(int requestCode, Response response) {
        super.onResponse(requestCode, response);
        dismissLoading();
        refreshLayout.setRefreshing(false);

        if (response == null) {
            showToast("服务开小差了,请等会儿再来！");
            return;
        }

        switch (requestCode) {
            case TYPE_REFRESH:
            case TYPE_LOAD_MORE:
                hideEmptyView();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // A failure flagged as "no data" stays silent; any other failure shows the
                // server's error message.
                if (response.isSuccess()) {
                    CastellanTradeBean listBean = (CastellanTradeBean) response;
                    if (listBean.getDatas() != null) {
                        // The request code decides whether rows are appended (load-more) or
                        // replace the list (refresh).
                        appendData(listBean.getDatas(), requestCode == TYPE_LOAD_MORE);
                    }
                } else {
                    if (!response.hasNoData()) {
                        showToast(response.getErrorMessage());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadData(true, false, userId);
    }

    @Override
    public void onLoadMore() {
        // With nothing left on the server, load-more finishes at once and sends no request.
        if (hasMoreData) {
            loadData(false, false, userId);
        } else {
            refreshLayout.finishLoading(false, false);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
        }

    }


    private void appendData(CastellanTradeBean.Detail detail, boolean addon) {
        try {
            // A refresh clears the adapter first, so rows from earlier pages don't stay above the
            // new page 1.
            if (!addon) {
                adapter.setNewData(null);
            }
            if (detail.list != null && detail.list.size() > 0) {
                adapter.addData(detail.list);
            }
            // Paging continues while the server total is above the rows now held. For example, a
            // total of 45 after a 10-row refresh sets hasMoreData true, and pageNum becomes 2 for
            // the next load-more.
            hasMoreData = detail.total > adapter.getItemCount();
            if (hasMoreData) {
                pageNum++;
            }
            refreshLayout.finishLoading(true, hasMoreData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, CastellanNoticeListActivity.class);
        intent.putExtra("UID", id);
        context.startActivity(intent);
    }
}
