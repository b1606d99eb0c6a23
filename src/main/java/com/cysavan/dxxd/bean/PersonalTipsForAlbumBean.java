/*
 * Holds a TotalBean and a list of AlbumListBean entries. It is Serializable down through both
 * nested classes, so Java serialization can write the whole tree. Its toString joins the nested
 * toString outputs into one readable line for logging. Every count is a string.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;
import java.util.List;

public class PersonalTipsForAlbumBean implements Serializable {

    /**
     * Serializing this bean also serializes total and each album_list element, which is why
     * TotalBean and AlbumListBean implement Serializable too; a non-serializable value reached
     * here makes writeObject throw NotSerializableException.
     */
    private TotalBean total;
    private List<AlbumListBean> album_list;

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public List<AlbumListBean> getAlbum_list() {
        return album_list;
    }

    public void setAlbum_list(List<AlbumListBean> album_list) {
        this.album_list = album_list;
    }

    /**
     * A null total prints as "total=null". album_list uses the List's own toString, for example
     * "[AlbumListBean{...}, AlbumListBean{...}]" for two entries.
     */
    @Override
    public String toString() {
        return "PersonalTipsForAlbumBean{" +
                "total=" + total +
                ", album_list=" + album_list +
                '}';
    }

    public static class TotalBean implements Serializable {

        private String note_total;
        private String answer_total;

        public String getNote_total() {
            return note_total;
        }

        public void setNote_total(String note_total) {
            this.note_total = note_total;
        }

        public String getAnswer_total() {
            return answer_total;
        }

        public void setAnswer_total(String answer_total) {
            this.answer_total = answer_total;
        }

        /**
         * Wraps both strings in single quotes, so a null note_total shows as note_total='null'.
         */
        @Override
        public String toString() {
            return "TotalBean{" +
                    "note_total='" + note_total + '\'' +
                    ", answer_total='" + answer_total + '\'' +
                    '}';
        }
    }

    public static class AlbumListBean implements Serializable {

        private String album_id;
        private String name;
        private String desc;
        private String cover_url;
        private String course_num;
        private String note_num;
        private String answer_num;
        /**
         * The only int field. It defaults to 0 and is left out of toString.
         */
        private int cover_bucket_sid;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getCourse_num() {
            return course_num;
        }

        public void setCourse_num(String course_num) {
            this.course_num = course_num;
        }

        public String getNote_num() {
            return note_num;
        }

        public void setNote_num(String note_num) {
            this.note_num = note_num;
        }

        /**
         * getNaswer_num and setNaswer_num are the accessors for the answer_num field, so a
         * property lookup by accessor name sees naswer_num, not answer_num.
         */
        public String getNaswer_num() {
            return answer_num;
        }

        public void setNaswer_num(String naswer_num) {
            this.answer_num = naswer_num;
        }

        /**
         * Prints seven of the eight fields and labels answer_num as naswer_num.
         */
        @Override
        public String toString() {
            return "AlbumListBean{" +
                    "album_id='" + album_id + '\'' +
                    ", name='" + name + '\'' +
                    ", desc='" + desc + '\'' +
                    ", cover_url='" + cover_url + '\'' +
                    ", course_num='" + course_num + '\'' +
                    ", note_num='" + note_num + '\'' +
                    ", naswer_num='" + answer_num + '\'' +
                    '}';
        }
    }
}
