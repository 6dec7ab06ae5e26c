/*
 * Shows the signed-in user's lord cities, either owned (mode "1") or sold (mode "2"), in a paged
 * pull-to-refresh list. whoType picks the endpoint path: "1" for the major path and "2" for the
 * maincity path. loadOwned and loadSold differ only in sending the user as toUserId or fromUserId,
 * and both share pageNum, which a refresh resets to 1. onResponse passes non-empty pages to
 * appendData, which gathers rows in tradeList, hands them to the adapter with listType and
 * whoType, and sets canLoadMore from the server total.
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
import com.cclong.cc.common.utils.ActivityUtils;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.CastellanTradeBean;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.ui.adapter.CastellanTradeAdapter;
import com.ralvebex.qutuitui.ui.adapter.SpaceItemDecoration;
import com.ralvebex.qutuitui.utils.ErrorViewHelper;
import com.ralvebex.qutuitui.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//交易记录
public class CastellanTradeActivity extends BaseActivity implements View.OnClickListener, RefreshRecyclerLayout.OnRefreshListener {

    TextView titleView;
    ImageButton backButton;
    RefreshRecyclerLayout refreshLayout;

    private CastellanTradeAdapter adapter;

    private boolean hasMoreData;

    private static final int TYPE_REFRESH = 1;
    private static final int TYPE_LOAD_MORE = 2;

    /**
     * Rows requested per page by both loaders.
     */
    public static final int PAGE_SIZE = 150;

    private String mode;
    private String userId;
    private String whoType;
    private boolean hasData = false;
    /**
     * 1 for owned and 2 for sold; each loader sets it before requesting, and appendData passes it
     * to the adapter.
     */
    private int listType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        setContentView(R.layout.activity_castellan_trade);

        titleView = (TextView) findViewById(R.id.record_top_title);
        backButton = (ImageButton) findViewById(R.id.record_button_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.mipmap.icon_back_white);

        // Both extras must be present, because equals is called on mode and whoType without a null
        // check. A mode other than "1" or "2" loads nothing.
        mode = getIntent().getStringExtra("");
        whoType = getIntent().getStringExtra("iswho");
        userId = "" + UserManager.getInstance(this).getUserData().getUserId();

        if (mode.equals("1")) {
            titleView.setText("我拥有的");
            loadOwned(true, true, userId);
        } else if (mode.equals("2")) {
            titleView.setText("我卖出的");
            loadSold(true, true, userId);
        }

        initViews();
    }

    private void initViews() {

        refreshLayout = (RefreshRecyclerLayout) findViewById(R.id.castellan_record_refresh_layout);

        refreshLayout.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(this);
        adapter = new CastellanTradeAdapter(this);
        adapter.setHasStableIds(true);

        // Adds spacing of 18 between rows through SpaceItemDecoration.
        refreshLayout.addItemDecoration(new SpaceItemDecoration(18));

        refreshLayout.setAdapter(adapter);

    }

    @Override
    protected void onRequestError(int i, Response baseResponse) {
        // A failed request closes the loading indicator and ends the load as unsuccessful, keeping
        // canLoadMore as it was.
        LoadingUtils.dismiss(this);
        refreshLayout.finishLoading(false, canLoadMore);
    }


    /**
     * Requests a page of the cities the user received. A refresh restarts at page 1; otherwise it
     * sends the pageNum that appendData advanced.
     */
    private void loadOwned(boolean refresh, boolean useDefaultCallback, String userId) {
        listType = 1;
        if (refresh) hasData = false;
        Map<String, String> params = ApiClient.createParams();
        if (refresh) {
            pageNum = 1;
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("toUserId", String.valueOf(userId));

        // A whoType other than "1" or "2" sends no request at all.
        if (whoType.equals("1")) {
            if (useDefaultCallback) {
                sendRequestWithLoading(refresh ? TYPE_REFRESH : TYPE_LOAD_MORE, ApiClient.request("qutuitui/major/mainCitySellorOwn", params, CastellanTradeBean.class));
            } else {
                sendRequest(refresh ? TYPE_REFRESH : TYPE_LOAD_MORE, ApiClient.request("qutuitui/major/mainCitySellorOwn", params, CastellanTradeBean.class));
            }
        } else if (whoType.equals("2")) {
            if (useDefaultCallback) {
                sendRequestWithLoading(refresh ? TYPE_REFRESH : TYPE_LOAD_MORE, ApiClient.request("qutuitui/maincity/mainCitySellorOwn", params, CastellanTradeBean.class));
            } else {
                sendRequest(refresh ? TYPE_REFRESH : TYPE_LOAD_MORE, ApiClient.request("qutuitui/maincity/mainCitySellorOwn", params, CastellanTradeBean.class));
            }
        }


    }


    /**
     * Same as loadOwned, except the user is sent as fromUserId and listType becomes 2.
     */
    private void loadSold(boolean refresh, boolean useDefaultCallback, String userId) {
        listType = 2;
        if (refresh) hasData = false;
        Map<String, String> params = ApiClient.createParams();
        if (refresh) {
            pageNum = 1;
        }
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("fromUserId", String.valueOf(userId));

        if (whoType.equals("1")) {
            if (useDefaultCallback) {
                sendRequestWithLoading(refresh ? TYPE_REFRESH : TYPE_LOAD_MORE, ApiClient.request("qutuitui/major/mainCitySellorOwn", params, CastellanTradeBean.class));
            } else {
                sendRequest(refresh ? TYPE_REFRESH : TYPE_LOAD_MORE, ApiClient.request("qutuitui/major/mainCitySellorOwn", params, CastellanTradeBean.class));
            }
        } else if (whoType.equals("2")) {
            if (useDefaultCallback) {
                sendRequestWithLoading(refresh ? TYPE_REFRESH : TYPE_LOAD_MORE, ApiClient.request("qutuitui/maincity/mainCitySellorOwn", params, CastellanTradeBean.class));
            } else {
                sendRequest(refresh ? TYPE_REFRESH : TYPE_LOAD_MORE, ApiClient.request("qutuitui/maincity/mainCitySellorOwn", params, CastellanTradeBean.class));
            }
        }


    }


    @Override
    public void onResponse(int requestCode, Response baseResponse) {
        super.onResponse(requestCode, baseResponse);
        // Both indicators are stopped before the result is examined.
        dismissLoading();
        refreshLayout.setRefreshing(false);
        // A null response only gets a toast; the list keeps its rows.
        if (baseResponse == null) {
            showToast("服务开小差了,请等会儿再来！");
        } else {
            switch (requestCode) {
                case TYPE_REFRESH:
                case TYPE_LOAD_MORE:
                    if (refreshLayout != null) refreshLayout.setRefreshing(false);
                    if (baseResponse.isSuccess()) {
                        CastellanTradeBean castellanRecordBean = (CastellanTradeBean) baseResponse;
                        // A non-empty page goes to appendData; an empty successful page shows the
                        // empty view, whose button closes the screen.
                        if (castellanRecordBean.getDatas() != null && castellanRecordBean.getDatas().list != null && castellanRecordBean.getDatas().list.size() > 0) {
                            appendData(castellanRecordBean.getDatas(), TYPE_LOAD_MORE == requestCode);
                            hasData = true;
                        } else {
                            ErrorViewHelper.showEmptyView(this, baseResponse, "什么都没有，赶紧去瓜分领地吧~！", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    } else {
                        // A failure flagged as having no data is shown as empty; any other failure
                        // gets the retry error view.
                        if (baseResponse.hasNoData()) {
                            ErrorViewHelper.showEmptyView(this, baseResponse, "什么都没有，赶紧去瓜分领地吧~！", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        } else {
                            showError(baseResponse);
                        }

                    }
                    break;
            }
        }

    }


    /**
     * The retry reloads page 1 of the current mode with the loading indicator.
     */
    private void showError(Response baseResponse) {
        ErrorViewHelper.showError(this, baseResponse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode.equals("1")) {
                    loadOwned(true, true, userId);
                } else if (mode.equals("2")) {
                    loadSold(true, true, userId);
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

        }
    }


    /**
     * A refresh clears tradeList first, and the adapter is only handed the list when the page
     * brings rows. Example with 150-row pages and a total of 200: the first page leaves 150 rows,
     * 200 > 150 makes canLoadMore true and pageNum becomes 2. The second page adds 50, 200 > 200
     * is false, and pageNum stays.
     */
    private void appendData(CastellanTradeBean.Detail data, boolean isLoadMore) {
        try {
            if (!isLoadMore) {
                tradeList.clear();
            }
            if (data.list != null && data.list.size() > 0) {
                tradeList.addAll(data.list);
                adapter.setData(tradeList, listType, whoType);
            }
            int size = tradeList.size();
            canLoadMore = data.total > size;
            if (canLoadMore) {
                pageNum++;
            }

            // An empty list shows the layout's own empty message; otherwise that message is
            // hidden.
            if (tradeList.isEmpty()) {
                refreshLayout.showEmptyView("什么都没有，赶紧去瓜分领地吧~");
            } else {
                hideEmptyView();
            }

            // An empty list reports the load as unsuccessful; any rows count as success.
            if (size < 1) {
                refreshLayout.finishLoading(false, canLoadMore);
            } else {
                refreshLayout.finishLoading(true, canLoadMore);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One counter shared by both modes; a refresh in either mode resets it to 1.
     */
    int pageNum = 1;

    /**
     * Holds the rows gathered across pages; the same list object is passed to the adapter each
     * time.
     */
    private List<CastellanTradeBean.Info> tradeList = new ArrayList<>();

    private boolean canLoadMore;

    /**
     * type is "1" for owned or "2" for sold; whoType selects the endpoint path.
     */
    public static void start(Context context, String type, String whoType) {
        Intent i = new Intent(context, CastellanTradeActivity.class);
        i.putExtra("", type);
        i.putExtra("iswho", whoType);
        context.startActivity(i);
    }

    @Override
    public void onRefresh() {
        // An owned refresh also requires a non-empty userId, while a sold refresh does not check
        // it.
        if (mode.equals("1") && !TextUtils.isEmpty(userId)) {
            loadOwned(true, false, userId);
        } else if (mode.equals("2")) {
            loadSold(true, false, userId);

        }
    }

    @Override
    public void onLoadMore() {
        // Another page is requested only while canLoadMore is true; otherwise the layout is told
        // loading has ended.
        if (canLoadMore) {
            if (mode.equals("1")) {
                loadOwned(false, false, userId);
            } else if (mode.equals("2")) {
                loadSold(false, false, userId);
            }
        } else {
            refreshLayout.finishLoading(false, false);
        }
    }

}
