/*
 * Shows a paged ranking of areas. On a refresh, the first three entries fill a header with avatar,
 * name, area and amount, and the rest become list rows that open CastellanAreaActivity for their
 * area id. onCreate binds views, sets up the title bar and the recycler with its header, then
 * requests the first data. A refresh asks for 100 entries from page 1 and replaces the rows.
 * Load-more asks for pageSize entries at the pageNum worked out from what is already shown. Both
 * kinds of request share onResponse, which hands the data to appendRankPage.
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
import com.ralvebex.qutuitui.beans.RankAreaListData;
import com.ralvebex.qutuitui.beans.RankListData;
import com.ralvebex.qutuitui.ui.adapter.RankAreaListAdapter;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.LoadingUtils;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import java.util.List;
import java.util.Map;

public class RankAreaListActivity extends BaseActivity implements View.OnClickListener,RefreshRecyclerLayout.OnRefreshListener {

    @Bind(R.id.top_title)
    TextView title;
    @Bind(R.id.button_left)
    ImageButton backBtn;
    @Bind(R.id.rank_layout)
    RefreshRecyclerLayout mRankList;

    /**
     * Holds only the rows below the header, since the top three are removed before data is added.
     */
    private RankAreaListAdapter adapter;
    private List<RankListData.RankDetailInfo> topRankList;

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

    private boolean loading;
    /**
     * Set by appendRankPage from the server total; onLoadMore and onRequestError read it.
     */
    private boolean hasMore;
    /**
     * Next page asked for on load-more; a refresh resets it to 1 and appendRankPage recomputes it.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Code 1 tags load-more requests and code 2 tags refreshes; onResponse turns "code is 1" into
     * appendRankPage's refresh flag.
     */
    private static final int REQUEST_REFRESH = 1;
    private static final int REQUEST_MORE = REQUEST_REFRESH + 1;
    private boolean dataLoaded = false;
    /**
     * Area ids of the header's top three stay null until a refreshed page with at least three
     * entries arrives, and the header click listeners ignore taps while they are null.
     */
    private String areaIdNo1;
    private String areaIdNo2;
    private String areaIdNo3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        setupTitleBar();
        // initRecycler must run before the first request, since showTopThree writes into the
        // header views it creates.
        initRecycler();
        requestRankList(true, true);
    }


    private void setupTitleBar() {
        setTitleText("区县排行榜");
        setLeftIcon(R.mipmap.icon_back);
        // The right-hand title text switches to the city ranking screen.
        setRightText("市级排行榜", getResources().getColor(R.color.color_ff4545), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RankListActivity.start(RankAreaListActivity.this);
            }
        });
    }

    private void requestRankList(boolean refresh, boolean showDialog) {
        if (refresh) {
            dataLoaded = false;
        }
        Map<String, String> params = ApiClient.createParams();
        // A refresh also resets pageNum to 1 inside the expression and asks for 100 entries;
        // load-more keeps pageNum and uses pageSize.
        params.put("pageNum", String.valueOf(refresh ? (pageNum = 1) : pageNum));
        params.put("pageSize", String.valueOf(refresh ? 100 : pageSize));
        // a refresh is answered with REQUEST_MORE, so the response handler clears the list for it
        if (showDialog) {
            sendRequestWithLoading(refresh ? REQUEST_MORE : REQUEST_REFRESH, ApiClient.request("/qutuitui/maincity/mainArearanking", params, RankAreaListData.class));
        } else {
            sendRequest(refresh ? REQUEST_MORE : REQUEST_REFRESH, ApiClient.request("/qutuitui/maincity/mainArearanking", params, RankAreaListData.class));
        }
        if (refresh) {
            dataLoaded = false;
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
    protected void onRequestError(int requestCode, Response response) {
        LoadingUtils.dismiss(this);
        // On failure the refresh state is ended and finishLoading gets false with the current
        // hasMore, so load-more can be tried again.
        mRankList.setRefreshing(false);
        mRankList.finishLoading(false, hasMore);
    }

    /**
     * Reads indexes 0 to 2, so callers must pass at least three entries; appendRankPage checks
     * this before calling.
     */
    private void showTopThree(List<RankAreaListData.RankDetailInfo> top3) {
        ImageLoader.load(avatarNo1, top3.get(0).getHeadPic());
        ImageLoader.load(avatarNo2, top3.get(1).getHeadPic());
        ImageLoader.load(avatarNo3, top3.get(2).getHeadPic());
        nameNo1.setText(top3.get(0).getUserName());
        nameNo2.setText(top3.get(1).getUserName());
        nameNo3.setText(top3.get(2).getUserName());
        areaIdNo1 = top3.get(0).getAreaId();
        areaIdNo2 = top3.get(1).getAreaId();
        areaIdNo3 = top3.get(2).getAreaId();
        cityNo1.setText(top3.get(0).getArea());
        cityNo2.setText(top3.get(1).getArea());
        cityNo3.setText(top3.get(2).getArea());
        priceNo1.setText("¥ " + top3.get(0).getMoney());
        priceNo2.setText("¥ " + top3.get(1).getMoney());
        priceNo3.setText("¥ " + top3.get(2).getMoney());
    }

    @Override
    public void onResponse(int requestCode, Response response) {
        super.onResponse(requestCode, response);
        dismissLoading();
        mRankList.setRefreshing(false);
        switch (requestCode) {
            case REQUEST_REFRESH:
            case REQUEST_MORE:
                dismissLoading();
                if (mRankList != null) {
                    mRankList.setRefreshing(false);
                }
                // Successful data is passed on with requestCode 1 (a load-more) given as true; a
                // failure toasts its message unless the response reports no data.
                if (response.isSuccess()) {
                    RankAreaListData rankingListData = (RankAreaListData) response;
                    if (rankingListData.getDatas() != null) {
                        appendRankPage(rankingListData.getDatas(), requestCode == REQUEST_REFRESH);
                        dataLoaded = true;
                    }
                } else if (!response.hasNoData()){
                    showToast(response.getErrorMessage());
                }
                break;
        }
    }

    /**
     * On refresh, shows the top three in the header, and adds the remaining entries as rows. Any
     * exception is printed, and the hasMore and pageNum updates after it are skipped.
     */
    private void appendRankPage(RankAreaListData.Detail datas,boolean refresh) {
        try {
            List<RankAreaListData.RankDetailInfo> rankList = datas.list;
            // A false flag means the response answers a refresh, so existing rows are dropped
            // before the new data is shown.
            if (!refresh) {
                adapter.setNewData(null);
            }
            if (rankList != null && rankList.size() > 0) {
                // Fewer than three entries on a refresh leave the header showing its earlier
                // values and all become rows.
                if (!refresh && rankList.size() >= 3) {
                    showTopThree(datas.list);
                    for (int i = 0; i < 3; i++) {
                        rankList.remove(0); //移除前三名
                    }
                }
                adapter.addData(rankList);
            }
            // Size after any top three are removed. Zero ends load-more with no further pages.
            int size = datas.list.size();
            // pageNum advances only while the server total is above the rows shown plus the top three.
            hasMore = datas.total > adapter.getData().size() + 3;
            // E.g. total 150 after a refresh of 100 entries: 97 rows remain and 150 > 100, so
            // pageNum = 100 / 10 + 1 = 11; after the next 10 rows, 107 + 3 = 110 gives page 12.
            if (hasMore) {
                pageNum = (adapter.getData().size() + 3) / pageSize + 1;
            }
            // finishLoading gets false for an empty list and true otherwise, each with the new
            // hasMore.
            if (size < 1) {
                mRankList.finishLoading(false, hasMore);
            } else {
                mRankList.finishLoading(true, hasMore);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecycler() {
        // The adapter starts empty; rows come only from appendRankPage.
        adapter = new RankAreaListAdapter(null);
        mRankList.setLayoutManager(new LinearLayoutManager(this));
        mRankList.setOnRefreshListener(this);
        // Inflated against mRankList without attaching, so it gets list layout params and is then
        // added as the adapter header.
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
                ClickUtils.preventRepeatClick(view, 2000L);
                // The clicked row's area id is turned into a string and passed to
                // CastellanAreaActivity.
                RankAreaListData.RankDetailInfo item = (RankAreaListData.RankDetailInfo) RankAreaListActivity.this.adapter.getItem(position);
                String aid = "" + item.getAreaId();
                if (item != null) {
                    CastellanAreaActivity.start(RankAreaListActivity.this, aid);
                }
            }
        });
        // Header taps open the same area screen as rows, using the ids stored by showTopThree.
        layoutNo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areaIdNo1 != null) {
                    CastellanAreaActivity.start(RankAreaListActivity.this, areaIdNo1);
                }
            }
        });
        layoutNo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areaIdNo2 != null) {
                    CastellanAreaActivity.start(RankAreaListActivity.this, areaIdNo2);
                }
            }
        });
        layoutNo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areaIdNo3 != null) {
                    CastellanAreaActivity.start(RankAreaListActivity.this, areaIdNo3);
                }
            }
        });
    }

    @OnClick({R.id.button_left})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads without the loading dialog, unlike the first request in
        // onCreate.
        requestRankList(true, false);
    }

    @Override
    public void onLoadMore() {
        // A request is made only while hasMore is set. Otherwise load-more is ended at once.
        if (hasMore) {
            requestRankList(false, false);
        } else {
            mRankList.finishLoading(false, false);
        }
    }

    /**
     * Launches the screen with no extras; all its data comes from the ranking request.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RankAreaListActivity.class));
    }
}
