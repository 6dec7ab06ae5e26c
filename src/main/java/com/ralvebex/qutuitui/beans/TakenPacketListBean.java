/*
 * Reply listing the takers of one packet: datas holds a total and one page of TackPacketDetail
 * entries with avatar, name, amount and time.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.util.List;

public class TakenPacketListBean extends OkResponse {
    private TakenPacketListData datas;

    public TakenPacketListData getDatas() {
        return datas;
    }

    public static class TakenPacketListData {
        private int total;
        /**
         * Null unless the reply filled it, as the field has no initialiser.
         */
        private List<TackPacketDetail> list;

        public int getTotal() {
            return total;
        }

        public List<TackPacketDetail> getList() {
            return list;
        }

        /**
         * One taker of a packet and the amount they got.
         */
        public static class TackPacketDetail {
            private String headPic;
            private String username;
            /**
             * A String amount, kept as sent; parse it before doing sums.
             */
            private String amount;
            /**
             * A primitive long, so a missing time reads as 0.
             */
            private long createTime;

            public String getHeadPic() {
                return headPic;
            }

            public String getUsername() {
                return username;
            }

            public String getAmount() {
                return amount;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
