/*
 * Shows a refreshable product list with a header of scrolling notices. onCreate binds views, sets
 * the title bar and an empty marquee factory, builds the adapter and header, then makes a first
 * forced request for 40 items. Replies go through onResponse to handleListData, which replaces or
 * appends rows and updates hasMore and pageNum; pull-to-refresh and load-more call
 * requestProductList again. Tapping an item opens its picUrl in WebviewActivity, and the marquee
 * flips only between onStart and onStop.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.gongwen.marqueen.SimpleMF;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.ProductListData;
import com.ralvebex.qutuitui.ui.activitys.webview.WKWebviewActivity;
import com.ralvebex.qutuitui.ui.activitys.webview.WebviewActivity;
import com.ralvebex.qutuitui.ui.adapter.JDZeroBuyListAdapter;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.LoadingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JDZeroBuyListActivity extends BaseActivity implements android.view.View.OnClickListener, RefreshRecyclerLayout.OnRefreshListener {
    private static final int REFRESH_TYPE = 1;
    private static final int LOAD_MORE_TYPE = 2;

    /**
     * Filled by ButterKnife.bind in onCreate through JDZeroBuyListActivity$$ViewBinder.
     */
    @Bind(R.id.top_title)
    TextView title;
    @Bind(R.id.button_left)
    ImageButton backBtn;
    @Bind(R.id.jd_record_refresh_layout)
    RefreshRecyclerLayout mZeroBuyList;
    /**
     * Not bound by ButterKnife; it is taken from the header in initHeader, and the lifecycle
     * methods guard against null before that.
     */
    SimpleMarqueeView marqueeView;
    @Bind(R.id.dianxin)
    ImageView dianxin;
    private JDZeroBuyListAdapter adapter;
    private boolean hasMore;
    private boolean loadingMore;


    /**
     * Next page to request with pageSize items; a forced load sets it to 4, and handleListData
     * advances it while hasMore is true.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private SimpleMF marqueeFactory;


    private List<String> notices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jd_zero);
        // Must precede initHeader, which uses mZeroBuyList.
        ButterKnife.bind(this);

        initViews();
        initHeader();
        // force and isCache: page 1 with 40 items, a loading dialog, and the LOAD_MORE_TYPE kind,
        // so handleListData clears before adding.
        requestProductList(true, true);
    }

    private void initViews() {
        setTitleText(getString(R.string.title_today_show));
        setLeftIcon(R.mipmap.icon_back);
        // Adds a colored "提交" text on the right that opens a fixed form page in WebviewActivity.
        setRightText("提交", getResources().getColor(R.color.color_ff4545), new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.start(JDZeroBuyListActivity.this, " http://forms.example/submit", "提交任务 拿佣金");
            }
        });

        // Starts with no data so the first refreshNotices call sets the notices and starts
        // flipping.
        marqueeFactory = new SimpleMF<>(this);
        marqueeFactory.setData((List) null);

    }

    /**
     * A forced load asks for page 1 with 40 items and sets pageNum so later loads continue after
     * them. Later loads send pageNum with pageSize (10).
     */
    private void requestProductList(boolean force, boolean isCache) {
        Map<String, String> params = ApiClient.createParams();
        if (force) {
            // 40 / 10 = 4, so the first 40 items count as pages 1 to 4 of size 10; after pageNum++
            // the next load asks page 5, the items after those 40.
            pageNum = 40 / pageSize;
        }
        params.put("pageNum", String.valueOf(force ? 1 : pageNum));
        params.put("pageSize", String.valueOf(force ? 40 : pageSize));

        // A forced request is tagged LOAD_MORE_TYPE and replaces the list; a non-forced one is
        // tagged REFRESH_TYPE and appends.
        if (isCache) {
            sendRequestWithLoading(force ? LOAD_MORE_TYPE : REFRESH_TYPE,
                    ApiClient.request("good/list", params, ProductListData.class));
        } else {
            sendRequest(force ? LOAD_MORE_TYPE : REFRESH_TYPE,
                    ApiClient.request("good/list", params, ProductListData.class));
        }

    }

    /**
     * No-op on an empty list. containsAll in both directions ignores order and duplicates, so
     * flipping is restarted only when notices and marqueeFactory.getData() differ in content.
     */
    private void refreshNotices() {
        if (notices == null || notices.isEmpty()) {
            return;
        }
        if (marqueeFactory.getData() == null) {
            marqueeFactory.setData(notices);
            if (marqueeView.isFlipping()) {
                marqueeView.stopFlipping();
            }
            marqueeView.startFlipping();
        } else {
            if (!notices.containsAll(marqueeFactory.getData()) || !marqueeFactory.getData()
                    .containsAll(notices)) {
                marqueeFactory.setData(notices);
                if (marqueeView.isFlipping()) {
                    marqueeView.stopFlipping();
                }
                marqueeView.startFlipping();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping is tied to visibility: started here and stopped in onStop.
        if (marqueeView != null) {
            marqueeView.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (marqueeView != null) {
            marqueeView.stopFlipping();
        }
    }

    /**
     * Clears the refresh indicator and fails the footer load while keeping hasMore, so load-more
     * can be retried.
     */
    @Override
    protected void onRequestError(int kind, Response response) {
        LoadingUtils.dismiss(this);
        if (mZeroBuyList != null) {
            mZeroBuyList.setRefreshing(false);
            mZeroBuyList.finishLoading(false, hasMore);
        }
    }

    @Override
    public void onResponse(int kind, Response response) {
        super.onResponse(kind, response);
        dismissLoading();
        mZeroBuyList.setRefreshing(false);

        switch (kind) {
            case LOAD_MORE_TYPE:
            case REFRESH_TYPE:
                dismissLoading();
                if (mZeroBuyList != null) {
                    mZeroBuyList.setRefreshing(false);
                }
                // A successful reply is cast to ProductListData; null data leaves the list
                // unchanged, and a failure toast is shown unless the reply only signals no data.
                if (response.isSuccess()) {
                    ProductListData listData = (ProductListData) response;
                    if (listData.getDatas() != null) {
                        handleListData(listData.getDatas(), kind == REFRESH_TYPE);
                    }
                } else {
                    // 查询失败
                    if (!response.hasNoData()) {
                        showToast(response.getErrorMessage());
                    }
                }
                break;

            default:
                break;

        }

    }

    /**
     * refresh is false for replies tagged LOAD_MORE_TYPE, which come from forced loads, so the
     * list is emptied before the new items are added.
     */
    private void handleListData(ProductListData.Detail data, boolean refresh) {
        try {
            if (!refresh) {
                adapter.setNewData(null);
            }
            if (data.list != null && data.list.size() > 0) {
                adapter.addData(data.list);
            }
            // pageNum advances only while the server total exceeds the adapter's data count, and
            // hasMore is passed as the footer's second argument.
            hasMore = data.total > adapter.getData().size();
            // Example: total 45 with a forced load of 40 gives 40 < 45, so pageNum goes from 4 to
            // 5. A page-5 reply of 5 items brings the count to 45, and hasMore turns false.
            if (hasMore) {
                pageNum++;
            }
            // Always reports the load as successful here, even when the reply carried no items.
            mZeroBuyList.finishLoading(true, hasMore);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 初始化头布局
     */
    private void initHeader() {
        // Starts empty; rows arrive only through handleListData.
        adapter = new JDZeroBuyListAdapter(null);

        mZeroBuyList.setLayoutManager(new LinearLayoutManager(this));
        mZeroBuyList.setOnRefreshListener(this);
        adapter.setContext(this);
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_zero_head, mZeroBuyList, false);
        marqueeView = (SimpleMarqueeView) headerView.findViewById(R.id.sysNotify);
        marqueeView.setMarqueeFactory(marqueeFactory);

        // Notices must be in place before refreshNotices, which returns early on an empty list.
        notices.add("请做完任务后务必提交相关信息，以便次日正常返款！");
        notices.add("如有疑问，请添加客服微信(support_demo)进行咨询！");


        refreshNotices();

        // The header is added before setAdapter, so the marquee sits above the first item.
        adapter.addHeaderView(headerView);
        mZeroBuyList.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //防止快速点击
                ClickUtils.preventRepeatClick(view, 2000L);
                // The qualified name reaches the activity's adapter field, which the callback
                // parameter of the same name shadows.
                ProductListData.ProductDetailInfo item = JDZeroBuyListActivity.this.adapter.getItem(position);

                if (item != null) {
                    // An item's picUrl is opened as the task page; a null item opens nothing.
                    String url = item.getPicUrl();
                    WebviewActivity.start(JDZeroBuyListActivity.this, url, "做任务 拿佣金");
                }

            }
        });


    }


    /**
     * Reached through the binder's debounced listeners for the back button and dianxin.
     */
    @Override
    @OnClick({R.id.button_left, R.id.dianxin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.dianxin:
                WKWebviewActivity.start(this);
                break;
        }
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh: a forced request without a dialog, asking for the first 40 items again.
        requestProductList(true, false);
    }
    @Override
    public void onLoadMore() {
        // Requests the next page only while hasMore is true; otherwise the footer is closed at
        // once.
        if (hasMore) {
            requestProductList(false, false);
        } else {
            mZeroBuyList.finishLoading(false, false);
        }
    }

    /**
     * Builds an explicit intent for this screen with no extras.
     */
    public static void start(Context activity) {
        Intent launcher = new Intent(activity, JDZeroBuyListActivity.class);
        activity.startActivity(launcher);
    }

}
