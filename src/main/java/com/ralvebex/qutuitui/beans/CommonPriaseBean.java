/*
 * Wraps a like response whose datas is a DataString, from which callers read the remaining count,
 * the share and invite URLs and the like id.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

/****************************************************************
 * 类描述：点赞bean
 ****************************************************************/
public class CommonPriaseBean extends OkResponse {

    private DataString datas;

    public DataString getDatas() {
        return datas;
    }

    public void setDatas(DataString datas) {
        this.datas = datas;
    }

}
