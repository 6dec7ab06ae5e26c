/*
 * Polls the server for red packets near the last known location and turns each reply into EventBus
 * events. restart() starts an RxJava timer that fetches immediately and then every currentInterval
 * milliseconds. Each successful reply is compared with the previous list, so only packets not seen
 * before are posted under "action_hbq_change". Rain data is posted under "action_red_rain_update"
 * on every such reply, even when it is null. The server's pollingTime can change the interval,
 * which restarts the timer.
 */
package com.ralvebex.qutuitui.manager.task;

import android.content.Context;

import com.cclong.cc.common.bean.Response;
import com.cclong.cc.common.utils.Logger;
import com.cclong.cc.common.network.RequestLauncher;
import com.cclong.cc.common.network.ResponseCallback;
import com.ralvebex.qutuitui.api.ApiClient;
import com.ralvebex.qutuitui.beans.RedPacketBean;
import com.ralvebex.qutuitui.beans.RedPacketData;
import com.ralvebex.qutuitui.beans.RedPacketRainData;
import com.ralvebex.qutuitui.event.EventMessage;
import com.ralvebex.qutuitui.manager.location.LocationManager;
import com.ralvebex.qutuitui.manager.location.MapLocation;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周期查询红包工具
 */
public class RedPacketPoller {

    private static final int REQUEST_RED_PACKET = 1;

    private Context context;
    private RequestLauncher requester;
    private Disposable disposable;
    /**
     * Thirty seconds. Used at construction and whenever the server sends a pollingTime of zero or
     * less.
     */
    private long defaultInterval = 1000 * 30;
    private long currentInterval;
    //缓存查询到的红包, 用于过滤已查询到的红包
    private List<RedPacketData> cachedPackets;

    private ResponseCallback callback = new ResponseCallback() {
        @Override
        public void onResponse(int which, Response response) {
            switch (which) {
                case REQUEST_RED_PACKET: {
                    // Null and failed responses leave the cache, events and interval unchanged.
                    if (response != null && response.isSuccess()) {
                        RedPacketBean dto = (RedPacketBean) response;
                        RedPacketBean.RedPacketInfo datas = dto.getDatas();
                        if (datas != null) {
                            List<RedPacketData> items = datas.getRedPakcetList();
                            // The filter has to run before the cache is replaced. Otherwise the
                            // reply would be compared with itself and nothing would count as new.
                            List<RedPacketData> newRedPacketDatas = filterNewPackets(items);
                            if (newRedPacketDatas != null) {
                                Logger.log("dev", "newRedPacketDatas==" + newRedPacketDatas.size());
                            }
                            // The cache stores the complete reply, so the next poll compares
                            // against everything seen last time.
                            cachedPackets = items;
                            // A fresh info object carries the other fields unchanged but replaces
                            // the packet list with only the new packets.
                            RedPacketBean.RedPacketInfo info = new RedPacketBean.RedPacketInfo();
                            info.setRedPakcetList(newRedPacketDatas);
                            info.setOuterRedPacketList(datas.getOuterRedPacketList());
                            //密码红包的有效期
                            info.setPasswordValidTime(datas.getPasswordValidTime());
                            //通告信息
                            info.setNoticeList(datas.getNoticeList());
                            info.setRadius(datas.getRadius());
                            //将新增红包作为事件发送
                            EventBus.getDefault().post(new EventMessage().setAction("action_hbq_change").setData(info));
                            //更新红包雨信息
                            RedPacketRainData rain = datas.getRain();
                            // Both branches post the same action. Only a non-null rain gets the
                            // reply timestamp as its server time, and the else branch posts null.
                            if (datas.getRain() != null) {
                                rain.setServerTime(dto.getTimestamp());
                                //红包雨信息作为单独事件分发
                                EventBus.getDefault().post(new EventMessage().setAction("action_red_rain_update").setData(rain));
                            } else {
                                //无红包雨也发送一次
                                EventBus.getDefault().post(new EventMessage().setAction("action_red_rain_update").setData(rain));
                            }
                            //如果间隔有变化, 重启
                            long newInterval = datas.getPollingTime();
                            // Example: pollingTime 0 becomes 30000. If currentInterval is already
                            // 30000, nothing restarts. If the server sends 10000, the timer
                            // restarts and, with no initial delay, sends a request right away.
                            if (newInterval <= 0)
                                newInterval = defaultInterval;
                            if (newInterval != currentInterval) {
                                currentInterval = newInterval;
                                restart();
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    public RedPacketPoller(Context context) {
        this.context = context;
        this.currentInterval = defaultInterval;
    }

    public List<RedPacketData> getCachedPackets() {
        return cachedPackets;
    }

    //过滤掉已经存在的红包
    private List<RedPacketData> filterNewPackets(List<RedPacketData> items) {
        // When there is no earlier reply or the cache is empty, the input list is returned as is,
        // so every packet counts as new. Matching relies on RedPacketData.contains/equals.
        if (items == null || cachedPackets == null || cachedPackets.isEmpty())
            return items;
        List<RedPacketData> newDatas = new ArrayList<>();
        for (RedPacketData item : items)
            if (!cachedPackets.contains(item))
                newDatas.add(item);
        return newDatas;
    }

    /**
     * A packet removed here is no longer in the cache, so it counts as new again if the next reply
     * still contains it.
     */
    public void removeCachedPacket(RedPacketData item) {
        if (cachedPackets != null && cachedPackets.contains(item))
            cachedPackets.remove(item);
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void startPolling() {
        if (currentInterval > 0) {
            //使用rxjava的定时器
            disposable = Observable.interval(0, currentInterval, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            fetchPackets();
                        }
                    });
        }
    }

    public void restart() {
        cancel();
        startPolling();
    }

    private void fetchPackets() {
        // Without a known location the tick is skipped silently, and polling continues on the next
        // tick.
        MapLocation location = LocationManager.getInstance(context).getLastLocation();
        if (location == null)
            return;
        Map<String, String> params = ApiClient.createParams();
        JSONObject locationJson = new JSONObject();
        // If a put fails, the exception is printed and whatever fields were already added are
        // still sent.
        try {
            locationJson.put("street", location.getStreet());
            locationJson.put("district", location.getDistrict());
            locationJson.put("city", location.getCity());
            locationJson.put("province", location.getProvince());
            locationJson.put("country", location.getCountry());
            // Longitude and latitude are sent as strings, not JSON numbers.
            locationJson.put("longitude", String.valueOf(location.getLongitude()));
            locationJson.put("latitude", String.valueOf(location.getLatitude()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("param", locationJson.toString());
        getRequester().sendRequest(REQUEST_RED_PACKET, ApiClient.request("qutuitui/red/packet/list", params, RedPacketBean.class));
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
