/*
 * Hosts NewsFragment in the new_container view and does nothing else.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cclong.cc.common.base.BaseActivity;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.ui.fragments.home.NewsFragment;

/**
 * All system notices, paged by NewsFragment.
 */
public class NewActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, NewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);
        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // a fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.new_container, NewsFragment.newInstance()).commit();
        }
    }
}
