/*
 * Reply listing the users the reader invited: datas holds a total and one page of FollowerDetail
 * entries, each with avatar, name and join time.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.util.List;

public class FollowerBean extends OkResponse {
    private FollowerData datas;

    public FollowerData getDatas() {
        return datas;
    }

    public static class FollowerData {
        private int total;
        private List<FollowerDetail> list;

        public int getTotal() {
            return total;
        }

        /**
         * Null unless the reply filled it, as the field has no initialiser.
         */
        public List<FollowerDetail> getList() {
            return list;
        }

        /**
         * An invited user; createTime is when they joined.
         */
        public static class FollowerDetail {
            private String headPic;
            private String username;
            /**
             * A primitive long, so a missing join time reads as 0.
             */
            private long createTime;

            public String getHeadPic() {
                return headPic;
            }

            public String getUsername() {
                return username;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
