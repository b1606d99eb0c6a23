/*
 * Holds one purchased album entry and moves it between components as a Parcelable. writeToParcel
 * writes the six strings and then the nested XdyInfoBean, and the Parcel constructor reads them
 * back in the same order. The two sequences must stay in step: a Parcel carries no field names, so
 * a mismatch shifts every later value into the wrong field.
 */
package com.cysavan.dxxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumMYPurchaseBean implements Parcelable {
    private String album_id;
    private String cover_url;
    private String end_time;
    private String name;
    private String paytype_id;
    private String start_time;
    private XdyInfoBean xdy_info;

    public String getAlbum_id() {
        return album_id;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getName() {
        return name;
    }

    public String getPaytype_id() {
        return paytype_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public XdyInfoBean getXdy_info() {
        return xdy_info;
    }

    public AlbumMYPurchaseBean() {
    }

    protected AlbumMYPurchaseBean(Parcel in) {
        album_id = in.readString();
        cover_url = in.readString();
        end_time = in.readString();
        name = in.readString();
        paytype_id = in.readString();
        start_time = in.readString();
        // The class loader lets readParcelable find XdyInfoBean's CREATOR from the class name
        // written alongside the data. A null xdy_info written by writeParcelable reads back here
        // as null.
        xdy_info = in.readParcelable(XdyInfoBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(album_id);
        dest.writeString(cover_url);
        dest.writeString(end_time);
        dest.writeString(name);
        dest.writeString(paytype_id);
        dest.writeString(start_time);
        dest.writeParcelable(xdy_info, flags);
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }

    /**
     * The framework uses CREATOR to rebuild instances and typed arrays from a Parcel. It must stay
     * public static final and keep the name CREATOR.
     */
    public static final Creator<AlbumMYPurchaseBean> CREATOR = new Creator<AlbumMYPurchaseBean>() {
        @Override
        public AlbumMYPurchaseBean createFromParcel(Parcel in) {
            return new AlbumMYPurchaseBean(in);
        }

        @Override
        public AlbumMYPurchaseBean[] newArray(int size) {
            return new AlbumMYPurchaseBean[size];
        }
    };

    /**
     * Only wechat and qrcode_url travel through the parcel, written and read in that order on both
     * sides.
     */
    public static class XdyInfoBean implements Parcelable {
        private String wechat;
        private String qrcode_url;

        public String getWechat() {
            return wechat;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }

        public XdyInfoBean() {
        }

        protected XdyInfoBean(Parcel in) {
            wechat = in.readString();
            qrcode_url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(wechat);
            dest.writeString(qrcode_url);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<XdyInfoBean> CREATOR = new Creator<XdyInfoBean>() {
            @Override
            public XdyInfoBean createFromParcel(Parcel in) {
                return new XdyInfoBean(in);
            }

            @Override
            public XdyInfoBean[] newArray(int size) {
                return new XdyInfoBean[size];
            }
        };
    }
}
