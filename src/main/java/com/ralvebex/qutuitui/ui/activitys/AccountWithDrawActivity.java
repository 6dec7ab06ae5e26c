/*
 * Recharge screen. It shows the current balance, takes an amount, asks the server for an order and
 * hands that order to the Alipay SDK. submitRecharge sends request type 0. onResponse passes the
 * returned order string to startAlipayPay, which runs PayTask.payV2 on a new thread. The result
 * map is posted back through payHandler on the main thread, where the resultStatus check picks the
 * toast and decides whether to close. The balance is loaded with REQUEST_BALANCE in onCreate and
 * in every onResume.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.alipay.PayResult;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.CashCoinBean;
import com.ralvebex.qutuitui.beans.ZfbMsgBean;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.manager.pay.WechatPayPresenter;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.LoadingUtils;

import java.util.Map;

public class AccountWithDrawActivity extends BaseActivity implements View.OnClickListener, WechatPayPresenter.PayCallback {


    @Bind(R.id.top_title)
    TextView title;
    @Bind(R.id.button_left)
    ImageButton backBtn;
    @Bind(R.id.amount)
    EditText amount;

    @Bind(R.id.pay_yue)
    TextView yue;
    private final int payChannel = 0;

    /**
     * Uses the same value, 2, as AccountActivity's REQUEST_BALANCE, but here it requests the
     * account summary (myAccount), the call AccountActivity sends as REQUEST_CASH_COIN.
     */
    public static final int REQUEST_BALANCE = 2;

    /**
     * Limit for the check in the text watcher. Going over it only shows a toast and does not block
     * submitRecharge.
     */
    double maxRecharge = 10000.00d;

    /**
     * The message code the pay thread posts; handleMessage ignores any other code.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the main thread with no looper argument, so handleMessage runs there. That lets
     * it show toasts and call finish even though the result comes from a worker thread.
     */
    private Handler payHandler = new Handler() {
        // 阿里支付 handler

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw map returned by payV2, wrapped here so result and
                    // resultStatus can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(AccountWithDrawActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // On failure the screen stays open so the user can try again.
                        Toast.makeText(AccountWithDrawActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_withdraw);
        ButterKnife.bind(this);
        title.setText("充值中心");
        loadBalance();
        backBtn.setImageResource(R.mipmap.back);
        // With no logged-in user, the screen shows the login prompt and closes.
        if (UserManager.getInstance(this).getUserData() ==null){
            showToast(getString(R.string.please_login));
            finish();
        }
        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Only all-digit text is checked, so empty text or a decimal such as 12.5 skips
                // the warning. For example, 20000 passes isDigitsOnly, parses to 20000.0, which is
                // greater than 10000.0, and so shows the toast.
                if (s.length() > 0 && TextUtils.isDigitsOnly(s.toString())
                        && Double.valueOf(s.toString()) > 0) {


                    if (Double.valueOf(s.toString()) > maxRecharge)
                        showToast("单笔充值上限1万元");
                }

            }
        });


    }

    @Override
    protected void onRequestError(int type, Response response) {

        // A failed request of any type only hides the LoadingUtils dialog here.
        LoadingUtils.dismiss(this);
    }

    private void loadBalance() {
        sendRequest(REQUEST_BALANCE, ApiClient.request("qutuitui/account/myAccount", ApiClient.createParams(), CashCoinBean.class));
    }

    private void showBalance(CashCoinBean.CashCoin coin) {

        if (coin == null) {
            yue.setText("未知错误");
        } else {
            yue.setText(coin.cash + "");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBalance();
    }


    @Override
    public void onPaySucceeded(String orderNo) {
    }

    @Override
    public void onPayFailed(String orderNo, String errCode, String errStr) {


    }


    private void submitRecharge() {
        // The trimmed text is sent as typed. Only emptiness is checked here, not the limit or the
        // number format.
        String amountstr = amount.getText().toString().trim();
        if (TextUtils.isEmpty(amountstr)) {
            showToast("请输入要充值的余额");
            return;
        }

        Map<String, String> params = ApiClient.createParams();
        params.put("amount", amountstr);

        // Type 0 is the order request; onResponse reads its reply as a ZfbMsgBean.
        sendRequest(0, ApiClient.request("qutuitui/major/addMoney", params, ZfbMsgBean.class));
    }

    @Override
    public void onResponse(int type, Response response) {
        super.onResponse(type, response);
        dismissLoading();
        switch (type) {
            case 0:

                if (response != null) {
                    // The code "0" is checked before isSuccess. A code other than "0" shows the
                    // server's msg directly. A "0" code that isSuccess still rejects shows
                    // getErrorMessage.
                    if (response.code.equals("0")) {
                        if (response.isSuccess()) {
                            ZfbMsgBean bean = (ZfbMsgBean) response;
                            // A reply with no datas starts no payment and shows nothing.
                            if (bean.getDatas() != null)
                                startAlipayPay(bean.getDatas().getAlipay_result());
                        } else {
                            showToast(response.getErrorMessage());
                        }
                    } else {
                        Toast.makeText(this, response.msg, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_BALANCE:
                // A failed balance call shows the error and then the placeholder text.
                if (response.isSuccess()) {
                    showBalance(((CashCoinBean) response).getDatas());

                } else {
                    showToast(response.getErrorMessage());
                    showBalance(null);
                }

        }
    }

    private void startAlipayPay(String orderInfo) {
        final String orderstr = orderInfo;
        Runnable payRunnable = new Runnable() {
            // 阿里支付 runnable

            @Override
            public void run() {
                // payV2 blocks until the payment flow ends, which is why this runs on its own
                // thread rather than the main thread.
                PayTask alipay = new PayTask(AccountWithDrawActivity.this);
                Map<String, String> result = alipay.payV2(orderstr, true);

                Log.i("msp", result.toString());

                // The result map travels as msg.obj with SDK_PAY_FLAG so the main-thread handler
                // can pick it out.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }


        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    @OnClick({R.id.pay_wx, R.id.commit, R.id.button_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_wx:
                // No WeChat payment is started; the tap only shows a maintenance toast.
                Toast.makeText(this, "微信支付正在维护，如需充值，请联系客服代为充值", Toast.LENGTH_SHORT).show();
                break;
            case R.id.commit:
                // Calls ClickUtils with 2000 before submitting, in addition to the binder's
                // debouncing.
                ClickUtils.preventRepeatClick(view, 2000);
                submitRecharge();
                break;
            case R.id.button_left:
                finish();
                break;
        }
    }

    public static void start(Context context) {
        Intent i = new Intent(context, AccountWithDrawActivity.class);
        context.startActivity(i);
    }
}
