/*
 * Runs a screen that binds a mobile number to the account by first asking the server to text a
 * verification code and then sending the number with the typed code. Clicks go through onClick,
 * which validates input and calls sendCode or bindMobile. Both hand their request to
 * BaseActivity.sendRequest under a request id, and the reply comes back through onResponse keyed
 * by that id. The countdown field is shared by onClick, onResponse and countdownHandler: 60 means
 * idle, and any other value blocks a new code request. A bind reply with code "0" or "10" opens
 * MainActivity and closes this screen.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.ralvebex.qutuitui.api.ApiClient;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneActivity extends BaseActivity implements View.OnClickListener {
    TextView titleView;
    ImageButton backButton;
    private EditText mobileEdit;
    private EditText codeEdit;
    private Button getCodeButton;
    private Button bindButton;
    // 获取验证码倒计时秒数
    private int countdown = 60;
    /**
     * Set to this activity in onCreate; startCountdown casts it back to Activity to reach
     * runOnUiThread.
     */
    private Context activityContext;
    private String mobileValue, codeValue;
    /**
     * Request ids passed to sendRequest and handed back as `what` in onResponse, which uses them
     * to pick the branch that handles the reply.
     */
    private final static int REQUEST_SEND_CODE = 1;
    private final static int REQUEST_BIND_MOBILE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.activity_login_phone);
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so countdownHandler does not keep rescheduling itself and
        // writing to the button after the activity is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initViews() {
        mobileEdit = (EditText) findViewById(R.id.mobile_bind);
        getCodeButton = (Button) findViewById(R.id.getyanzhengma1);
        codeEdit = (EditText) findViewById(R.id.yanzhengma);
        bindButton = (Button) findViewById(R.id.bind_btn);
        titleView = (TextView) findViewById(R.id.top_title);
        backButton = (ImageButton) findViewById(R.id.button_left);
        titleView.setText(R.string.bind_phone_title);
        backButton.setImageResource(R.mipmap.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneActivity.this.finish();
            }
        });
    }

    private void initListeners() {
        getCodeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getyanzhengma1:
                // Any value but 60 means a countdown is running. For example, after one tick
                // countdown is 59, so the click only shows a toast and no second code request is
                // made until the handler resets the value to 60.
                if (countdown != 60) {
                    Toast.makeText(PhoneActivity.this, "\u4e0d\u80fd\u91cd\u590d\u53d1\u9001\u9a8c\u8bc1\u7801", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mobile = mobileEdit.getText().toString();
                Log.e("tag", "mobile==" + mobile);
                checkAndSendCode(mobile);
                break;
            case R.id.bind_btn:
                String phoneStr = mobileEdit.getText().toString();
                String codeStr = codeEdit.getText().toString();
                // Only emptiness is checked here; unlike the code button, the bind path does not
                // run isValidMobile on the number.
                if (TextUtils.isEmpty(phoneStr)) {
                    showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
                    return;
                } else if (TextUtils.isEmpty(codeStr)) {
                    showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                    return;
                }
                bindMobile(phoneStr, codeStr);
                break;
        }
    }

    @Override
    public void onResponse(int what, Response response) {
        super.onResponse(what, response);
        // Hides the loading indicator for every reply id before branching, so it also closes when
        // the request fails.
        dismissLoading();
        switch (what) {
            case REQUEST_SEND_CODE: // 发送验证码
                if (response.isSuccess()) {
                    // The cast holds because sendCode asks for a MobileBean reply.
                    final MobileBean msgBean = (MobileBean) response;
                    if (msgBean.getDatas() != null) {
                        // Only a data code of "0" shows the success toast and starts the
                        // countdown; any other code is just logged, and the button stays usable.
                        if (msgBean.getDatas().getCode().equals("0")) {
                            showToast("\u53d1\u9001\u6210\u529f");
                            startCountdown();
                        }
                        Log.e("++++", msgBean.getDatas().getCode());

                    }
                } else
                    Toast.makeText(PhoneActivity.this, response.msg, Toast.LENGTH_SHORT).show();

                break;
            case REQUEST_BIND_MOBILE: // 绑定手机
                if (response != null) {
                    // Both "0" and "10" are handled as success: the server message is shown,
                    // MainActivity starts, and this screen finishes. Every other code only shows
                    // the message.
                    if (response.code.equals("0") || response.code.equals("10")) {
                        Toast.makeText(PhoneActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                        MainActivity.start(this);
                        PhoneActivity.this.finish();
                    } else
                        Toast.makeText(PhoneActivity.this, response.msg, Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }
    }

    private void checkAndSendCode(String mobile) {
        // getText().toString() never returns null, so comparing with "" covers the empty field.
        // Format checking happens only after that.
        if ("".equals(mobile)) {
            Toast.makeText(PhoneActivity.this, "\u624b\u673a\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
        } else if (!isValidMobile(mobile)) {
            Toast.makeText(PhoneActivity.this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801", Toast.LENGTH_SHORT).show();
        } else {
            sendCode(mobile);
        }
    }

    private void sendCode(String mobile) {
        final Map<String, String> params = ApiClient.createParams();
        params.put("mobile", String.valueOf(mobile));
        // The reply is parsed as MobileBean.class, which is why onResponse can cast the send-code
        // reply to MobileBean.
        sendRequest(REQUEST_SEND_CODE, ApiClient.request("qutuitui/user/sendMessage", params, MobileBean.class));
    }

    private void bindMobile(String mobile, String code) {
        final Map<String, String> params = ApiClient.createParams();
        params.put("mobile", String.valueOf(mobile));
        params.put("code", String.valueOf(code));
        sendRequest(REQUEST_BIND_MOBILE, ApiClient.request("qutuitui/user/bandMobile", params, MobileBean.class));
    }

    /**
     * Requires exactly 11 digits, with the match anchored at both ends: a three-digit prefix from
     * the listed ranges followed by eight digits. "13812345678" passes (138, then 12345678).
     * "15412345678" fails because 154 is outside 15[0-3] and 15[5-9]. A 10-digit string fails the
     * \d{8} tail.
     */
    public static boolean isValidMobile(String mobiles) {
        Pattern p = Pattern.compile("^(13[0-9]|15([0-3]|[5-9])|16[0-9]|14[5,7,9]|17[1,3,5,6,7,8]|18[0-9])\\d{8}$");
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * Ticks once per second on the main looper. Each tick lowers countdown and reposts itself
     * until the value reaches 0.
     */
    private Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: the first tick takes 60 to 59 and shows 59. After the tick that shows 0, one
            // more tick a second later finds countdown not greater than 0, restores it to 60 and
            // changes the button text. From then on new code requests are allowed again.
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
     * Called from onResponse. It sets the raw number on the button and queues the first tick right
     * away, so the text moves to 59 almost at once.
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
        Intent intent = new Intent(context, PhoneActivity.class);
        context.startActivity(intent);
    }

}
