package com.ralvebex.qutuitui.beans;

import java.util.List;

/**
 * One page of comments and the total count.
 */
public class CommonListDatas {
    private int total;
    private List<CommentData> list;

    public int getTotal() {
        return total;
    }

    public List<CommentData> getList() {
        return list;
    }
}
