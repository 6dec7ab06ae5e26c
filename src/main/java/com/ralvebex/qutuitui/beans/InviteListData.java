/*
 * Paged response in which datas holds a Detail page. The page's int counters describe the page
 * window, and its list carries InviteDetailInfo rows. Each row keeps four private strings behind
 * setters and getters, plus a public number field that its accessors also expose.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.util.List;

public class InviteListData extends OkResponse {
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

        /**
         * Null when nothing was assigned, so callers that iterate the page must check it first.
         */
        public List<InviteDetailInfo> list;
    }

    public static class InviteDetailInfo {

        private String rank;
        private String userName;
        private String headPic;
        private String prize;
        /**
         * Public as well as wrapped by setNumber and getNumber, so it can change without going
         * through the setter.
         */
        public String number;

        public void setRank(String rank) {
            this.rank = rank;
        }

        /**
         * The parameter is named user_name while the field is userName; getUserName returns
         * whatever was passed here.
         */
        public void setUserName(String user_name) {
            userName = user_name;
        }

        public void setHeadPic(String head_pic) {
            headPic = head_pic;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }

        public void setNumber(String number) {
            this.number = number;
        }


        public String getRank() {
            return rank;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getPrize() {
            return prize;
        }

        public String getNumber() {
            return number;
        }

    }
}
