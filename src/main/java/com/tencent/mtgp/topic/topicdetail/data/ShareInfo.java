/*
 * Title, text and link used to share a post, made Parcelable so the object can be passed through
 * an Intent or Bundle.
 */
package com.tencent.mtgp.topic.topicdetail.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 帖子的分享信息
 */
public class ShareInfo implements Parcelable {
    public String title;
    public String content;
    public String shareUrl;

    public ShareInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor; a new field has to go
        // into both at the same position. Null strings survive the round trip.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.shareUrl);
    }

    protected ShareInfo(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.shareUrl = in.readString();
    }

    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
