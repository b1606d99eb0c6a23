/*
 * Holds one response that groups albums several ways: a flat list of free course albums, genre
 * sections, special entries with extra cover images, tree groupings, and teachers. Every class
 * here keeps private fields with getters only, so nothing in these types writes the fields. Each
 * getter returns the stored reference, or null when the field was never filled. Counts and flags
 * are kept as strings, so callers parse them before doing arithmetic or tests. Album entries use
 * two separate types with the same six fields, TREEBean.AlbumTreeBean and GenreBean.AlbumListBean,
 * and the two are not interchangeable.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class AllAlbumBean {
    /**
     * Uses the same element type as TREEBean.album_tree, so code written for one album list works
     * on items from either.
     */
    private List<TREEBean.AlbumTreeBean> free_course_album;
    private List<GenreBean> genre;
    private List<SpecialBean> special;
    /**
     * Each element wraps its own album_tree list, so these albums sit two levels deep: first TREE,
     * then album_tree.
     */
    private List<TREEBean> TREE;
    private List<TeacherBean> teacher;

    public List<TREEBean.AlbumTreeBean> getFree_course_album() {
        return free_course_album;
    }

    public List<GenreBean> getGenre() {
        return genre;
    }

    public List<SpecialBean> getSpecial() {
        return special;
    }

    public List<TREEBean> getTREE() {
        return TREE;
    }

    public List<TeacherBean> getTeacher() {
        return teacher;
    }

    /**
     * One genre section, with genre_name and headings strings over its own album list.
     */
    public static class GenreBean {
        private List<AlbumListBean> album_list;
        private String genre_name;
        private String headings;

        public List<AlbumListBean> getAlbum_list() {
            return album_list;
        }

        public String getGenre_name() {
            return genre_name;
        }

        public String getHeadings() {
            return headings;
        }

        /**
         * Has the same fields as TREEBean.AlbumTreeBean but is a distinct type, so a list of these
         * cannot be passed where a List<AlbumTreeBean> is expected without mapping each item.
         */
        public static class AlbumListBean {
            private String album_id;
            /**
             * course_count and is_finished are strings; a missing key leaves them null rather than
             * 0 or false, so check before parsing.
             */
            private String course_count;
            private String cover_url;
            private String is_finished;
            private String name;
            private String teacher_name;

            public String getAlbum_id() {
                return album_id;
            }

            public String getCourse_count() {
                return course_count;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getIs_finished() {
                return is_finished;
            }

            public String getName() {
                return name;
            }

            public String getTeacher_name() {
                return teacher_name;
            }
        }
    }

    /**
     * Besides its own id and name, carries a list of extra cover images, each tagged with a type
     * string and a url.
     */
    public static class SpecialBean {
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

        public static class ExtCoverUrlBean {
            private String type;
            private String url;

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }

    public static class TREEBean {
        private List<AlbumTreeBean> album_tree;

        public List<AlbumTreeBean> getAlbum_tree() {
            return album_tree;
        }

        public static class AlbumTreeBean {
            private String album_id;
            private String course_count;
            private String cover_url;
            private String is_finished;
            private String name;
            private String teacher_name;

            public String getAlbum_id() {
                return album_id;
            }

            public String getCourse_count() {
                return course_count;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getIs_finished() {
                return is_finished;
            }

            public String getName() {
                return name;
            }

            public String getTeacher_name() {
                return teacher_name;
            }
        }
    }

    /**
     * The id is a string like the album ids, so compare ids with equals rather than ==.
     */
    public static class TeacherBean {
        private String avatar_url;
        private String desc;
        private String id;
        private String name;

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
