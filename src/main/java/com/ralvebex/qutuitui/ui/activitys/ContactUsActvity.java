/*
 * Shows the service phone from a string resource and, on tapping the dial view, opens the phone
 * app with that number filled in.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cclong.cc.common.base.BaseActivity;
import com.ralvebex.qutuitui.R;

/**
 * "联系我们": the service phone, dialled through the phone app.
 */
public class ContactUsActvity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ContactUsActvity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        setTitleText("联系我们");
        showBackButton();
        // Final so the click listener below can read it.
        final String phone = getString(R.string.client_phone);
        ((TextView) findViewById(R.id.contact_phone)).setText("客服电话：" + phone);
        findViewById(R.id.contact_dial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user places the
                // call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
    }
}
