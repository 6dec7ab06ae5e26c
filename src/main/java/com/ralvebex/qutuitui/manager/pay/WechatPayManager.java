/*
 * Wraps the WeChat Open SDK for in-app payment. The constructor creates and registers an IWXAPI
 * for the app id held in resources, then registers this object as PayManager's status listener.
 * sendPayRequest turns a WXPayment into a PayReq for the WeChat app. The outcome arrives later as
 * an Intent in handleIntent, which relays success or failure to the PayStatusListener given to the
 * constructor. release undoes this setup and must be the last call.
 */
package com.ralvebex.qutuitui.manager.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cclong.cc.common.utils.Logger;
import com.ralvebex.qutuitui.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPayManager implements PayIntentHandler, PayManager.PayStatusListener {

    public static final int PAY_REQUEST_CODE = 6;
    private IWXAPI wxApi;
    private Context context;
    private PayStatusListener presenter;
    private PayIntentHandler intentHandler;

    public WechatPayManager(Context context, PayStatusListener commonPayPresenter) {
        this.context = context;
        this.presenter = commonPayPresenter;
        wxApi = WXAPIFactory.createWXAPI(context, context.getString(R.string.WX_PAY_APPID));
        wxApi.registerApp(context.getString(R.string.WX_PAY_APPID));
        registerReceiver();
    }

    private void registerReceiver() {
        PayManager.getInstance().setPayStatusListener(this);
    }

    /**
     * Handles a broadcast with action ACTION_WXPAY_RESP the same way as handleIntent; other
     * actions are ignored.
     */
    private BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_WXPAY_RESP")) {
                boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
                if (isSuccess) {
                    notifyPaySuccess();
                } else {
                    notifyPayFailure();
                }
            }
        }
    };

    @Override
    public void handleIntent(Intent intent) {
        // A missing isSuccess extra counts as failure because the default is false.
        boolean isSuccess = intent.getBooleanExtra("isSuccess", false);
        Log.e("", "WXPayEntryActivity===onReceive>>" + isSuccess);
        if (isSuccess) {
            notifyPaySuccess();
        } else {
            notifyPayFailure();
        }
    }

    private void notifyPaySuccess() {
        // If presenter is null, the result is dropped.
        if (presenter != null) {
            presenter.onPaySuccess();
        }
    }

    private void notifyPayFailure() {
        if (presenter != null) {
            presenter.onPayFailure();
        }
    }


    public void sendPayRequest(WXPayment request) {
        PayReq payReq = new PayReq();
        payReq.appId = request.getAppid();
        payReq.partnerId = request.getPartnerid();
        payReq.prepayId = request.getPrepayid();
        payReq.nonceStr = request.getNoncestr();
        payReq.timeStamp = request.getTimestamp();
        // packageValue is a fixed constant, not taken from the request.
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = request.getSign();
        Logger.log("", request.toString());
        wxApi.sendReq(payReq);

    }

    public boolean isWxAppInstalled() {
        return wxApi.isWXAppInstalled();
    }

    public static WXPayment toWxPayment(PayWechatBean.PayWechatData wxOrderData) {

        // Never returns null. If a getter throws, the trace is printed and the partly filled
        // object is still returned.
        WXPayment mWxPayment = new WXPayment();
        try {

            mWxPayment.setPrepayid(wxOrderData.getPrepayid());
            mWxPayment.setTimestamp(wxOrderData.getTimestamp());
            mWxPayment.setPartnerid(wxOrderData.getPartnerid());
            mWxPayment.setPack("Sign=WXPay");
            mWxPayment.setNoncestr(wxOrderData.getNoncestr());
            mWxPayment.setAppid(wxOrderData.getAppid());
            mWxPayment.setSign(wxOrderData.getSign());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return mWxPayment;
    }


    public static String generateTimestamp() {
        String time = System.currentTimeMillis() + "";
        // Keeps the first 10 digits of the 13-digit millisecond clock, i.e. whole seconds since
        // the epoch.
        return time.substring(0, 10);
    }




    public void release() {
        // Afterwards wxApi is null, so sendPayRequest and isWxAppInstalled must not be called. The
        // cast on null selects the setPayStatusListener overload that takes
        // PayManager.PayStatusListener.
        wxApi.detach();
        wxApi = null;
        context = null;
        PayManager.getInstance().setPayStatusListener((PayManager.PayStatusListener) null);
    }

    public interface PayStatusListener {
        void onPaySuccess();

        void onPayFailure();
    }
}
