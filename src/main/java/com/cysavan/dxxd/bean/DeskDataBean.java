/*
 * Describes one desk entry for an album: ids, pay and type codes, cover images, a course count and
 * a nested desk info record. It uses Java serialization instead of Parcelable. The whole object
 * graph, including the nested DeskInfoBean and ExtCoverUrlBean, must stay Serializable for writing
 * it to an ObjectOutputStream to succeed.
 */
package com.cysavan.dxxd.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and data written before the change then fails to read back with
 * InvalidClassException.
 */
public class DeskDataBean implements Serializable {

    private int cover_bucket_sid;
    private String album_id;
    private int paytype_id;
    private String cover_url;
    private String album_type_id;
    /**
     * An int here, but the type in DeskInfoBean is a String. They are separate fields, and nothing
     * here relates them.
     */
    private int type;
    private String name;
    /**
     * course_count and is_finished are Strings, so they hold whatever text was supplied and need
     * parsing before any arithmetic.
     */
    private String course_count;
    private String is_finished;
    private String listen_course_set;
    private DeskInfoBean desk_info;
    /**
     * Serialization writes the list's runtime class, so a list type that isn't Serializable makes
     * writing fail with NotSerializableException.
     */
    private List<ExtCoverUrlBean> ext_cover_url;

    public int getCover_bucket_sid() {
        return cover_bucket_sid;
    }

    public void setCover_bucket_sid(int cover_bucket_sid) {
        this.cover_bucket_sid = cover_bucket_sid;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public int getPaytype_id() {
        return paytype_id;
    }

    public void setPaytype_id(int paytype_id) {
        this.paytype_id = paytype_id;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public String getAlbum_type_id() {
        return album_type_id;
    }

    public void setAlbum_type_id(String album_type_id) {
        this.album_type_id = album_type_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCourse_count() {
        return course_count;
    }

    public void setCourse_count(String course_count) {
        this.course_count = course_count;
    }

    public String getIs_finished() {
        return is_finished;
    }

    public void setIs_finished(String is_finished) {
        this.is_finished = is_finished;
    }

    public String getListen_course_set() {
        return listen_course_set;
    }

    public void setListen_course_set(String listen_course_set) {
        this.listen_course_set = listen_course_set;
    }

    public DeskInfoBean getDesk_info() {
        return desk_info;
    }

    public void setDesk_info(DeskInfoBean desk_info) {
        this.desk_info = desk_info;
    }

    public List<ExtCoverUrlBean> getExt_cover_url() {
        return ext_cover_url;
    }

    public void setExt_cover_url(List<ExtCoverUrlBean> ext_cover_url) {
        this.ext_cover_url = ext_cover_url;
    }

    public static class DeskInfoBean implements Serializable {

        private String id;
        private String type;
        /**
         * A long, so values beyond the int range are kept without overflow.
         */
        private long desk_sort;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getDesk_sort() {
            return desk_sort;
        }

        public void setDesk_sort(long desk_sort) {
            this.desk_sort = desk_sort;
        }
    }

    public static class ExtCoverUrlBean implements Serializable {

        private int bucket_sid;
        /**
         * Pins the JSON key to type. Gson reads fields, not accessors, so the X suffix on getTypeX
         * and setTypeX has no effect on mapping.
         */
        @SerializedName("type")
        private String type;
        private String url;

        public int getBucket_sid() {
            return bucket_sid;
        }

        public void setBucket_sid(int bucket_sid) {
            this.bucket_sid = bucket_sid;
        }

        public String getTypeX() {
            return type;
        }

        public void setTypeX(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
