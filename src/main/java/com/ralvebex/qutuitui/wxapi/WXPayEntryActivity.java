/*
 * Receives WeChat payment callbacks. On creation it sets up a simple titled screen, creates and
 * registers its own API instance with the pay app id from resources, and passes the launching
 * intent to the SDK. Incoming requests only show toasts naming their type. Each response becomes
 * an intent with a success flag that is handed to PayManager. A pay-type response closes the
 * activity, while other response types leave it open.
 */
package com.ralvebex.qutuitui.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cclong.cc.common.base.BaseActivity;
import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.manager.pay.PayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI wxApi;

    private boolean registered = true;

    @Override
    public void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("", "WXPayEntryActivity===onCreate>>");
        setContentView(R.layout.activity_pay_result);
        setTitleText("", getResources().getColor(R.color.black));
        setTitleBarColor(getResources().getColor(R.color.white));
        setLeftIcon(R.mipmap.back);
        // Created with the pay app id from resources and registered under the same id, then given
        // the launching intent so the SDK can call onReq or onResp.
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.WX_PAY_APPID), false);
        wxApi.registerApp(getString(R.string.WX_PAY_APPID));
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // onCreate has already set wxApi for an existing instance, so the new intent goes to the
        // same API.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Toast.makeText(this, "openid = " + req.openId, Toast.LENGTH_SHORT).show();
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                Toast.makeText(this, "COMMAND_GETMESSAGE_FROM_WX", Toast.LENGTH_SHORT).show();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                Toast.makeText(this, "COMMAND_SHOWMESSAGE_FROM_WX", Toast.LENGTH_SHORT).show();
                break;
            case ConstantsAPI.COMMAND_LAUNCH_BY_WX:
                Toast.makeText(this, "COMMAND_LAUNCH_BY_WX", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("", "WXPayEntryActivity===onResp>>" + resp.errCode);
        Intent intent = new Intent("ACTION_WXPAY_RESP");
        // isSuccess is true only for errCode 0; any other code, such as a user cancel, stores
        // false.
        if (resp.errCode == 0) {
            intent.putExtra("isSuccess", resp.errCode == 0);
        } else {
            intent.putExtra("isSuccess", false);
        }
        // Here the intent is passed straight to PayManager instead of being sent as a broadcast,
        // so its action string only labels it.
        PayManager.getInstance().onPayResult(intent);
        // Only a pay-type response closes the activity; other types show a toast and keep it open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            finish();
        } else {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        }
    }
}
