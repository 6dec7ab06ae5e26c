/*
 * Serializable record of one scheduled match: two team names with icons, time fields, a status
 * code, both scores and a list of MatchOdds rows. Every field is private and exposed by a getter
 * and setter pair. The underscore field names are repeated in the accessor names, so renaming a
 * field means renaming its accessors too.
 */
package com.ralvebex.qutuitui.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 赛程
 */
public class Match implements Serializable {

    /**
     * Fixed at 1, so serialized instances stay readable after compatible field changes; a change
     * that breaks compatibility needs a new value.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private String date_time;
    private String ract_time;
    // 截止时间时间戳
    private long dead_time;

    // 胜队名称
    private String main_victory;
    // 胜队图标
    private String victory_icon;
    // 负队名称
    private String main_negative;
    // 负队图标
    private String negative_icon;
    // -1.赛前节点，0.未开始，1.进行中，2.已结束
    private Integer status;
    // 主队分数
    private Integer main_score;
    // 客队分数
    private Integer negative_score;
    // 赛事创建时间
    private long create_time;
    /**
     * Null when unset; each element is a MatchOdds entry, whose getOdds_name needs a non-null
     * odds_type.
     */
    private List<MatchOdds> matchOdds;// 赔率

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getRact_time() {
        return ract_time;
    }

    public void setRact_time(String ract_time) {
        this.ract_time = ract_time;
    }

    public long getDead_time() {
        return dead_time;
    }

    public void setDead_time(long dead_time) {
        this.dead_time = dead_time;
    }

    public String getMain_victory() {
        return main_victory;
    }

    public void setMain_victory(String main_victory) {
        this.main_victory = main_victory;
    }

    public String getVictory_icon() {
        return victory_icon;
    }

    public void setVictory_icon(String victory_icon) {
        this.victory_icon = victory_icon;
    }

    public String getMain_negative() {
        return main_negative;
    }

    public void setMain_negative(String main_negative) {
        this.main_negative = main_negative;
    }

    public String getNegative_icon() {
        return negative_icon;
    }

    public void setNegative_icon(String negative_icon) {
        this.negative_icon = negative_icon;
    }

    /**
     * status and both scores are Integer, so they stay null until set, and unboxing one into an
     * int throws NullPointerException. dead_time and create_time are primitive long and read as 0
     * instead.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getMain_score() {
        return main_score;
    }

    public void setMain_score(Integer main_score) {
        this.main_score = main_score;
    }

    public Integer getNegative_score() {
        return negative_score;
    }

    public void setNegative_score(Integer negative_score) {
        this.negative_score = negative_score;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public List<MatchOdds> getMatchOdds() {
        return matchOdds;
    }

    public void setMatchOdds(List<MatchOdds> matchOdds) {
        this.matchOdds = matchOdds;
    }

    /**
     * Static accessor that returns the serialVersionUID constant, 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
