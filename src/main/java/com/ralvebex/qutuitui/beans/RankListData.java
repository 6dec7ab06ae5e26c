/*
 * Paged response in which datas holds a Detail page of counters and a list of RankDetailInfo rows
 * for city rankings. Each row stores rank, user name, head picture, city, city id and money as
 * strings, written through setters and read through getters.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.util.List;

public class RankListData extends OkResponse {
    private Detail datas;

    public Detail getDatas() {
        return datas;
    }

    public void setDatas(Detail datas) {
        this.datas = datas;
    }

    public static class Detail {
        public int total;
        public int size;
        public int endRow;
        public int pages;
        public int startRow;
        public int pageSize;
        public int pageNum;

        public List<RankDetailInfo> list;
    }

    public static class RankDetailInfo {

        /**
         * Has a getter but no setter, so getRank returns null unless something assigns the field
         * directly.
         */
        private String rank;
        private String userName;
        /**
         * Public as well as covered by setCityId and getCityId, so it can be changed without the
         * setter.
         */
        public String cityId;
        private String headPic;
        private String city;
        private String money;

        public void setCity(String city) {
            this.city = city;
        }

        public void setUserName(String user_name) {
            userName = user_name;
        }

        public void setHeadPic(String head_pic) {
            headPic = head_pic;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        /**
         * The parameter is named city_id, but the value lands in cityId, the same field that
         * getCityId returns.
         */
        public void setCityId(String city_id) {
            cityId = city_id;
        }



        public String getRank() {
            return rank;
        }

        public String getCity() {
            return city;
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

        public String getCityId() {
            return cityId;
        }


    }
}
