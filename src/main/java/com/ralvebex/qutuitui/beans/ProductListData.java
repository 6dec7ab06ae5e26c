/*
 * Paged response in which datas holds a Detail page of counters and a list of ProductDetailInfo
 * rows. Each row exposes its fields both publicly and through read-only getters. There are no
 * setters, so writing a field needs direct field access.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.util.List;

public class ProductListData extends OkResponse {
    /**
     * Explicit no-argument constructor that does nothing beyond the implicit super call.
     */
    public ProductListData() {
    }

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

        public List<ProductDetailInfo> list;
    }

    public static class ProductDetailInfo {

        public long   createTime;
        public int    goodChannel;
        public String goodPic;
        /**
         * The price is a String, so any arithmetic needs parsing first, and a value that cannot be
         * parsed fails at that step.
         */
        public String goodPrice;
        public String goodTitle;
        public String id;
        public String picUrl;

        public long getCreateTime() {
            return createTime;
        }

        public String getGoodPic() {
            return goodPic;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getGoodTitle() {
            return goodTitle;
        }

        public String getGoodPrice() {
            return goodPrice;
        }

        public String getId() {
            return id;
        }

        public int getGoodChannel() {
            return goodChannel;
        }
    }
}
