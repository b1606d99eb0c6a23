/*
 * Carries one exam result, an int score and six strings, between Android components as a
 * Parcelable. CREATOR rebuilds an instance through the protected Parcel constructor, and
 * writeToParcel flattens one. Both walk the fields in the same order, score first and is_finish
 * last, because a Parcel holds values by position, not by name.
 */
package com.cysavan.dxxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExamQuestionResultBean implements Parcelable {
    private int score;//重点考察点：分数
    private String englishLevel;//重点考察点：英语等级（听力，阅读综合）
    private String read;//重点考察点：阅读
    private String hearing;//重点考察点：听力
    private String width_of_knowledge;//知识面扫描
    private String ranking;//重点考察点：排名
    /**
     * The "1" is assigned before any constructor body runs, so the Parcel constructor always
     * overwrites it with whatever string was written, null included.
     */
    private String is_finish="1";//重点考察点：是否完成考试

    /**
     * This is the only declared constructor, so every instance made by the shown code comes from a
     * Parcel. Each read must stay in step with the matching write in writeToParcel.
     */
    protected ExamQuestionResultBean(Parcel in) {
        score = in.readInt();
        englishLevel = in.readString();
        read = in.readString();
        hearing = in.readString();
        width_of_knowledge = in.readString();
        ranking = in.readString();
        is_finish = in.readString();
    }

    public String getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getEnglishLevel() {
        return englishLevel;
    }

    public void setEnglishLevel(String englishLevel) {
        this.englishLevel = englishLevel;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getHearing() {
        return hearing;
    }

    public void setHearing(String hearing) {
        this.hearing = hearing;
    }

    public String getWidth_of_knowledge() {
        return width_of_knowledge;
    }

    public void setWidth_of_knowledge(String width_of_knowledge) {
        this.width_of_knowledge = width_of_knowledge;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    /**
     * newArray only allocates an array of the requested size, filled with nulls.
     */
    public static final Creator<ExamQuestionResultBean> CREATOR = new Creator<ExamQuestionResultBean>() {
        @Override
        public ExamQuestionResultBean createFromParcel(Parcel in) {
            return new ExamQuestionResultBean(in);
        }

        @Override
        public ExamQuestionResultBean[] newArray(int size) {
            return new ExamQuestionResultBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is ignored. A new field must be added here and in the constructor at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(score);
        parcel.writeString(englishLevel);
        parcel.writeString(read);
        parcel.writeString(hearing);
        parcel.writeString(width_of_knowledge);
        parcel.writeString(ranking);
        parcel.writeString(is_finish);
    }
}
