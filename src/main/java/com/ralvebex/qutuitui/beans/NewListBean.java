/*
 * Paged response in which datas holds a Detail page of window counters and a list of Info rows.
 * Each row carries a creator, notice text, two long times, an id and a sisPic string.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.util.List;

public class NewListBean extends OkResponse {
    private Detail datas;

    public Detail getDatas() {
        return datas;
    }

    public void setDatas(Detail datas) {
        this.datas = datas;
    }

    public static class Detail {

        public int total;
        public int endRow;
        public int pages;
        public int startRow;
        public int pageSize;
        public int pageNum;

        public List<Info> list;
    }

    public static class Info {
        public String creator;
        public String notice;
        public long createTime;
        public long updateTime;

        /**
         * Private while the other Info fields are public, so code outside Info cannot read it
         * directly.
         */
        private long id;

        public String sisPic;

    }
}
