/*
 * Screen that hosts PowerFragment in privileges_container under the title 城主特权, with a back
 * button, started through launch.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cclong.cc.common.base.BaseActivity;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.ui.fragments.home.PowerFragment;

/**
 * "城主特权": shows the privileges page of PowerFragment.
 */
public class CityPrivilegesActvity extends BaseActivity {

    public static void launch(Context context) {
        // Passes no extras, so PowerFragment is built with no arguments.
        context.startActivity(new Intent(context, CityPrivilegesActvity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_privileges);
        setTitleText("城主特权");
        showBackButton();
        // Added only on a fresh start: after recreation the fragment manager restores the old
        // PowerFragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.privileges_container, new PowerFragment()).commit();
        }
    }
}
