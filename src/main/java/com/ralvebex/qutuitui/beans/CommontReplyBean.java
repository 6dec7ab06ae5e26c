/*
 * Carries a comment together with its replies: datas holds the main comment, a CommonListDatas of
 * sub-comments and a page number, each behind its own getter and setter.
 */
package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

/****************************************************************
 * 类描述：评论回复实体
 *****************************************************************/
public class CommontReplyBean extends OkResponse {
    private CommontReplyData datas;


    public CommontReplyData getDatas() {
        return datas;
    }

    public void setDatas(CommontReplyData datas) {
        this.datas = datas;
    }


    public static class CommontReplyData {
        private CommentData mainComment;
        private CommonListDatas subComment;
        /**
         * pageNum is a primitive int and reads 0 until set, whereas mainComment and subComment
         * read null, so callers check those two before use.
         */
        private int pageNum;


        public CommentData getMainComment() {
            return mainComment;
        }

        public void setMainComment(CommentData mainComment) {
            this.mainComment = mainComment;
        }

        public CommonListDatas getSubComment() {
            return subComment;
        }

        public void setSubComment(CommonListDatas subComment) {
            this.subComment = subComment;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

    }
}
