package com.ralvebex.qutuitui.beans;

import com.cclong.cc.common.bean.OkResponse;

import java.io.Serializable;

public class UploadFileBean extends OkResponse {
    private UploadFileData datas;

    public UploadFileData getDatas() {
        return datas;
    }

    /**
     * An uploaded picture: its id (sent back in pictureIdList) and its URL.
     */
    public static class UploadFileData implements Serializable {
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
