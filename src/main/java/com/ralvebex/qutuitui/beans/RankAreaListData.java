/*
 * Paged response in which datas holds a Detail page of counters and a list of RankDetailInfo rows
 * for area rankings. Each row's setters use city naming while its stored fields and getters use
 * area naming, so setCity fills area and setCityId fills areaId.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.util.List;

public class RankAreaListData extends OkResponse {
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
         * rank has a getter but no setter, so getRank returns null unless something assigns the
         * field directly.
         */
        private String rank;
        private String userName;
        public String areaId;
        private String headPic;
        private String area;
        private String money;

        /**
         * A bean-property tool sees writable city and cityId properties but readable area and
         * areaId properties, so the setter side and the getter side carry different names.
         */
        public void setCity(String city) {
            area = city;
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

        public void setCityId(String city_id) {
            areaId = city_id;
        }



        public String getRank() {
            return rank;
        }

        public String getArea() {
            return area;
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

        public String getAreaId() {
            return areaId;
        }


    }
}
