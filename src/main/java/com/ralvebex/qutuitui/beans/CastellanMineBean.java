/*
 * Holds the current user's castellan summary: datas is a serializable CastellanDetail with two
 * city names and four money amounts, each reached through its own getter and setter. The amounts
 * are BigDecimal, so callers compare and add them with BigDecimal methods rather than arithmetic
 * operators. Any amount that was never set reads null rather than zero.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Form of the castellan detail of current user
 */
public class CastellanMineBean extends OkResponse {

    /**
     * datas : {"ownCity":"济南","grantMoney":0,"auctionMoney":0,"cash":100,"sellCity":"济南"}
     */

    private CastellanDetail datas;

    public CastellanDetail getDatas() {
        return datas;
    }

    public void setDatas(CastellanDetail datas) {
        this.datas = datas;
    }

    /**
     * Serializable, and its fields are String and BigDecimal values, both serializable themselves,
     * so the whole detail can be written out.
     */
    public static class CastellanDetail implements Serializable{
        /**
         * ownCity : 济南
         * grantMoney : 0
         * auctionMoney : 0
         * cash : 100
         * sellCity : 济南
         */

        private String ownCity;
        private String sellCity;
        private BigDecimal grantMoney;
        private BigDecimal auctionMoney;
        private BigDecimal cash;
        /**
         * coin is not in the sample above, and getCoin returns null until it is set.
         */
        private BigDecimal coin;

        public void setOwnCity(String ownCity) {
            this.ownCity = ownCity;
        }

        public void setSellCity(String sellCity) {
            this.sellCity = sellCity;
        }

        public void setGrantMoney(BigDecimal grantMoney) {
            this.grantMoney = grantMoney;
        }

        public void setAuctionMoney(BigDecimal auctionMoney) {
            this.auctionMoney = auctionMoney;
        }

        public void setCash(BigDecimal cash) {
            this.cash = cash;
        }

        public String getOwnCity() {
            return ownCity;
        }

        public String getSellCity() {
            return sellCity;
        }

        public BigDecimal getGrantMoney() {
            return grantMoney;
        }

        public BigDecimal getAuctionMoney() {
            return auctionMoney;
        }

        public BigDecimal getCash() {
            return cash;
        }

        public BigDecimal getCoin() {
            return coin;
        }

        public void setCoin(BigDecimal coin) {
            this.coin = coin;
        }

    }

}
