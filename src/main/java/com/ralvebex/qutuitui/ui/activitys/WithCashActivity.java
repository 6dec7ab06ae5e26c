/*
 * Withdraws an amount from the wallet to an Alipay account. Each onResume fetches the withdrawable
 * balance from qutuitui/account/myAccount, and commit checks the form against it before posting to
 * qutuitui/account/withdraw with a loading dialog. On success the screen posts an action_with_cash
 * event and closes. The account and name fields are prefilled from the stored user.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.OkResponse;
import com.cclong.cc.common.bean.Response;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.CashCoinBean;
import com.ralvebex.qutuitui.beans.UserBean;
import com.ralvebex.qutuitui.event.EventMessage;
import com.ralvebex.qutuitui.manager.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * "提现": moves an amount of the wallet balance to the user's Alipay account.
 */
public class WithCashActivity extends BaseActivity {
    private static final int REQUEST_ACCOUNT = 1;
    private static final int REQUEST_WITHDRAW = 2;

    private TextView balanceView;
    private EditText amountView, alipayView, nameView;
    /**
     * -1 means the balance is unknown, either not fetched yet or failed; the local balance check
     * is then skipped and the server decides.
     */
    private double balance = -1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WithCashActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_cash);
        setTitleText("提现");
        showBackButton();
        balanceView = (TextView) findViewById(R.id.with_cash_balance);
        amountView = (EditText) findViewById(R.id.with_cash_amount);
        alipayView = (EditText) findViewById(R.id.with_cash_alipay);
        nameView = (EditText) findViewById(R.id.with_cash_name);
        UserBean.UserData user = UserManager.getInstance(this).getUserData();
        if (user != null) {
            alipayView.setText(user.getAlipayNo());
            nameView.setText(user.getRealName());
        }
        findViewById(R.id.with_cash_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again on every resume so the shown balance and the check in commit stay current.
        sendRequest(REQUEST_ACCOUNT, ApiClient.request("qutuitui/account/myAccount", ApiClient.createParams(), CashCoinBean.class));
    }

    private void commit() {
        String amount = amountView.getText().toString().trim();
        double value;
        try {
            // Empty or non-numeric text fails here and gets the same prompt as a zero amount.
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            showToast("请输入提现金额");
            return;
        }
        String alipay = alipayView.getText().toString().trim();
        String name = nameView.getText().toString().trim();
        if (value <= 0) {
            showToast("请输入提现金额");
        } else if (balance >= 0 && value > balance) {
            showToast("余额不足");
        } else if (TextUtils.isEmpty(alipay) || TextUtils.isEmpty(name)) {
            showToast("请填写支付宝账号和真实姓名");
        } else {
            Map<String, String> params = ApiClient.createParams();
            // The trimmed text is sent as typed, not the parsed double.
            params.put("amount", amount);
            params.put("alipayNo", alipay);
            params.put("realName", name);
            sendRequestWithLoading(REQUEST_WITHDRAW, ApiClient.request("qutuitui/account/withdraw", params, OkResponse.class));
        }
    }

    @Override
    public void onResponse(int requestId, Response response) {
        super.onResponse(requestId, response);
        boolean ok = response != null && response.isSuccess();
        if (requestId == REQUEST_ACCOUNT) {
            CashCoinBean.CashCoin coin = ok ? ((CashCoinBean) response).getDatas() : null;
            // A failed fetch resets the balance to unknown, which turns the local balance check
            // off.
            balance = coin == null ? -1 : coin.cash;
            // Two decimals, so a cash value of 12.5 shows as "¥12.50".
            balanceView.setText(coin == null ? "可提现余额：暂无查询" : String.format("可提现余额：¥%.2f", coin.cash));
        } else if (requestId == REQUEST_WITHDRAW) {
            if (ok) {
                // The server's message is preferred, with a default text when it is empty.
                showToast(TextUtils.isEmpty(response.msg) ? "提现申请已提交" : response.msg);
                EventBus.getDefault().post(new EventMessage().setAction("action_with_cash"));
                finish();
            } else {
                showToast(response == null ? "提现失败" : response.getErrorMessage());
            }
        }
    }
}
