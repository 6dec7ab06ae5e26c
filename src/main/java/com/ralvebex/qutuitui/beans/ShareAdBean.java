package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

/**
 * The share info of an opened packet; only its presence is checked.
 */
public class ShareAdBean extends OkResponse {
    private Object datas;

    public Object getDatas() {
        return datas;
    }
}
