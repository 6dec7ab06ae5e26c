/*
 * Receives WeChat SDK callbacks for the login flow. The activity registers the shared API wrapper
 * and passes its launching intent to the SDK, which reports the outcome through onResp. Denial and
 * cancellation post an auth event with no data, while success posts the same action carrying the
 * authorization code. The activity closes itself after every response.
 */
package com.ralvebex.qutuitui.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.cclong.cc.common.base.BaseActivity;
import com.cclong.cc.common.utils.Logger;
import com.ralvebex.qutuitui.event.EventMessage;
import com.ralvebex.qutuitui.manager.share.WxApiManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the shared manager first, then hands the launching intent to its API,
        // which calls back onReq or onResp on this activity.
        WxApiManager.getInstance().register(this);
        WxApiManager.getInstance().getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Logger.debug("WXTest", "onResp ERR_AUTH_DENIED");
                // Denial and cancel post the same action with no data, so a subscriber tells
                // failure from success by the missing code.
                EventBus.getDefault().post(new EventMessage().setAction("action_auth_wechat"));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Logger.debug("WXTest", "onResp ERR_USER_CANCEL ");
                EventBus.getDefault().post(new EventMessage().setAction("action_auth_wechat"));
                break;
            case BaseResp.ErrCode.ERR_OK:
                Logger.debug("WXTest", "onResp OK");
                // Only an auth response carries a code; any other successful response posts
                // nothing.
                if(baseResp instanceof SendAuth.Resp){
                    String code = ((SendAuth.Resp) baseResp).code;
                    EventBus.getDefault().post(new EventMessage().setData((Object) code).setAction("action_auth_wechat"));
                    Logger.debug("WXTest", "onResp code = " + code);
                }
                break;
            default:
                Logger.debug("WXTest", "onResp default errCode " + baseResp.errCode);
                break;
        }
        // Runs after every branch, including unknown error codes, so the activity closes once a
        // response is handled.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result intents are handed to the same API so the SDK can deliver their response to this
        // handler as well.
        WxApiManager.getInstance().getApi().handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WxApiManager.getInstance().getApi().handleIntent(intent, this);
        // Unlike onCreate, a new intent closes the activity right after the SDK handles it.
        finish();
    }
}
