/*
 * Reply of the news feed: datas wraps one page of NewsInfo and the total count.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.util.List;

public class NewsListBean extends OkResponse {
    private NewsListData datas;

    public NewsListData getDatas() {
        return datas;
    }

    public static class NewsListData {
        private List<NewsInfo> list;
        private int total;

        public List<NewsInfo> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}
