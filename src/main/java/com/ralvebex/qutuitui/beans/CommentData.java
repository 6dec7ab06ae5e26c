/*
 * One comment of a comment list with its praise and sub-comment counts. The only setters, for
 * thunbupCount and thunbUpId, let callers change the praise state in place without reloading the
 * list.
 */
package com.ralvebex.qutuitui.beans;

/**
 * A comment. thunbUpId is the id of the reader's own praise, null when they haven't praised it.
 */
public class CommentData {
    private String id;
    private String headPic;
    private String username;
    private String content;
    private long createTime;
    private int thunbupCount;
    private String thunbUpId;
    private int subCount;

    public String getId() {
        return id;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getThunbupCount() {
        return thunbupCount;
    }

    /**
     * No range check here; a caller lowering the count has to keep it from going below zero.
     */
    public void setThunbupCount(int thunbupCount) {
        this.thunbupCount = thunbupCount;
    }

    public String getThunbUpId() {
        return thunbUpId;
    }

    /**
     * Null marks the comment as not praised; set the new praise id after praising, and keep it in
     * step with thunbupCount.
     */
    public void setThunbUpId(String thunbUpId) {
        this.thunbUpId = thunbUpId;
    }

    public int getSubCount() {
        return subCount;
    }
}
