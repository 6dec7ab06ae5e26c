/*
 * Hub screen for exchange options that carries a coin price and balance from its caller onward.
 * start parses the two strings into doubles stored as Intent extras, and onCreate reads them back
 * into fields. onClick turns them back into strings and forwards them to the cash or friend
 * screens; the goods option opens a screen without them, and the last two options only show a
 * toast.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cclong.cc.common.base.BaseActivity;
import com.ralvebex.qutuitui.R;

/**
 * 兑换界面选择
 */

public class ExchangeActivity extends BaseActivity implements View.OnClickListener {


    private static final String KEY_COIN_PRICE = "coin_price";
    private static final String KEY_COIN_ACCOUNT = "coin_account";

    double coinPrice;

    private double coinAccount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        setupViews();

        // A missing extra yields -1, which is passed on unchanged, so the cash screen, which
        // rejects negatives, closes with an error.
        coinAccount = getIntent().getDoubleExtra(KEY_COIN_ACCOUNT, -1);
        coinPrice = getIntent().getDoubleExtra(KEY_COIN_PRICE, -1);
    }

    private void setupViews() {
        showBackButton();
        setTitleText("兑换活动");
        findViewById(R.id.ll_cash).setOnClickListener(this);
        findViewById(R.id.ll_friend).setOnClickListener(this);
        findViewById(R.id.ll_more).setOnClickListener(this);
        findViewById(R.id.ll_good).setOnClickListener(this);
        findViewById(R.id.ll_buy).setOnClickListener(this);
    }


    public static void start(Context context, String coinPrice, String coinAccount) {
        // The double-brace Intent subclass adds both extras in its initializer; Double.parseDouble
        // throws NumberFormatException for text that is not a number, before any activity starts.
        context.startActivity(new Intent(context, ExchangeActivity.class) {
            {
                putExtra(KEY_COIN_PRICE, Double.parseDouble(coinPrice));
                putExtra(KEY_COIN_ACCOUNT, Double.parseDouble(coinAccount));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cash:
                // String concatenation round-trips each double: 0.5 becomes "0.5" and is parsed
                // back to 0.5 by the target's start method.
                ExchangeBalanceActivity.start(ExchangeActivity.this, "" + coinPrice, "" + coinAccount);
                break;
            case R.id.ll_good:
                SomethingActivity.start(ExchangeActivity.this);
                break;
            case R.id.ll_friend:
                PresentADActivity.start(ExchangeActivity.this, "" + coinPrice, "" + coinAccount);
                break;

            case R.id.ll_buy:
                Toast.makeText(this, "集市将于近期开放，敬请期待~！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_more:
                Toast.makeText(this, "更多权益活动，敬请期待~！", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
