/*
 * Foreground service that fetches the server's time once per start command, then stops itself. It
 * stores the difference between the device clock and the server clock in ServerClock.
 * onStartCommand sends the request through a lazily built RequestLauncher, and that launcher's
 * callback handles the reply. stopSelf runs whether or not the call succeeded, so the service
 * lives only for one round trip.
 */
package com.ralvebex.qutuitui.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.cclong.cc.common.bean.OkResponse;
import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.Logger;
import com.cclong.cc.common.utils.ServerClock;
import com.cclong.cc.common.network.RequestLauncher;
import com.cclong.cc.common.network.ResponseCallback;
import com.ralvebex.qutuitui.api.ApiClient;

public class ServerTimeService extends Service {
    private static final int SYNC_REQUEST_TYPE = 1;
    private static final int NOTIFICATION_ID = 187;
    private RequestLauncher requestHelper;

    public ServerTimeService() {
    }

    private RequestLauncher getRequestHelper() {
        if (requestHelper == null) {
            // Built on the first start command and reused for later ones; the callback field is
            // already set because field initialisers run at construction.
            requestHelper = new RequestLauncher(this, callback, null);
        }
        return requestHelper;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(NOTIFICATION_ID, new Notification());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getRequestHelper().sendRequest(SYNC_REQUEST_TYPE, ApiClient.request("user/serverTime", ApiClient.createParams(), OkResponse.class));
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onResponse(int requestType, Response response) {
            if (response.isSuccess()) {
                Logger.debug("dev", "ServerTimeService==" + response.getTimestamp());
                // The offset is device time minus server time. For example, a local time of 10500
                // and a server time of 10000 store 500, meaning the device clock is ahead.
                ServerClock.updateOffset(getApplicationContext(), System.currentTimeMillis() - response.getTimestamp());
            }
            // Stops after any reply, success or not; the next sync needs a new start command.
            stopSelf();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("dev", "ServerTimeService==onDestroy");
    }
}
