/*
 * Lets the user confirm and pay for one of three orders, chosen by the "pay_type" extra: sending a
 * red packet, applying for a main city, or applying for a district. The payment way picked in the
 * list decides three things: which server request is sent, which response class parses it, and
 * which request code returns it. Balance is the default; Alipay is the other way a row click can
 * pick. onResponse then routes by that code: it finishes on balance success, hands WeChat data to
 * WechatPayPresenter, or runs Alipay's PayTask on a worker thread whose result comes back through
 * payHandler. City and district orders also run a 60-second countdown that closes the page with
 * result code 1, and the balance is reloaded on each resume.
 */
package com.ralvebex.qutuitui.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.view.widget.dialog.DialogUtils;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.alipay.PayResult;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.CashCoinBean;
import com.ralvebex.qutuitui.beans.MatchMesBean;
import com.ralvebex.qutuitui.beans.UploadFileBean;
import com.ralvebex.qutuitui.beans.ZfbMsgBean;
import com.ralvebex.qutuitui.enums.CoinEnum;
import com.ralvebex.qutuitui.event.EventMessage;
import com.ralvebex.qutuitui.manager.pay.PayWechatBean;
import com.ralvebex.qutuitui.manager.pay.WechatPayPresenter;
import com.ralvebex.qutuitui.utils.ClickUtils;
import com.ralvebex.qutuitui.utils.LoadingUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayTypeActivity extends BaseActivity implements View.OnClickListener, WechatPayPresenter.PayCallback {

    /**
     * Values of payScene, parsed from the "pay_type" extra; they pick the request sent on confirm,
     * whether the countdown runs and how finishByScene closes the page.
     */
    private static final int PAY_SCENE_RED_PACKET = 1; // 发红包支付
    private static final int PAY_SCENE_MAIN_CITY = 2; // 申请主城支付
    private static final int PAY_SCENE_AREA = 3; // 申请区、郡、县支付

    /**
     * MSG_ALIPAY_RESULT is a payHandler message code; MSG_ACCOUNT is used as the request code of
     * the balance query, apart from request codes 1, 2 and 3 used for WeChat, balance and Alipay
     * payments.
     */
    private static final int MSG_ALIPAY_RESULT = 11;
    private static final int MSG_ACCOUNT = 12;

    private int payScene;
    TextView countdownText;
    TextView payAmountTextTop;
    private LinearLayout bottomParent;
    private TextView yeCashText;
    private TextView couponText;
    private RelativeLayout cashLayout;
    private LinearLayout yePayLayout;
    private LinearLayout wxPayLayout;
    private LinearLayout zfbPayLayout;
    private ImageView yeCheckIcon;
    private ImageView wxCheckIcon;
    private ImageView zfbCheckIcon;
    private TextView yeBtn;
    private TextView payAmountText;
    TextView orderNumText;
    TextView topTitle;
    ImageButton backButton;

    private WechatPayPresenter payHelper;
    private Context context;

    private int selectedPayType = 1;// 0 微信、1 支付宝、2 余额
    /**
     * payStatus (sent in the red packet JSON) and buyStatus (sent with city and district orders)
     * hold 0 for balance and 1 for Alipay, a different coding from selectedPayType; the balance
     * and Alipay clicks set all three together.
     */
    private int payStatus = 1;
    private int buyStatus = 1;
    private String money;// 总价格
    private String areaId;// 地址Id
    private String cityId;// 地址Id

    /**
     * Read in onCreate; every later step takes its order data from here, so it must be non-null
     * and carry "pay_type" as a numeric string.
     */
    Bundle extras;

    private List<UploadFileBean.UploadFileData> mUploadFileDatas = new ArrayList<>();

    /**
     * Created with the activity on the main thread, so Alipay results posted from the worker
     * thread in startAlipay are handled here on the UI thread.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ALIPAY_RESULT: {

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only result status "9000" counts as paid; any other status shows a failure
                    // toast and leaves the page open for another try.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayTypeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finishByScene(payScene);
                    } else {
                        Toast.makeText(PayTypeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };


    /**
     * Seconds left before the order times out; counted down only for city and district orders.
     */
    private int countdown = 60;
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Each tick lowers the count and re-posts itself one second later; startCountdown's
            // first message fires at once, so the text goes 60 then 59 straight away. At 0 nothing
            // is re-posted, so the loop stops and the timeout dialog appears once.
            if (countdown > 0) {
                countdown--;
                countdownText.setText("" + countdown);
                countdownHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                countdownText.setText("00");
                try {

                    DialogUtils.showConfirmDialog(PayTypeActivity.this, "抱歉，订单超时！", "知道了", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                finishWithResult();
                            } catch (Exception e) {
                            }
                        }
                    }, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_detail);

        context = PayTypeActivity.this;

        extras = getIntent().getExtras();
        // payScene must be set before initViews, which uses it to choose the amount extra and
        // whether to start the countdown; a missing or non-numeric "pay_type" throws here.
        payScene = Integer.parseInt(extras.getString("pay_type"));
        initViews();
        // Must run after initViews because it registers on the looked-up views and then clicks the
        // balance row to make balance the starting choice.
        bindListeners();
        initPayHelper();
    }


    @Override
    protected void onRequestError(int requestCode, Response response) {
        // Only clears the loading indicator; no message is shown from here.
        LoadingUtils.dismiss(this);
    }

    private void startCountdown() {
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                countdownText.setText("" + countdown);
                // update the UI
                countdownHandler.sendEmptyMessage(0);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_parent:
                // Taps are blocked for 2 seconds, then the order for the current scene is sent
                // with the status matching the chosen payment way.
                ClickUtils.preventRepeatClick(v, 2000);
                if (payScene == PAY_SCENE_RED_PACKET) {
                    //红包支付
                    submitRedPacket(payStatus);
                } else if (payScene == PAY_SCENE_MAIN_CITY) {
                    // 申请主城支付
                    payMainCity(buyStatus);
                } else if (payScene == PAY_SCENE_AREA) {
                    // 申请区、郡、县支付
                    payArea(buyStatus);
                }

                break;
            case R.id.pay_coupon:
                //优惠券
                Toast.makeText(this, "暂无可用优惠券", Toast.LENGTH_LONG).show();
                break;
            case R.id.rl_pay_ye:
                ClickUtils.preventRepeatClick(v, 2000);
                // Balance choice: selectedPayType 2 later sends request code 2 with MatchMesBean
                // parsing.
                selectedPayType = 2;
                payStatus = 0;
                buyStatus = 0;
                updatePayTypeCheck(0);
                break;
            case R.id.ye_btn:
                // Opens the account page, e.g. to recharge; onResume reloads the balance on
                // return.
                AccountActivity.start(this);
                break;
            case R.id.rl_pay_zfb:
                ClickUtils.preventRepeatClick(v, 2000);
                // Alipay choice: selectedPayType 1 later sends request code 3 with ZfbMsgBean
                // parsing.
                selectedPayType = 1;
                payStatus = 1;
                buyStatus = 1;
                updatePayTypeCheck(1);
                break;
            case R.id.rl_pay_wx:
                ClickUtils.preventRepeatClick(v, 2000);
                // Only shows a notice and leaves the current choice unchanged.
                Toast.makeText(this, "微信支付正在维护，请选择其他支付方式", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onResponse(int requestCode, Response response) {
        super.onResponse(requestCode, response);
        // Loading is cleared before routing, for every request code.
        dismissLoading();
        // A null response gets one generic toast and no routing.
        if (response == null) {
            showToast("支付订单出错,请返回重新支付！");
        } else {
            switch (requestCode) {
                case MSG_ACCOUNT:
                    if (response.isSuccess()) {
                        CashCoinBean cashCoinBean = (CashCoinBean) response;
                        // Formats cash to two decimals after the RMB name from CoinEnum, e.g. cash
                        // 12.5 shows as that name followed by " 12.50".
                        yeCashText.setText("当前余额：" + String.format(CoinEnum.RMB.getName() + " %.2f", cashCoinBean.getDatas().cash));
                    } else {
                        // A failed balance query hides the balance line.
                        yeCashText.setVisibility(View.GONE);
                    }
                    break;

                //余额支付
                case 2:
                    if (response != null) {
                        // Balance payment: code "0" closes the page per scene, "300" (balance too
                        // low) offers to open the account page, and any other code shows the
                        // server message with the page left open.
                        if (response.code.equals("0")) {
                            finishByScene(payScene);
                        } else if (response.code.equals("300")) {
                            //余额不足充值
                            try {
                                DialogUtils.showConfirmDialog(this, "是否充值余额？", "去充值", "再看看", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AccountActivity.start(PayTypeActivity.this);
                                    }
                                }, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(response.msg);
                        }
                    } else {
                        showToast("交易异常，请返回重新支付");
                        finishByScene(payScene);
                    }
                    break;
                case 1:
                    if (response.isSuccess()) {
                        // WeChat payment: the order data is passed to WechatPayPresenter, whose
                        // outcome comes back through onPaySucceeded or onPayFailed.
                        PayWechatBean wechatBean = (PayWechatBean) response;
                        if (wechatBean.getDatas() != null) {
                            handlePayWechat(wechatBean.getDatas());
                        }
                    } else {
                        showToast(response.getErrorMessage());
                    }
                    break;
                case 3:
                    if (response != null) {
                        // Alipay order: code "0" shows the server message and then, if the
                        // response also reports success, passes the order string to startAlipay;
                        // the payment itself is judged later in payHandler.
                        if (response.code.equals("0")) {
                            Toast.makeText(this, response.msg, Toast.LENGTH_SHORT).show();
                            if (response.isSuccess()) {
                                ZfbMsgBean zfbMsgBean = (ZfbMsgBean) response;
                                if (zfbMsgBean.getDatas() != null) {
                                    startAlipay(zfbMsgBean.getDatas().getAlipay_result());
                                }
                            } else {
                                showToast(response.getErrorMessage());
                            }
                        } else {
                            Toast.makeText(this, response.msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                default:
                    break;
            }
        }

    }

    private void handlePayWechat(PayWechatBean.PayWechatData payWechatDatas) {
        // Does nothing when the presenter or the server data is missing.
        if (payHelper != null && payWechatDatas != null) {
            payHelper.startWechatPay(payWechatDatas);
        }
    }

    @Override
    public void onPaySucceeded(String s) {
        // Posts the "send_red_packet" event and closes the page whatever payScene is, without
        // setting a result.
        EventBus.getDefault().post(new EventMessage().setAction("send_red_packet"));
        finish();
    }

    @Override
    public void onPayFailed(String s, String s1, String s2) {

    }

    /**
     * Result code 1 with an empty intent is used both for a paid city or district order and for a
     * timed-out order.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        setResult(1, intent);
        finish();
    }

    private void initPayHelper() {
        payHelper = new WechatPayPresenter(this, this);
    }

    /**
     * Red packet orders go to MainActivity; city and district orders return result code 1 to their
     * caller. Any other value does nothing and the page stays open.
     */
    private void finishByScene(int status) {
        switch (status) {

            case PAY_SCENE_RED_PACKET:
                finish();
                MainActivity.start(this);
                break;
            case PAY_SCENE_MAIN_CITY:
                finishWithResult();
                break;
            case PAY_SCENE_AREA:
                finishWithResult();
                break;
        }
    }

    private void submitRedPacket(int status) {

        // The whole red packet goes as one JSON string in the "param" field, e.g. an empty or
        // missing password sends encryption false and no password key.
        Map<String, String> params = ApiClient.createParams();
        JSONObject redPacketStr = new JSONObject();
        try {
            redPacketStr.put("count", extras.getString("count"));
            if (!TextUtils.isEmpty(extras.getString("password"))){
                redPacketStr.put("password", extras.getString("password"));
                redPacketStr.put("encryption", true);
            }else {
                redPacketStr.put("encryption", false);
            }
            redPacketStr.put("message", extras.getString("message"));
            // A radius of 0, which is also what a missing "rad" extra reads as, is sent as 1000.
            if (extras.getInt("rad")==0){
                redPacketStr.put("radius", 1000);
            } else {
                redPacketStr.put("radius", extras.getInt("rad"));
            }
            redPacketStr.put("regionType", extras.getString("regionType"));
            redPacketStr.put("sendType", extras.getString("sendType"));
            redPacketStr.put("payStatus", status);
            redPacketStr.put("showPosition", extras.getBoolean("showPosition"));
            redPacketStr.put("totalAmount", extras.getString("totalAmount"));
            redPacketStr.put("type", extras.getString("type"));

            // Each picture from the extra adds its id to pictureIdList in the list's order.
            mUploadFileDatas = (List<UploadFileBean.UploadFileData>) extras.getSerializable("mUploadFileDatas");
            JSONArray pictureIdList = new JSONArray();
            for (UploadFileBean.UploadFileData data : mUploadFileDatas) {
                pictureIdList.put(data.getId());
            }

            //定位
            JSONObject position = new JSONObject();
            position.put("street", extras.getString("street"));
            position.put("district", extras.getString("district"));
            position.put("city", extras.getString("city"));
            position.put("province", extras.getString("province"));
            position.put("country", extras.getString("country"));
            position.put("longitude", extras.getString("longitude"));
            position.put("latitude", extras.getString("latitude"));


            redPacketStr.put("position", position);
            redPacketStr.put("pictureIdList", pictureIdList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("param", redPacketStr.toString());
        // The payment way picks both request code and response class for the same path: Alipay as
        // code 3 with ZfbMsgBean, WeChat as code 1 with PayWechatBean, balance as code 2 with
        // MatchMesBean.
        switch (selectedPayType) {
            case 1:
                //支付宝
                sendRequestWithLoading(3, ApiClient.request("qutuitui/red/packet/save", params, ZfbMsgBean.class));
                break;
            case 0:
                sendRequestWithLoading(1, ApiClient.request("qutuitui/red/packet/save", params, PayWechatBean.class));
                break;
            case 2:
                sendRequestWithLoading(2, ApiClient.request("qutuitui/red/packet/save", params, MatchMesBean.class));
                break;
        }
    }

    /**
     * Sends price, city ID and buyStatus; status is written back to buyStatus before it is put in
     * the params.
     */
    private void payMainCity(int status) {
        // 申请主城支付
        money = extras.getString("money");// 总价格
        cityId = extras.getString("cityId");//主城cityId
        buyStatus = status;
        Map<String, String> params = ApiClient.createParams();
        params.put("money", String.valueOf(money));
        params.put("cityId", String.valueOf(cityId));
        params.put("buyStatus", String.valueOf(buyStatus));
        switch (selectedPayType) {
            case 1:
                // For main city orders Alipay only shows a maintenance notice and sends no
                // request.
                Toast.makeText(PayTypeActivity.this,"支付宝支付正在维护，请选择余额支付",Toast.LENGTH_SHORT).show();
                break;
            case 2:
                sendRequestWithLoading(2, ApiClient.request("qutuitui/major/addMainCity", params, MatchMesBean.class));
                break;
            case 0:
                sendRequestWithLoading(1, ApiClient.request("qutuitui/major/addMainCity", params, PayWechatBean.class));
                break;
        }
    }

    /**
     * Same flow as payMainCity but with areaId and another path, and here Alipay sends request
     * code 3.
     */
    private void payArea(int status) {
        // 申请区、郡、县支付
        money = extras.getString("money");// 总价格
        areaId = extras.getString("areaId");

        buyStatus = status;
        Map<String, String> params = ApiClient.createParams();
        params.put("money", String.valueOf(money));
        params.put("areaId", String.valueOf(areaId));       // 区、郡、县ID
        params.put("buyStatus", String.valueOf(buyStatus));
        switch (selectedPayType) {
            case 1:
                sendRequestWithLoading(3, ApiClient.request("qutuitui/maincity/addMainCity", params, ZfbMsgBean.class));
                break;
            case 2:
                sendRequestWithLoading(2, ApiClient.request("qutuitui/maincity/addMainCity", params, MatchMesBean.class));
                break;
            case 0:

                sendRequestWithLoading(1, ApiClient.request("qutuitui/maincity/addMainCity", params, PayWechatBean.class));
                break;
        }
    }

    private void initViews() {
        countdownText = (TextView) findViewById(R.id.tv_time);
        payAmountTextTop = (TextView) findViewById(R.id.pay_num);
        cashLayout = (RelativeLayout) findViewById(R.id.rl_cash);
        couponText = (TextView) findViewById(R.id.pay_coupon);
        bottomParent = (LinearLayout) findViewById(R.id.bottom_parent);
        yeCashText = (TextView) findViewById(R.id.ye_cash);
        yePayLayout = (LinearLayout) findViewById(R.id.rl_pay_ye);
        wxPayLayout = (LinearLayout) findViewById(R.id.rl_pay_wx);
        zfbPayLayout = (LinearLayout) findViewById(R.id.rl_pay_zfb);
        yeCheckIcon = (ImageView) findViewById(R.id.iv_ye);
        wxCheckIcon = (ImageView) findViewById(R.id.iv_wx);
        zfbCheckIcon = (ImageView) findViewById(R.id.iv_zfb);
        yeBtn = (TextView) findViewById(R.id.ye_btn);
        yeBtn.setOnClickListener(this);
        payAmountText = (TextView) findViewById(R.id.zf_je);
        // Red packet orders show "totalAmount", hide the cash block and run no countdown; city and
        // district orders show "money" and start the countdown.
        if (payScene == PAY_SCENE_RED_PACKET) {
            cashLayout.setVisibility(View.GONE);
            payAmountText.setText("订单金额" + extras.getString("totalAmount") + "元");
            payAmountTextTop.setText("实付金额：" + extras.getString("totalAmount"));
        } else {
            cashLayout.setVisibility(View.VISIBLE);
            startCountdown();
            payAmountText.setText("订单金额" + extras.getString("money") + "元");
            payAmountTextTop.setText("实付金额：" + extras.getString("money"));
        }
        topTitle = (TextView) findViewById(R.id.top_title);
        orderNumText = (TextView) findViewById(R.id.num);
        backButton = (ImageButton) findViewById(R.id.button_left);
        topTitle.setText("支付信息确认");
        // The order number is only displayed; no request in this class sends it.
        orderNumText.setText("订单编号" + generateOrderNo());
        backButton.setImageResource(R.mipmap.back);
        couponText.setOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindListeners() {
        bottomParent.setOnClickListener(this);
        yePayLayout.setOnClickListener(this);
        zfbPayLayout.setOnClickListener(this);
        wxPayLayout.setOnClickListener(this);
        // Runs onClick for the balance row, setting selectedPayType 2 and both statuses 0 and
        // checking its icon, so balance is the starting choice although selectedPayType starts at
        // 1.
        yePayLayout.performClick();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so a recharge made in AccountActivity shows on return.
        loadAccount();
    }

    @Override
    public void onDestroy() {
        // Drops pending ticks so the timeout dialog is not shown after the activity is destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void loadAccount() {
        Map<String, String> params = ApiClient.createParams();
        // Sent without the loading overlay; the answer reaches onResponse as MSG_ACCOUNT.
        sendRequest(MSG_ACCOUNT, ApiClient.request("qutuitui/account/myAccount", params, CashCoinBean.class));
    }

    /**
     * Puts "HBS" before the current time in milliseconds, giving "HBS" plus a 13-digit number.
     */
    private String generateOrderNo() {
        Date now = new Date(System.currentTimeMillis());
        long timestamp = now.getTime();
        return "HBS" + timestamp;
    }

    /**
     * 调用支付宝支付
     */
    private void startAlipay(final String payInfo) {

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                // payV2 blocks until the Alipay flow ends, so it runs on this new thread; the
                // result map is posted to payHandler to be handled on the UI thread.
                final Map<String, String> result =
                        new PayTask(PayTypeActivity.this)
                                .payV2(payInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = MSG_ALIPAY_RESULT;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Only 0 (balance) and 1 (Alipay) are handled; any other value leaves the icons as they are,
     * and the WeChat icon is only ever set unchecked here.
     */
    private void updatePayTypeCheck(int type) {
        switch (type) {
            case 0:
                yeCheckIcon.setImageResource(R.mipmap.host_checkbox_check_1);
                zfbCheckIcon.setImageResource(R.mipmap.host_checkbox_uncheck_1);
                wxCheckIcon.setImageResource(R.mipmap.host_checkbox_uncheck_1);
                break;
            case 1:
                yeCheckIcon.setImageResource(R.mipmap.host_checkbox_uncheck_1);
                zfbCheckIcon.setImageResource(R.mipmap.host_checkbox_check_1);
                wxCheckIcon.setImageResource(R.mipmap.host_checkbox_uncheck_1);
                break;
        }
    }
}
