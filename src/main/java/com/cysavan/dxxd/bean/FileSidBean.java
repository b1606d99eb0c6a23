/*
 * Holds a list of items, each with an int sid, an is_private flag and a list of domains; every
 * domain gives a host, a protocol and an int weight.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class FileSidBean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private List<DomainsBean> domains;
        private int sid;
        private boolean is_private;

        public List<DomainsBean> getDomains() {
            return domains;
        }

        public int getSid() {
            return sid;
        }

        /**
         * The getter keeps the is_ prefix of the field, which gives the doubled name isIs_private.
         */
        public boolean isIs_private() {
            return is_private;
        }

        public static class DomainsBean {
            private String host;
            private String protocol;
            private int weight;

            public String getHost() {
                return host;
            }

            public String getProtocol() {
                return protocol;
            }

            public int getWeight() {
                return weight;
            }
        }
    }
}
