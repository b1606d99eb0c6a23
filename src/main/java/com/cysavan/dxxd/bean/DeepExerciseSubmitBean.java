/*
 * Holds a word count, three float scores, a listen time and a nested MottoBean of words and
 * author, and moves them between Android components inside a Parcel. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, and MottoBean follows the same
 * rule for its two strings. The only constructors take a Parcel, so instances are normally built
 * by CREATOR, and the setters can then change any field.
 */
package com.cysavan.dxxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeepExerciseSubmitBean implements Parcelable {
    /**
     * These fields are package-private, so other classes in this package can read them without the
     * getters.
     */
    MottoBean motto;

    int words_num;
    float current_score;
    float correct_rate;
    float fluctuation;
    int listen_time;

    /**
     * Reads int, float, float, float, int and then the motto, mirroring writeToParcel. A new field
     * must go at the same spot in both methods, or every later value is read from the wrong bytes.
     */
    protected DeepExerciseSubmitBean(Parcel in) {
        words_num = in.readInt();
        current_score = in.readFloat();
        correct_rate = in.readFloat();
        fluctuation = in.readFloat();
        listen_time = in.readInt();
        // Passing MottoBean's class loader lets the Parcel find MottoBean.CREATOR. A null motto
        // written by writeParcelable comes back as null.
        motto = in.readParcelable(MottoBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(words_num);
        dest.writeFloat(current_score);
        dest.writeFloat(correct_rate);
        dest.writeFloat(fluctuation);
        dest.writeInt(listen_time);
        dest.writeParcelable(motto, flags);
    }

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild instances. newArray creates correctly
     * typed arrays when an array of this type is read from a Parcel.
     */
    public static final Creator<DeepExerciseSubmitBean> CREATOR = new Creator<DeepExerciseSubmitBean>() {
        @Override
        public DeepExerciseSubmitBean createFromParcel(Parcel in) {
            return new DeepExerciseSubmitBean(in);
        }

        @Override
        public DeepExerciseSubmitBean[] newArray(int size) {
            return new DeepExerciseSubmitBean[size];
        }
    };

    public MottoBean getMotto() {
        return motto;
    }

    public void setMotto(MottoBean motto) {
        this.motto = motto;
    }

    public int getWords_num() {
        return words_num;
    }

    public void setWords_num(int words_num) {
        this.words_num = words_num;
    }

    public float getCurrent_score() {
        return current_score;
    }

    public void setCurrent_score(float current_score) {
        this.current_score = current_score;
    }

    public float getCorrect_rate() {
        return correct_rate;
    }

    public void setCorrect_rate(float correct_rate) {
        this.correct_rate = correct_rate;
    }

    public float getFluctuation() {
        return fluctuation;
    }

    public void setFluctuation(float fluctuation) {
        this.fluctuation = fluctuation;
    }

    public int getListen_time() {
        return listen_time;
    }

    public void setListen_time(int listen_time) {
        this.listen_time = listen_time;
    }

    public static class MottoBean implements Parcelable {
        String words;
        String author;


        /**
         * Reads the strings back in the order they were written, words then author. readString
         * returns null for a null that writeString wrote.
         */
        protected MottoBean(Parcel in) {
            words = in.readString();
            author = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(words);
            dest.writeString(author);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Follows the same CREATOR rule, and readParcelable in the outer class uses it to rebuild
         * the motto.
         */
        public static final Creator<MottoBean> CREATOR = new Creator<MottoBean>() {
            @Override
            public MottoBean createFromParcel(Parcel in) {
                return new MottoBean(in);
            }

            @Override
            public MottoBean[] newArray(int size) {
                return new MottoBean[size];
            }
        };

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }
}
