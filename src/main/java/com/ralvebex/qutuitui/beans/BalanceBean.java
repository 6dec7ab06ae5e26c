/*
 * Describes a paged balance-record response: datas holds a Detail with paging counters and a list
 * of Info entries, each one record with a price, type codes, a title, a creation time and amount
 * fields.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.util.List;

public class BalanceBean extends OkResponse {

    private Detail datas;

    public Detail getDatas() {
        return datas;
    }

    public void setDatas(Detail datas) {
        this.datas = datas;
    }

    public static class Detail {
        public int total;
        public int pages;
        public int pageSize;
        public int pageNum;
        public int startRow;
        public int endRow;
        public List<Info> list;
    }

    public static class Info{
        public double price;
        public int type;
        public String title;
        public long createTime;
        public int ieType;
        public int id;
        public int tradeType;
        /**
         * amount and count arrive as strings, while price is a double, so callers parse the two
         * strings before doing arithmetic.
         */
        public String amount;
        public String count;
        public String sendUsername;

    }
}
