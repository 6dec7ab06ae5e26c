/*
 * Carries one castellan's province record: datas is a CastellanProvinceDetail with the user's id,
 * name and avatar URL, the province id and name, a money amount kept as a string, and creation and
 * update dates. The detail exposes getters only, and it has no getter for id.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.io.Serializable;
import java.util.Date;

/**form of properties(castellanProvince) of one castellan
 */
public class CastellanProvinceBean extends OkResponse {

    /**
     * datas : {"id":33456,"userId":123456,"username":"张三","headPic":"url","provinceId":123456,"provinceName":"山东省","money":123456,"createTime":"","updateTime":""}
     */

    private CastellanProvinceDetail datas;

    public CastellanProvinceDetail getDatas() {
        return datas;
    }

    public void setDatas(CastellanProvinceDetail datas) {
        this.datas = datas;
    }

    /**
     * The fixed serialVersionUID stops Java serialization from deriving one from the class shape,
     * so adding or removing fields does not by itself make earlier serialized copies unreadable.
     */
    public static class CastellanProvinceDetail implements Serializable{
        /**
         * id : 33456
         * userId : 123456
         * username : 张三
         * headPic : url
         * provinceId : 123456
         * provinceName : 山东省
         * money : 123456
         * createTime :
         * updateTime :
         */

        private static final long serialVersionUID = 1L;
        private Long id;
        private int userId;
        private String username;
        private String headPic;
        private Long provinceId;
        private String provinceName;
        /**
         * money is a String, unlike the BigDecimal amounts in the other castellan beans, so
         * callers parse it before doing arithmetic.
         */
        private String money;
        private Date createTime;
        private Date updateTime;

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getHeadPic() {
            return headPic;
        }

        public Long getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getMoney() {
            return money;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public Date getUpdateTime() {
            return updateTime;
        }
    }

}
