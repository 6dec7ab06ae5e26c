/*
 * Page of big packets for the square: a total count and one list of BigRedPackDetailInfo, exposed
 * through getters only.
 */
package com.ralvebex.qutuitui.beans;

import java.util.List;

public class BigRedPackListData {
    private int total;
    private List<BigRedPackDetailInfo> list;

    public int getTotal() {
        return total;
    }

    /**
     * Null unless the list was set, as the field has no initialiser; check it before iterating.
     */
    public List<BigRedPackDetailInfo> getList() {
        return list;
    }

    /**
     * A big packet of the square; recordId is set when the reader has opened it.
     */
    public static class BigRedPackDetailInfo {
        private String id;
        /**
         * A null or empty recordId is what marks a packet the reader has not opened.
         */
        private String recordId;
        private String headPic;
        private String picUrl;
        private String userName;
        private String message;
        /**
         * A primitive long, so a missing time reads as 0, not null.
         */
        private long createTime;

        public String getId() {
            return id;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getMessage() {
            return message;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
