/*
 * Carries one castellan notice: datas is a CastellanNoticeDetail with ids, a deletion flag, the
 * notice text, creation and update times, and a list of NoticeImg entries that each hold one image
 * URL. The ids are boxed Long values and may be null, while the two times are primitive longs that
 * default to 0.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Form of castellan notice
 */
public class CastellanNoticeBean extends OkResponse {

    private CastellanNoticeDetail datas;

    public CastellanNoticeDetail getDatas() {
        return datas;
    }

    public void setDatas(CastellanNoticeDetail datas) {
        this.datas = datas;
    }

    public static class CastellanNoticeDetail implements Serializable{
        private Long id;
        private Long userId;
        /**
         * delFlag is primitive, so it reads false when it was never set.
         */
        private boolean delFlag;
        private String notice;
        private Long areaId;
        private Long cityId;
        private long createTime;
        private long updateTime;
        /**
         * cityId and picList have getters but no setters, and getPicList returns null until the
         * list is filled, so callers check it before iterating.
         */
        private List<NoticeImg> picList;

        public void setId(Long id) {
            this.id = id;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

        public void setDelFlag(boolean delFlag) {
            this.delFlag = delFlag;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setAreaId(Long areaId) {
            this.areaId = areaId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public Long getCityId() {
            return cityId;
        }

        public List<NoticeImg> getPicList() {
            return picList;
        }

        public Long getId() {
            return id;
        }

        public Long getUserId() {
            return userId;
        }

        public boolean isDelFlag() {
            return delFlag;
        }

        public String getNotice() {
            return notice;
        }

        public Long getAreaId() {
            return areaId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

    }

    /**
     * Serializable like the detail, so the picList elements do not block writing the detail out.
     */
    public static class NoticeImg implements Serializable{
        private String url;

        public String getUrl(){
            return url;
        }

    }
}
