/*
 * Holds a goods item's name and price, both as Strings, and implements Parcelable so the item can
 * be written into an Android Parcel and restored from it, for example when passing it between
 * screens.
 */
package com.cysavan.dxxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderGoodsListBean implements Parcelable {
    private String goods_name;
    private String goods_price;

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public OrderGoodsListBean() {
    }

    /**
     * The read order, name then price, must stay the same as the write order in writeToParcel,
     * because a Parcel holds values by position and not by key.
     */
    protected OrderGoodsListBean(Parcel in) {
        goods_name = in.readString();
        goods_price = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goods_name);
        dest.writeString(goods_price);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are stored in the parcel.
        return 0;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected constructor, and
     * newArray returns an empty array of the requested length.
     */
    public static final Creator<OrderGoodsListBean> CREATOR = new Creator<OrderGoodsListBean>() {
        @Override
        public OrderGoodsListBean createFromParcel(Parcel in) {
            return new OrderGoodsListBean(in);
        }

        @Override
        public OrderGoodsListBean[] newArray(int size) {
            return new OrderGoodsListBean[size];
        }
    };
}
