/*
 * Shows the daily task screen: onCreate sets the layout, title and back button, then routes five
 * task views to the single onClick handler, which answers every one of them with the same short
 * toast and starts nothing else.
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
 * 每日任务界面
 */

public class EveryDayActvity extends BaseActivity implements View.OnClickListener {

    /**
     * Needs no extras, since onCreate reads nothing from the Intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EveryDayActvity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everyday);
        setTitleText("每日任务");
        showBackButton();
        setupClickListeners();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout and would
     * return null before it.
     */
    private void setupClickListeners() {
        findViewById(R.id.every_chb).setOnClickListener(this);
        findViewById(R.id.every_fhb).setOnClickListener(this);
        findViewById(R.id.every_zan).setOnClickListener(this);
        findViewById(R.id.every_pj).setOnClickListener(this);
        findViewById(R.id.every_fx).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.every_chb:
            case R.id.every_fx:
            case R.id.every_pj:
            case R.id.every_zan:
            case R.id.every_fhb:
                Toast.makeText(this, "任务系统正在维护", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
