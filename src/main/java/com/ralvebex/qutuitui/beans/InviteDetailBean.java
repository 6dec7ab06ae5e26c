/*
 * Response wrapper that carries one InviteDetailData payload in datas, read and written only
 * through its getter and setter. InviteDetailData is a plain Serializable holder of two strings
 * and four int totals, each behind its own getter and setter pair.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.io.Serializable;

public class InviteDetailBean extends OkResponse {

    private InviteDetailData datas;

    public InviteDetailData getDatas() {
        return datas;
    }

    public void setDatas(InviteDetailData datas) {
        this.datas = datas;
    }

    /**
     * Serializable without a declared serialVersionUID, so adding, removing or retyping a field
     * changes the computed identifier, and copies serialized before the change will no longer read
     * back.
     */
    public static class InviteDetailData implements Serializable {
        /**
         * levelCode: 入圈码
         * userCount:目前总人数
         * upgradeUserCount: 总升级人数
         * userRedPacketCount: 总分红金额
         * upgradeUserRedPacketCount: 升级奖励金额
         * levelName: 代理等级
         */
        private String levelCode;

        /**
         * The four counts and amounts are int, so they hold whole numbers only and read as 0 when
         * never set; a fractional amount such as 12.5 cannot be stored without changing the type.
         */
        private int userCount;

        private int upgradeUserCount;

        private int userRedPacketCount;

        private int upgradeUserRedPacketCount;

        private String levelName;

        public String getLevelCode() {
            return levelCode;
        }

        public void setLevelCode(String levelCode) {
            this.levelCode = levelCode;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public int getUpgradeUserCount() {
            return upgradeUserCount;
        }

        public void setUpgradeUserCount(int upgradeUserCount) {
            this.upgradeUserCount = upgradeUserCount;
        }

        public int getUserRedPacketCount() {
            return userRedPacketCount;
        }

        public void setUserRedPacketCount(int userRedPacketCount) {
            this.userRedPacketCount = userRedPacketCount;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getUpgradeUserRedPacketCount() {
            return upgradeUserRedPacketCount;
        }

        public void setUpgradeUserRedPacketCount(int upgradeUserRedPacketCount) {
            this.upgradeUserRedPacketCount = upgradeUserRedPacketCount;
        }
    }
}
