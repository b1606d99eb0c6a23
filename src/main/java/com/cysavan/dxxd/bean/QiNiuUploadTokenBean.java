/*
 * Holds a list of upload items, each pairing an upload token with a file key.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class QiNiuUploadTokenBean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * Each token comes paired with its own file_key, so each upload uses the key that belongs
         * to its token.
         */
        private String upload_token;
        private String file_key;

        public String getUpload_token() {
            return upload_token;
        }

        public String getFile_key() {
            return file_key;
        }
    }
}
