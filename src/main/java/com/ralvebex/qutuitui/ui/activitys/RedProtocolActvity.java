/*
 * A static screen that only inflates the red-packet protocol layout, sets its title and shows the
 * back button.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cclong.cc.common.base.BaseActivity;
import com.ralvebex.qutuitui.R;

/**
 * Static page "推广红包协议".
 */
public class RedProtocolActvity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RedProtocolActvity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_protocol);
        setTitleText("推广红包协议");
        showBackButton();
    }
}
