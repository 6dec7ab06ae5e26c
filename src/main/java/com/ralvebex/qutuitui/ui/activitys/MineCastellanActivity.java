/*
 * Shows the user's castellan summary (cities owned and sold, and three money amounts) and offers
 * six entries to related screens. The summary is fetched again from qutuitui/major/mine on every
 * onResume with the key_id extra as userId, so returning from an entry screen shows fresh figures.
 * One click listener dispatches the entries by view id, and show and money format each figure,
 * with 暂无 for missing values.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.CastellanMineBean;

import java.math.BigDecimal;
import java.util.Map;

/**
 * "我的城主": the user's cities and earnings, and the entries to the castellan screens.
 */
public class MineCastellanActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_MINE = 1;

    /**
     * The user id travels in the key_id extra, which onResume reads on every fetch.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, MineCastellanActivity.class);
        intent.putExtra("key_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_castellan);
        setTitleText("我的城主");
        showBackButton();
        // All six entry views share this activity as listener; onClick tells them apart by id.
        int[] entries = {R.id.mine_city, R.id.mine_area, R.id.mine_rank, R.id.mine_area_rank, R.id.mine_trade, R.id.mine_match};
        for (int id : entries) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate refreshes the figures whenever the screen
        // comes back to the front.
        Map<String, String> params = ApiClient.createParams();
        params.put("userId", String.valueOf(getIntent().getStringExtra("key_id")));
        sendRequest(REQUEST_MINE, ApiClient.request("qutuitui/major/mine", params, CastellanMineBean.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_city:
                CityActivity.start(this, "1");
                break;
            case R.id.mine_area:
                CityActivity.start(this, "2");
                break;
            case R.id.mine_rank:
                RankListActivity.start(this);
                break;
            case R.id.mine_area_rank:
                RankAreaListActivity.start(this);
                break;
            case R.id.mine_trade:
                // The record screen is opened with two empty strings as its arguments.
                CastellanRecordActivity.start(this, "", "");
                break;
            case R.id.mine_match:
                MatchRecordActivity.start(this);
                break;
        }
    }

    @Override
    public void onResponse(int requestId, Response response) {
        super.onResponse(requestId, response);
        CastellanMineBean.CastellanDetail mine = response != null && response.isSuccess()
                ? ((CastellanMineBean) response).getDatas() : null;
        // On failure the previous figures stay on screen and only the error message is toasted.
        if (mine == null) {
            if (response != null) {
                showToast(response.getErrorMessage());
            }
            return;
        }
        show(R.id.mine_own_city, "拥有城市：", mine.getOwnCity());
        show(R.id.mine_sell_city, "卖出城市：", mine.getSellCity());
        show(R.id.mine_grant, "城主分红：¥ ", money(mine.getGrantMoney()));
        show(R.id.mine_auction, "竞拍佣金：¥ ", money(mine.getAuctionMoney()));
        show(R.id.mine_cash, "钱包余额：¥ ", money(mine.getCash()));
    }

    /**
     * A null or empty value shows 暂无 after the label.
     */
    private void show(int id, String label, String value) {
        ((TextView) findViewById(id)).setText(label + (value == null || value.isEmpty() ? "暂无" : value));
    }

    private static String money(BigDecimal value) {
        // Truncates to two decimals instead of rounding, so 12.349 shows "12.34"; toPlainString
        // avoids exponent forms such as "1E+3", and null passes through so show prints 暂无.
        return value == null ? null : value.setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
    }
}
