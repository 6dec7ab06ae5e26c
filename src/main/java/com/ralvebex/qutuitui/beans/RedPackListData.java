/*
 * Page of the reader's sent or received packets: a total and one list of RedPackDetailInfo with
 * counts for clicks, comments and praise.
 */
package com.ralvebex.qutuitui.beans;

import java.util.List;

public class RedPackListData {
    private int total;
    private List<RedPackDetailInfo> list;

    public int getTotal() {
        return total;
    }

    public List<RedPackDetailInfo> getList() {
        return list;
    }

    /**
     * A packet of the reader's sent or received list.
     */
    public static class RedPackDetailInfo {
        /**
         * redPacketId names the packet itself, recordId the reader's record of it; the two are
         * separate ids.
         */
        private String redPacketId;
        private String recordId;
        private String headPic;
        private String username;
        private long createTime;
        private String message;
        private String redPacketPic;
        /**
         * The three counts are primitive ints, so a count missing from the reply reads as 0.
         */
        private int clickCount;
        private int textCommentCount;
        private int thunbUpCount;
        /**
         * An int code read as it stands; no meaning of its values is given in this class.
         */
        private int sendType;

        public String getRedPacketId() {
            return redPacketId;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getUsername() {
            return username;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getMessage() {
            return message;
        }

        public String getRedPacketPic() {
            return redPacketPic;
        }

        public int getClickCount() {
            return clickCount;
        }

        public int getTextCommentCount() {
            return textCommentCount;
        }

        public int getThunbUpCount() {
            return thunbUpCount;
        }

        public int getSendType() {
            return sendType;
        }
    }
}
