/*
 * Wraps a response whose datas payload is a BigRedPackListData, read and written through one
 * getter and setter pair.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

public class BigRedPacketListBean extends OkResponse {
    private BigRedPackListData datas;

    public BigRedPackListData getDatas() {
        return datas;
    }

    public void setDatas(BigRedPackListData datas) {
        this.datas = datas;
    }
}
