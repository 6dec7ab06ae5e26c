/*
 * Lists invited users fetched from "qutuitui/invite/listInvitedUser" ten at a time, under a header
 * showing the total invited. The activity is its own refresh listener: onCreate builds the toolbar
 * and list and makes the first request, a swipe reloads page 1, and load-more asks for pageNum.
 * onResponse either passes data to showData, which fills the adapter and advances pageNum, or
 * shows an empty or error view. Rows live only in the adapter, so counts are taken from it.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.FollowerBean;
import com.ralvebex.qutuitui.ui.adapter.FollowerAdapter;
import com.ralvebex.qutuitui.utils.ErrorViewHelper;

import java.util.Map;

public class FollowerActivity extends BaseActivity implements RefreshRecyclerLayout.OnRefreshListener {
    @Bind(R.id.followerList)
    RefreshRecyclerLayout mFollowerList;
    /**
     * Text view inside the header row; showData rewrites it with the server's total on every reply
     * that carries data.
     */
    private TextView headerCountText;
    private static final int MODE_REFRESH = 1;
    private static final int MODE_LOAD_MORE = 2;
    private int pageNum = 1;
    private int pageSize = 10;
    private FollowerAdapter adapter;
    private boolean hasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follower);
        ButterKnife.bind(this);
        setupToolbar();
        setupList();
        loadList(true, true);
    }

    private void setupList() {
        mFollowerList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no rows; showData fills it.
        adapter = new FollowerAdapter(null);

        View header = LayoutInflater.from(this).inflate(R.layout.layout_personal_hb_detail_head, null, false);
        headerCountText = (TextView) header.findViewById(R.id.howMuchTake);
        // The header is itself an adapter row, which showData subtracts when counting followers.
        adapter.addHeaderView(header);
        mFollowerList.setAdapter(adapter);
        mFollowerList.setOnRefreshListener(this);
    }

    private void setupToolbar() {
        showBackButton();
        setTitleText("好友列表");
    }

    public static void start(Context c) {
        c.startActivity(new Intent(c, FollowerActivity.class));
    }


    // isActive: the first load and retries go through the base class's loading variant
    private void loadList(boolean refresh, boolean isActive) {
        Map<String, String> params = ApiClient.createParams();
        params.put("pageSize", String.valueOf(pageSize));
        int pageIndex = refresh ? 1 : pageNum;
        // Refresh fetches page 1 and resets pageNum; load-more fetches pageNum as showData left
        // it.
        if (refresh) pageNum = 1;
        params.put("pageNum", String.valueOf(pageIndex));
        if (isActive) {
            sendRequestWithLoading(refresh ? MODE_REFRESH : MODE_LOAD_MORE, ApiClient.request("qutuitui/invite/listInvitedUser", params, FollowerBean.class));
        } else {
            sendRequest(refresh ? MODE_REFRESH : MODE_LOAD_MORE, ApiClient.request("qutuitui/invite/listInvitedUser", params, FollowerBean.class));
        }
    }

    @Override
    public void onRefresh() {
        loadList(true, false);
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            loadList(false, false);
        } else {
            // With no more pages, the gesture is closed at once and no request is sent.
            mFollowerList.finishLoading(true, hasMore);
        }
    }

    @Override
    public void onResponse(int requestId, Response res) {
        super.onResponse(requestId, res);
        dismissLoading();
        hideEmptyView();
        mFollowerList.setRefreshing(false);
        switch (requestId) {
            case MODE_LOAD_MORE:
            case MODE_REFRESH:
                if (res.isSuccess()) {
                    FollowerBean followerBean = (FollowerBean) res;
                    if (followerBean.getDatas() != null) {
                        showData(followerBean.getDatas(), requestId == MODE_LOAD_MORE);
                    } else {
                        ErrorViewHelper.showEmptyView(FollowerActivity.this, res, "您还没有邀请好友哟", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                } else {
                    // Only a refresh that reports no data gets the empty view; any failed
                    // load-more shows the retry error view instead.
                    if (requestId == MODE_REFRESH && res.hasNoData()) {
                        ErrorViewHelper.showEmptyView(FollowerActivity.this, res, "您还没有邀请好友哟", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else {
                        showError(res);
                    }
                }
                break;
        }


    }

    /**
     * isBottom marks a load-more reply to append; otherwise setNewData(null) empties the adapter
     * first.
     */
    private void showData(FollowerBean.FollowerData followerData, boolean isBottom) {
        boolean hasMore;
        try {
            // The header is updated before the rows, so it shows the total even when the list part
            // is empty.
            headerCountText.setText("累计邀请人数："+String.valueOf(followerData.getTotal())+"人");
            if (!isBottom) {
                adapter.setNewData(null);
            }

            if (followerData.getList() != null && followerData.getList().size() > 0) {
                adapter.addData(followerData.getList());
            }
            // Removing the header and load-more rows leaves only followers. With one header, no
            // load-more row and 11 items, amount is 10, and a total of 25 gives hasMore true and
            // pageNum 2.
            int amount = adapter.getItemCount() - adapter.getHeaderLayoutCount() - adapter.getLoadMoreViewCount();
            hasMore = followerData.getTotal() > amount;

            // The local flag shadows the field, so it is copied back here for onLoadMore to read.
            this.hasMore = hasMore;

            if (hasMore) {
                pageNum++;
            }

            if (amount < 1) {
                mFollowerList.finishLoading(false, hasMore);
            } else {
                mFollowerList.finishLoading(true, hasMore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void showError(Response res) {
        ErrorViewHelper.showError(FollowerActivity.this, res, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList(true, true);
            }
        });
    }
}
