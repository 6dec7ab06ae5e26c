/*
 * Shows a static rules page from activity_have_rule, with its title set and a back button, opened
 * through start.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cclong.cc.common.base.BaseActivity;
import com.ralvebex.qutuitui.R;

public class HaveRuleActvity extends BaseActivity {

    /**
     * start needs only a context, since the page takes no extras.
     */
    public static void start(Context c) {
        c.startActivity(new Intent(c, HaveRuleActvity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_rule);
        setTitleText("有矿告知书");
        showBackButton();
    }
}
