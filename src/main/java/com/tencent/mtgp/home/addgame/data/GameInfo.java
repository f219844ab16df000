/*
 * Holds one game's display data for a list adapter and can be passed between components as a
 * Parcelable. The nested Factory builds instances from two protocol messages. A platform record
 * gives id, name, pictures and status. A detail record also adds summary, detail text, counts,
 * follow state and, when complete, video fields. Both factories map status 1 and 2 to fixed labels
 * and any other status to an empty label.
 */
package com.tencent.mtgp.home.addgame.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameDetailInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TPlatformInfo;
import com.lanvevan.appfeeds.model.Picture;

public class GameInfo implements BaseViewTypeAdapter.ViewTypeData, Parcelable {

    public long gameId;

    public String gameName;

    public Picture icon;

    public Picture banner;

    /**
     * 1：内测
     * 2：预约
     */
    public int status;

    /**
     * 状态值，如内测
     */
    public String statusText;

    public String summary;

    public String detail;

    public String videoId;

    public String videoTitle;

    public String videoDuration;

    /**
     * Stays null unless fromDetailInfo finds a complete video.
     */
    public Picture videoCover = null;

    /**
     * Stays empty unless fromDetailInfo finds a video with a non-empty URL.
     */
    public String videoUrl = "";

    /**
     * Set to true only by fromDetailInfo, when the video info, media, cover and URL are all
     * present.
     */
    public boolean hasVideo;

    /**
     * Neither factory sets this, so it is false unless the field is assigned elsewhere or read
     * back from a parcel.
     */
    public boolean booked;

    public boolean followed;

    public int playCount;

    public int followCount;

    public int commentCount;

    public GameInfo(){

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one without the other
     * shifts and corrupts every later field.
     */
    protected GameInfo(Parcel in) {
        gameId = in.readLong();
        gameName = in.readString();
        icon = in.readParcelable(Picture.class.getClassLoader());
        banner = in.readParcelable(Picture.class.getClassLoader());
        status = in.readInt();
        statusText = in.readString();
        summary = in.readString();
        detail = in.readString();
        videoId = in.readString();
        videoTitle = in.readString();
        videoCover = in.readParcelable(Picture.class.getClassLoader());
        videoUrl = in.readString();
        videoDuration = in.readString();
        // Booleans travel as single bytes, and any non-zero byte reads as true.
        hasVideo = in.readByte() != 0;
        booked = in.readByte() != 0;
        followed = in.readByte() != 0;
        playCount = in.readInt();
        followCount = in.readInt();
        commentCount = in.readInt();
    }

    @Override
    public int getViewType() {
        // Every game reports view type 0.
        return 0;
    }

    public static class Factory{
        public static GameInfo fromPlatformInfo (TPlatformInfo info){
            // A null record yields null rather than an empty game.
            if (info == null){
                return null;
            }
            GameInfo game = new GameInfo();
            game.gameId = info.gameId;
            game.gameName = info.gameName;
            game.icon = Picture.Factory.fromPicItem(info.icon);
            game.banner = Picture.Factory.fromPicItem(info.banner);
            game.status = info.status;

            // For example, status 1 or 2 gets its fixed label, while status 3 or 0 gets "".
            switch(info.status){
                case 1:
                    game.statusText = "内测";
                    break;
                case 2:
                    game.statusText = "预约";
                    break;
                default:
                    game.statusText = "";
                    break;
            }
            return game;
        }

        public static GameInfo fromDetailInfo (TGameDetailInfo info){
            // A missing baseInfo also yields null, because every core field comes from it.
            if (info == null || info.baseInfo == null){
                return null;
            }
            GameInfo game = new GameInfo();
            game.gameId = info.baseInfo.gameId;
            game.gameName = info.baseInfo.gameName;
            game.icon = Picture.Factory.fromPicItem(info.baseInfo.icon);
            game.banner = Picture.Factory.fromPicItem(info.baseInfo.banner);
            game.status = info.baseInfo.status;
            game.summary = info.baseInfo.summary;
            game.detail = info.baseInfo.detail;

            // The title is copied whenever video info exists, even if the media is incomplete and
            // hasVideo stays false.
            if (info.videoInfo != null){
                game.videoTitle = info.videoInfo.title;
            }

            if (info.videoInfo != null && info.videoInfo.media != null && info.videoInfo.media.cover != null && !TextUtils.isEmpty(info.videoInfo.media.url)){
                game.videoId = info.videoInfo.videoId;
                game.videoTitle = info.videoInfo.title;
                game.videoCover = Picture.Factory.fromPicItem(info.videoInfo.media.cover);
                game.videoUrl = info.videoInfo.media.url;
                // The numeric duration is stored as text, so a duration of 125 becomes "125".
                game.videoDuration = String.valueOf(info.videoInfo.duration);
                game.hasVideo = true;
            }

            switch(info.baseInfo.status){
                case 1:
                    game.statusText = "内测";
                    break;
                case 2:
                    game.statusText = "预约";
                    break;
                default:
                    game.statusText = "";
                    break;
            }

            // The counts and follow state are copied only here. fromPlatformInfo leaves them at 0
            // and false.
            game.playCount = info.playCount;
            game.followCount = info.followCount;
            game.commentCount = info.commentCount;
            game.followed = info.followed;

            return game;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(gameId);
        dest.writeString(gameName);
        dest.writeParcelable(icon, flags);
        dest.writeParcelable(banner, flags);
        dest.writeInt(status);
        dest.writeString(statusText);
        dest.writeString(summary);
        dest.writeString(detail);
        dest.writeString(videoId);
        dest.writeString(videoTitle);
        dest.writeParcelable(videoCover, flags);
        dest.writeString(videoUrl);
        dest.writeString(videoDuration);
        dest.writeByte((byte) (hasVideo ? 1 : 0));
        dest.writeByte((byte) (booked ? 1 : 0));
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeInt(playCount);
        dest.writeInt(followCount);
        dest.writeInt(commentCount);
    }

    /**
     * The creator Android uses to rebuild games and game arrays from a parcel.
     */
    public static final Creator<GameInfo> CREATOR = new Creator<GameInfo>() {
        @Override
        public GameInfo createFromParcel(Parcel in) {
            return new GameInfo(in);
        }

        @Override
        public GameInfo[] newArray(int size) {
            return new GameInfo[size];
        }
    };
}
