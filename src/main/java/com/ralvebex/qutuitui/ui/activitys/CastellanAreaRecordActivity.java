/*
 * Shows a paged, pull-to-refresh list of castellan transaction records, either for one area when
 * both an area id and name arrive in the launching intent, or the city-level list otherwise.
 * onCreate picks the mode and stores it in hasAreaFilter, and refresh, load-more and retry all
 * branch on that flag to call loadAreaRecords or loadCityRecords. Both loaders hit the same
 * endpoint and tag the request REFRESH_MODE or LOAD_MORE_MODE. onResponse passes that tag to
 * appendRecords, which decides whether to clear the list first. appendRecords advances the active
 * mode's page counter while the server total exceeds the shown items, and onLoadMore reads the
 * resulting hasNextPage to decide whether to send another request.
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
import com.cclong.cc.common.utils.StatusBarUtils;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.CastellanRecordBean;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.ui.adapter.CastellanTransactionAreaRecordListAdapter;
import com.ralvebex.qutuitui.utils.ErrorViewHelper;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the title bar views and as the refresh/load-more listener of
 * the RefreshRecyclerLayout.
 */
public class CastellanAreaRecordActivity extends BaseActivity implements View.OnClickListener, RefreshRecyclerLayout.OnRefreshListener{


    /**
     * Page size sent by area queries; city queries send a fixed 20 instead.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;

    /***
     * 标题
     */
    TextView title;
    /***
     * other——>去市级
     */
    TextView otherView;
    /***
     * 返回
     */
    ImageButton backButton;
    /*** 刷新控件*/
    RefreshRecyclerLayout refreshLayout;
    /**
     * Starts with null data and is filled only through appendRecords.
     */
    private CastellanTransactionAreaRecordListAdapter adapter;

    /*** 记录列表数据*/
    private List<CastellanRecordBean.Info> records = new ArrayList<>();

    /***
     * 分页
     */
    private int pageNum = 1;
    private int pageSize = DEFAULT_PAGE_SIZE;

    /*** 是否存在数据*/
    private boolean hasData = false;

    /*** 是否按区域查询*/
    private boolean hasAreaFilter;
    /*** 是否有下一页*/
    private boolean hasNextPage;
    /*** 是否可以上拉加载*/
    private boolean canLoadMore;

    /**
     * Page to request in area mode, kept apart from pageNum, which serves city mode; reset to 1 on
     * refresh and incremented in appendRecords.
     */
    int areaPageNum = 1;
    int selectedPosition = -1;
    boolean isFirstLoad = true;

    /***
     * areaid areaname
     */
    private String areaId;
    private String areaName;

    /*** 刷新类型*/
    private static final int REFRESH_MODE = 1;
    /*** 加载类型*/
    private static final int LOAD_MORE_MODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucent(this);
        this.setContentView(R.layout.activity_castellan_record);

        title = (TextView) findViewById(R.id.record_top_title);
        otherView = (TextView) findViewById(R.id.record_top_other);
        otherView.setVisibility(View.VISIBLE);

        backButton = (ImageButton) findViewById(R.id.record_button_left);
        backButton.setImageResource(R.mipmap.icon_back_white);
        backButton.setOnClickListener(this);

        otherView.setOnClickListener(this);

        refreshLayout = (RefreshRecyclerLayout) findViewById(R.id.castellan_record_refresh_layout);

        setupRecyclerView();
        // Both extras keys must match the ones written by start().
        areaId = getIntent().getStringExtra("AREADID");
        areaName = getIntent().getStringExtra("");

        //true 翻页获取区县
        if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(areaName)) {
            title.setText("" + areaName);
            hasAreaFilter = true;
            otherView.setVisibility(View.GONE);
            loadAreaRecords(true, true, areaId);

        } else {
            title.setText("\u533a\u53bf\u4ea4\u6613\u5927\u5385");
            otherView.setText("\u5e02\u7ea7\u4ea4\u6613");
            loadCityRecords(true, true);
        }

    }

    private void setupRecyclerView() {
        adapter = new CastellanTransactionAreaRecordListAdapter(null);
        refreshLayout.setLayoutManager(new LinearLayoutManager(this ));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Called before the item is read, with a 2000 ms argument, on each tap.
                ClickUtils.preventRepeatClick(view, 2000L);

                CastellanRecordBean.Info info = CastellanAreaRecordActivity.this.adapter.getItem(position);
                String areaIdText = ""+info.getAreaId();
                if (info != null) {
                    // Opens the area screen for the tapped record's area id.
                    CastellanAreaActivity.start(CastellanAreaRecordActivity.this, areaIdText);
                }
            }
        });
    }

    @Override
    protected void onRequestError(int requestCode, Response msg) {
        // Closes the loading dialog and ends the refresh/footer as failed, keeping the last known
        // hasNextPage so load-more stays as it was.
        LoadingUtils.dismiss(this);
        refreshLayout.finishLoading(false, hasNextPage);
    }

    /**
     * With isLoadMore true, it resets to page 1, clears hasData and tags the request REFRESH_MODE.
     * With false, it reuses pageNum, already advanced by appendRecords, and tags it
     * LOAD_MORE_MODE. For example, after a first page of 20 with a total of 45, pageNum is 2, so
     * the next load-more asks for page 2. showLoading only chooses between the dialog and the
     * silent request.
     */
    private void loadCityRecords(boolean isLoadMore, boolean showLoading) {
        if (isLoadMore) {
            hasData = false;
        }
        Map<String, String> params = ApiClient.createParams();
        //从第一页开始
        pageNum = (isLoadMore) ? 1 : pageNum;
        params.put("pageNum", String.valueOf(pageNum));
        //每页20条
        params.put("pageSize", String.valueOf(20));

        if (showLoading)
            sendRequestWithLoading(isLoadMore ? REFRESH_MODE : LOAD_MORE_MODE,
                    ApiClient.request("qutuitui/maincity/queryMainCityList", params, CastellanRecordBean.class));
        else {
            sendRequest(isLoadMore ? REFRESH_MODE : LOAD_MORE_MODE,
                    ApiClient.request("qutuitui/maincity/queryMainCityList", params, CastellanRecordBean.class));
        }
    }


    /**
     * Same paging rules as loadCityRecords, but driven by areaPageNum, with DEFAULT_PAGE_SIZE and
     * the given areaId added to the parameters.
     */
    private void loadAreaRecords(boolean isLoadMore, boolean showLoading, String areaId){
        if (isLoadMore)
            hasData = false;

        Map<String, String> params = ApiClient.createParams();
        //从第一页开始
        areaPageNum = (isLoadMore) ? 1 : areaPageNum;
        params.put("pageNum", String.valueOf(areaPageNum));
        params.put("pageSize", String.valueOf(DEFAULT_PAGE_SIZE));
        params.put("areaId", String.valueOf(areaId));

        if (showLoading)
            sendRequestWithLoading(isLoadMore ? REFRESH_MODE : LOAD_MORE_MODE,
                    ApiClient.request("qutuitui/maincity/queryMainCityList", params, CastellanRecordBean.class));
        else
            sendRequest(isLoadMore ? REFRESH_MODE : LOAD_MORE_MODE,
                    ApiClient.request("qutuitui/maincity/queryMainCityList", params, CastellanRecordBean.class));
    }



    @Override
    public void onResponse(int requestCode, Response response) {
        super.onResponse(requestCode, response);
        // The loader and the refresh spinner are stopped before any checks, so a null response
        // still clears them.
        dismissLoading();
        refreshLayout.setRefreshing(false);
        if (response == null) {
            showToast("\u670d\u52a1\u5f00\u5c0f\u5dee\u4e86,\u8bf7\u7b49\u4f1a\u513f\u518d\u6765\uff01");
            return;
        }

        switch (requestCode) {
            case REFRESH_MODE:
            case LOAD_MORE_MODE:
                if (refreshLayout != null)
                    refreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    CastellanRecordBean casResponse = (CastellanRecordBean) response;
                    // A successful response with a non-empty list is appended; a successful but
                    // empty one shows the empty view, whose click closes the screen.
                    if (casResponse.getDatas() != null && casResponse.getDatas().list != null && casResponse.getDatas().list.size() > 0) {
                        boolean isLoadMore = (requestCode == LOAD_MORE_MODE);
                        appendRecords(casResponse.getDatas(), isLoadMore);
                        hasData = true;
                        break;
                    } else {
                        ErrorViewHelper.showEmptyView(this, response, "\u6682\u65e0\u57ce\u4e3b\u4ea4\u6613\uff01\u5feb\u53bb\u62a2\u5360\u57ce\u5e02\u5427~", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        break;
                    }

                }
                // Reached only for unsuccessful responses, because both success branches break;
                // the empty view is shown and then the retry error view on top.
                ErrorViewHelper.showEmptyView(this, response, "\u6682\u65e0\u57ce\u4e3b\u4ea4\u6613\uff01\u5feb\u53bb\u62a2\u5360\u57ce\u5e02\u5427~", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                showRetryDialog(response);
                break;
        }
    }

    /**
     * Retry always reloads page 1 of the current mode with a loading dialog.
     */
    private void showRetryDialog(Response response) {
        ErrorViewHelper.showError(this, response, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasAreaFilter) {
                    loadAreaRecords(true, true, areaId);
                } else {
                    loadCityRecords(true, true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_button_left:
                finish();
                break;

            //去市级
            case R.id.record_top_other:
                // Switches to the city-level record screen with empty id and name, and closes this
                // one so the two don't stack.
                CastellanRecordActivity.start(this, "", "");
                finish();
                break;
        }
    }

    private void appendRecords(CastellanRecordBean.Detail recordResult, boolean isLoadMore) {

        try {
            // A refresh result replaces the list; a load-more result is added after the existing
            // rows.
            if (!isLoadMore)
                adapter.setNewData(null);

            if (recordResult.list != null && recordResult.list.size() > 0) {
                adapter.addData(recordResult.list);
            }
            // More pages exist while the server total exceeds the adapter's count. For example,
            // with total 25 and 10 per page, the first page leaves 10 shown, so hasNextPage is
            // true and the counter becomes 2; after the third page 25 are shown, so it is false.
            hasNextPage = (recordResult.total > adapter.getItemCount());
            if (hasNextPage)
                if (hasAreaFilter) areaPageNum++; else pageNum++;

            // Tells the layout that the load succeeded and whether the footer may still trigger
            // onLoadMore.
            refreshLayout.finishLoading(true, hasNextPage);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void start(Context context, String areaId, String areaName) {

        // The keys here are the ones onCreate reads back.
        Intent intent = new Intent(context, CastellanAreaRecordActivity.class);
        intent.putExtra("AREADID", areaId);
        intent.putExtra("", areaName);

        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh reloads page 1 of the current mode without the loading dialog, since
        // the layout already shows its own spinner.
        if (hasAreaFilter) {
            loadAreaRecords(true, false, areaId);
        } else {
            loadCityRecords(true, false);
        }
    }

    @Override
    public void onLoadMore() {
        // When hasNextPage is false, the footer is closed and no request is sent.
        if (hasNextPage) {
            if (hasAreaFilter) {
                // Passing false keeps the page counter that appendRecords advanced, so the next
                // page is fetched.
                loadAreaRecords(false, false, areaId);
            } else {
                loadCityRecords(false, false);
            }
        } else {
            refreshLayout.finishLoading(false, false);
        }
    }
}
