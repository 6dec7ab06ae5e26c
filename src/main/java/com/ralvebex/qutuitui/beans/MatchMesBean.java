/*
 * Response wrapper whose datas payload is a MatchData holding a code string and a msg string.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.io.Serializable;

public class MatchMesBean extends OkResponse {
    private MatchData datas;

    public MatchData getDatas() {
        return datas;
    }

    public void setDatas( MatchData datas) {
        this.datas = datas;
    }



    /**
     * Serializable with no declared serialVersionUID, so changing its fields changes the computed
     * identifier and breaks reading of earlier serialized copies.
     */
    public static class MatchData implements Serializable
    {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
