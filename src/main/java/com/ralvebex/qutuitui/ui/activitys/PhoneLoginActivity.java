/*
 * Shows a phone-login screen on which the code and login buttons only show a toast, and the
 * login_wx view closes the screen. onResponse can still handle two kinds of reply. A send-code
 * reply starts the same 60-second button countdown as the bind screen. A login reply carrying user
 * data is stored through UserManager before MainActivity opens with a fade. sendCode and
 * loginWithCode build those requests, with ids that onResponse matches. countdown is shared
 * between onResponse, startCountdown and countdownHandler, and 60 marks the idle state.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.beans.MobileBean;
import com.ralvebex.qutuitui.beans.UserBean;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.manager.UserManager;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    TextView titleView;
    ImageButton backButton;
    private EditText mobileEdit;
    private EditText codeEdit;
    private Button getCodeButton;
    private Button loginButton;

    /**
     * Seconds left before another code may be requested; 60 means no countdown is running.
     */
    private int countdown = 60;
    private Context activityContext;
    /**
     * Ids given to sendRequest and matched against `what` in onResponse.
     */
    private final static int REQUEST_SEND_CODE = 1;
    private final static int REQUEST_LOGIN = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.activity_shortcut_phone);
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Removes queued countdown ticks so the self-reposting handler stops once the activity is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initViews() {
        mobileEdit = (EditText) findViewById(R.id.mobile_bind_login);
        getCodeButton = (Button) findViewById(R.id.getyanzhengma1_login);
        codeEdit = (EditText) findViewById(R.id.yanzhengma_login);
        loginButton = (Button) findViewById(R.id.bind_btn_login);
        titleView = (TextView) findViewById(R.id.top_title);
        backButton = (ImageButton) findViewById(R.id.button_left);
        titleView.setText(R.string.login_phone_title);
        // This view shares the activity's onClick, where its id leads to finish().
        findViewById(R.id.login_wx).setOnClickListener(this);
        backButton.setImageResource(R.mipmap.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneLoginActivity.this.finish();
            }
        });
    }

    private void initListeners() {
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the code button and the login button just show the same toast. No request is
            // sent from these clicks.
            case R.id.getyanzhengma1_login:
                Toast.makeText(PhoneLoginActivity.this, "\u624b\u673a\u767b\u5f55\u6682\u65f6\u7ef4\u62a4\uff0c\u8bf7\u8fd4\u56de\u4f7f\u7528\u5fae\u4fe1\u767b\u5f55", Toast.LENGTH_SHORT).show();
                break;
            case R.id.bind_btn_login:
                Toast.makeText(PhoneLoginActivity.this, "\u624b\u673a\u767b\u5f55\u6682\u65f6\u7ef4\u62a4\uff0c\u8bf7\u8fd4\u56de\u4f7f\u7528\u5fae\u4fe1\u767b\u5f55", Toast.LENGTH_SHORT).show();
                break;
            case R.id.login_wx:
                finish();
                break;
        }
    }

    @Override
    public void onResponse(int what, Response response) {
        super.onResponse(what, response);
        dismissLoading();
        switch (what) {
            case REQUEST_SEND_CODE: // 发送验证码
                // Failure replies show response.msg. A success reply with null data does nothing.
                if (response.isSuccess()) {
                    // The cast holds because sendCode asks for a MobileBean reply. Only data
                    // code "0" starts the countdown.
                    final MobileBean msgBean = (MobileBean) response;
                    if (msgBean.getDatas() != null) {
                        if (msgBean.getDatas().getCode().equals("0")) {
                            showToast("\u53d1\u9001\u6210\u529f");
                            startCountdown();
                        }
                        Log.e("++++", msgBean.getDatas().getCode());

                    }
                } else
                    Toast.makeText(PhoneLoginActivity.this, response.msg, Toast.LENGTH_SHORT).show();

                break;
            case REQUEST_LOGIN: // 登录
                // The cast matches loginWithCode, which asks for UserBean.class. If the data is
                // null, nothing happens and the screen stays open. Failures show getErrorMessage
                // instead of msg.
                if (response.isSuccess()) {
                    UserBean userBean = (UserBean) response;
                    if (userBean.getDatas() != null) {
                        saveUserAndEnter(userBean.getDatas());
                    }
                } else
                    showToast(response.getErrorMessage());
                break;
        }
    }

    private void saveUserAndEnter(UserBean.UserData userData) {
        // The user data is stored before MainActivity starts, so the next screen can read it from
        // UserManager.
        UserManager.getInstance(getApplicationContext()).setUserData(userData);

        MainActivity.start(this);

        // Must come right after startActivity for the fade animations to apply to that switch.
        // finish() then removes this screen from the back stack.
        overridePendingTransition(R.anim.anim_luncher_alpha_enter, R.anim.anim_luncher_alpha_exit);
        this.finish();
    }

    private void checkAndSendCode(String mobile) {
        // An empty field and a badly formatted number each get their own toast. Only a number that
        // passes isValidMobile is sent.
        if ("".equals(mobile)) {
            Toast.makeText(PhoneLoginActivity.this, "\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
        } else if (!isValidMobile(mobile)) {
            Toast.makeText(PhoneLoginActivity.this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801", Toast.LENGTH_SHORT).show();
        } else {
            sendCode(mobile);
        }
    }

    private void sendCode(String mobile) {
        final Map<String, String> params = ApiClient.createParams();
        params.put("mobile", String.valueOf(mobile));
        sendRequest(REQUEST_SEND_CODE, ApiClient.request("qutuitui/user/sendMessage", params, MobileBean.class));
    }

    /**
     * Sends the number and code to the login endpoint. The reply is parsed as UserBean, which the
     * REQUEST_LOGIN branch relies on.
     */
    private void loginWithCode(String mobile, String code) {
        final Map<String, String> params = ApiClient.createParams();
        params.put("mobile", String.valueOf(mobile));
        params.put("code", String.valueOf(code));
        sendRequest(REQUEST_LOGIN, ApiClient.request("user/login", params, UserBean.class));
    }

    /**
     * Anchored 11-digit check: a listed three-digit prefix plus eight digits. "18612345678"
     * matches through 18[0-9]; "12012345678" fails because no alternative starts with 12.
     */
    public static boolean isValidMobile(String mobiles) {
        Pattern p = Pattern.compile("^(13[0-9]|15([0-3]|[5-9])|16[0-9]|14[5,7,9]|17[1,3,5,6,7,8]|18[0-9])\\d{8}$");
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * Each tick lowers countdown, updates the button and reposts itself one second later. The tick
     * that finds 0 resets the value to 60 and stops.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (countdown > 0) {
                --countdown;
                getCodeButton.setText("(" + countdown + ")\u540e\u83b7\u53d6\u9a8c\u8bc1\u7801");
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countdown = 60;
                getCodeButton.setText("\u8bf7\u91cd\u65b0\u83b7\u53d6\u9a8c\u8bc1\u7801");
            }
        }
    };

    /**
     * Shows the starting number on the button and queues the first tick at once on the UI thread.
     */
    private void startCountdown() {
        ((Activity) activityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getCodeButton.setText(countdown + "");
                countdownHandler.sendEmptyMessage(0);

            }
        });
    }

    /**
     * Opens this screen with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        context.startActivity(intent);
    }

}
