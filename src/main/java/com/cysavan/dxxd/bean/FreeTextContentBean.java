/*
 * Describes one text item: English and Chinese titles, an author, cover and thumbnail URLs, counts
 * such as likes, comments, pageviews and vocabulary, and a list of paragraphs. Each paragraph has
 * content and a type, plus three span lists (bold, italic and words), each span giving a
 * start_position and a length. No class here has a setter, so everything is fixed once filled.
 */
package com.cysavan.dxxd.bean;

import java.util.List;

public class FreeTextContentBean {
    /**
     * The only float here; the counts and duration are ints.
     */
    private float attachment_size;
    private AuthorBean author;
    private int comment_totals;
    private String cover_url;
    private int duration;
    private String from;
    private int id;
    private int isLike;
    private int like_count;
    private int pageview;
    private List<ParagraphBean> paragraph;
    /**
     * read_time is a String while duration is an int, so the two can't be compared without
     * parsing.
     */
    private String read_time;
    private String thumb_url;
    private String title_ch;
    private String title_en;
    private String url;
    private int vocabulary;

    public float getAttachment_size() {
        return attachment_size;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public int getComment_totals() {
        return comment_totals;
    }

    public String getCover_url() {
        return cover_url;
    }

    public int getDuration() {
        return duration;
    }

    public String getFrom() {
        return from;
    }

    public int getId() {
        return id;
    }

    public int getIsLike() {
        return isLike;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getPageview() {
        return pageview;
    }

    public List<ParagraphBean> getParagraph() {
        return paragraph;
    }

    public String getRead_time() {
        return read_time;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getTitle_ch() {
        return title_ch;
    }

    public String getTitle_en() {
        return title_en;
    }

    public String getUrl() {
        return url;
    }

    public int getVocabulary() {
        return vocabulary;
    }

    public static class AuthorBean {
        private String avatar;
        private String desc;
        private String intro;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getDesc() {
            return desc;
        }

        public String getIntro() {
            return intro;
        }

        public String getName() {
            return name;
        }
    }

    public static class ParagraphBean {
        /**
         * Any of the three span lists stays null if it isn't set, so a null check is needed before
         * iterating.
         */
        private List<BoldWordsBean> boldwords;
        private String content;
        private List<ItalicWordsBean> italicwords;
        private String type;
        private List<WordsBean> words;

        public List<BoldWordsBean> getBoldwords() {
            return boldwords;
        }

        public String getContent() {
            return content;
        }

        public List<ItalicWordsBean> getItalicwords() {
            return italicwords;
        }

        public String getType() {
            return type;
        }

        public List<WordsBean> getWords() {
            return words;
        }

        /**
         * BoldWordsBean and ItalicWordsBean have identical fields but are separate types, so a
         * List of one can't be passed where the other is expected.
         */
        public static class BoldWordsBean {
            private int length;
            /**
             * Taken as an offset into content, a span ends at start_position + length; for example
             * 4 and 6 cover positions 4 through 9.
             */
            private int start_position;

            public int getLength() {
                return length;
            }

            public int getStart_position() {
                return start_position;
            }
        }

        public static class ItalicWordsBean {
            private int length;
            private int start_position;

            public int getLength() {
                return length;
            }

            public int getStart_position() {
                return start_position;
            }
        }

        /**
         * Adds content, imageurl and keywords to the same start_position and length pair, so one
         * span can carry text, an image URL and keywords together.
         */
        public static class WordsBean {
            private String content;
            private String imageurl;
            private String keywords;
            private int length;
            private int start_position;

            public String getContent() {
                return content;
            }

            public String getImageurl() {
                return imageurl;
            }

            public String getKeywords() {
                return keywords;
            }

            public int getLength() {
                return length;
            }

            public int getStart_position() {
                return start_position;
            }
        }
    }
}
