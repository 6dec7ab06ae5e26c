/*
 * Runs a WeChat payment end to end. startPay asks the server, through RequestLauncher, for the
 * signed order fields; responseCallback passes them to startWechatPay. startWechatPay checks that
 * WeChat is installed and sends the request through WechatPayManager. The WeChat result returns
 * through that manager to onPaySuccess or onPayFailure here. Every outcome goes to the PayCallback
 * as method "1", with error number "2" on failure. release must be called when done so the manager
 * lets go of its SDK handle and listener.
 */
package com.ralvebex.qutuitui.manager.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.network.RequestLauncher;
import com.cclong.cc.common.network.ResponseCallback;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.manager.UserManager;

import java.util.Map;

/**
 * Desc: 微信支付
 */

public class WechatPayPresenter implements WechatPayManager.PayStatusListener {

    private static final int REQUEST_PAY = 0x0002;
    private Context context;
    private RequestLauncher loadingDialog;
    private PayCallback payCallback;
    private WechatPayManager wechatPayHelper;
    private String orderNo;
    public static final String PAY_METHOD_WECHAT = "1";

    private RequestLauncher getLoadingDialog() {
        if (loadingDialog == null) {
            // Created lazily on the first request. context must be an Activity, or the cast fails.
            loadingDialog = new RequestLauncher(context,
                    responseCallback, ((Activity) context).getClass().getName());
        }
        return loadingDialog;
    }

    public WechatPayPresenter(Context context, PayCallback callback) {
        this.context = context;
        this.payCallback = callback;
        wechatPayHelper = new WechatPayManager(context, this);
    }

    public void startPay(String payType, String mOrderNo, boolean isFrist) {
        this.orderNo = mOrderNo;
        // An empty or null pay type only shows a toast; nothing is sent.
        if (TextUtils.isEmpty(payType)) {
            Toast.makeText(context, "请选择支付方式!", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> map = ApiClient.createParams();
            map.put("access_token", UserManager.getInstance(context).getToken());
            // order_no is sent only when an order number was given.
            if (!TextUtils.isEmpty(mOrderNo)) {
                map.put("order_no", mOrderNo);
            }
            map.put("pay_method", payType);
            // isFrist picks the call that shows a loading dialog; otherwise the same request is
            // sent without one. Only pay method "1" sends anything.
            if (isFrist) {
                // 微信支付
                if (PAY_METHOD_WECHAT.equals(payType)) {
                    getLoadingDialog().sendRequestWithLoading(REQUEST_PAY, ApiClient.request("", map, PayWechatBean.class));
                }
            } else {
                // 微信支付
                if (PAY_METHOD_WECHAT.equals(payType)) {
                    getLoadingDialog().sendRequest(REQUEST_PAY, ApiClient.request("", map, PayWechatBean.class));
                }
            }

        }
    }

    @Override
    public void onPaySuccess() {
        if (payCallback != null) {
            payCallback.onPaySucceeded(PAY_METHOD_WECHAT);
        }
    }

    @Override
    public void onPayFailure() {
        if (payCallback != null) {
            payCallback.onPayFailed(PAY_METHOD_WECHAT, "2", "");
        }
    }

    public interface PayCallback {
        void onPaySucceeded(String payway);

        void onPayFailed(String payway, String errorNo, String errorMsg);
    }

    /**
     * 回调响应数据
     */
    private ResponseCallback responseCallback = new ResponseCallback() {

        @Override
        public void onResponse(int requestCode, Response response) {
            // Dismissed before the switch, so the dialog closes whatever the result.
            getLoadingDialog().dismissLoading();
            switch (requestCode) {
                case REQUEST_PAY:
                    if (response.isSuccess()) {
                        PayWechatBean wc = (PayWechatBean) response;
                        if (wc.getDatas() != null) {
                            startWechatPay(wc.getDatas());
                        } else {
                            // These paths call payCallback with no null check, so the
                            // constructor's callback must be non-null once a request is sent.
                            payCallback.onPayFailed(PAY_METHOD_WECHAT, "2", "");
                        }
                    } else {
                        payCallback.onPayFailed(PAY_METHOD_WECHAT, "2", "");
                        Toast.makeText(context, response.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

    };

    public void startWechatPay(PayWechatBean.PayWechatData wxOrderData) {
            // Each failure branch reports error "2" and shows a toast before anything reaches
            // WeChat.
            if (!wechatPayHelper.isWxAppInstalled()) {
                payCallback.onPayFailed(PAY_METHOD_WECHAT, "2", "");
                Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
            } else {
                if (wxOrderData != null) {
                    WXPayment wxPayment = WechatPayManager.toWxPayment(wxOrderData);
                    if (wxPayment != null) {
                        wechatPayHelper.sendPayRequest(wxPayment);
                    } else {
                        payCallback.onPayFailed(PAY_METHOD_WECHAT, "2", "");
                        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    payCallback.onPayFailed(PAY_METHOD_WECHAT, "2", "");
                    Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                }
            }
    }


    public void release() {
        // Lets WechatPayManager detach the SDK and clear the PayManager listener; no payment may
        // be started after this.
        if (wechatPayHelper != null) {
            wechatPayHelper.release();
        }
    }

}
