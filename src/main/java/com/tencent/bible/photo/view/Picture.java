/*
 * A Parcelable image record holding a path, optional width and height, and a numeric id. The
 * public constructors chain to the no-arg one, which draws a fresh id from a process-wide
 * synchronized counter. The Parcel constructor instead restores the id that was written, so a
 * picture keeps its id when parceled across components.
 */
package com.tencent.bible.photo.view;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片类
 */

public class Picture implements Parcelable {


    public String path;
    public long id;
    public int width;
    public int height;

    /**
     * Shared by all instances. nextId pre-increments, so the first picture gets id 2. Ids restart
     * whenever the process restarts.
     */
    private static int idCounter = 1;


    public Picture() {
        this.id = nextId();
    }

    public Picture(String path) {
        this();
        this.path = path;
    }

    public Picture(String path, int width, int height) {
        this(path);
        this.width = width;
        this.height = height;
    }

    /**
     * Read order must match writeToParcel exactly: path, width, height, id. Reordering either side
     * corrupts every field.
     */
    protected Picture(Parcel in) {
        this.path = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.id = in.readLong();
    }

    public static final Parcelable.Creator<Picture> CREATOR = new Parcelable.Creator<Picture>() {
        @Override
        public Picture createFromParcel(Parcel in) {
            return new Picture(in);
        }

        @Override
        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };

    @Override
    public String toString() {
        return "Picture{" +
                "path='" + path + '\'' +
                "id=" + id +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(id);
    }

    /**
     * Synchronized on the class, so pictures built concurrently, such as on the loader thread and
     * the UI thread, still get distinct ids.
     */
    private static synchronized long nextId() {
        return ++idCounter;
    }
}
