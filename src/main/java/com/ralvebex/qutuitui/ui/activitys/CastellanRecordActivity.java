/*
 * Lists lord transaction records from the queryMainCityList endpoint in a pull-to-refresh list,
 * either across all cities or, when both an area id and a city name are passed in, for one city
 * only. onCreate picks the mode, and onRefresh, onLoadMore and the retry in showError all branch
 * on isCityMode to call loadRecords or loadCityRecords, each of which keeps its own page counter.
 * Responses arrive in onResponse, which hands non-empty pages to appendData. appendData fills the
 * adapter, derives hasMore from the server's total and advances the matching counter, so the next
 * load-more request asks for the following page.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.CastellanRecordBean;
import com.ralvebex.qutuitui.ui.adapter.CastellanTransactionRecordListAdapter;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.ErrorViewHelper;
import com.ralvebex.qutuitui.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//领主交易大厅
public class CastellanRecordActivity extends BaseActivity implements View.OnClickListener, RefreshRecyclerLayout.OnRefreshListener {

    TextView titleView;
    TextView rightView;
    ImageButton backButton;
    RefreshRecyclerLayout refreshLayout;

    /**
     * Created empty in initViews; appendData replaces or extends its rows and the item click
     * listener reads rows back from it.
     */
    private CastellanTransactionRecordListAdapter adapter;

    private boolean hasMoreData;

    /**
     * Request codes sent with each call so onResponse can tell whether a page replaces the list or
     * is appended to it.
     */
    private static final int TYPE_REFRESH = 1;
    private static final int TYPE_LOAD_MORE = 2;

    public static final int PAGE_SIZE = 10;

    private int pageNum = 1;
    private int pageSize = 10;
    private boolean hasData = false;


    private String areaId;
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        setContentView(R.layout.activity_castellan_record);

        titleView = (TextView) findViewById(R.id.record_top_title);
        rightView = (TextView) findViewById(R.id.record_top_other);
        rightView.setVisibility(View.VISIBLE);
        backButton = (ImageButton) findViewById(R.id.record_button_left);
        backButton.setImageResource(R.mipmap.icon_back_white);
        backButton.setOnClickListener(this);
        rightView.setOnClickListener(this);

        refreshLayout = (RefreshRecyclerLayout) findViewById(R.id.castellan_record_refresh_layout);

        // Must run before any load, because onResponse and appendData rely on the adapter it
        // creates and the listeners it attaches to refreshLayout.
        initViews();

        // Extra keys match those written by start(); the city name uses the empty-string key in
        // both places.
        areaId = getIntent().getStringExtra("AREADID");
        cityName = getIntent().getStringExtra("");


        // City mode needs both values; if either is missing or empty the screen falls back to the
        // all-cities list, so an area id with no city name still shows the general hall.
        if (TextUtils.isEmpty(areaId) || TextUtils.isEmpty(cityName)) {
            titleView.setText("领主交易大厅");
            rightView.setVisibility(View.GONE);
            // First page, shown with the loading indicator that sendRequestWithLoading displays.
            loadRecords(true, true);
        } else {
            titleView.setText("" + cityName);
            // From here on, every refresh, load-more and retry uses the city loader and
            // cityPageNum.
            isCityMode = true;
            rightView.setVisibility(View.GONE);
            loadCityRecords(true, true, areaId);
        }
    }

    private void initViews() {

        adapter = new CastellanTransactionRecordListAdapter(null);


        refreshLayout.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setOnRefreshListener(this);

        refreshLayout.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Blocks a second tap on the same row for 2000 ms, so one tap opens only one city
                // screen.
                ClickUtils.preventRepeatClick(view, 2000L);
                // Reads the row from the activity's adapter field, because the listener's own
                // adapter parameter shadows that name.
                CastellanRecordBean.Info info = CastellanRecordActivity.this.adapter.getItem(position);
                String cityName = info.getCityId() + "";
                if (info != null) {
                    // Opens the city screen with the record's city id turned into a string.
                    CastellanActivity.start(CastellanRecordActivity.this, cityName);
                }

            }
        });


    }

    @Override
    protected void onRequestError(int i, Response baseResponse) {
        // A failed request closes the loading indicator and ends the load as unsuccessful while
        // keeping the current hasMore, so load-more stays offered if more pages were expected.
        LoadingUtils.dismiss(this);
        refreshLayout.finishLoading(false, hasMore);
    }


    private boolean isCityMode;


    /**
     * Builds one page request for all cities. A refresh restarts at page 1; otherwise it sends
     * pageNum, which appendData has already advanced. useDefaultCallback chooses the request that
     * shows a loading indicator over the silent one used by pull gestures.
     */
    private void loadRecords(boolean refresh, boolean useDefaultCallback) {
        if (refresh) hasData = false;

        Map<String, String> params = ApiClient.createParams();

        if (refresh) {
            pageNum = 1;
        }
        params.put("pageNum", String.valueOf(pageNum));

        // Asks for 20 rows per page; with a total of 45, three requests are needed, bringing 20,
        // 20 and then 5 rows.
        params.put("pageSize", String.valueOf(20));

        if (useDefaultCallback) {
            sendRequestWithLoading(refresh ? TYPE_REFRESH : TYPE_LOAD_MORE, ApiClient.request("qutuitui/major/queryMainCityList", params, CastellanRecordBean.class));
        } else {
            sendRequest(refresh ? TYPE_REFRESH : TYPE_LOAD_MORE, ApiClient.request("qutuitui/major/queryMainCityList", params, CastellanRecordBean.class));
        }
    }


    /**
     * Page counter for city mode, kept apart from pageNum so the two lists page independently.
     */
    int cityPageNum = 1;

    /**
     * Works like loadRecords, but filters by cityId and uses 10-row pages; a refresh resets
     * cityPageNum to 1.
     */
    private void loadCityRecords(boolean refresh, boolean useDefaultCallback, String areaId) {
        if (refresh) hasData = false;
        Map<String, String> params = ApiClient.createParams();
        if (refresh) {
            cityPageNum = 1;
        }
        params.put("pageNum", String.valueOf(cityPageNum));

        params.put("pageSize", String.valueOf(10));

        // areaId is non-empty here, because onCreate only enters city mode when it is set.
        params.put("cityId", String.valueOf(areaId));

        if (useDefaultCallback) {
            sendRequestWithLoading(refresh ? TYPE_REFRESH : TYPE_LOAD_MORE, ApiClient.request("qutuitui/major/queryMainCityList", params, CastellanRecordBean.class));
        } else {
            sendRequest(refresh ? TYPE_REFRESH : TYPE_LOAD_MORE, ApiClient.request("qutuitui/major/queryMainCityList", params, CastellanRecordBean.class));
        }
    }

    @Override
    public void onResponse(int requestCode, Response baseResponse) {
        super.onResponse(requestCode, baseResponse);
        // Both the loading dialog and the pull spinner are stopped before the result is examined,
        // so they end whether the response is good, empty or failed.
        dismissLoading();
        refreshLayout.setRefreshing(false);
        // A null response only gets a toast; the list and its load-more state are left as they
        // were.
        if (baseResponse == null) {
            showToast("服务开小差了,请等会儿再来！");
        } else {
            switch (requestCode) {
                case TYPE_REFRESH:
                case TYPE_LOAD_MORE:
                    if (refreshLayout != null) refreshLayout.setRefreshing(false);
                    if (baseResponse.isSuccess()) {
                        CastellanRecordBean castellanRecordBean = (CastellanRecordBean) baseResponse;
                        // A page counts as data only when the detail and its list exist and hold
                        // at least one row; anything else shows the empty view, whose button
                        // closes the screen.
                        if (castellanRecordBean.getDatas() != null && castellanRecordBean.getDatas().list != null && castellanRecordBean.getDatas().list.size() > 0) {
                            // Load-more responses are appended, and refresh responses replace the
                            // list.
                            appendData(castellanRecordBean.getDatas(), TYPE_LOAD_MORE == requestCode);
                            hasData = true;
                        } else {
                            ErrorViewHelper.showEmptyView(this, baseResponse, "暂无城主交易！快去抢占城市吧~", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    } else {
                        // On failure the empty view is set up first, then showError adds the retry
                        // error view.
                        ErrorViewHelper.showEmptyView(this, baseResponse, "暂无城主交易！快去抢占城市吧~", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();

                            }
                        });
                        showError(baseResponse);
                    }
                    break;
            }
        }

    }


    /**
     * Shows the error view; its retry restarts the current mode from page 1 with the loading
     * indicator.
     */
    private void showError(Response baseResponse) {
        ErrorViewHelper.showError(this, baseResponse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCityMode) {
                    loadCityRecords(true, true, areaId);
                } else {
                    loadRecords(true, true);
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
     * A refresh clears the adapter before adding rows. Example with 20-row pages and a total of
     * 25: the first page leaves 20 items, 25 > 20 makes hasMore true and pageNum becomes 2. The
     * second page brings the count to 25, so hasMore turns false and the counter stays.
     */
    private void appendData(CastellanRecordBean.Detail data, boolean isLoadMore) {
        try {
            if (!isLoadMore) {
                adapter.setNewData(null);
            }
            if (data.list != null && data.list.size() > 0) {
                adapter.addData(data.list);
            }
            hasMore = data.total > adapter.getItemCount();
            if (hasMore) {
                // Only the active mode's counter moves, and only when another page exists, so the
                // last page never pushes the counter past the end.
                if (isCityMode) cityPageNum++; else pageNum++;
            }
            // Reports a successful load and tells the layout whether to keep offering load-more.
            refreshLayout.finishLoading(true, hasMore);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private List<CastellanRecordBean.Info> recordList = new ArrayList<>();


    /**
     * Written only by appendData; read by onLoadMore and onRequestError.
     */
    private boolean hasMore;

    int selectedPosition = -1;


    boolean autoRefresh = true;


    /**
     * Passing a non-empty areaId and cityName opens city mode; otherwise the all-cities list
     * opens.
     */
    public static void start(Context context, String areaId, String cityName) {
        Intent i = new Intent(context, CastellanRecordActivity.class);
        i.putExtra("AREADID", areaId);
        i.putExtra("", cityName);
        context.startActivity(i);
    }

    @Override
    public void onRefresh() {
        if (isCityMode) {
            loadCityRecords(true, false, areaId);
        } else {
            loadRecords(true, false);
        }


    }

    /**
     * Requests another page only while hasMore is true; otherwise it just tells the layout
     * that loading has finished and nothing more is coming.
     */
    @Override
    public void onLoadMore() {
        // The loaders are called with refresh false, so they send the page counter that appendData
        // advanced.
        if (hasMore) {
            if (isCityMode) {
                loadCityRecords(false, false, areaId);
            } else {
                loadRecords(false, false);
            }
        } else {
            refreshLayout.finishLoading(false, false);
        }
    }
}
