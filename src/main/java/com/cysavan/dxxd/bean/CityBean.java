/*
 * A two-level list: each proArr entry has a value and a children list whose entries carry their
 * own value, so a lookup walks proArr first and then children.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class CityBean {
    private List<ProArrBean> proArr;

    public List<ProArrBean> getProArr() {
        return proArr;
    }

    public static class ProArrBean {
        private List<ChildrenBean> children;
        private String value;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public String getValue() {
            return value;
        }

        public static class ChildrenBean {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}
