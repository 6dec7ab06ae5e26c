/*
 * Response wrapper whose datas payload is a TakenPacketStatisticsData. It holds a fee message, the
 * total received and sent amounts as strings, and the total received and sent counts as ints.
 * Gson's SerializedName annotations bind each of these fields to a JSON key.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;
import com.google.gson.annotations.SerializedName;

public class TakenPacketStatisticsBean extends OkResponse {
    private TakenPacketStatisticsData datas;

    public TakenPacketStatisticsData getDatas() {
        return datas;
    }

    public void setDatas(TakenPacketStatisticsData datas) {
        this.datas = datas;
    }

    public static class TakenPacketStatisticsData {

        /**
         * Each SerializedName value equals its field name, and the annotation string, not the
         * field name, decides the JSON key. A Java field can therefore be renamed without changing
         * the key, as long as the annotation string is left as it is.
         */
        @SerializedName("feeMessage")
        private String feeMessage;

        /**
         * The amounts are strings, kept exactly as given, so numeric totals need parsing before
         * any arithmetic.
         */
        @SerializedName("totalReceiveAmount")
        private String totalReceiveAmount;

        @SerializedName("totalSendAmount")
        private String totalSendAmount;

        /**
         * The counts are int, so a key that is never filled leaves them at 0, and an absent count
         * cannot be told apart from zero.
         */
        @SerializedName("totalReceiveCount")
        private int totalReceiveCount;

        @SerializedName("totalSendCount")
        private int totalSendCount;

        public String getFeeMessage() {
            return feeMessage;
        }

        public void setFeeMessage(String feeMessage) {
            this.feeMessage = feeMessage;
        }

        public String getTotalReceiveAmount() {
            return totalReceiveAmount;
        }

        public void setTotalReceiveAmount(String totalReceiveAmount) {
            this.totalReceiveAmount = totalReceiveAmount;
        }

        public String getTotalSendAmount() {
            return totalSendAmount;
        }

        public void setTotalSendAmount(String totalSendAmount) {
            this.totalSendAmount = totalSendAmount;
        }

        public int getTotalReceiveCount() {
            return totalReceiveCount;
        }

        public void setTotalReceiveCount(int totalReceiveCount) {
            this.totalReceiveCount = totalReceiveCount;
        }

        public int getTotalSendCount() {
            return totalSendCount;
        }

        public void setTotalSendCount(int totalSendCount) {
            this.totalSendCount = totalSendCount;
        }
    }
}
