/*
 * Response wrapper carrying one LuckMoney payload that holds two float values.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

public class LuckBean extends OkResponse {
    private LuckMoney datas;

    public LuckMoney getDatas() {
        return datas;
    }

    public void setDatas(LuckMoney datas) {
        this.datas = datas;
    }


    public static class LuckMoney {

        public float coin;
        public float amount;
        /**
         * Builds a readable form of both values; coin 1.5 and amount 2.0 give LuckMoney{coin=1.5,
         * amount=2.0}.
         */
        @Override
        public String toString() {
            return "LuckMoney{" +
                    "coin=" + coin +
                    ", amount=" + amount +
                    '}';
        }
    }
}
