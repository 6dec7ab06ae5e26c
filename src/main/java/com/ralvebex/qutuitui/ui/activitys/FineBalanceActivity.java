/*
 * Shows entries from "qutuitui/account/listCash" in a pull-to-refresh list, 20 per page. onCreate
 * binds the views, opens a loading dialog, installs an adapter that reads rows straight from
 * infos, and makes the first request; the swipe and load-more callbacks call loadList again. Every
 * reply reaches onResponse, which either passes the data to showDetail to replace or extend infos
 * and advance pageNum, or shows an empty or error view.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.util.FormatUtils;
import com.cclong.cc.common.view.RefreshRecyclerLayout;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.BalanceBean;
import com.ralvebex.qutuitui.ui.fragments.home.LoadingDialogFragment;
import com.ralvebex.qutuitui.utils.ErrorViewHelper;
import com.ralvebex.qutuitui.utils.LoadingUtils;
import com.ralvebex.qutuitui.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FineBalanceActivity extends BaseActivity implements View.OnClickListener {
    public static final String LOADING_DIALOG_TAG = "USER_LOADING_DIALOG";
    /**
     * Request ids passed to sendRequest; onResponse uses them to tell a refresh, which replaces
     * infos, from a load-more, which appends to it.
     */
    private static final int MODE_REFRESH = 1;
    private static final int MODE_LOAD_MORE = 2;
    /**
     * Rows asked for per request; hasMore comes from comparing the server's total with the rows
     * held, not with this size.
     */
    public static final int PAGE_SIZE = 20;

    @Bind(R.id.user_refresh_layout)
    RefreshRecyclerLayout refreshayout;
    @Bind(R.id.top_title)
    TextView title;
    @Bind(R.id.button_left)
    ImageButton backBtn;

    RecyclerView recyclerView;

    private RecyclerView.Adapter<FinelViewHolder> adapter;
    private boolean hasMore;
    private LoadingDialogFragment loadingDialog;

    /**
     * Next page to ask for on load-more; reset to 1 on refresh and raised by showDetail only while
     * more rows remain.
     */
    int pageNum = 1;
    int lastPosition = -1;
    boolean enabled = true;

    /**
     * The adapter's backing list; getItemCount and onBindViewHolder read it directly, so changes
     * to it need notifyDataSetChanged.
     */
    private List<BalanceBean.Info> infos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fine_balance);
        // Binding must come before the next lines, which dereference title and backBtn.
        ButterKnife.bind(this);
        title.setText(R.string.balance_details);
        backBtn.setImageResource(R.mipmap.back);
        showLoadingDialog();

        recyclerView = refreshayout.getRefreshRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new RecyclerView.Adapter<FinelViewHolder>() {
            @Override
            public FinelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View root = View.inflate(FineBalanceActivity.this, R.layout.item_balance_list, null);
                return new FinelViewHolder(root);
            }

            @Override
            public void onBindViewHolder(@NonNull FinelViewHolder holder, int position) {
                bindItem(holder, infos.get(position));
            }

            @Override
            public int getItemCount() {

                return infos.size();
            }
        });

        refreshayout.setOnRefreshListener(new RefreshRecyclerLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadList(true, false);
            }

            @Override
            public void onLoadMore() {
                if (hasMore) {
                    loadList(false, false);
                } else {
                    // With no more pages, the load-more gesture is ended at once and no request is
                    // sent, passing hasMore as false.
                    refreshayout.finishLoading(true, hasMore);
                }
            }
        });
        loadList(true, true);

    }

    /**
     * Creates a new dialog and stores it in loadingDialog, which onResponse dismisses; the loading
     * text goes in a bundle under loadingTxt.
     */
    private void showLoadingDialog() {
        loadingDialog = new LoadingDialogFragment();
        loadingDialog.show(getFragmentManager(), LOADING_DIALOG_TAG);
        Bundle bundle = new Bundle();
        bundle.putString("loadingTxt", "努力加载中");
        loadingDialog.attachArguments(loadingDialog, bundle);
    }

    private void bindItem(FinelViewHolder holder, BalanceBean.Info info) {
        // An ieType of 1 gets a plus sign in the parsed colour; every other value gets a minus
        // sign in color_3.
        if (info.ieType == 1) {
            holder.amount.setText("+ ");
            holder.amount.setTextColor(Color.parseColor("#F35556"));
        } else {
            holder.amount.setText("- ");
            holder.amount.setTextColor(getResources().getColor(R.color.color_3));
        }
        // append adds the formatted amount after the sign, so the setText above must run first.
        // Because holders are recycled, starting with setText also replaces the previous row's
        // text instead of extending it.
        holder.amount.append(FormatUtils.formatAmount(info.amount));
        holder.infoDate.setText(TimeUtils.formatDateTime(info.createTime));
        holder.info.setText(info.title);

    }

    /**
     * On a failed request LoadingUtils.dismiss is called and finishLoading reports failure,
     * leaving hasMore unchanged.
     */
    @Override
    protected void onRequestError(int requestId, Response res) {
        LoadingUtils.dismiss(this);
        refreshayout.finishLoading(false, hasMore);
    }

    // isActive: the first load and retries go through the base class's loading variant
    private void loadList(boolean refresh, boolean isActive) {
        Map<String, String> params = ApiClient.createParams();
        // A refresh asks for page 1 and resets pageNum; a load-more asks for pageNum as showDetail
        // last left it.
        int pageIndex = refresh ? 1 : pageNum;
        if (refresh) pageNum = 1;
        params.put("pageNum", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        if (isActive) {
            sendRequestWithLoading(refresh ? MODE_REFRESH : MODE_LOAD_MORE, ApiClient.request("qutuitui/account/listCash", params,
                    BalanceBean.class));
        } else {
            sendRequest(refresh ? MODE_REFRESH : MODE_LOAD_MORE, ApiClient.request("qutuitui/account/listCash", params, BalanceBean
                    .class));
        }
    }

    @Override
    public void onResponse(int requestId, Response res) {
        super.onResponse(requestId, res);
        // dismiss runs on every reply, including refreshes and load-more, so loadingDialog must
        // already be set; onCreate sets it before the first request.
        loadingDialog.dismiss();
        refreshayout.setRefreshing(false);
        hideEmptyView();
        switch (requestId) {
            case MODE_LOAD_MORE:
            case MODE_REFRESH:
                if (res.isSuccess()) {
                    BalanceBean balanceBean = (BalanceBean) res;
                    if (balanceBean.getDatas() != null) {
                        showDetail(balanceBean.getDatas(), requestId == MODE_LOAD_MORE);
                    } else {
                        ErrorViewHelper.showEmptyView(FineBalanceActivity.this, res, "空空如也", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                } else {
                    // The break skips notifyDataSetChanged, so the adapter is not told of any
                    // change on this path.
                    if (res.hasNoData()) {
                        ErrorViewHelper.showEmptyView(FineBalanceActivity.this, res, "空空如也", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        break;
                    }
                    // Other failures show an error view whose retry reloads from page 1 with the
                    // loading variant.
                    showError(res);
                }
                adapter.notifyDataSetChanged();
                break;
        }

    }

    private void showError(Response res) {
        ErrorViewHelper.showError(FineBalanceActivity.this, res, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadList(true, true);
            }
        });
    }

    /**
     * isBottom is true for a load-more reply, whose rows are appended; otherwise infos is cleared
     * first. Example with a total of 45: page 1 gives 20 rows, 45 > 20, so hasMore is true and
     * pageNum becomes 2. Page 2 brings infos to 40 and pageNum to 3. Page 3 brings 45, and 45 > 45
     * is false, so pageNum stays 3 and later load-more gestures send no request.
     */
    private void showDetail(BalanceBean.Detail detail, boolean isBottom) {

        try {
            if (!isBottom) {
                infos.clear();
            }
            if (detail.list != null && detail.list.size() > 0) {
                infos.addAll(detail.list);
            }
            int amount = infos.size();
            hasMore = detail.total > amount;

            if (hasMore) {
                pageNum++;
            }

            // A successful reply with zero rows uses the layout's own empty view, distinct from
            // the ErrorViewHelper empty view used when the data block is null.
            if (infos.isEmpty()) {
                refreshayout.showEmptyView("空空如也");
            } else {
                hideEmptyView();
            }

            if (amount < 1) {
                refreshayout.finishLoading(false, hasMore);
            } else {
                refreshayout.finishLoading(true, hasMore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * This is both the ButterKnife click target and the activity's OnClickListener; the binder
     * routes back-button taps here, where button_left closes the screen.
     */
    @OnClick(R.id.button_left)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_red_pack:
                showToast("发红包");
                break;
            case R.id.with_cash:
                showToast("提现");
                break;
            case R.id.button_left:
                finish();
                break;
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, FineBalanceActivity.class));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.info)
        TextView info;
        @Bind(R.id.info_date)
        TextView infoDate;
        @Bind(R.id.amount)
        TextView amount;

        public ViewHolder(View view) {
            super(view);
            if (view.getTag() == null) {
                ButterKnife.bind(this, view);
            }
        }
    }

    public static class FinelViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.info)
        TextView info;
        @Bind(R.id.info_date)
        TextView infoDate;
        @Bind(R.id.amount)
        TextView amount;

        public FinelViewHolder(View view) {
            super(view);
            if (view.getTag() == null) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
