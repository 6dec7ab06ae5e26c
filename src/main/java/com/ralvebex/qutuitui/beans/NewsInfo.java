/*
 * One news article: title, source, a detail URL and any number of picture URLs.
 */
package com.ralvebex.qutuitui.beans;

import java.util.List;

/**
 * One article of the news feed; createDate is in epoch milliseconds.
 */
public class NewsInfo {
    private String id;
    private String title;
    private String source;
    private String detailUrl;
    /**
     * May hold zero, one or several URLs, or be null; a layout that picks by picture count must
     * handle each case.
     */
    private List<String> imgUrlList;
    private long createDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public long getCreateDate() {
        return createDate;
    }
}
