/*
 * Detail of one opened packet: sender, amount and coins, grab and click totals, pictures, scope
 * text, position and the praise and comment counts. Only thunbUpId has a setter, so the praise id
 * is the one field changed in place; everything else stays as loaded.
 */
package com.ralvebex.qutuitui.beans;

import java.util.List;

/**
 * An opened red packet as the detail screen shows it. flag 1 means coins were won as well;
 * thunbUpId is the reader's own praise, null when none.
 */
public class RedPacketDetailData {
    private String redPacketId;
    private String recordId;
    private int sendType;
    private int advertType;
    private int type;
    /**
     * Compared as an int; the class rule is that flag 1 means coins were won as well.
     */
    private int flag;
    /**
     * Money values are Strings, kept as sent; parse them before doing arithmetic.
     */
    private String coinCount;
    private String amount;
    private int totalGrabCount;
    private int totalClickCount;
    private String sendUserName;
    private String sendUserHeadPic;
    /**
     * Avatars of the users who took the packet; may be null or empty.
     */
    private List<String> userHeadPicList;
    private String scopeText;
    private List<String> pictureList;
    private String message;
    private long createTime;
    /**
     * Null unless the reply filled it, so check before reading city or district.
     */
    private PositionData position;
    private String thunbUpId;
    private int thunbUpCount;
    private int textCommentCount;

    public String getRedPacketId() {
        return redPacketId;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getSendType() {
        return sendType;
    }

    public int getAdvertType() {
        return advertType;
    }

    public int getType() {
        return type;
    }

    public int getFlag() {
        return flag;
    }

    public String getCoinCount() {
        return coinCount;
    }

    public String getAmount() {
        return amount;
    }

    public int getTotalGrabCount() {
        return totalGrabCount;
    }

    public int getTotalClickCount() {
        return totalClickCount;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserHeadPic() {
        return sendUserHeadPic;
    }

    public List<String> getUserHeadPicList() {
        return userHeadPicList;
    }

    public String getScopeText() {
        return scopeText;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public String getMessage() {
        return message;
    }

    public long getCreateTime() {
        return createTime;
    }

    public PositionData getPosition() {
        return position;
    }

    public String getThunbUpId() {
        return thunbUpId;
    }

    /**
     * Changes only the praise id; thunbUpCount has no setter, so a shown count has to be updated
     * elsewhere.
     */
    public void setThunbUpId(String thunbUpId) {
        this.thunbUpId = thunbUpId;
    }

    public int getThunbUpCount() {
        return thunbUpCount;
    }

    public int getTextCommentCount() {
        return textCommentCount;
    }

    /**
     * City and district names of where the packet was sent, each possibly null.
     */
    public static class PositionData {
        private String city;
        private String district;

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }
}
