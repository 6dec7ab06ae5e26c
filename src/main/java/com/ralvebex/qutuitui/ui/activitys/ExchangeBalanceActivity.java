/*
 * Lets a logged-in user turn part of a coin balance into a cash amount at a price per coin passed
 * in by the caller. onCreate reads price and balance from the Intent, shows the balance with a
 * tap-to-fill-all link, and keeps a live cash preview as digits are typed. The commit button
 * validates the amount, asks for confirmation and posts it as request flag 0. The reply in
 * onResponse either closes the screen on success or shows the server message, and the record link
 * in the title bar opens CoinBalanceActivity.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.OkResponse;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.view.widget.dialog.DialogUtils;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.LoadingUtils;
import com.ralvebex.qutuitui.utils.NumberUtils;

import java.util.Map;

/**
 * 兑换余额界面
 */
public class ExchangeBalanceActivity extends BaseActivity implements View.OnClickListener {

    private final int REQUEST_CODE_MODIFY_TAOBAO = 0;
    private static final String KEY_COIN_PRICE = "coin_price";
    private static final String KEY_COIN_ACCOUNT = "coin_account";

    double coinPrice;
    float exchangeRate;
    private double coinAccount = 0;
    @Bind(R.id.top_title)
    TextView title;
    @Bind(R.id.button_left)
    ImageButton backBtn;

    @Bind(R.id.amount)
    EditText amount;

    @Bind(R.id.rmb_value)
    TextView rmbValue;

    @Bind(R.id.detail_info)
    TextView detailInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_balance);
        // Binding must follow setContentView and precede any use of amount, rmbValue or
        // detailInfo, which stay null until it runs.
        ButterKnife.bind(this);
        setupViews();
        if (UserManager.getInstance(ExchangeBalanceActivity.this).getUserData() == null) {
            showToast(getString(R.string.please_login));
            finish();
        }

        coinAccount = getIntent().getDoubleExtra(KEY_COIN_ACCOUNT, -1);
        coinPrice = getIntent().getDoubleExtra(KEY_COIN_PRICE, -1);
        // Either value missing from the Intent defaults to -1 and fails this check, for example
        // when the screen is opened without start.
        if (coinPrice < 0 || coinAccount < 0) {
            showToast(getString(R.string.unknown_error));
            finish();
        }
        showDetailInfo(coinAccount, detailInfo);
        showRmbValue(0);
        amount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only whole positive numbers update the preview: TextUtils.isDigitsOnly rejects a
                // decimal point or minus sign, so typing 1.5 or clearing the field leaves the
                // previous value shown; with price 0.5, typing 4 passes 2.0 to the format.
                if (s.length() > 0 && TextUtils.isDigitsOnly(s.toString())
                        && Double.valueOf(s.toString()) > 0) {

                    showRmbValue(Double.valueOf(s.toString()) * coinPrice);
                }
            }
        });
    }

    private void setupViews() {
        setTitleText("兑换现金");
        setLeftIcon(R.mipmap.icon_back);
        setRightText("记录", getResources().getColor(R.color.color_11), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.preventRepeatClick(v, 2000L);
                CoinBalanceActivity.launch(ExchangeBalanceActivity.this);
            }
        });
    }

    @Override
    protected void onRequestError(int flag, Response response) {
        // Dismisses the loading indicator whatever the flag, so it does not remain after any
        // failed request.
        LoadingUtils.dismiss(ExchangeBalanceActivity.this);
    }

    private void showRmbValue(double rmb) {

        rmbValue.setText(String.format(getString(R.string.fmt_with_red_pack_coin_value), rmb));

    }

    private void submitExchange() {

        final String amountValue = amount.getText().toString().trim();
        if (TextUtils.isEmpty(amountValue)) {
            showToast("请输入要兑换的趣股数量");
            return;
        }

        if (!NumberUtils.isNumeric(amountValue)) {
            showToast(getString(R.string.please_input_correct_value));
            return;
        }
        final double coinNum = Double.valueOf(amountValue);

        // Double.compare allows an amount equal to the balance but rejects anything larger; zero
        // and negatives are rejected too.
        if (coinNum <= 0 || Double.compare(coinNum, coinAccount) > 0) {
            showToast(getString(R.string.please_input_correct_value));
            return;
        }
        // The cash value must reach 1: with price 0.5, one coin gives 0.5 and is refused, while
        // two coins give 1.0 and pass.
        if (coinNum * coinPrice < 1) {
            showToast("兑换最低金额为1元");
            return;
        }
        try {
            // Only the positive button sends the request, since no listener is passed for cancel;
            // the request uses flag 0, which onResponse matches.
            DialogUtils.showConfirmDialog(ExchangeBalanceActivity.this, "确定兑换" + amountValue + "个ad钻吗？",
                    getString(R.string.lable_ok), getString(R.string.lable_cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Map<String, String> map = ApiClient.createParams();
                            // coinNum is sent as the parsed double's text, so input 100 goes out
                            // as "100.0".
                            map.put("coinNum", String.valueOf(coinNum));
                            sendRequest(0, ApiClient.request("qutuitui/coin/exchange", map, OkResponse.class));
                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(int flag, Response response) {
        super.onResponse(flag, response);
        dismissLoading();
        switch (flag) {

            case 0:
                // On success the server's message is shown and the screen closes; on failure the
                // same message field is shown and the screen stays open for another try.
                if (response.isSuccess()) {
                    showToast(response.getErrorMessage());
                    finish();
                } else {
                    showToast(response.getErrorMessage());

                }
                break;
        }
    }

    /**
     * Builds the balance line from fmt_with_red_pack_coin and makes its last word a colored link;
     * tapping it copies the whole balance into amount and updates the preview.
     */
    private void showDetailInfo(final double coinAmount, TextView target) {
        ClickableSpan spanAll = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Setting the text also fires the TextWatcher, but a balance like 120.0 contains a
                // point and fails isDigitsOnly, so the preview is set directly here.
                amount.setText(String.valueOf(coinAmount));
                showRmbValue(coinAmount * coinPrice);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                // 是否要下划线
            }
        };

        String all = String.format(getString(R.string.fmt_with_red_pack_coin), coinAmount);

        SpannableString span = new SpannableString(all);
        // The link covers the text after the last space: for "a b c" lastIndexOf gives 3, so it
        // spans "c"; with no space the index is -1 + 1 = 0 and the whole line becomes the link.
        int lastIndex = all.lastIndexOf(" ") + 1;
        span.setSpan(spanAll, lastIndex, all.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(
                new ForegroundColorSpan(Color.parseColor("#00a8e9")), lastIndex,
                all.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        target.setText(span);
        // LinkMovementMethod is what makes the ClickableSpan respond to taps.
        target.setMovementMethod(LinkMovementMethod.getInstance());

    }


    @Override
    @OnClick({R.id.button_left, R.id.commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.commit:
                ClickUtils.preventRepeatClick(v, 2000L);
                submitExchange();
                break;
        }
    }

    /**
     * Expects both strings to parse as doubles; Double.parseDouble throws NumberFormatException
     * otherwise, before the activity is launched.
     */
    public static void start(Context context, String coinPrice, String coinAccount) {
        context.startActivity(new Intent(context, ExchangeBalanceActivity.class) {
            {
                putExtra(KEY_COIN_PRICE, Double.parseDouble(coinPrice));
                putExtra(KEY_COIN_ACCOUNT, Double.parseDouble(coinAccount));
            }
        });
    }
}
