/*
 * Reply of the WeChat prepay request: datas carries the six fields a client copies into a payment
 * request.
 */
package com.ralvebex.qutuitui.manager.pay;

import com.cclong.cc.common.bean.OkResponse;

public class PayWechatBean extends OkResponse {
    private PayWechatData datas;

    public PayWechatData getDatas() {
        return datas;
    }

    /**
     * The prepay order the server made for WeChat pay.
     */
    public static class PayWechatData {
        /**
         * Every field is a String, timestamp included, matching the String fields of WXPayment so
         * values copy across unchanged.
         */
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * sign is passed on exactly as sent; changing any other field after signing would no
         * longer match it.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
