/*
 * Carries a float use_time and a string overcome_percentage between Android components as a
 * Parcelable. The Parcel constructor reads the float and then the string, matching writeToParcel.
 */
package com.cysavan.dxxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PreviewLearnResultBean implements Parcelable {
    /**
     * A float holds about seven significant digits, so 1.1 survives the Parcel round trip
     * unchanged but may print as 1.100000023841858 once widened to double.
     */
    private float use_time;//用时（小时）
    private String overcome_percentage;//击败百分比（百分数）

    protected PreviewLearnResultBean(Parcel in) {
        use_time = in.readFloat();
        overcome_percentage = in.readString();
    }

    public static final Creator<PreviewLearnResultBean> CREATOR = new Creator<PreviewLearnResultBean>() {
        @Override
        public PreviewLearnResultBean createFromParcel(Parcel in) {
            return new PreviewLearnResultBean(in);
        }

        @Override
        public PreviewLearnResultBean[] newArray(int size) {
            return new PreviewLearnResultBean[size];
        }
    };

    public float getUse_time() {
        return use_time;
    }

    public void setUse_time(float use_time) {
        this.use_time = use_time;
    }

    public String getOvercome_percentage() {
        return overcome_percentage;
    }

    public void setOvercome_percentage(String overcome_percentage) {
        this.overcome_percentage = overcome_percentage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes exactly two values, so a new field means extending both this method and the
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(use_time);
        parcel.writeString(overcome_percentage);
    }
}
