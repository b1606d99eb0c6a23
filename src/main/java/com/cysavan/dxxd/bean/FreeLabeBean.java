/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance read back carries no data.
 */
package com.cysavan.dxxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A free-course label; handed to FreeCourseExperienceActivity in a parcelable list.
 */
public class FreeLabeBean implements Parcelable {

    public FreeLabeBean() {
    }

    protected FreeLabeBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances; newArray
     * returns an array of nulls.
     */
    public static final Creator<FreeLabeBean> CREATOR = new Creator<FreeLabeBean>() {
        @Override
        public FreeLabeBean createFromParcel(Parcel in) {
            return new FreeLabeBean(in);
        }

        @Override
        public FreeLabeBean[] newArray(int size) {
            return new FreeLabeBean[size];
        }
    };
}
