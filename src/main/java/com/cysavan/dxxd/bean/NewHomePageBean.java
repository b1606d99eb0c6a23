/*
 * Holds one dated page of a home feed: a formatted date string, a weekday string and a list of
 * entries, each with text, media, author and like data. Entries implement MultiItemEntity, so a
 * multi-type list adapter asks each one for its view type, and that value is taken directly from
 * the type field. Both classes are Serializable, so the whole object, list included, can be
 * written out only while every nested type stays Serializable.
 */
package com.cysavan.dxxd.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

public class NewHomePageBean implements Serializable {
    private String format_date;
    private List<ListBean> list;
    private String week_day;

    public String getFormat_date() {
        return format_date;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getWeek_day() {
        return week_day;
    }

    public static class ListBean implements Serializable, MultiItemEntity {
        private String content;
        private String cover;
        private String duration;
        private String id;
        private String intro;
        /**
         * isLike is an int while like_count is a String; they are separate fields with no setters,
         * so neither is derived from the other.
         */
        private int isLike;
        private String like_count;
        private String title;
        private String vocabulary;
        private String word_author;
        private String word_date;
        /**
         * type has no setter and no initializer, so an entry that never had it filled reports view
         * type 0 from getItemType.
         */
        private int type;

        public String getContent() {
            return content;
        }

        public String getCover() {
            return cover;
        }

        public String getDuration() {
            return duration;
        }

        public String getId() {
            return id;
        }

        /**
         * The only setter in this class, so id is the one field that can be reassigned after the
         * object is filled.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getIntro() {
            return intro;
        }

        public int getIsLike() {
            return isLike;
        }

        public String getLike_count() {
            return like_count;
        }

        public String getTitle() {
            return title;
        }

        public String getVocabulary() {
            return vocabulary;
        }

        public String getWord_author() {
            return word_author;
        }

        public String getWord_date() {
            return word_date;
        }

        /**
         * Returns type unchanged; a multi-type adapter picks the layout for this entry from this
         * number.
         */
        @Override
        public int getItemType() {
            return type;
        }
    }
}
