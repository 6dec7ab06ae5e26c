/*
 * Response wrapper whose datas payload is a RewardData carrying one coinCount string.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

public class RewardBean extends OkResponse {

  private RewardData datas;

  public RewardData getDatas() {
    return datas;
  }

  public void setDatas(RewardData datas) {
    this.datas = datas;
  }

  public static class RewardData{
    /**
     * Package-private, so classes in this package can bypass the accessors; it is a String, so
     * numeric use needs parsing first.
     */
    String coinCount;

    public String getCoinCount() {
      return coinCount;
    }

    public void setCoinCount(String coinCount) {
      this.coinCount = coinCount;
    }
  }
}
