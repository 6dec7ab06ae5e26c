/*
 * Shows the exchange process screen, which only sets its layout, title and back button; start
 * opens it with no extras, since onCreate reads none.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cclong.cc.common.base.BaseActivity;
import com.ralvebex.qutuitui.R;

/**
 * 兑换说明界面
 */

public class ExchangeRuleActvity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ExchangeRuleActvity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_rule);
        setTitleText("兑换流程");
        showBackButton();
    }
}
