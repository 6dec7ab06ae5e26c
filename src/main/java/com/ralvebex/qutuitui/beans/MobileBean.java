/*
 * Response wrapper holding a codeStutas string, a msg string and a MobileData payload. MobileData
 * is a Serializable holder of mobile, code and meg strings, each with a getter and setter.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.io.Serializable;

public class MobileBean extends OkResponse {
       private  String codeStutas;
    /**
     * Marked transient, so Java serialization, and any serializer that honors the modifier, skips
     * it; after such a round trip msg comes back null.
     */
    private transient String msg;
    private MobileData datas;

    public String getCodeStutas() {
        return codeStutas;
    }

    public void setCodeStutas(String codeStutas) {
        this.codeStutas = codeStutas;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MobileData getDatas() {
        return datas;
    }

    public void setDatas( MobileData datas) {
        this.datas = datas;
    }



    /**
     * No declared serialVersionUID, so a field change alters the computed identifier and earlier
     * serialized copies fail to read back.
     */
    public static class MobileData implements Serializable
    {
          private String mobile;
        private String code;
        private String meg;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMeg() {
            return meg;
        }

        public void setMeg(String meg) {
            this.meg = meg;
        }
    }
}
