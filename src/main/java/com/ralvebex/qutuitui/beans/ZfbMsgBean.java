/*
 * Response wrapper whose datas payload is a Serializable ZfbMsgData holding one alipay_result
 * string.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.io.Serializable;

public class ZfbMsgBean extends OkResponse {

    private ZfbMsgData datas;

    public ZfbMsgData getDatas() {
        return datas;
    }

    public void setDatas(ZfbMsgData datas) {
        this.datas = datas;
    }

    /**
     * No declared serialVersionUID, so changing its fields alters the computed identifier and
     * earlier serialized copies stop reading back.
     */
    public static class ZfbMsgData implements Serializable {
        private String alipay_result;

        public String getAlipay_result() {
            return alipay_result;
        }

        public void setAlipay_result(String alipay_result) {
            this.alipay_result = alipay_result;
        }
    }
}
