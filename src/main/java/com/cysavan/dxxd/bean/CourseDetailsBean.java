/*
 * Holds everything one course detail page reads: basic course and album data, audio tracks,
 * explain and pronounce texts with timed paragraphs, questions, question-and-answer pairs and
 * recommendations. The outer class and every nested class implement Serializable, so an instance
 * can be written and restored with Java serialization. Any field added with a new nested type must
 * also be Serializable, or writing fails with NotSerializableException. Fields have getters only,
 * and times, durations and most counts are strings that callers must parse. Two unrelated nested
 * classes are both named ParagraphBean, so references to them must go through ExplainInfoBean or
 * PronounceInfoBean.
 */
package com.cysavan.dxxd.bean;

import java.io.Serializable;
import java.util.List;

public class CourseDetailsBean implements Serializable {
    /**
     * Several tracks can be present. Each carries a type string, a url, a string duration and an
     * int url_bucket_sid that is 0 when absent.
     */
    private List<AudioBean> audio;
    private BasicBean basic;
    private ExplainInfoBean explain_info;
    private PronounceInfoBean pronounce_info;
    /**
     * question and questionsanswers are two separate lists with different element types; neither
     * is derived from the other.
     */
    private List<QuestionBean> question;
    private List<QuestionsanswersBean> questionsanswers;
    private List<RecommendBean> recommend;

    public List<AudioBean> getAudio() {
        return audio;
    }

    public BasicBean getBasic() {
        return basic;
    }

    public ExplainInfoBean getExplain_info() {
        return explain_info;
    }

    public PronounceInfoBean getPronounce_info() {
        return pronounce_info;
    }

    public List<QuestionBean> getQuestion() {
        return question;
    }

    public List<QuestionsanswersBean> getQuestionsanswers() {
        return questionsanswers;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public static class AudioBean implements Serializable {
        private String duration;
        private String type;
        private String url;
        private int url_bucket_sid;

        public String getDuration() {
            return duration;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getUrl_bucket_sid() {
            return url_bucket_sid;
        }
    }

    /**
     * Core course data plus its album. Both id and course_id are present as separate strings, and
     * teacher data comes in a singular form (teacher, teacher_id) and a plural form (teachers,
     * teacher_ids), all as plain strings.
     */
    public static class BasicBean implements Serializable {
        private int album_cover_bucket_sid;
        private String album_cover_url;
        private String album_id;
        private String album_name;
        private String album_type_id;
        private String content;
        private int cover_bucket_sid;
        private String cover_url;
        /**
         * Extra covers, each with its own bucket_sid, type and url, kept alongside the main
         * cover_url.
         */
        private List<ExtCoverUrlBean> ext_cover_url;
        private String id;
        private String name;
        private String course_id;
        private String explain_id;
        /**
         * is_like is a boolean, but is_permissions and paytype_id are ints, so an absent key reads
         * as 0 for those two and as false here.
         */
        private boolean is_like;
        private int is_permissions;
        /**
         * like_count and note_count are strings, so parse them before comparing: as text, "10"
         * sorts before "9".
         */
        private String like_count;
        private String note_count;
        private int paytype_id;
        private String teacher;
        private String teacher_id;
        private String teacher_ids;
        private String teachers;

        public int getAlbum_cover_bucket_sid() {
            return album_cover_bucket_sid;
        }

        public String getAlbum_cover_url() {
            return album_cover_url;
        }

        public String getAlbum_id() {
            return album_id;
        }

        public String getAlbum_name() {
            return album_name;
        }

        public String getAlbum_type_id() {
            return album_type_id;
        }

        public String getContent() {
            return content;
        }

        public int getCover_bucket_sid() {
            return cover_bucket_sid;
        }

        public String getCover_url() {
            return cover_url;
        }

        public List<ExtCoverUrlBean> getExt_cover_url() {
            return ext_cover_url;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getExplain_id() {
            return explain_id;
        }

        public boolean getIs_like() {
            return is_like;
        }

        public int getIs_permissions() {
            return is_permissions;
        }

        public String getLike_count() {
            return like_count;
        }

        public String getNote_count() {
            return note_count;
        }

        public int getPaytype_id() {
            return paytype_id;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_ids() {
            return teacher_ids;
        }

        public String getTeachers() {
            return teachers;
        }

        /**
         * Serializable like its outer class. Its bucket_sid is an int, so unlike url and type it
         * never reads as null.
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
    }

    /**
     * Explain track: one media file with an int media_bucket_sid and a string duration, paragraphs
     * timed against it, and verse_word, verse_author and a string like_count.
     */
    public static class ExplainInfoBean implements Serializable {
        private String duration;
        private int media_bucket_sid;
        private String media_url;
        private List<ParagraphBean> paragraph;
        private String like_count;
        private String verse_author;
        private String verse_word;

        public String getDuration() {
            return duration;
        }

        public int getMedia_bucket_sid() {
            return media_bucket_sid;
        }

        public String getMedia_url() {
            return media_url;
        }

        public List<ParagraphBean> getParagraph() {
            return paragraph;
        }

        public String getLike_count() {
            return like_count;
        }

        public String getVerse_author() {
            return verse_author;
        }

        public String getVerse_word() {
            return verse_word;
        }

        /**
         * Separate from PronounceInfoBean.ParagraphBean, which keeps only content and start_time;
         * this class adds end_time, type and words.
         */
        public static class ParagraphBean implements Serializable {
            private String content;
            /**
             * start_time and end_time are strings, so code that compares them with a playback
             * position must parse them first; an absent key gives null.
             */
            private String end_time;
            private String start_time;
            private String type;
            private List<WordsBean> words;

            public String getContent() {
                return content;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getType() {
                return type;
            }

            public List<WordsBean> getWords() {
                return words;
            }

            public static class ContentBean implements Serializable {
                private int bucket_sid;
                private String url;

                public int getBucket_sid() {
                    return bucket_sid;
                }

                public String getUrl() {
                    return url;
                }
            }

            /**
             * start_position and length are strings, so any arithmetic on them needs parsing
             * first; each is null when absent.
             */
            public static class WordsBean implements Serializable {
                private String length;
                private String start_position;
                private String translation;

                public String getLength() {
                    return length;
                }

                public String getStart_position() {
                    return start_position;
                }

                public String getTranslation() {
                    return translation;
                }
            }
        }
    }

    /**
     * Pronounce track: like ExplainInfoBean it holds one media file with a duration and a bucket
     * value, but its paragraphs carry only content and start_time.
     */
    public static class PronounceInfoBean implements Serializable {
        private String duration;
        private int media_bucket_sid;
        private String media_url;
        private List<ParagraphBean> paragraph;

        public String getDuration() {
            return duration;
        }

        public int getMedia_bucket_sid() {
            return media_bucket_sid;
        }

        public String getMedia_url() {
            return media_url;
        }

        public List<ParagraphBean> getParagraph() {
            return paragraph;
        }

        public static class ParagraphBean implements Serializable {
            private String content;
            private String start_time;

            public String getContent() {
                return content;
            }

            public String getStart_time() {
                return start_time;
            }
        }
    }

    /**
     * Question entry with answer_cnt as a string. QuestionsanswersBean differs by holding the
     * question text in questions plus one nested answer.
     */
    public static class QuestionBean implements Serializable {
        private String answer_cnt;
        private String id;
        private String title;

        public String getAnswer_cnt() {
            return answer_cnt;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class QuestionsanswersBean implements Serializable {
        private AnswerBean answer;
        private String answer_cnt;
        private String id;
        private String questions;

        public AnswerBean getAnswer() {
            return answer;
        }

        public String getAnswer_cnt() {
            return answer_cnt;
        }

        public String getId() {
            return id;
        }

        public String getQuestions() {
            return questions;
        }

        /**
         * A single answer with its author's nickname, avatar and int bucket_sid; it is a different
         * class from AnswerCommentListBean.AnswerBean.
         */
        public static class AnswerBean implements Serializable {
            private String answer;
            private String avatar;
            private int bucket_sid;
            private String nickname;

            public String getAnswer() {
                return answer;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getBucket_sid() {
                return bucket_sid;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }

    /**
     * Recommendation card with imgurl, title and intro texts, turnurl kept as a plain string, and
     * a bucket_sid that reads 0 when absent.
     */
    public static class RecommendBean implements Serializable {
        private int bucket_sid;
        private String imgurl;
        private String intro;
        private String title;
        private String turnurl;

        public int getBucket_sid() {
            return bucket_sid;
        }

        public String getImgurl() {
            return imgurl;
        }

        public String getIntro() {
            return intro;
        }

        public String getTitle() {
            return title;
        }

        public String getTurnurl() {
            return turnurl;
        }
    }
}
