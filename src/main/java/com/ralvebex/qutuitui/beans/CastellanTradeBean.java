/*
 * Describes a paged list of castellan trades: datas is a Detail with paging counters and a list of
 * Info entries. Each Info holds a money amount and the city and area ids and names, all as
 * strings, plus a creation time in a primitive long.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.util.List;

public class CastellanTradeBean extends OkResponse {

    public Detail getDatas() {
        return datas;
    }

    public void setDatas(Detail datas) {
        this.datas = datas;
    }

    private Detail datas;

    public static class Detail {
        public int total;
        public int pages;
        public int pageSize;
        public int pageNum;
        public int startRow;
        public int endRow;
        public List<Info> list;
    }
    public static class Info {

        public String money;
        public String cityId;
        public String cityName;
        public String areaId;
        public String areaName;
        public long createTime;

    }
}
