/*
 * A list of free albums, each with a name, intro, cover URL, extra covers as type and url pairs, a
 * teacher name and a tecahers list of avatar URLs. Every class in the tree implements
 * Serializable, so the whole structure can go through Java serialization.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FreeAlbumListBean implements Serializable {
    /**
     * Declared as ArrayList, which is Serializable itself; the nested lists are typed as List, so
     * serializing them depends on the runtime list class also being serializable.
     */
    private ArrayList<InfoBean> info;

    public ArrayList<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean implements Serializable {
        private String cover_url;
        private List<ExtCoverUrlBean> ext_cover_url;
        private String intro;
        private String name;
        private String teacher_name;
        private List<TecahersBean> tecahers;

        public String getCover_url() {
            return cover_url;
        }

        public List<ExtCoverUrlBean> getExt_cover_url() {
            return ext_cover_url;
        }

        public String getIntro() {
            return intro;
        }

        public String getName() {
            return name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public List<TecahersBean> getTecahers() {
            return tecahers;
        }

        public static class ExtCoverUrlBean implements Serializable {
            private String type;
            private String url;

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class TecahersBean implements Serializable {
            private String avatar_url;

            public String getAvatar_url() {
                return avatar_url;
            }
        }
    }
}
