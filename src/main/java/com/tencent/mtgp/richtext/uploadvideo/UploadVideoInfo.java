/*
 * Model of an uploaded video block in the rich text document, holding the media fields of
 * VideoInfo plus the on-screen containerWidth. It converts to and from VideoInfo, the form handed
 * to VideoPreviewActivity by UploadVideoHolder. It is Parcelable, with one fixed field order
 * shared by writeToParcel and the Parcel constructor.
 */
package com.tencent.mtgp.richtext.uploadvideo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mtgp.media.video.VideoInfo;
import com.tencent.mtgp.richtext.base.NonText;

public class UploadVideoInfo extends NonText {
    public String mediaId;//id
    public String album;
    public String displayName;//displayName
    public String path;
    public String videoId;

    public long size;//size
    public long duration;//duration
    public int width;
    public int height;
    /**
     * -1 until a status is set; UploadVideoHolder treats any value other than 1, 3, 5, 6 and 7 as
     * playable.
     */
    public int status = -1;//状态

    /**
     * Starts empty rather than null; UploadVideoHolder replaces it with path when the thumbnail
     * fails to load.
     */
    public String thumbnail = "";//缩略图

    /**
     * Pixel width UploadVideoHolder gives the block's layout; it is parcelled but never copied to
     * or from VideoInfo.
     */
    public int containerWidth;//视频占位宽  前端

    public UploadVideoInfo() { }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getText() {
        // Local path when one is set, otherwise the server video id.
        return TextUtils.isEmpty(path) ? videoId : path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve values in a fixed order; the Parcel constructor must read them back in exactly
        // this sequence and with the same types.
        dest.writeString(this.mediaId);
        dest.writeString(this.album);
        dest.writeString(this.displayName);
        dest.writeString(this.path);
        dest.writeString(this.videoId);
        dest.writeLong(this.size);
        dest.writeLong(this.duration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.status);
        dest.writeString(this.thumbnail);
        dest.writeInt(this.containerWidth);
    }

    protected UploadVideoInfo(Parcel in) {
        this.mediaId = in.readString();
        this.album = in.readString();
        this.displayName = in.readString();
        this.path = in.readString();
        this.videoId = in.readString();
        this.size = in.readLong();
        this.duration = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.status = in.readInt();
        this.thumbnail = in.readString();
        this.containerWidth = in.readInt();
    }

    public static final Parcelable.Creator<UploadVideoInfo> CREATOR = new Parcelable.Creator<UploadVideoInfo>() {
        @Override
        public UploadVideoInfo createFromParcel(Parcel source) {
            return new UploadVideoInfo(source);
        }

        @Override
        public UploadVideoInfo[] newArray(int size) {
            return new UploadVideoInfo[size];
        }
    };

    /**
     * Copies the media fields into a new VideoInfo, mapping status onto its statue field;
     * containerWidth is left out.
     */
    public VideoInfo toVideoInfo() {
        VideoInfo info = new VideoInfo();
        info.id = this.mediaId;
        info.album = this.album;
        info.displayName = this.displayName;
        info.path = this.path;
        info.videoId = this.videoId;
        info.size = size;
        info.duration = duration;
        info.width = width;
        info.height = height;
        info.statue = status;
        info.setThumbnail(thumbnail);
        return info;
    }

    /**
     * A null argument yields a blank object with status -1 and an empty thumbnail.
     */
    public static UploadVideoInfo fromVideoInfo(VideoInfo info) {
        UploadVideoInfo result = new UploadVideoInfo();
        if (info != null) {
            result.mediaId = info.id;
            result.album = info.album;
            result.displayName = info.displayName;
            result.path = info.path;
            result.videoId = info.videoId;
            result.size = info.size;
            result.duration = info.duration;
            result.width = info.width;
            result.height = info.height;
            result.status = info.statue;
            result.thumbnail = info.getThumbnail();
        }
        return result;
    }
}
