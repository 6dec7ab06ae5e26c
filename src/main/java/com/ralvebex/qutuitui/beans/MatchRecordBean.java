/*
 * Paged response in which datas holds a Detail page of window counters and a list of Info rows.
 * Each row is a public-field record of a prize amount, a creation time, a count, a status code and
 * a title.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.util.List;

public class MatchRecordBean extends OkResponse {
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

        /**
         * Null when unset, so callers should check it before iterating.
         */
        public List<Info> list;
    }

    public static class Info {
        public double budprize;
        public long create_time;
        public int red_count;
        public int status;
        public String title;

    }
}
