/* Stand-in for the app's private base library (com.cclong.cc, not served): reports upload progress
   (arg1 = percent) to a Handler under the given message id. */
package com.cclong.cc.common.network.http;

import android.os.Handler;

import com.cclong.cc.common.network.NetworkManager;

public class ProgressHandler implements NetworkManager.Progress {
    private final Handler handler;
    private final int what;

    public ProgressHandler(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onProgress(int percent) {
        handler.obtainMessage(what, percent, 0).sendToTarget();
    }
}
