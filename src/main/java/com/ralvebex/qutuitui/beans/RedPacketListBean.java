/*
 * Response wrapper that holds one RedPackListData payload in datas through a plain getter and
 * setter.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

public class RedPacketListBean extends OkResponse {

    private RedPackListData datas;

    public RedPackListData getDatas() {
        return datas;
    }

    public void setDatas(RedPackListData datas) {
        this.datas = datas;
    }
}
