/*
 * Reply for one castellan seat: datas carries the current lord of a city or district, the seat's
 * price and whether it is locked.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

public class CastellanBean extends OkResponse {
    private CastellanDetail datas;

    public CastellanDetail getDatas() {
        return datas;
    }

    /**
     * The lord of a city or district and the price of the seat; islock 1 means it can't be bought.
     */
    public static class CastellanDetail {
        /**
         * Primitive int, so a seat without a lord still reads as 0.
         */
        private int userId;
        private String userName;
        private String headPic;
        /**
         * The price is a String, kept as the server wrote it; any arithmetic needs parsing first.
         */
        private String money;
        private String cityName;
        private String areaName;
        /**
         * An int flag, not a boolean, so the lock test is islock == 1.
         */
        private int islock;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getMoney() {
            return money;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public int getIslock() {
            return islock;
        }
    }
}
