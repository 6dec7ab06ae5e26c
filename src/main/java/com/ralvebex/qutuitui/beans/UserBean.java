/*
 * Reply of a user request: datas is the signed-in user's profile, token, contact, radius and
 * payout account.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.io.Serializable;

public class UserBean extends OkResponse {
    private UserData datas;

    public UserData getDatas() {
        return datas;
    }

    /**
     * The signed-in user; kept on disk by UserManager, so it stays Serializable.
     */
    public static class UserData implements Serializable {
        /**
         * UserData declares no serialVersionUID, so adding, removing or retyping a field changes
         * its computed serial form and a copy stored before the change may fail to read back.
         */
        private int userId;
        private String username;
        private String headPic;
        private String diandiToken;
        private String mobile;
        /**
         * The only field with a setter.
         */
        private double radius;
        private String realName;
        private String alipayNo;

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getDiandiToken() {
            return diandiToken;
        }

        public String getMobile() {
            return mobile;
        }

        public double getRadius() {
            return radius;
        }

        /**
         * Changes this object only; a copy already kept on disk stays as it was until it is
         * written again.
         */
        public void setRadius(double radius) {
            this.radius = radius;
        }

        public String getRealName() {
            return realName;
        }

        public String getAlipayNo() {
            return alipayNo;
        }
    }
}
