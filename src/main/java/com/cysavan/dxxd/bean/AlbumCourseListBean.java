/*
 * Holds an album's course page as one object graph: the album, a comment preview, the course list,
 * purchasable goods, paging info and a sort list. The class and every nested type implement
 * Serializable. That lets YLBaseActivity.playLastRecord pass a cached instance whole as the
 * "courseDetailsBean" Intent extra. Any field type added later must be Serializable too, or
 * writing the graph throws NotSerializableException. Setters on the nested types let screens edit
 * selection flags and course details in place.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared here or on the nested types, so the JVM derives one from each
 * class's shape. Adding, removing or retyping a field changes it, and copies serialized before the
 * change then fail with InvalidClassException.
 */
public class AlbumCourseListBean implements Serializable {
    private AlbumBean album;
    private CommentListBean comment_list;
    /**
     * Declared as List, so serialization succeeds only when the list object assigned at runtime is
     * itself Serializable, as ArrayList is. The same holds for goods and for the nested list
     * fields.
     */
    private List<CourseListBean> course_list;
    private List<GoodsBean> goods;
    private PageInfoBean page_info;
    /**
     * Typed as ArrayList rather than List, so whatever is stored here is always a serializable
     * list of strings.
     */
    private ArrayList<String> sort;

    public AlbumBean getAlbum() {
        return album;
    }

    /**
     * Replacing the album also replaces the type_id that playLastRecord reads when it chooses a
     * player.
     */
    public void setAlbum(AlbumBean album) {
        this.album = album;
    }

    public CommentListBean getComment_list() {
        return comment_list;
    }

    public List<CourseListBean> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<CourseListBean> course_list) {
        this.course_list = course_list;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public PageInfoBean getPage_info() {
        return page_info;
    }

    public ArrayList<String> getSort() {
        return sort;
    }

    /**
     * Describes the album itself. The counts have mixed types: comment_count, learned_count and
     * is_permissions are int, while course_count and play_count are strings and must be parsed
     * before any arithmetic.
     */
    public static class AlbumBean implements Serializable {
        private AlbumIntroBean album_intro;
        private int comment_count;
        private String course_count;
        private int cover_bucket_sid;
        private String cover_url;
        private String cover_visibility;
        private String desc;
        private String id;
        private String is_finished;
        private int is_permissions;
        private int learned_count;
        private String name;
        private String paytype_id;
        private String play_count;
        /**
         * Chooses the player in playLastRecord when the cached play order is neither 1 nor 2. "1"
         * opens ReadAudioActivity, "2" opens AudioActivity, and any other value, null included,
         * opens nothing. For example, play order 0 with type_id "2" starts AudioActivity, while
         * play order 1 opens ReadAudioActivity whatever this holds.
         */
        private String type_id;
        private String goods_sn;

        public AlbumIntroBean getAlbum_intro() {
            return album_intro;
        }

        public int getComment_count() {
            return comment_count;
        }

        public String getCourse_count() {
            return course_count;
        }

        public int getCover_bucket_sid() {
            return cover_bucket_sid;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getCover_visibility() {
            return cover_visibility;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getIs_finished() {
            return is_finished;
        }

        public int getIs_permissions() {
            return is_permissions;
        }

        public int getLearned_count() {
            return learned_count;
        }

        public String getName() {
            return name;
        }

        public String getPaytype_id() {
            return paytype_id;
        }

        public String getPlay_count() {
            return play_count;
        }

        public String getType_id() {
            return type_id;
        }

        /**
         * Changing this on a cached instance changes which player playLastRecord opens for it.
         */
        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        /**
         * Holds the album's descriptive texts and two separate teacher lists, content_teacher and
         * teacher, both of the same TeacherBean type.
         */
        public static class AlbumIntroBean implements Serializable {
            private List<TeacherBean> content_teacher;
            private String intro;
            private String objective;
            private String recommend;
            private String requirement;
            private List<TeacherBean> teacher;

            public List<TeacherBean> getContent_teacher() {
                return content_teacher;
            }

            public String getIntro() {
                return intro;
            }

            public String getObjective() {
                return objective;
            }

            public String getRecommend() {
                return recommend;
            }

            public String getRequirement() {
                return requirement;
            }

            public List<TeacherBean> getTeacher() {
                return teacher;
            }

            /**
             * One teacher's profile. avatar_bucket_sid is a primitive int, so it reads 0 when
             * nothing fills it.
             */
            public static class TeacherBean implements Serializable {
                private int avatar_bucket_sid;
                private String avatar_url;
                private String desc;
                private String id;
                private String name;

                public int getAvatar_bucket_sid() {
                    return avatar_bucket_sid;
                }

                public String getAvatar_url() {
                    return avatar_url;
                }

                public String getDesc() {
                    return desc;
                }

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }

    /**
     * A comment preview embedded in the album page. Its total_rows is an int, while
     * AlbumCommentBean keeps the same kind of count as a string, so moving a value between them
     * needs conversion.
     */
    public static class CommentListBean implements Serializable {
        private int total_rows;
        private List<ListBean> list;

        public int getTotal_rows() {
            return total_rows;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Carries only the display fields of a comment, with no id or like state. It shares its
         * simple name with AlbumCommentBean.ListBean but is a distinct type, so code using both
         * must qualify them by their outer class.
         */
        public static class ListBean implements Serializable {
            private String avatar_url;
            private String content;
            private String in_time;
            private String nickname;

            public String getAvatar_url() {
                return avatar_url;
            }

            public String getContent() {
                return content;
            }

            public String getIn_time() {
                return in_time;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }

    /**
     * One course in the album. Most identifying and display fields have setters, so an entry can
     * be built or patched after it has been filled.
     */
    public static class CourseListBean implements Serializable {
        private String album_id;
        private String album_name;
        private String album_type;
        private String course_id;
        private int cover_bucket_sid;
        private String cover_url;
        private String duration;
        /**
         * Extra covers, each with its own type and url. The field stays null when nothing fills
         * it, so callers must handle both null and an empty list.
         */
        private List<ExtCoverUrlBean> ext_cover_url;
        /**
         * is_free_listening and is_learning_complete are ints, while the similar is_listen flag is
         * a string, so each is compared in its own type.
         */
        private int is_free_listening;
        private int is_learning_complete;
        private String is_listen;
        private String name;
        private String teacher_name;
        /**
         * Defaults to false. Because the field is not transient, its value is serialized with the
         * course, so a state set before the object goes into an Intent extra arrives with it.
         */
        private boolean check;
        private String like_cnt;
        private String note_cnt;

        public String getAlbum_id() {
            return album_id;
        }

        public void setAlbum_id(String album_id) {
            this.album_id = album_id;
        }

        public String getAlbum_name() {
            return album_name;
        }

        public void setAlbum_name(String album_name) {
            this.album_name = album_name;
        }

        public String getAlbum_type() {
            return album_type;
        }

        public void setAlbum_type(String album_type) {
            this.album_type = album_type;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public int getCover_bucket_sid() {
            return cover_bucket_sid;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public List<ExtCoverUrlBean> getExt_cover_url() {
            return ext_cover_url;
        }

        public int getIs_free_listening() {
            return is_free_listening;
        }

        public int getIs_learning_complete() {
            return is_learning_complete;
        }

        public String getIs_listen() {
            return is_listen;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public void setLike_cnt(String like_cnt) {
            this.like_cnt = like_cnt;
        }

        public void setNote_cnt(String note_cnt) {
            this.note_cnt = note_cnt;
        }

        /**
         * One extra cover image. Its bucket_sid, type and url match AdvertisingBean's fields of
         * the same names in both name and type.
         */
        public static class ExtCoverUrlBean implements Serializable {
            private int bucket_sid;
            private String type;
            private String url;

            public int getBucket_sid() {
                return bucket_sid;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class TeachersBean implements Serializable {
        }
    }

    /**
     * One purchasable goods item for the album. Prices and training times are strings, so
     * comparisons or sums need parsing first, and most fields have setters so an item can be
     * edited in place.
     */
    public static class GoodsBean implements Serializable {
        private int ext_rights_time;
        private String goods_content;
        private String goods_id;
        private String goods_name;
        private String goods_name_short;
        private String is_training;
        private String market_price;
        private String need_address;
        private String need_mobilephone;
        private String purchase_notice;
        private String shop_price;
        private String training_deadline;
        private String training_end_time;
        private String training_period;
        private String training_start_time;
        private XdyInfoBean xdy_info;
        /**
         * Defaults to false and, like CourseListBean.check, is serialized with the item because it
         * isn't transient.
         */
        private boolean select;

        public int getExt_rights_time() {
            return ext_rights_time;
        }

        public String getGoods_content() {
            return goods_content;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_name_short() {
            return goods_name_short;
        }

        public String getIs_training() {
            return is_training;
        }

        public void setIs_training(String is_training) {
            this.is_training = is_training;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getNeed_address() {
            return need_address;
        }

        public String getNeed_mobilephone() {
            return need_mobilephone;
        }

        public String getPurchase_notice() {
            return purchase_notice;
        }

        public void setPurchase_notice(String purchase_notice) {
            this.purchase_notice = purchase_notice;
        }

        public String getShop_price() {
            return shop_price;
        }

        public void setShop_price(String shop_price) {
            this.shop_price = shop_price;
        }

        public String getTraining_deadline() {
            return training_deadline;
        }

        public void setTraining_deadline(String training_deadline) {
            this.training_deadline = training_deadline;
        }

        public String getTraining_end_time() {
            return training_end_time;
        }

        public void setTraining_end_time(String training_end_time) {
            this.training_end_time = training_end_time;
        }

        public String getTraining_period() {
            return training_period;
        }

        public String getTraining_start_time() {
            return training_start_time;
        }

        public void setTraining_start_time(String training_start_time) {
            this.training_start_time = training_start_time;
        }

        public XdyInfoBean getXdy_info() {
            return xdy_info;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * A Serializable type with five fields. AlbumMYPurchaseBean has its own Parcelable
         * XdyInfoBean holding only wechat and qrcode_url, and AlbumPayBean uses XdyBean, so the
         * three are not interchangeable.
         */
        public static class XdyInfoBean implements Serializable {
            private String id;
            private String avatar_url;
            private String name;
            private String qrcode_url;
            private String wechat;

            public String getId() {
                return id;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public String getName() {
                return name;
            }

            public String getQrcode_url() {
                return qrcode_url;
            }

            public String getWechat() {
                return wechat;
            }
        }
    }

    /**
     * Paging info reduced to a single page value held as a string, so any numeric use requires
     * parsing it first.
     */
    public static class PageInfoBean implements Serializable {
        private String page;

        public String getPage() {
            return page;
        }
    }
}
