package com.ralvebex.qutuitui.manager.pay;

import android.content.Intent;

/**
 * Hands the payment result that WXPayEntryActivity receives to the payment now waiting for it.
 */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();
    private PayStatusListener listener;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void setPayStatusListener(PayStatusListener listener) {
        this.listener = listener;
    }

    public void onPayResult(Intent intent) {
        if (listener != null) {
            listener.handleIntent(intent);
        }
    }

    public interface PayStatusListener extends PayIntentHandler {
    }
}
