/*
 * Holds the result of like and invite actions: a remaining count, a share URL, an invite URL and
 * the id of the like, each with a getter and setter. It is the datas payload of CommonPriaseBean.
 */
package com.ralvebex.qutuitui.beans;

import java.io.Serializable;

/****************************************************************
 * 类描述：点赞与邀请码处理 bean
 ****************************************************************/
public class DataString implements Serializable {

    /**
     * remainCount is a primitive int and reads 0 until set, so a real 0 cannot be told apart from
     * a value that was never filled.
     */
    private int remainCount;

    private String shareUrl;

    private String thunbUpId;

    private String inviteUrl;

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getThunbUpId() {
        return thunbUpId;
    }

    public void setThunbUpId(String thunbUpId) {
        this.thunbUpId = thunbUpId;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

}
