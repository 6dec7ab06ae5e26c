/*
 * Response wrapper whose only own state is a DataString payload in datas, exposed through a plain
 * getter and setter.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

public class InviteInfoBean extends OkResponse {

    private DataString datas;

    public DataString getDatas() {
        return datas;
    }

    public void setDatas(DataString datas) {
        this.datas = datas;
    }
}
