/*
 * A settings screen with four parts: binding a phone, a manual check for updates, the current
 * version, and logout. The logout row shows only to a logged-in user. Logout first calls
 * qutuitui/logout, and only after a successful response clears the local user and restarts at the
 * login screen in a fresh task.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.OkResponse;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.DeviceInfo;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.manager.UserManager;
import com.tencent.bugly.beta.Beta;

/**
 * "设置": bind phone, check for updates, version and logout.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_LOGOUT = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleText("设置");
        showBackButton();
        ((TextView) findViewById(R.id.setting_version)).setText("当前版本：" + DeviceInfo.getVersionName(this));
        findViewById(R.id.setting_phone).setOnClickListener(this);
        findViewById(R.id.setting_update).setOnClickListener(this);
        View logout = findViewById(R.id.setting_logout);
        logout.setOnClickListener(this);
        // Hidden for a guest, so the logout request is only sent while a user is logged in.
        logout.setVisibility(UserManager.getInstance(this).isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_phone:
                PhoneActivity.start(this);
                break;
            case R.id.setting_update:
                // A manual, non-silent Bugly upgrade check, so the result is shown to the user.
                Beta.checkUpgrade(true, false);
                break;
            case R.id.setting_logout:
                sendRequestWithLoading(REQUEST_LOGOUT, ApiClient.request("qutuitui/logout", ApiClient.createParams(), OkResponse.class));
                break;
        }
    }

    @Override
    public void onResponse(int requestId, Response response) {
        super.onResponse(requestId, response);
        if (requestId == REQUEST_LOGOUT) {
            if (response != null && response.isSuccess()) {
                // The local user is cleared only after the server accepts the logout; a failure
                // keeps the session.
                UserManager.getInstance(this).setUserData(null);
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every screen in the back stack, so back
                // from login cannot return to logged-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                // A null response gets a fixed message, since there is no error text to show.
                showToast(response == null ? "退出失败" : response.getErrorMessage());
            }
        }
    }
}
