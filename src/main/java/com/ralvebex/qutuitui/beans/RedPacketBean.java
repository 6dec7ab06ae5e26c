/*
 * Response wrapper whose datas payload is a RedPacketInfo. It holds a radius, two long time
 * values, two lists of RedPacketData, one RedPacketRainData and a list of notice strings. Only
 * getPollingTime changes what it returns; every other accessor passes its field straight through,
 * so the lists and rain can be null when unset.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.util.List;

public class RedPacketBean extends OkResponse {

    private RedPacketInfo datas;

    public RedPacketInfo getDatas() {
        return datas;
    }

    public void setDatas(RedPacketInfo datas) {
        this.datas = datas;
    }

    public static class RedPacketInfo {
        private double radius;
        private long pollingTime;
        private long passwordValidTime;
        /**
         * Spelled redPakcetList, and its accessors repeat that spelling, so any code that maps by
         * name must use it exactly.
         */
        private List<RedPacketData> redPakcetList;
        private List<RedPacketData> outerRedPacketList;
        private RedPacketRainData rain;
        private List<String> noticeList;

        public List<RedPacketData> getOuterRedPacketList() {
            return outerRedPacketList;
        }

        public void setOuterRedPacketList(List<RedPacketData> outerRedPacketList) {
            this.outerRedPacketList = outerRedPacketList;
        }

        public double getRadius() {
            return radius;
        }

        public void setRadius(double radius) {
            this.radius = radius;
        }

        /**
         * Returns 30*1000 = 30000 whenever the stored value is zero or negative, so an unset field
         * (0) and -5 both read as 30000, while 5000 reads back unchanged. The stored value itself
         * is never rewritten, so setPollingTime(0) followed by this getter still yields 30000.
         */
        public long getPollingTime() {
            if (pollingTime <= 0) {
                return 30*1000;
            }
            return pollingTime;
        }

        public void setPollingTime(long pollingTime) {
            this.pollingTime = pollingTime;
        }

        public long getPasswordValidTime() {
            return passwordValidTime;
        }

        public void setPasswordValidTime(long passwordValidTime) {
            this.passwordValidTime = passwordValidTime;
        }

        public List<RedPacketData> getRedPakcetList() {
            return redPakcetList;
        }

        public void setRedPakcetList(List<RedPacketData> redPakcetList) {
            this.redPakcetList = redPakcetList;
        }

        public RedPacketRainData getRain() {
            return rain;
        }

        public void setRain(RedPacketRainData rain) {
            this.rain = rain;
        }

        public List<String> getNoticeList() {
            return noticeList;
        }

        public void setNoticeList(List<String> noticeList) {
            this.noticeList = noticeList;
        }
    }
}
