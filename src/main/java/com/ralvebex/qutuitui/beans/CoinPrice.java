/*
 * Carries the current coin price, a per-day price history and totals in datas, along with a
 * polling interval that tells the caller how often to ask again.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;
import com.ralvebex.qutuitui.config.AppConstants;

import java.io.Serializable;
import java.util.List;

public class CoinPrice extends OkResponse {

    private CoinPriceData datas;
    private long pollingTime;

    public CoinPriceData getDatas() {
        return datas;
    }

    public void setDatas(CoinPriceData datas) {
        this.datas = datas;
    }

    public long getPollingTime() {
        // Any value of 0 or below falls back to AppConstants.pollingIntervalMillis: 0 or -5 yields
        // 7000 milliseconds, while 3000 is returned as is.
        if(pollingTime <= 0){
            return AppConstants.pollingIntervalMillis;//默认7秒
        }
        return pollingTime;
    }

    public void setPollingTime(long pollingTime) {
        this.pollingTime = pollingTime;
    }

    public static class CoinPriceData implements Serializable{
        public String price;
        public List<CoinPriceDate> priceList;
        public String totalValue;
        public String totalCount;
        public String initPrice;

    }


    public static class CoinPriceDate implements Serializable{
        public Float price;
        public String day;
    }

}
