/*
 * Wraps a list of special entries, each with an id, a name and cover entries that carry a type
 * string, a URL and an integer bucket_sid; all fields are read-only here.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class RadioSpecialBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private List<ExtCoverUrlBean> ext_cover_url;
        private String id;
        private String name;

        public List<ExtCoverUrlBean> getExt_cover_url() {
            return ext_cover_url;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Distinct from the other ExtCoverUrlBean classes in the package despite the same name, so
         * refer to it as RadioSpecialBean.ListBean.ExtCoverUrlBean.
         */
        public static class ExtCoverUrlBean {
            private String type;
            private String url;
            private int bucket_sid;

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public int getBucket_sid() {
                return bucket_sid;
            }
        }
    }
}
