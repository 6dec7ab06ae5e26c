/*
 * Wraps a response whose datas payload is a CommonListDatas, read and written through one getter
 * and setter pair.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

public class CommonListBean extends OkResponse {
    private CommonListDatas datas;

    public CommonListDatas getDatas() {
        return datas;
    }

    public void setDatas(CommonListDatas datas) {
        this.datas = datas;
    }
}
