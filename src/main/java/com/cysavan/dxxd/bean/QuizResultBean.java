/*
 * Carries a quiz result (score, correct rate, a fluctuation string and a nested motto) between
 * Android components through Parcel. The outer class writes its fields and then delegates the
 * motto to the nested class's own Parcelable code, so reading mirrors writing step by step. The
 * only constructors take a Parcel, so instances come from CREATOR, and setters change them
 * afterwards.
 */
package com.cysavan.dxxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QuizResultBean implements Parcelable {

    float current_score;
    float correct_rate;
    String fluctuation;
    MottoBean motto;


    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping any two reads would
     * shift every later value.
     */
    protected QuizResultBean(Parcel in) {
        current_score = in.readFloat();
        correct_rate = in.readFloat();
        fluctuation = in.readString();
        // The class loader lets the Parcel rebuild the nested MottoBean; a motto written as null
        // comes back as null.
        motto = in.readParcelable(MottoBean.class.getClassLoader());
    }

    /**
     * Parcel looks up this static CREATOR field by name to rebuild instances and arrays of this
     * class.
     */
    public static final Creator<QuizResultBean> CREATOR = new Creator<QuizResultBean>() {
        @Override
        public QuizResultBean createFromParcel(Parcel in) {
            return new QuizResultBean(in);
        }

        @Override
        public QuizResultBean[] newArray(int size) {
            return new QuizResultBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order (float, float, string, parcelable) is the contract the Parcel constructor
        // depends on.
        dest.writeFloat(current_score);
        dest.writeFloat(correct_rate);
        dest.writeString(fluctuation);
        dest.writeParcelable(motto, flags);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public MottoBean getMotto() {
        return motto;
    }

    public void setMotto(MottoBean motto) {
        this.motto = motto;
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

    public String getFluctuation() {
        return fluctuation;
    }

    public void setFluctuation(String fluctuation) {
        this.fluctuation = fluctuation;
    }

    /**
     * Nested motto type flattened inside the result's parcel; it follows the same
     * read-matches-write rule with words before author.
     */
    public static class MottoBean implements Parcelable {
        String words;
        String author;


        protected MottoBean(Parcel in) {
            words = in.readString();
            author = in.readString();
        }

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

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(words);
            dest.writeString(author);
        }

        @Override
        public int describeContents() {
            return 0;
        }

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
