/*
 * Periodically asks the server for the user's coin data and posts each successful reply on the
 * default EventBus with action "action_hbb_change". restart() cancels any running timer and starts
 * an RxJava interval. The interval fires first after 2 seconds and then every currentInterval
 * milliseconds, 7000 by default. Each tick sends one request through a RequestLauncher created on
 * first use and tagged with the class's simple name. Nothing polls until restart() is called, and
 * cancel() stops the timer.
 */
package com.ralvebex.qutuitui.manager.task;

import android.content.Context;

import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.network.RequestLauncher;
import com.cclong.cc.common.network.ResponseCallback;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.CoinPrice;
import com.ralvebex.qutuitui.event.EventMessage;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 定时查询活币币价格
 */
public class CoinPricePoller {

    private static final int REQUEST_COIN_PRICE = 1;

    private Context context;
    private RequestLauncher requester;
    /**
     * Seven seconds. This value is copied into currentInterval by the constructor.
     */
    private long pollInterval = 1000 * 7;
    private long currentInterval;
    private Disposable disposable;

    private ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onResponse(int which, Response response) {
            switch (which) {
                // The id matches REQUEST_COIN_PRICE sent by fetchCoinPrice. Failed responses post
                // nothing.
                case REQUEST_COIN_PRICE: {
                    if (response.isSuccess()) {
                        CoinPrice dto = (CoinPrice) response;
                        EventBus.getDefault().post(new EventMessage().setAction("action_hbb_change").setData(dto.getDatas()));
                    }
                    break;
                }
            }
        }
    };

    public CoinPricePoller(Context context) {
        this.context = context;
        this.currentInterval = pollInterval;
    }

    /**
     * Safe to call repeatedly or before polling starts, because it checks for a missing or already
     * disposed timer.
     */
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void startPolling() {
        // A zero or negative interval starts no timer, so polling stays off.
        if (currentInterval > 0) {
            //使用rxjava的定时器
            disposable = Observable.interval(2000, currentInterval, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Each tick sends a request whether or not the previous one has
                            // answered.
                            fetchCoinPrice();
                        }
                    });
        }
    }

    public void restart() {
        cancel();
        startPolling();
    }

    private void fetchCoinPrice() {
        Map<String, String> params = ApiClient.createParams();
        // The endpoint receives an empty JSON object as its "param" value.
        params.put("param", "{}");
        getRequester().sendRequest(REQUEST_COIN_PRICE, ApiClient.request("qutuitui/coin/myCoin", params, CoinPrice.class));
    }

    private RequestLauncher getRequester() {
        if (requester == null) {
            requester = new RequestLauncher(context, callback, getTag());
        }
        return requester;
    }

    private String getTag() {
        return getClass().getSimpleName();
    }
}
