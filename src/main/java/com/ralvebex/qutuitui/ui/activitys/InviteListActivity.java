/*
 * Shows an invite ranking list with a header holding a notice marquee and a three-place podium.
 * onCreate binds views, builds the adapter and header, then requests page 1 behind a loading
 * dialog. Each reply reaches onResponse tagged with a request kind; handleListData moves the first
 * three entries of page 1 to the podium, adds the rest as rows, and updates hasMore and pageNum.
 * Pull-to-refresh and load-more call requestInviteList again, so pageNum, hasMore and the adapter
 * are state shared by the request and response paths.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.ActivityUtils;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.gongwen.marqueen.SimpleMF;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.InviteListData;
import com.ralvebex.qutuitui.ui.adapter.InviteListAdapter;
import com.ralvebex.qutuitui.utils.LoadingUtils;
import com.ralvebex.qutuitui.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Invite ranking screen. The first three entries of the first page fill the header podium, and the
 * remaining entries become rows in the list below it.
 */
public class InviteListActivity extends BaseActivity implements android.view.View.OnClickListener, RefreshRecyclerLayout.OnRefreshListener {
    /**
     * Request kinds echoed back to onResponse. REFRESH_TYPE makes handleListData append to the
     * list, while LOAD_MORE_TYPE makes it clear the list first.
     */
    private static final int REFRESH_TYPE = 1;
    private static final int LOAD_MORE_TYPE = 2;
    TextView titleView;
    ImageButton backButton;
    /**
     * Filled by ButterKnife.bind in onCreate through InviteListActivity$$ViewBinder.
     */
    @Bind(R.id.rank_layout)
    RefreshRecyclerLayout mRankList;
    SimpleMarqueeView marqueeView;
    private InviteListAdapter adapter;
    /**
     * Set by handleListData; onLoadMore and onRequestError read it to decide whether the footer
     * still offers more.
     */
    private boolean hasMore;
    private boolean loadingMore;
    private TextView rank1NameView;
    private TextView rank1CityView;
    private TextView rank1PriceView;
    private TextView rank2NameView;
    private TextView rank2CityView;
    private TextView rank2PriceView;
    private TextView rank3NameView;
    private TextView rank3CityView;
    private TextView rank3PriceView;

    /**
     * Next page to request; reset to 1 by a forced request and advanced by handleListData while
     * hasMore is true.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    private SimpleDraweeView rank1Avatar;
    private SimpleDraweeView rank2Avatar;
    private SimpleDraweeView rank3Avatar;

    private SimpleMF marqueeFactory;


    /**
     * Fixed notice texts fed to the marquee by refreshNotices.
     */
    private List<String> notices = new ArrayList<>();
    /**
     * Cleared by every forced request and set once a successful reply carrying data has been
     * handled.
     */
    private boolean dataLoaded = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        setContentView(R.layout.activity_invite);
        // Must follow setContentView so rank_layout exists, and precede initHeader, which
        // configures mRankList.
        ButterKnife.bind(this);
        initViews();

        // The adapter is created here, so this must run before any response reaches
        // handleListData.
        initHeader();
        // force true with isCache true: page 1, a loading dialog, and the REFRESH_TYPE kind, so
        // rows append to the empty adapter.
        requestInviteList(true, true);
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.record_top_title);
        backButton = (ImageButton) findViewById(R.id.record_button_left);
        backButton.setOnClickListener(this);
        backButton.setImageResource(R.mipmap.icon_back_white);

        titleView.setText("邀请好友瓜分现金");

        // Created with no data before initHeader attaches it to the marquee, so the first
        // refreshNotices takes its first-time branch.
        marqueeFactory = new SimpleMF<>(this);
        marqueeFactory.setData((List) null);

    }

    private void requestInviteList(boolean force, boolean isCache) {
        // A forced request starts over, clearing dataLoaded and resetting pageNum so the podium is
        // filled again.
        if (force) {
            dataLoaded = false;
        }

        Map<String, String> params = ApiClient.createParams();
        if (force) {
            pageNum = 1;
        }
        // Forced requests always send page 1; every request asks for up to 100 entries.
        params.put("pageNum", String.valueOf(force ? 1 : pageNum));
        params.put("pageSize", String.valueOf(100));

        // The cached path always uses REFRESH_TYPE. Otherwise a forced request (pull-to-refresh)
        // is tagged LOAD_MORE_TYPE and replaces the list, while a non-forced one (next page) is
        // tagged REFRESH_TYPE and appends.
        if (isCache) {
            sendRequestWithLoading(REFRESH_TYPE,
                    ApiClient.request("qutuitui/invite/list", params, InviteListData.class));
        } else {
            sendRequest(force ? LOAD_MORE_TYPE : REFRESH_TYPE,
                    ApiClient.request("qutuitui/invite/list", params, InviteListData.class));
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

    /**
     * Closes the dialog and marks the footer load as failed, keeping hasMore so the user can retry
     * loading more.
     */
    @Override
    protected void onRequestError(int kind, Response response) {
        LoadingUtils.dismiss(this);
        mRankList.finishLoading(false, hasMore);
    }

    /**
     * Precondition: at least three entries, with entry 0 going to podium slot 1, entry 1 to slot 2
     * and entry 2 to slot 3. handleListData checks the size first; fewer entries would throw
     * IndexOutOfBoundsException.
     */
    private void fillTopThree(List<InviteListData.InviteDetailInfo> data) {
        ImageLoader.load(rank1Avatar, data.get(0).getHeadPic());
        ImageLoader.load(rank2Avatar, data.get(1).getHeadPic());
        ImageLoader.load(rank3Avatar, data.get(2).getHeadPic());


        rank1NameView.setText(data.get(0).getUserName());
        rank2NameView.setText(data.get(1).getUserName());
        rank3NameView.setText(data.get(2).getUserName());

        rank1CityView.setText("邀请人数：" + data.get(0).getNumber());
        rank2CityView.setText("邀请人数：" +data.get(1).getNumber());
        rank3CityView.setText("邀请人数：" + data.get(2).getNumber());

        rank1PriceView.setText("¥ " + data.get(0).getPrize());
        rank2PriceView.setText("¥ " + data.get(1).getPrize());
        rank3PriceView.setText("¥ " + data.get(2).getPrize());
    }

    @Override
    public void onResponse(int kind, Response response) {
        super.onResponse(kind, response);
       dismissLoading();

        // A null reply only shows a toast and skips all list handling.
        if (response == null) {
            showToast("服务开小差了,请等会儿再来！");
        } else {
            switch (kind) {
                case LOAD_MORE_TYPE:
                case REFRESH_TYPE:
                    dismissLoading();
                    if (mRankList != null) {
                        mRankList.setRefreshing(false);
                    }
                    // Only a successful reply with non-null data changes the list and sets
                    // dataLoaded; null data leaves both untouched.
                    if (response.isSuccess()) {
                        InviteListData listData = (InviteListData) response;
                        if (listData.getDatas() != null) {
                            handleListData(listData.getDatas(), kind == REFRESH_TYPE);
                            dataLoaded = true;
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
    }


    /**
     * rfresh is false for replies tagged LOAD_MORE_TYPE, which come from pull-to-refresh, so the
     * old rows are dropped before the new page is added.
     */
    private void handleListData(InviteListData.Detail data, boolean rfresh) {
        try {
            if (!rfresh) {
                adapter.setNewData(null);
            }
            if (data.list != null && data.list.size() > 0) {
                // On the first page the first three entries go to the header and are removed, so the
                // adapter only receives rank four onward. For example, ten entries leave seven rows.
                if (pageNum == 1 && data.list.size() >= 3) {
                    fillTopThree(data.list);
                    for (int i = 0; i < 3; i++) {
                        data.list.remove(0);
                    }
                }
                adapter.addData(data.list);
            }
            // Measured after the podium entries are removed, so a first page of exactly three
            // entries gives 0 and takes the finishLoading(false, ...) branch.
            int listSize = data.list == null ? 0 : data.list.size();
            // pageNum advances only while the server total exceeds the loaded entries: the rows
            // plus the three podium entries.
            hasMore = data.total > adapter.getData().size() + 3;
            // Example: total 150 with 100 entries on page 1 leaves 97 rows, 97 + 3 = 100 < 150, so
            // hasMore is true and pageNum becomes 2. With total 25 and all 25 returned, 22 + 3 =
            // 25 is not greater, so pageNum stays 1.
            if (hasMore) {
                pageNum++;
            }
            // 是否需要展示Footer
            if (listSize < 1) {
                // listSize counts the entries added as rows.
                mRankList.finishLoading(false, hasMore);
            } else {
                mRankList.finishLoading(true, hasMore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化头布局
     */
    private void initHeader() {
        // Starts empty; rows arrive only through addData in handleListData.
        adapter = new InviteListAdapter(null);

        mRankList.setLayoutManager(new LinearLayoutManager(this));
        mRankList.setOnRefreshListener(this);
        adapter.setContext(this);
        // Inflated with mRankList as parent but not attached, so its layout params apply while the
        // adapter owns the header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_invite_head, mRankList, false);
        marqueeView = (SimpleMarqueeView) headerView.findViewById(R.id.sysNotify);
        marqueeView.setMarqueeFactory(marqueeFactory);

        // The three notices are added before refreshNotices, which returns early on an empty list.
        notices.add("5月1日开启瓜分奖金池活动，邀请越多，瓜分越多！");
        notices.add("每邀请一个用户，增加10点算力值，上不封顶！");
        notices.add("本活动严禁非不正当手段获得，一经发现取消瓜分资格！");

        // Needs marqueeView, set just above, and marqueeFactory, created in initViews.
        refreshNotices();
        rank2Avatar = (SimpleDraweeView) headerView.findViewById(R.id.castellan_tx2);
        rank3Avatar = (SimpleDraweeView) headerView.findViewById(R.id.castellan_tx3);
        rank1Avatar = (SimpleDraweeView) headerView.findViewById(R.id.castellan_tx1);

        rank1NameView = (TextView) headerView.findViewById(R.id.rank_no1_name);
        rank2NameView = (TextView) headerView.findViewById(R.id.rank_no2_name);
        rank3NameView = (TextView) headerView.findViewById(R.id.rank_no3_name);

        rank1CityView = (TextView) headerView.findViewById(R.id.rank_no1_city);
        rank2CityView = (TextView) headerView.findViewById(R.id.rank_no2_city);
        rank3CityView = (TextView) headerView.findViewById(R.id.rank_no3_city);

        rank1PriceView = (TextView) headerView.findViewById(R.id.rank_no1_price);
        rank2PriceView = (TextView) headerView.findViewById(R.id.rank_no2_price);
        rank3PriceView = (TextView) headerView.findViewById(R.id.rank_no3_price);

        // The header is added before setAdapter, so the list's first drawn item is the podium.
        adapter.addHeaderView(headerView);
        mRankList.setAdapter(adapter);

    }



    /**
     * Does nothing for an empty list. containsAll in both directions compares notices with
     * marqueeFactory.getData() while ignoring order, so [A, B] against [B, A] does not restart.
     * Otherwise the list is set again, and flipping is stopped and restarted.
     */
    private void refreshNotices() {
        if (notices == null || notices.isEmpty()) {
            return;
        }
        // First-time branch: initViews left the factory without data, so the notices are set and
        // flipping starts.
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
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button finishes the screen.
            case R.id.record_button_left:
                finish();
                break;
        }
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh: forced, with no dialog, so the reply is tagged LOAD_MORE_TYPE and
        // replaces the list.
        requestInviteList(true, false);
    }
    @Override
    public void onLoadMore() {
        // Without more data the footer is closed at once instead of sending a request.
        if (hasMore) {
            requestInviteList(false, false);
        } else {
            mRankList.finishLoading(false, false);
        }
    }

    /**
     * Builds an explicit intent for this screen with no extras.
     */
    public static void start(Context activity) {
        Intent launcher = new Intent(activity, InviteListActivity.class);
        activity.startActivity(launcher);
    }

}
