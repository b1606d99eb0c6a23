/*
 * Holds a list of albums, each reduced to an id and a name, plus four is_fenqi values. All of
 * these are Strings with getters only.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class PayUpdateBean {
    private List<AlbumListBean> album_list;
    /**
     * The is_fenqi fields are Strings, so testing one means comparing text, and an unfilled field
     * returns null rather than false or zero.
     */
    private String is_fenqi;
    private String is_fenqi_day;
    private String is_fenqi_first;
    private String is_fenqi_money;

    public List<AlbumListBean> getAlbum_list() {
        return album_list;
    }

    public String getIs_fenqi() {
        return is_fenqi;
    }

    public String getIs_fenqi_day() {
        return is_fenqi_day;
    }

    public String getIs_fenqi_first() {
        return is_fenqi_first;
    }

    public String getIs_fenqi_money() {
        return is_fenqi_money;
    }

    /**
     * Only an id and a name are kept for each album, both as Strings.
     */
    public static class AlbumListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
