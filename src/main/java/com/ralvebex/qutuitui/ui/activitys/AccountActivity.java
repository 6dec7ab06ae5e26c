/*
 * Wallet screen. It shows the cash balance in a running-number view and the newest account record,
 * and opens the recharge, withdraw, record and red-packet screens. Two requests feed it:
 * REQUEST_BALANCE asks for the first page of the cash list, and REQUEST_CASH_COIN asks for the
 * account summary. Both replies arrive in onResponse, which routes them by type. Both requests are
 * re-sent in every onResume, so the screen refreshes each time it returns to the foreground;
 * onCreate also sends the list request.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.ActivityUtils;
import com.cclong.cc.common.utils.ServerClock;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.BalanceBean;
import com.ralvebex.qutuitui.beans.CashCoinBean;
import com.ralvebex.qutuitui.ui.views.widget.scrollnum.NumberRunningTextView;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.TimeUtils;

import java.util.Map;

public class AccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request type for the account summary (myAccount), matched in onResponse.
     */
    public static final int REQUEST_CASH_COIN = 1;
    /**
     * Page size of the cash-list request. Only its first entry is ever displayed.
     */
    public static final int PAGE_SIZE = 20;

    private static final int REQUEST_BALANCE = 2;


    ImageButton backButton;
    private TextView titleView;

    private TextView detailView, dateView;
    private LinearLayout detailLayout;
    @Bind(R.id.rmb_value)
    NumberRunningTextView rmbValue;
    int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        setContentView(R.layout.activity_cash);
        // Must follow setContentView so rmbValue and the four click targets can be found; a
        // missing id makes the bind fail.
        ButterKnife.bind(this);
        loadBalance();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadBalance() {
        Map<String, String> params = ApiClient.createParams();
        // pageNum is never changed from 1, so with PAGE_SIZE 20 the request asks for the first 20
        // records.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        sendRequest(REQUEST_BALANCE, ApiClient.request("qutuitui/account/listCash", params, BalanceBean.class));
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.record_top_title);
        backButton = (ImageButton) findViewById(R.id.record_button_left);
        backButton.setImageResource(R.mipmap.icon_back_white);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountActivity.this.finish();
            }
        });

        detailView = (TextView) findViewById(R.id.fir_detail);
        dateView = (TextView) findViewById(R.id.fir_date);
        detailLayout = (LinearLayout) findViewById(R.id.is_detail);

        titleView.setText("我的钱包");
    }

    @Override
    public void onResponse(int type, Response response) {
        super.onResponse(type, response);

        // Hides the loading indicator for either request type before the result is applied.
        dismissLoading();
        switch (type) {
            case REQUEST_CASH_COIN:
                if (response.isSuccess()) {
                    showCashCoin(((CashCoinBean) response).getDatas());
                } else {
                    showToast(response.getErrorMessage());
                    // A failed summary still updates the view, so a placeholder replaces any
                    // earlier amount.
                    showCashCoin(null);
                }
                break;
            case REQUEST_BALANCE:
                if (response.isSuccess()) {
                    BalanceBean data = (BalanceBean) response;
                    // only the newest record is shown
                    if (data.getDatas() != null && data.getDatas().list != null && !data.getDatas().list.isEmpty()) {
                        detailLayout.setVisibility(View.VISIBLE);
                        showBalance(data.getDatas().list.get(0));

                    } else {
                        detailLayout.setVisibility(View.GONE);

                    }
                } else {
                    // Any failed list request hides the record row instead of keeping old data.
                    detailLayout.setVisibility(View.GONE);
                }
        }
    }

    private void showBalance(BalanceBean.Info data) {

        // ieType 1 gets a plus sign and red text. Any other value, including 0, gets a minus sign
        // and color_3.
        if (data.ieType == 1) {
            detailView.setText("+ " + data.amount);
            detailView.setTextColor(Color.parseColor("#F35556"));
        } else {
            detailView.setText("- " + data.amount);
            detailView.setTextColor(getResources().getColor(R.color.color_3));
        }
        // Age is ServerClock's time minus the record's createTime. For example, 1000000 and 940000
        // pass 60000 to formatTimeAgo.
        String date = TimeUtils.formatTimeAgo(ServerClock.getServerTime(this) - data.createTime);
        dateView.setText(" " + date);
    }

    private void loadCashCoin() {
        sendRequest(REQUEST_CASH_COIN, ApiClient.request("qutuitui/account/myAccount", ApiClient.createParams(), CashCoinBean.class));
    }

    private void showCashCoin(CashCoinBean.CashCoin coin) {
        if (coin == null) {
            // Shown in place of a number when the summary request failed.
            rmbValue.setContent("未知错误");
        } else {
            // cash is converted to a string because setContent takes text.
            rmbValue.setContent(coin.cash + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBalance();
        loadCashCoin();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    @OnClick({R.id.account_invest, R.id.account_withdraw, R.id.account_record, R.id.open_red})
    public void onClick(View v) {
        // Applies ClickUtils' repeat guard with 2000, in addition to the binder's debouncing.
        ClickUtils.preventRepeatClick(v, 2000);
        switch (v.getId()) {
            // account_invest opens AccountWithDrawActivity, which is the recharge screen;
            // account_withdraw opens WithCashActivity.
            case R.id.account_invest:

                AccountWithDrawActivity.start(this);
                break;
            case R.id.account_withdraw:
                WithCashActivity.start(this);

                break;
            case R.id.account_record:
                FineBalanceActivity.start(this);

                break;
            case R.id.open_red:

                HBListActivity.start(this);
                break;

        }
    }

    /**
     * Starts the screen with no extras; it loads everything it shows by itself.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, AccountActivity.class);
        context.startActivity(i);
    }
}
