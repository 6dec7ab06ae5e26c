/*
 * Response wrapper that holds one RedPacketDetailData payload in datas through a plain getter and
 * setter.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

public class RedPacketDetailBean extends OkResponse {

    private RedPacketDetailData datas;

    public RedPacketDetailData getDatas() {
        return datas;
    }

    public void setDatas(RedPacketDetailData datas) {
        this.datas = datas;
    }
}
