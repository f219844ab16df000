/*
 * Holds an image path, its size and a process-local id, and is Parcelable so it can be passed
 * between components. Parcel fields are written and read in the same order: path, width, height,
 * id.
 */
package com.tencent.mtgp.media.photo.view;

import android.os.Parcel;
import android.os.Parcelable;

public class Picture implements Parcelable{

    /**
     * Pre-incremented under the class lock, so the first id handed out is 2 and ids are unique
     * within the process.
     */
    private static int sIdSeed = 1;
    public String path;
    public int width;
    public int height;
    public long id;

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
     * Restores the id from the parcel instead of calling nextId, so a Picture keeps its identity
     * across parceling.
     */
    protected Picture(Parcel in) {
        this.path = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.id = in.readLong();
    }

    @Override
    public String toString() {
        return "Picture{" +
                "path='" + path +
                "\'id=" + id +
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

    public static final Parcelable.Creator<Picture> CREATOR = new Parcelable.Creator<Picture>() {
        public Picture createFromParcel(Parcel p) {
            return new Picture(p);
        }

        public Picture[] newArray(int size) {
            return new Picture[size];
        }
    };

    private static synchronized long nextId() {
        return ++sIdSeed;
    }
}
