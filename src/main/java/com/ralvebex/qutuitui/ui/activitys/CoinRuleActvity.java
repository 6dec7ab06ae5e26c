/*
 * A static screen that only inflates the rules layout, sets its title and shows the back button;
 * launch starts it with no extras.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cclong.cc.common.base.BaseActivity;
import com.ralvebex.qutuitui.R;

/**
 * Static page "趣股规则".
 */
public class CoinRuleActvity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, CoinRuleActvity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_rule);
        setTitleText("趣股规则");
        showBackButton();
    }
}
