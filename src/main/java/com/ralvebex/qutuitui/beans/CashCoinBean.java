/*
 * Wraps a response carrying the user's coin and cash amounts in a serializable CashCoin held as
 * datas.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.io.Serializable;

public class CashCoinBean extends OkResponse {

    /**
     * datas : {"coin":100,"cash":0}
     */

    private CashCoin datas;

    public CashCoin getDatas() {
        return datas;
    }

    public void setDatas(CashCoin datas) {
        this.datas = datas;
    }

    public static class CashCoin implements Serializable {
        /**
         * Both amounts are primitive doubles, so they read 0 until set rather than null.
         */
        public double coin;
        public double cash;

    }
}
