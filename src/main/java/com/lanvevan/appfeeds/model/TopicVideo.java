/*
 * Holds one video entry of a topic as a Parcelable model. Factory builds it from protocol objects,
 * either a TTopicVideoInfo directly or one wrapped in a TVideoSubjectRepost. The Parcel
 * constructor and writeToParcel move it between Android components using one fixed field order, so
 * the two must always change together. VideoPlayState keeps playback flags in memory only; it is
 * never written to the Parcel, so a video rebuilt from a Parcel starts with a fresh default state.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TTopicVideoInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TVideoSubjectRepost;

import java.util.ArrayList;

/**
 * 主题中的视频信息
 *
 */

public class TopicVideo implements Parcelable {

    public String title;
    public String subtitle;
    public Picture cover;
    public String videoUrl; //视频播放地址
    public String videoId;
    public int duration; //视频时长
    public String shareUrl; //分享用到的地址
    public String pageUrl; //视频页地址
    public int playCount; //播放次数
    public int type; //播放方式：1 按videoUrl播放，2 按shareUrl播放
    public int state; //视频状态：0 正常，1 转码中，3 转码失败，5 审核中，6 审核不通过，7 已删除

    /**
     * Final and created with each instance, so it is never null; it is not parceled and is lost
     * across a Parcel round trip.
     */
    public final VideoPlayState playState = new VideoPlayState();
    public VideoTopicRepost repost;

    public TopicVideo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and any mismatch shifts every
     * later value. A cover or repost written as null is read back as null.
     */
    protected TopicVideo(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        cover = in.readParcelable(Picture.class.getClassLoader());
        videoUrl = in.readString();
        videoId = in.readString();
        duration = in.readInt();
        shareUrl = in.readString();
        pageUrl = in.readString();
        playCount = in.readInt();
        type = in.readInt();
        state = in.readInt();
        repost = in.readParcelable(VideoTopicRepost.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeParcelable(cover, flags);
        dest.writeString(videoUrl);
        dest.writeString(videoId);
        dest.writeInt(duration);
        dest.writeString(shareUrl);
        dest.writeString(pageUrl);
        dest.writeInt(playCount);
        dest.writeInt(type);
        dest.writeInt(state);
        dest.writeParcelable(repost, flags);
    }

    /**
     * Required by the Parcelable contract; UGCArticle uses it through createTypedArrayList to
     * rebuild its video lists.
     */
    public static final Parcelable.Creator<TopicVideo> CREATOR = new Parcelable.Creator<TopicVideo>() {
        @Override
        public TopicVideo createFromParcel(Parcel source) {
            return new TopicVideo(source);
        }

        @Override
        public TopicVideo[] newArray(int size) {
            return new TopicVideo[size];
        }
    };

    public static final class Factory {
        /**
         * Returns null for a null info. Otherwise it copies the protocol fields one by one and
         * converts the cover through Picture.Factory.fromPicItem; repost is left null here.
         */
        public static TopicVideo fromInfo(TTopicVideoInfo info) {
            TopicVideo video = null;
            if (info != null) {
                video = new TopicVideo();
                video.title = info.videoId;
                video.subtitle = info.title;
                video.cover = Picture.Factory.fromPicItem(info.cover);
                video.videoUrl = info.url;
                video.videoId = info.description;
                video.duration = info.duration;
                video.shareUrl = info.format;
                video.pageUrl = info.playUrl;
                video.playCount = info.fileSize;
                video.type = info.type;
                video.state = info.state;
            }
            return video;
        }

        /**
         * A null array gives null, not an empty list. Null entries are skipped because fromInfo
         * returns null for them. Example: [a, null, b] yields a list of two videos.
         */
        public static ArrayList<TopicVideo> fromInfoArray(TTopicVideoInfo[] infos) {
            ArrayList<TopicVideo> res = null;
            if (infos != null) {
                res = new ArrayList<>();
                for (TTopicVideoInfo info : infos) {
                    TopicVideo video = fromInfo(info);
                    if (video != null) {
                        res.add(video);
                    }
                }
            }
            return res;
        }

        /**
         * The result is null when repost is null, when repost.videoInfo is null, or when the
         * VideoTopicRepost conversion yields null. Callers therefore get either a video carrying
         * its repost or nothing at all.
         */
        public static TopicVideo fromRepost(TVideoSubjectRepost repost) {
            TopicVideo video = null;
            if (repost != null && repost.videoInfo != null) {
                video = fromInfo(repost.videoInfo);
                if (video != null) {
                    video.repost = VideoTopicRepost.Factory.fromRepost(repost);
                    if (video.repost == null) {
                        video = null;
                    }
                }
            }
            return video;
        }
    }

    /**
     * Mutable playback state: autoPlay starts true, the other flags start false, and position
     * starts at 0.
     */
    public static class VideoPlayState {
        public long position;
        public boolean paused;
        public boolean autoPlay = true;
        public boolean mute;
        public boolean hasStop;
    }
}
