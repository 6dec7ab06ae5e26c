/*
 * Shows the user's coin records as a pull-to-refresh, load-more list, fetched from
 * qutuitui/coin/list in pages of PAGE_SIZE. onCreate binds an inline adapter over the shared
 * records list and asks for page 1 with a loading dialog, while refresh and load-more ask again
 * without one. Every request carries its page number as the request id, so onResponse can tell a
 * replacement from an append, then stores that page in pageNum and recomputes hasMore from the
 * server's total.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.BalanceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * "趣股明细": the coin records, newest first, 20 a page.
 */
public class CoinBalanceActivity extends BaseActivity implements RefreshRecyclerLayout.OnRefreshListener {
    private static final int PAGE_SIZE = 20;
    private RefreshRecyclerLayout listLayout;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * The one list the adapter reads, filled and cleared only in onResponse, so
     * notifyDataSetChanged must follow every change to it.
     */
    private final List<BalanceBean.Info> records = new ArrayList<>();
    /**
     * The last page that loaded successfully; load-more asks for the page after it.
     */
    private int pageNum = 1;
    /**
     * Whether the server total is above the rows held; it stays false until the first successful
     * page.
     */
    private boolean hasMore;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CoinBalanceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_balance);
        setTitleText("趣股明细");
        showBackButton();
        listLayout = (RefreshRecyclerLayout) findViewById(R.id.coin_balance_list);
        listLayout.setLayoutManager(new LinearLayoutManager(this));
        listLayout.setAdapter(adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_balance_list, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                BalanceBean.Info info = records.get(position);
                TextView amount = (TextView) holder.itemView.findViewById(R.id.amount);
                // An ieType of 1 is shown as an income, red with "+ "; every other value is shown
                // as an outgo, grey with "- ".
                amount.setText((info.ieType == 1 ? "+ " : "- ") + info.amount);
                amount.setTextColor(info.ieType == 1 ? Color.parseColor("#F35556") : getResources().getColor(R.color.color_3));
                ((TextView) holder.itemView.findViewById(R.id.info)).setText(info.title);
                ((TextView) holder.itemView.findViewById(R.id.info_date)).setText(DateFormat.format("yyyy-MM-dd HH:mm", info.createTime));
            }

            @Override
            public int getItemCount() {
                return records.size();
            }
        });
        listLayout.setOnRefreshListener(this);
        load(1, true);
    }

    /**
     * The page number is sent both as a parameter and as the request id, which is how onResponse
     * learns which page came back.
     */
    private void load(int page, boolean loading) {
        Map<String, String> params = ApiClient.createParams();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        if (loading) {
            sendRequestWithLoading(page, ApiClient.request("qutuitui/coin/list", params, BalanceBean.class));
        } else {
            sendRequest(page, ApiClient.request("qutuitui/coin/list", params, BalanceBean.class));
        }
    }

    @Override
    public void onRefresh() {
        load(1, false);
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            load(pageNum + 1, false);
        } else {
            // Nothing more to fetch, so the load-more state ends at once without a request,
            // passing false for more pages.
            listLayout.finishLoading(true, false);
        }
    }

    /** The request id is the page asked for. */
    @Override
    public void onResponse(int requestId, Response response) {
        super.onResponse(requestId, response);
        // Ends the pull indicator whichever request finished, and on failure too.
        listLayout.setRefreshing(false);
        BalanceBean.Detail detail = response != null && response.isSuccess() ? ((BalanceBean) response).getDatas() : null;
        if (detail == null) {
            // On failure the previous hasMore is kept, so a failed page can be asked for again by
            // scrolling.
            listLayout.finishLoading(false, hasMore);
            // An empty result gives no toast; the empty view set below covers it.
            if (response != null && !response.hasNoData()) {
                showToast(response.getErrorMessage());
            }
        } else {
            // Page 1 replaces the rows, because both the first load and a refresh ask for it.
            if (requestId == 1) {
                records.clear();
            }
            if (detail.list != null) {
                records.addAll(detail.list);
            }
            pageNum = requestId;
            // For example, with a total of 45, page 1 leaves 20 rows (more), page 2 leaves 40
            // (more) and page 3 leaves 45, so hasMore turns false.
            hasMore = detail.total > records.size();
            listLayout.finishLoading(true, hasMore);
        }
        adapter.notifyDataSetChanged();
        // Runs after success and failure alike, so a failed first load still shows the empty text.
        listLayout.showEmptyView(records.isEmpty() ? "暂无趣股记录" : null);
    }
}
