/*
 * Carries an order's amount and serial number as Strings and implements Parcelable, so the object
 * can be flattened into an Android Parcel, for example to pass it between screens in an Intent,
 * and rebuilt on the other side.
 */
package com.cysavan.dxxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderFenQiBean implements Parcelable {
    private String order_amount;
    private String order_sn;

    public String getOrder_amount() {
        return order_amount;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public OrderFenQiBean() {
    }

    /**
     * Reads order_amount first and order_sn second, the same order writeToParcel writes them;
     * reversing either side would swap the two values.
     */
    protected OrderFenQiBean(Parcel in) {
        order_amount = in.readString();
        order_sn = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order_amount);
        dest.writeString(order_sn);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the object; newArray only allocates an array
     * of nulls of the given size.
     */
    public static final Creator<OrderFenQiBean> CREATOR = new Creator<OrderFenQiBean>() {
        @Override
        public OrderFenQiBean createFromParcel(Parcel in) {
            return new OrderFenQiBean(in);
        }

        @Override
        public OrderFenQiBean[] newArray(int size) {
            return new OrderFenQiBean[size];
        }
    };
}
