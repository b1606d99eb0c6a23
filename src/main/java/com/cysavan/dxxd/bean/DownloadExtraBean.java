/*
 * Mutable record of one downloaded item and its album, made Parcelable so it can be written into
 * an Android Parcel and rebuilt from one. writeToParcel writes the fields in a fixed order, and
 * the Parcel constructor reads them back in exactly that order. The nested AlbumBean uses the same
 * scheme. The static CREATOR fields are what Parcel uses to rebuild each type.
 */
package com.cysavan.dxxd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadExtraBean implements Parcelable {
    private AlbumBean album;
    private int duration;
    private int id;
    private int imageUrlSid;
    private String imgUrl;
    /**
     * Has a getter but no setter, so outside the Parcel constructor it stays 0.
     */
    private long inTime;
    private String name;
    private boolean finish;

    public AlbumBean getAlbum() {
        return album;
    }

    public void setAlbum(AlbumBean album) {
        this.album = album;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImageUrlSid() {
        return imageUrlSid;
    }

    public void setImageUrlSid(int imageUrlSid) {
        this.imageUrlSid = imageUrlSid;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public long getInTime() {
        return inTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public DownloadExtraBean() {
    }

    /**
     * The read order must mirror writeToParcel exactly, because a Parcel stores values without
     * names. If a new field were written after duration but not read here, id would receive that
     * field's value and every later read would shift.
     */
    protected DownloadExtraBean(Parcel in) {
        // Uses AlbumBean's class loader so the nested type can be found; a null album written by
        // writeParcelable comes back as null.
        album = in.readParcelable(AlbumBean.class.getClassLoader());
        duration = in.readInt();
        id = in.readInt();
        imageUrlSid = in.readInt();
        imgUrl = in.readString();
        inTime = in.readLong();
        name = in.readString();
        // Booleans travel as one byte: true is written as 1, and any nonzero byte reads back as
        // true.
        finish = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(album, flags);
        dest.writeInt(duration);
        dest.writeInt(id);
        dest.writeInt(imageUrlSid);
        dest.writeString(imgUrl);
        dest.writeLong(inTime);
        dest.writeString(name);
        dest.writeByte((byte) (finish ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither object holds file descriptors.
        return 0;
    }

    /**
     * Parcel calls createFromParcel with the stream positioned at this object's data, and calls
     * newArray when it needs a typed array of these objects.
     */
    public static final Creator<DownloadExtraBean> CREATOR = new Creator<DownloadExtraBean>() {
        @Override
        public DownloadExtraBean createFromParcel(Parcel in) {
            return new DownloadExtraBean(in);
        }

        @Override
        public DownloadExtraBean[] newArray(int size) {
            return new DownloadExtraBean[size];
        }
    };

    public static class AlbumBean implements Parcelable {
        private String albumImgUrl;
        private int albumImgUrlSid;
        private int id;
        private String name;

        public String getAlbumImgUrl() {
            return albumImgUrl;
        }

        public void setAlbumImgUrl(String albumImgUrl) {
            this.albumImgUrl = albumImgUrl;
        }

        public int getAlbumImgUrlSid() {
            return albumImgUrlSid;
        }

        public void setAlbumImgUrlSid(int albumImgUrlSid) {
            this.albumImgUrlSid = albumImgUrlSid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public AlbumBean() {
        }

        /**
         * Reads albumImgUrl, albumImgUrlSid, id and name in the same order writeToParcel writes
         * them; either string may be null.
         */
        protected AlbumBean(Parcel in) {
            albumImgUrl = in.readString();
            albumImgUrlSid = in.readInt();
            id = in.readInt();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(albumImgUrl);
            dest.writeInt(albumImgUrlSid);
            dest.writeInt(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AlbumBean> CREATOR = new Creator<AlbumBean>() {
            @Override
            public AlbumBean createFromParcel(Parcel in) {
                return new AlbumBean(in);
            }

            @Override
            public AlbumBean[] newArray(int size) {
                return new AlbumBean[size];
            }
        };
    }
}
