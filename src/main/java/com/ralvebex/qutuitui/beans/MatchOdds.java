/*
 * Single odds entry for a match. It holds an id, the match id, the multiplier, a type code, and a
 * display name that the getter derives from that type code.
 */
package com.ralvebex.qutuitui.beans;

/**
 * 赔率
 */
public class MatchOdds {

    // 赔率
    private Long id;
    // 场次id
    private Long match_id;
    // 赔率倍数
    private Double odds;
    // 赔率类型 0：负赔率 1：胜赔率 2：平赔率
    private Integer odds_type;
    private String odds_name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMatch_id() {
        return match_id;
    }

    public void setMatch_id(Long match_id) {
        this.match_id = match_id;
    }

    public Double getOdds() {
        return odds;
    }

    public void setOdds(Double odds) {
        this.odds = odds;
    }

    public Integer getOdds_type() {
        return odds_type;
    }

    public void setOdds_type(Integer odds_type) {
        this.odds_type = odds_type;
    }

    /**
     * Recomputes and stores the label from odds_type on every call, so any value passed to
     * setOdds_name is replaced. Types 1 and 2 each get their own label, and 0 or any other value
     * gets the third. A null odds_type throws NullPointerException when it is unboxed for the
     * comparison.
     */
    public String getOdds_name() {
        if (odds_type == 1) {
            odds_name = "主胜";
        } else if (odds_type == 2) {
            odds_name = "平平";
        } else {
            odds_name = "主负";
        }
        return odds_name;
    }

    public void setOdds_name(String odds_name) {
        this.odds_name = odds_name;
    }
}
