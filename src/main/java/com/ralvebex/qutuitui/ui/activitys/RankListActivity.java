/*
 * Shows a city ranking. On a refresh, the first three entries fill a header view with avatar,
 * name, city and amount, and the remaining entries fill a RefreshRecyclerLayout through
 * RankListAdapter. onCreate binds views, builds the list and header, then requests page 1.
 * Pull-to-refresh and load-more both call loadRankList, whose response returns through onResponse
 * tagged TYPE_REFRESH or TYPE_LOAD_MORE and is handled by handleRankPage. pageNum and hasMore
 * carry the paging state between those calls, and tapping a header slot or a row opens
 * CastellanActivity for that entry's city id.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.RankListData;
import com.ralvebex.qutuitui.ui.adapter.RankListAdapter;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.LoadingUtils;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 城市榜单
 */

public class RankListActivity extends BaseActivity implements View.OnClickListener, RefreshRecyclerLayout.OnRefreshListener {

    /**
     * Request type tags. The base request calls hand them back as `type` in onResponse and
     * onRequestError. TYPE_LOAD_MORE makes handleRankPage append; TYPE_REFRESH makes it replace.
     */
    private static final int TYPE_LOAD_MORE = 1;
    private static final int TYPE_REFRESH = 2;

    @Bind(R.id.top_title)
    TextView title;
    @Bind(R.id.button_left)
    ImageButton backBtn;

    @Bind(R.id.rank_layout)
    RefreshRecyclerLayout mRankList;      //列表

    /**
     * Header widgets are looked up from the head view in initList rather than bound by
     * ButterKnife, because that view is inflated separately from the activity layout.
     */
    private SimpleDraweeView avatarNo1;
    private SimpleDraweeView avatarNo2;
    private SimpleDraweeView avatarNo3;

    private TextView nameNo1;
    private TextView nameNo2;
    private TextView nameNo3;

    private TextView cityNo1;
    private TextView cityNo2;
    private TextView cityNo3;

    private TextView priceNo1;
    private TextView priceNo2;
    private TextView priceNo3;

    private LinearLayout layoutNo1;
    private LinearLayout layoutNo2;
    private LinearLayout layoutNo3;

    /**
     * Page number sent by the next load-more. A refresh resets it to 1, and handleRankPage
     * advances it while hasMore is true.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private RankListAdapter adapter;
    private List<RankListData.RankDetailInfo> rankItems;

    /**
     * Recomputed after every page from the server total versus the number of entries shown.
     */
    private boolean hasMore;
    private boolean loadingMore;

    /**
     * City ids of the three header entries, set by bindHeader. They stay null until a refresh
     * returns at least three entries, so header taps before that do nothing.
     */
    private String cityIdNo1;
    private String cityIdNo2;
    private String cityIdNo3;

    /**
     * Cleared when a refresh starts and set once a response carrying data has been handled.
     */
    private boolean dataLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);

        ButterKnife.bind(this);

        initTitleBar();
        initList();

        // The first load uses the variant that shows a loading dialog; pull-to-refresh later
        // reloads without it.
        loadRankList(true, true);
    }

    private void initTitleBar() {
        setTitleText("城市榜单");
        setLeftIcon(R.mipmap.icon_back);
    }

    /**
     * Builds and sends the ranking request. isRefresh restarts from page 1 and tags the call
     * TYPE_REFRESH; otherwise the current pageNum is requested under TYPE_LOAD_MORE. legalAccess
     * only chooses between sendRequestWithLoading and sendRequest.
     */
    private void loadRankList(boolean isRefresh, boolean legalAccess) {
        if (isRefresh) {
            dataLoaded = false;
        }
        Map<String, String> data = ApiClient.createParams();
        if (isRefresh) {
            pageNum = 1;
        }
        int start = isRefresh ? 1 : pageNum;
        data.put("pageNum", String.valueOf(start));
        // Each request asks for 350 entries per page.
        data.put("pageSize", String.valueOf(350));

        if (legalAccess) {
            sendRequestWithLoading(isRefresh ? TYPE_REFRESH : TYPE_LOAD_MORE,
                    ApiClient.request("qutuitui/major/mainCityranking", data, RankListData.class));
        } else {
            sendRequest(isRefresh ? TYPE_REFRESH : TYPE_LOAD_MORE,
                    ApiClient.request("qutuitui/major/mainCityranking", data, RankListData.class));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onRequestError(int type, Response response) {
        LoadingUtils.dismiss(this);
        mRankList.finishLoading(false, hasMore);
    }

    /**
     * Fills the three header slots from list positions 0 to 2, so the list must hold at least
     * three entries; handleRankPage only calls it in that case. Amounts get a "¥ " prefix, so
     * money 120 shows as "¥ 120". The city ids are kept for the header click handlers.
     */
    private void bindHeader(List<RankListData.RankDetailInfo> list) {
        ImageLoader.load(avatarNo1, list.get(0).getHeadPic());
        ImageLoader.load(avatarNo2, list.get(1).getHeadPic());
        ImageLoader.load(avatarNo3, list.get(2).getHeadPic());
        nameNo1.setText(list.get(0).getUserName());
        nameNo2.setText(list.get(1).getUserName());
        nameNo3.setText(list.get(2).getUserName());

        cityIdNo1 = list.get(0).getCityId();
        cityIdNo2 = list.get(1).getCityId();
        cityIdNo3 = list.get(2).getCityId();
        cityNo1.setText(list.get(0).getCity());
        cityNo2.setText(list.get(1).getCity());
        cityNo3.setText(list.get(2).getCity());
        priceNo1.setText("¥ " + list.get(0).getMoney());
        priceNo2.setText("¥ " + list.get(1).getMoney());
        priceNo3.setText("¥ " + list.get(2).getMoney());
    }

    @Override
    public void onResponse(int type, Response response) {
        super.onResponse(type, response);
        dismissLoading();
        mRankList.setRefreshing(false);

        switch (type) {
            case TYPE_LOAD_MORE:
            case TYPE_REFRESH:
                dismissLoading();
                if (mRankList != null) {
                    mRankList.setRefreshing(false);
                }
                if (response.isSuccess()) {
                    RankListData rankData = (RankListData) response;
                    if (null != rankData.getDatas()) {
                        handleRankPage(rankData.getDatas(), type == TYPE_LOAD_MORE);
                        dataLoaded = true;
                    }
                } else if (!response.hasNoData()) {
                    showToast(response.getErrorMessage());
                }
                break;
        }
    }

    /**
     * A refresh clears the adapter first, so the new page replaces the old rows. Mutates
     * page.list. On a refresh with at least three entries, the first three go to the header and
     * are removed before the rest reach the adapter, so header and rows never repeat an entry.
     * Any exception here is printed and swallowed.
     */
    private void handleRankPage(RankListData.Detail page, boolean append) {
        try {
            if (!append) {
                adapter.setNewData(null);
            }

            // An empty list adds no rows but still falls through to the hasMore and finishLoading
            // steps below.
            if (null != page.list && page.list.size() > 0) {
                if (!append && page.list.size() >= 3) {
                    bindHeader(page.list);
                    // the first three entries are shown in the header
                    for (int i = 0; i < 3; i++) {
                        // Removing index 0 three times drops entries 0, 1 and 2, which bindHeader
                        // has just shown.
                        page.list.remove(0);
                    }
                }
                adapter.addData(page.list);
            }
            // Counts the rows this page added. A first page of 3 gives 0; a first page of 13
            // gives 10.
            int size = page.list.size();

            // pageNum advances only while the server total is larger than the entries shown, so
            // the next load-more asks for the following page.
            hasMore = page.total > adapter.getData().size() + 3;
            // Worked example: with total 25 and a first page of 13, the adapter holds 10 rows and
            // 25 > 13, so hasMore is true and pageNum becomes 2. With total 13 the check is 13 >
            // 13, which leaves hasMore false.
            if (hasMore) {
                pageNum++;
            }
            // finishLoading is told whether this page added any rows, together with the new
            // hasMore.
            if (size < 1) {
                mRankList.finishLoading(false, hasMore);
            } else {
                mRankList.finishLoading(true, hasMore);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the adapter with no data, attaches the head view as its header, and wires row and
     * header clicks. The head view is inflated against mRankList without attaching it, so it takes
     * that parent's layout params but is added only through addHeaderView.
     */
    private void initList() {
        adapter = new RankListAdapter(null);
        mRankList.setLayoutManager(new LinearLayoutManager(this));
        mRankList.setOnRefreshListener(this);
        adapter.setContext(this);
        View headView = LayoutInflater.from(this).inflate(R.layout.view_rank_head, mRankList, false);

        avatarNo2 = (SimpleDraweeView) headView.findViewById(R.id.castellan_tx2);
        avatarNo3 = (SimpleDraweeView) headView.findViewById(R.id.castellan_tx3);
        avatarNo1 = (SimpleDraweeView) headView.findViewById(R.id.castellan_tx1);

        nameNo1 = (TextView) headView.findViewById(R.id.rank_no1_name);
        nameNo2 = (TextView) headView.findViewById(R.id.rank_no2_name);
        nameNo3 = (TextView) headView.findViewById(R.id.rank_no3_name);
        cityNo1 = (TextView) headView.findViewById(R.id.rank_no1_city);
        cityNo2 = (TextView) headView.findViewById(R.id.rank_no2_city);
        cityNo3 = (TextView) headView.findViewById(R.id.rank_no3_city);
        priceNo1 = (TextView) headView.findViewById(R.id.rank_no1_price);
        priceNo2 = (TextView) headView.findViewById(R.id.rank_no2_price);
        priceNo3 = (TextView) headView.findViewById(R.id.rank_no3_price);

        layoutNo1 = (LinearLayout) headView.findViewById(R.id.ll_no1);
        layoutNo2 = (LinearLayout) headView.findViewById(R.id.ll_no2);
        layoutNo3 = (LinearLayout) headView.findViewById(R.id.ll_no3);

        adapter.addHeaderView(headView);
        mRankList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Blocks repeated taps on the row for 2000 ms before navigating.
                ClickUtils.preventRepeatClick(view, 2000L);

                RankListData.RankDetailInfo item = (RankListData.RankDetailInfo) RankListActivity.this.adapter.getItem(position);
                String cityId = "" + item.getCityId();
                if (item != null) {
                    CastellanActivity.start(RankListActivity.this, cityId);
                }
            }
        });

        // Header slots open the same city page as rows, using the ids bindHeader stored. A null id
        // means the header has not been filled yet.
        layoutNo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityIdNo1 != null) {
                    CastellanActivity.start(RankListActivity.this,
                            cityIdNo1);
                }
            }
        });
        layoutNo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityIdNo2 != null) {
                    CastellanActivity.start(RankListActivity.this,
                            cityIdNo2);
                }
            }
        });
        layoutNo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityIdNo3 != null) {
                    CastellanActivity.start(RankListActivity.this,
                            cityIdNo3);
                }
            }
        });

    }

    @OnClick({R.id.button_left})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadRankList(true, false);
    }

    /**
     * Requests the next page only while hasMore is set. Otherwise load-more is turned off.
     */
    @Override
    public void onLoadMore() {
        if (hasMore) {
            loadRankList(false, false);
        } else {
            mRankList.finishLoading(false, false);
        }
    }

    /**
     * Opens the ranking screen; no intent extras are needed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RankListActivity.class);
        context.startActivity(intent);
    }

}
