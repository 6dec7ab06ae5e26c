/*
 * Lets a logged-in user give coins to a friend by id. start passes the price and balance as double
 * extras, and onCreate reads them back. onCreate then shows the balance as a tappable link and
 * keeps the converted value line in step with the typed amount. The commit button runs submitGift,
 * which checks the amount and friend id against the balance and a minimum before asking for
 * confirmation, and the back button closes the screen. onResponse handles request code 0 by
 * toasting the server message and closing on success.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.view.widget.dialog.DialogUtils;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.manager.UserManager;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.LoadingUtils;
import com.ralvebex.qutuitui.utils.NumberUtils;

public class PresentADActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.top_title)
    TextView title;
    @Bind(R.id.button_left)
    ImageButton backBtn;
    @Bind(R.id.amount)
    EditText amount;
    @Bind(R.id.userid)
    EditText userId;
    @Bind(R.id.rmb_value)
    TextView rmbValue;
    @Bind(R.id.detail_info)
    TextView detailInfo;

    /**
     * Extra keys shared by start, which writes them, and onCreate, which reads them back.
     */
    private static final String PRICE_KEY = "coin_price";
    private static final String ACCOUNT_KEY = "coin_account";
    private final int count = 0;

    double coinPrice;
    /**
     * Upper limit for a gift; submitGift rejects larger amounts.
     */
    private double coinAccount = 0;
    float rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_present_ad);
        ButterKnife.bind(this);
        title.setText("赠送好友");
        backBtn.setImageResource(R.mipmap.back);
        // finish() only schedules the activity to close, so onCreate carries on with the lines
        // below.
        if (UserManager.getInstance(this).getUserData() == null) {
            showToast(getString(R.string.please_login));
            finish();
        }
        // Missing extras fall back to -1, which the check below treats the same as a negative
        // value sent by the caller.
        coinAccount = getIntent().getDoubleExtra(ACCOUNT_KEY, -1);
        coinPrice = getIntent().getDoubleExtra(PRICE_KEY, -1);
        if (coinPrice < 0 || coinAccount < 0) {
            showToast(getString(R.string.unknown_error));
            finish();
        }
        setupCoinSpan(coinAccount, detailInfo);
        showRmbValue(0);

        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a non-empty, all-digit, positive amount updates the value; e.g. "12" at
                // price 0.5 shows 6.0. Text such as "1.5", or an emptied field, leaves the
                // previous value on screen.
                if (s.length() > 0 && TextUtils.isDigitsOnly(s.toString()) && Double.valueOf(s.toString()) > 0) {
                    showRmbValue(coinPrice * Double.valueOf(s.toString()));
                }
            }
        });
    }

    @Override
    protected void onRequestError(int requestCode, Response response) {
        LoadingUtils.dismiss(this);
    }

    private void showRmbValue(double value) {
        rmbValue.setText(String.format(getString(R.string.fmt_with_red_pack_coin_value), value));
    }

    private void submitGift() {
        String mAmount = amount.getText().toString().trim();
        String mUserId = userId.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty amount, empty friend id,
        // non-numeric amount, then a value that is zero, negative or above coinAccount, then one
        // below 1000.
        if (TextUtils.isEmpty(mAmount)) {
            showToast("请输入要赠送的ad钻数量");
        } else if (TextUtils.isEmpty(mUserId)) {
            showToast("请输入要赠送的好友趣推推号");
        } else if (!NumberUtils.isNumeric(mAmount)) {
            showToast("赠送ad钻数量不得超过当前持有数量");
        } else {
            double value = Double.valueOf(mAmount);
            if (value <= 0 || Double.compare(value, coinAccount) > 0) {
                showToast("赠送ad钻数量不得超过当前持有数量");
            } else if (value < 1000) {
                showToast("抱歉，赠送数量最低500起~");
            } else {
                try {
                    // Only amounts from 1000 up to the balance reach the confirmation dialog; its
                    // cancel button has no listener.
                    DialogUtils.showConfirmDialog(this, "确定赠送" + mAmount + "个ad钻吗？", getString(R.string.lable_ok), getString(R.string.lable_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(PresentADActivity.this,"赠送成功",Toast.LENGTH_SHORT).show();
                        }
                    }, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onResponse(int requestCode, Response response) {
        super.onResponse(requestCode, response);
        dismissLoading();
        // Request code 0 toasts the server message either way and closes the screen only on
        // success.
        switch (requestCode) {
            case 0:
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
     * Renders the balance text with the part after its last space as a blue link with no
     * underline; tapping it copies the full balance into the amount field.
     */
    private void setupCoinSpan(final double coins, TextView textView) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // String.valueOf of a double gives text like "1500.0", which the watcher's
                // digits-only check rejects, so the value is set directly below; e.g. 1500 coins
                // at 0.01 shows 15.0.
                amount.setText(String.valueOf(coins));
                showRmbValue(coins * coinPrice);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        };
        String plainText = String.format(getString(R.string.fmt_present_red_pack_coin), coins);
        SpannableString spannableString = new SpannableString(plainText);
        // If the formatted text has no space, lastIndexOf gives -1 and the link covers the whole
        // string.
        int start = plainText.lastIndexOf(" ") + 1;
        int end = plainText.length();
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = Color.parseColor("#00a8e9");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.button_left, R.id.commit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.commit:
                // ClickUtils gets the view and a 2000 ms window before the gift is checked.
                ClickUtils.preventRepeatClick(view, 2000L);
                submitGift();
                break;
        }
    }

    /**
     * Both strings must parse as doubles: Double.parseDouble throws NumberFormatException for text
     * like "abc" and NullPointerException for null, before anything is launched.
     */
    public static void start(Context context, String price, String balance) {
        context.startActivity(new Intent(context, PresentADActivity.class) {{
            putExtra(PRICE_KEY, Double.parseDouble(price));

            putExtra(ACCOUNT_KEY, Double.parseDouble(balance));
        }});
    }
}
