/*
 * Describes a paged list of castellan transfer records: datas is a Detail whose counters describe
 * the requested page and whose list holds Info entries. Each Info pairs a from side and a to side,
 * each with a user name, an avatar URL and a BigDecimal amount. It also holds the area and city
 * involved, a commiss amount and a creation time. Info is Serializable and has a getter and setter
 * for every field, while Detail uses public fields and is not Serializable.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Form of the whole castellan recorsd list*/
public class CastellanRecordBean extends OkResponse {

    public Detail getDatas() {
        return datas;
    }

    public void setDatas(Detail datas) {
        this.datas = datas;
    }

    private Detail datas;

    /**
     * The paging counters sit beside the list, and list stays null until filled, so callers check
     * it before use.
     */
    public static class Detail {
        public int total;
        public int pages;
        public int pageSize;
        public int pageNum;
        public int startRow;
        public int endRow;
        public List<Info> list;

    }

    /**
     * Only Info is Serializable: a single record can be written out on its own, but writing a
     * whole Detail would fail because Detail does not implement Serializable.
     */
    public static class Info implements Serializable {
        private Long id;
        private Long areaId;
        private String areaName;
        /**
         * commiss is kept apart from fromMoney and toMoney; all three are BigDecimal, so sums and
         * differences go through BigDecimal methods.
         */
        private BigDecimal commiss;
        private Long cityId;
        private String cityName;
        /**
         * createTime is a primitive long, so a missing value reads as 0 rather than null.
         */
        private long createTime;
        private String fromHeadPic;
        private BigDecimal fromMoney;
        private String fromUserName;
        private String toHeadPic;
        private BigDecimal toMoney;
        private String toUserName;
        /**
         * A fixed serialVersionUID keeps serialized records readable after fields are added or
         * removed.
         */
        private static final long serialVersionUID = 1L;

        public Long getId() {
            return id;
        }

        public Long getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public BigDecimal getCommiss() {
            return commiss;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getFromHeadPic() {
            return fromHeadPic;
        }

        public BigDecimal getFromMoney() {
            return fromMoney;
        }

        public String getFromUserName() {
            return fromUserName;
        }

        public String getToHeadPic() {
            return toHeadPic;
        }

        public BigDecimal getToMoney() {
            return toMoney;
        }

        public String getToUserName() {
            return toUserName;
        }

        public Long getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setAreaId(Long areaId) {
            this.areaId = areaId;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setCommiss(BigDecimal commiss) {
            this.commiss = commiss;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setFromHeadPic(String fromHeadPic) {
            this.fromHeadPic = fromHeadPic;
        }

        public void setFromMoney(BigDecimal fromMoney) {
            this.fromMoney = fromMoney;
        }

        public void setFromUserName(String fromUserName) {
            this.fromUserName = fromUserName;
        }

        public void setToHeadPic(String toHeadPic) {
            this.toHeadPic = toHeadPic;
        }

        public void setToMoney(BigDecimal toMoney) {
            this.toMoney = toMoney;
        }

        public void setToUserName(String toUserName) {
            this.toUserName = toUserName;
        }

        public void setCityId(Long cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
