/*
 * Parcelable holder for the feedback text and local image paths, carried inside FeedBackTask when
 * it is parcelled.
 */
package com.tencent.mtgp.setting.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FeedBackBean implements Parcelable {
    public String content;
    public ArrayList<String> imagePaths;

    public FeedBackBean(String content, ArrayList<String> imagePaths) {
        this.content = content;
        this.imagePaths = imagePaths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads: content, then the path list. A null
        // list comes back as null.
        dest.writeString(this.content);
        dest.writeStringList(this.imagePaths);
    }

    protected FeedBackBean(Parcel in) {
        this.content = in.readString();
        this.imagePaths = in.createStringArrayList();
    }

    public static final Creator<FeedBackBean> CREATOR = new Creator<FeedBackBean>() {
        public FeedBackBean createFromParcel(Parcel source) {
            return new FeedBackBean(source);
        }

        public FeedBackBean[] newArray(int size) {
            return new FeedBackBean[size];
        }
    };
}
