/*
 * Holds one deep-learning lesson as a tree of value objects: basic course data, an explanation
 * with timed paragraphs and their word notes, preview words and a chapter id. Every class in the
 * tree is Parcelable, so a lesson can be flattened into an Android Parcel and rebuilt. Each
 * writeToParcel writes its fields in a fixed sequence, and the Parcel constructor reached through
 * that class's CREATOR reads them back in the same sequence. Nested beans and lists hand off to
 * their own writeToParcel, so a round trip walks the tree from the top down. Apart from that, the
 * classes only store data behind getters and setters.
 */
package com.cysavan.dxxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The only constructor takes a Parcel, so no caller can build an instance with a plain no-argument
 * new. Each nested class follows the same pattern.
 */
public class DeepLearnContentBean implements Parcelable {

    /**
     * May be null: writeParcelable writes a null marker for it and readParcelable then returns
     * null, so a missing basic section comes back as null.
     */
    private BasicBean basic;
    private ExplainInfoBean explain_info;
    /**
     * Rebuilt as an ArrayList by createTypedArrayList. A null list is written as a count of -1 and
     * read back as null, while an empty list is written as 0 and comes back empty, so the two
     * cases stay distinct.
     */
    private List<PreviewWordsBean> preview_words;
    /**
     * Kept as a String here, while DeepLearnLocalBean holds a separate int chapter id. Nothing in
     * these classes converts between them.
     */
    private String chapter_id;

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    /**
     * Reads in the same order writeToParcel writes: basic, explain_info, preview_words,
     * chapter_id. If one method is reordered without the other, every later read consumes the
     * wrong bytes.
     */
    protected DeepLearnContentBean(Parcel in) {
        // writeParcelable stored the class name first. The class loader given here lets
        // readParcelable resolve that name and find BasicBean's CREATOR.
        basic = in.readParcelable(BasicBean.class.getClassLoader());
        explain_info = in.readParcelable(ExplainInfoBean.class.getClassLoader());
        // A typed list carries no class names, so the element CREATOR must be supplied here to
        // rebuild each PreviewWordsBean.
        preview_words = in.createTypedArrayList(PreviewWordsBean.CREATOR);
        // Read last because it is written last; a null String survives the round trip as null.
        chapter_id = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR. Android looks it up by name to rebuild the object,
     * and the nested CREATORs are used the same way by readParcelable and createTypedArrayList.
     */
    public static final Creator<DeepLearnContentBean> CREATOR = new Creator<DeepLearnContentBean>() {
        @Override
        public DeepLearnContentBean createFromParcel(Parcel in) {
            return new DeepLearnContentBean(in);
        }

        @Override
        public DeepLearnContentBean[] newArray(int size) {
            return new DeepLearnContentBean[size];
        }
    };

    public BasicBean getBasic() {
        return basic;
    }

    public void setBasic(BasicBean basic) {
        this.basic = basic;
    }

    public ExplainInfoBean getExplain_info() {
        return explain_info;
    }

    public void setExplain_info(ExplainInfoBean explain_info) {
        this.explain_info = explain_info;
    }

    public List<PreviewWordsBean> getPreview_words() {
        return preview_words;
    }

    public void setPreview_words(List<PreviewWordsBean> preview_words) {
        this.preview_words = preview_words;
    }

    /**
     * Zero declares that no file descriptors are inside the parcelled data. That holds for every
     * nested bean as well, since they carry only strings and numbers.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the class name before the fields, which is why the reading side needs only a
        // class loader and no CREATOR.
        dest.writeParcelable(basic, flags);
        dest.writeParcelable(explain_info, flags);
        // Unlike writeParcelable, writeTypedList stores only a count and each element's fields,
        // with no per-element class name.
        dest.writeTypedList(preview_words);
        dest.writeString(chapter_id);
    }

    /**
     * Course-level data. Its parcel order is not the field declaration order, so a new field must
     * be added at the same position in both the Parcel constructor and writeToParcel, not just
     * appended to the declarations.
     */
    public static class BasicBean implements Parcelable {

        private String id;
        private String title_cn;
        private String title_en;
        private String cover_url;
        private String teachers;
        private String content;
        private int views;
        private List<ExtCoverUrlBean> ext_cover_url;
        private String explain_id;
        /**
         * teacher and teacher_id are typed Object and are neither written nor read by the parcel
         * methods, so a copy rebuilt from a Parcel has both as null.
         */
        private Object teacher;
        private Object teacher_id;
        private String deep_course_id;
        private String teacher_ids;
        private String verse_word;
        private String verse_author;

        /**
         * Reads id, deep_course_id, title_cn, title_en, explain_id, cover_url, teachers,
         * teacher_ids, content, verse_word and verse_author, then views, then ext_cover_url. This
         * matches writeToParcel entry for entry.
         */
        protected BasicBean(Parcel in) {
            id = in.readString();
            deep_course_id = in.readString();
            title_cn = in.readString();
            title_en = in.readString();
            explain_id = in.readString();
            cover_url = in.readString();
            teachers = in.readString();
            teacher_ids = in.readString();
            content = in.readString();
            verse_word = in.readString();
            verse_author = in.readString();
            // views is the only int in this class. Reading it at another position or with
            // readString would misalign every value after it.
            views = in.readInt();
            // Same null-versus-empty rule as the top-level preview list. The elements are rebuilt
            // through the nested ExtCoverUrlBean.CREATOR.
            ext_cover_url = in.createTypedArrayList(ExtCoverUrlBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(deep_course_id);
            dest.writeString(title_cn);
            dest.writeString(title_en);
            dest.writeString(explain_id);
            dest.writeString(cover_url);
            dest.writeString(teachers);
            dest.writeString(teacher_ids);
            dest.writeString(content);
            dest.writeString(verse_word);
            dest.writeString(verse_author);
            // The int goes after the eleven strings and before the list, matching the read side.
            dest.writeInt(views);
            dest.writeTypedList(ext_cover_url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BasicBean> CREATOR = new Creator<BasicBean>() {
            @Override
            public BasicBean createFromParcel(Parcel in) {
                return new BasicBean(in);
            }

            @Override
            public BasicBean[] newArray(int size) {
                return new BasicBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDeep_course_id() {
            return deep_course_id;
        }

        public void setDeep_course_id(String deep_course_id) {
            this.deep_course_id = deep_course_id;
        }

        public String getTitle_cn() {
            return title_cn;
        }

        public void setTitle_cn(String title_cn) {
            this.title_cn = title_cn;
        }

        public String getTitle_en() {
            return title_en;
        }

        public void setTitle_en(String title_en) {
            this.title_en = title_en;
        }

        public String getExplain_id() {
            return explain_id;
        }

        public void setExplain_id(String explain_id) {
            this.explain_id = explain_id;
        }

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public Object getTeacher() {
            return teacher;
        }

        public void setTeacher(Object teacher) {
            this.teacher = teacher;
        }

        public Object getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(Object teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getTeachers() {
            return teachers;
        }

        public void setTeachers(String teachers) {
            this.teachers = teachers;
        }

        public String getTeacher_ids() {
            return teacher_ids;
        }

        public void setTeacher_ids(String teacher_ids) {
            this.teacher_ids = teacher_ids;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVerse_word() {
            return verse_word;
        }

        public void setVerse_word(String verse_word) {
            this.verse_word = verse_word;
        }

        public String getVerse_author() {
            return verse_author;
        }

        public void setVerse_author(String verse_author) {
            this.verse_author = verse_author;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public List<ExtCoverUrlBean> getExt_cover_url() {
            return ext_cover_url;
        }

        public void setExt_cover_url(List<ExtCoverUrlBean> ext_cover_url) {
            this.ext_cover_url = ext_cover_url;
        }

        /**
         * Image entry parcelled as two strings, type then url. It is a different class from
         * DeskDataBean.ExtCoverUrlBean, which also has bucket_sid and uses Java serialization
         * instead.
         */
        public static class ExtCoverUrlBean implements Parcelable {

            private String type;
            private String url;

            protected ExtCoverUrlBean(Parcel in) {
                type = in.readString();
                url = in.readString();
            }

            public static final Creator<ExtCoverUrlBean> CREATOR = new Creator<ExtCoverUrlBean>() {
                @Override
                public ExtCoverUrlBean createFromParcel(Parcel in) {
                    return new ExtCoverUrlBean(in);
                }

                @Override
                public ExtCoverUrlBean[] newArray(int size) {
                    return new ExtCoverUrlBean[size];
                }
            };

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(type);
                dest.writeString(url);
            }
        }
    }

    /**
     * Explanation for a lesson: audio metadata plus its paragraphs. Mixed primitive types make the
     * order strict: duration is an int and media_size a long, so each must be read with readInt or
     * readLong at the same position it was written.
     */
    public static class ExplainInfoBean implements Parcelable {

        private String audio_id;
        private int duration;
        /**
         * A long, so sizes above Integer.MAX_VALUE (2,147,483,647) fit without overflow.
         */
        private long media_size;
        private String teacher_name;
        private String media_url;
        private String teacher_list;
        private String id;
        /**
         * A String rather than a boolean, so it holds whatever text the source supplied.
         */
        private String is_finished;
        private List<ParagraphBean> paragraph;

        /**
         * Order: audio_id, duration, media_size, teacher_name, media_url, teacher_list, id,
         * is_finished, paragraph. Swapping the int and the long on one side only would make the
         * long read 4 of the int's bytes plus 4 others.
         */
        protected ExplainInfoBean(Parcel in) {
            audio_id = in.readString();
            duration = in.readInt();
            media_size = in.readLong();
            teacher_name = in.readString();
            media_url = in.readString();
            teacher_list = in.readString();
            id = in.readString();
            is_finished = in.readString();
            // Read last, matching the final writeTypedList. A null paragraph list stays null and
            // an empty one stays empty.
            paragraph = in.createTypedArrayList(ParagraphBean.CREATOR);
        }

        public static final Creator<ExplainInfoBean> CREATOR = new Creator<ExplainInfoBean>() {
            @Override
            public ExplainInfoBean createFromParcel(Parcel in) {
                return new ExplainInfoBean(in);
            }

            @Override
            public ExplainInfoBean[] newArray(int size) {
                return new ExplainInfoBean[size];
            }
        };

        public long getMedia_size() {
            return media_size;
        }

        public void setMedia_size(long media_size) {
            this.media_size = media_size;
        }

        public String getAudio_id() {
            return audio_id;
        }

        public void setAudio_id(String audio_id) {
            this.audio_id = audio_id;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getMedia_url() {
            return media_url;
        }

        public void setMedia_url(String media_url) {
            this.media_url = media_url;
        }

        public String getTeacher_list() {
            return teacher_list;
        }

        public void setTeacher_list(String teacher_list) {
            this.teacher_list = teacher_list;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


        public String getIs_finished() {
            return is_finished;
        }

        public void setIs_finished(String is_finished) {
            this.is_finished = is_finished;
        }

        public List<ParagraphBean> getParagraph() {
            return paragraph;
        }

        public void setParagraph(List<ParagraphBean> paragraph) {
            this.paragraph = paragraph;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(audio_id);
            dest.writeInt(duration);
            dest.writeLong(media_size);
            dest.writeString(teacher_name);
            dest.writeString(media_url);
            dest.writeString(teacher_list);
            dest.writeString(id);
            dest.writeString(is_finished);
            dest.writeTypedList(paragraph);
        }

        /**
         * One timed paragraph of the explanation. start_time and end_time are stored as strings,
         * so any arithmetic on them needs parsing first.
         */
        public static class ParagraphBean implements Parcelable {

            private String type;
            private String start_time;
            private String end_time;
            private String content;
            /**
             * Gson maps fields, not accessors, so the JSON key stays words even though the getter
             * and setter are named getWordsX and setWordsX.
             */
            @SerializedName("words")
            private List<WordsBean> words;

            /**
             * Four strings, then the word list. This matches writeToParcel below.
             */
            protected ParagraphBean(Parcel in) {
                type = in.readString();
                start_time = in.readString();
                end_time = in.readString();
                content = in.readString();
                words = in.createTypedArrayList(WordsBean.CREATOR);
            }

            public static final Creator<ParagraphBean> CREATOR = new Creator<ParagraphBean>() {
                @Override
                public ParagraphBean createFromParcel(Parcel in) {
                    return new ParagraphBean(in);
                }

                @Override
                public ParagraphBean[] newArray(int size) {
                    return new ParagraphBean[size];
                }
            };

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<WordsBean> getWordsX() {
                return words;
            }

            public void setWordsX(List<WordsBean> words) {
                this.words = words;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(type);
                dest.writeString(start_time);
                dest.writeString(end_time);
                dest.writeString(content);
                dest.writeTypedList(words);
            }

            /**
             * Note on one word inside a paragraph. length and start_position are strings, while id
             * is the only int.
             */
            public static class WordsBean implements Parcelable {

                private String keywords;
                private String length;
                private String start_position;
                private String translation;
                private int id;
                private String symbol;

                /**
                 * Order: keywords, length, start_position, translation, id, symbol. The int sits
                 * between strings, so moving it in one method only would shift symbol's data as
                 * well.
                 */
                protected WordsBean(Parcel in) {
                    keywords = in.readString();
                    length = in.readString();
                    start_position = in.readString();
                    translation = in.readString();
                    id = in.readInt();
                    symbol = in.readString();
                }

                public static final Creator<WordsBean> CREATOR = new Creator<WordsBean>() {
                    @Override
                    public WordsBean createFromParcel(Parcel in) {
                        return new WordsBean(in);
                    }

                    @Override
                    public WordsBean[] newArray(int size) {
                        return new WordsBean[size];
                    }
                };

                public String getKeywords() {
                    return keywords;
                }

                public void setKeywords(String keywords) {
                    this.keywords = keywords;
                }

                public String getLength() {
                    return length;
                }

                public void setLength(String length) {
                    this.length = length;
                }

                public String getStart_position() {
                    return start_position;
                }

                public void setStart_position(String start_position) {
                    this.start_position = start_position;
                }

                public String getTranslation() {
                    return translation;
                }

                public void setTranslation(String translation) {
                    this.translation = translation;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getSymbol() {
                    return symbol;
                }

                public void setSymbol(String symbol) {
                    this.symbol = symbol;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(keywords);
                    dest.writeString(length);
                    dest.writeString(start_position);
                    dest.writeString(translation);
                    dest.writeInt(id);
                    dest.writeString(symbol);
                }
            }
        }
    }

    /**
     * A word and its paraphrase, parcelled as two strings in that order. The enclosing bean stores
     * these as a typed list, so the constructor here is reached only through CREATOR.
     */
    public static class PreviewWordsBean implements Parcelable {

        private String word;
        private String paraphrase;

        protected PreviewWordsBean(Parcel in) {
            word = in.readString();
            paraphrase = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(word);
            dest.writeString(paraphrase);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PreviewWordsBean> CREATOR = new Creator<PreviewWordsBean>() {
            @Override
            public PreviewWordsBean createFromParcel(Parcel in) {
                return new PreviewWordsBean(in);
            }

            @Override
            public PreviewWordsBean[] newArray(int size) {
                return new PreviewWordsBean[size];
            }
        };

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getParaphrase() {
            return paraphrase;
        }

        public void setParaphrase(String paraphrase) {
            this.paraphrase = paraphrase;
        }
    }
}
