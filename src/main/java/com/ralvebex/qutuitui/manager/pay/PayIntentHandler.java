/*
 * Callback type through which a received Intent is passed on for handling.
 */
package com.ralvebex.qutuitui.manager.pay;

import android.content.Intent;

/**
 * 微信支付回调接口
 */
public interface PayIntentHandler {
    public void handleIntent(Intent intent);
}
