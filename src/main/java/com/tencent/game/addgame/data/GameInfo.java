/*
 * Holds one game entry for the list, built from protocol objects by the nested Factory and passed
 * between components as a Parcelable. writeToParcel and the Parcel constructor handle the same
 * fields in the same order, so a field added to one must be added to the other at the same
 * position. Video fields are filled only when the source carries a usable video, and getViewType
 * returns 0 for every entry.
 */
package com.tencent.game.addgame.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameDetailInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TPlatformInfo;
import com.lanvevan.appfeeds.model.Picture;

/**
 * 游戏信息的实体
 */

public class GameInfo implements Parcelable, BaseViewTypeAdapter.ViewTypeData {
    public long gameId;
    public String gameName; //游戏名称
    public Picture iconPicture; //游戏的图标
    public Picture bannerPicture; //游戏的图片
    public int status; //游戏的状态，1为内测 2预约
    public String statusText; //游戏的状态文案
    public boolean hot; //热门游戏标志位
    public boolean followed; //是否关注
    public int playerCount;
    public int commentCount;
    public int rankIndex;

    public String downloadUrl;
    public String packageName;

    public boolean hasVideo;
    public String videoTitle;
    public String videoSummary;

    /**
     * These defaults, a null cover and an empty URL, are what GameVideoPlayHelper.play checks, so
     * an entry without video data is skipped there.
     */
    public Picture videoCover = null;
    public String videoUrl = "";
    public String videoTime;

    public GameInfo() {
    }

    /**
     * Reads must follow writeToParcel exactly: long, two Parcelables, int, six strings, a
     * Parcelable, two strings, three boolean bytes, then three ints; any mismatch shifts every
     * later field.
     */
    protected GameInfo(Parcel in) {
        gameId = in.readLong();
        gameName = in.readString();
        iconPicture = in.readParcelable(Picture.class.getClassLoader());
        bannerPicture = in.readParcelable(Picture.class.getClassLoader());
        status = in.readInt();
        statusText = in.readString();
        downloadUrl = in.readString();
        packageName = in.readString();
        videoTitle = in.readString();
        videoSummary = in.readString();
        videoCover = in.readParcelable(Picture.class.getClassLoader());
        videoUrl = in.readString();
        videoTime = in.readString();
        // Booleans travel as single bytes; any nonzero byte reads back as true.
        hasVideo = in.readByte() != 0;
        hot = in.readByte() != 0;
        followed = in.readByte() != 0;
        playerCount = in.readInt();
        commentCount = in.readInt();
        rankIndex = in.readInt();
    }

    /**
     * Android rebuilds GameInfo objects through this static CREATOR field, which delegates to the
     * Parcel constructor.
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

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(gameId);
        dest.writeString(gameName);
        dest.writeParcelable(iconPicture, flags);
        dest.writeParcelable(bannerPicture, flags);
        dest.writeInt(status);
        dest.writeString(statusText);
        dest.writeString(downloadUrl);
        dest.writeString(packageName);
        dest.writeString(videoTitle);
        dest.writeString(videoSummary);
        dest.writeParcelable(videoCover, flags);
        dest.writeString(videoUrl);
        dest.writeString(videoTime);
        // Each boolean is written as 1 or 0, matching the nonzero test in the Parcel constructor.
        dest.writeByte((byte) (hasVideo ? 1 : 0));
        dest.writeByte((byte) (hot ? 1 : 0));
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeInt(playerCount);
        dest.writeInt(commentCount);
        dest.writeInt(rankIndex);
    }

    public static class Factory {
        /**
         * Returns null when the detail or its simpleInfo is null; otherwise builds an entry from
         * simpleInfo plus optional extra info.
         */
        public static GameInfo fromGameDetail(TGameDetailInfo gameDetailInfo) {
            if (gameDetailInfo != null && gameDetailInfo.simpleInfo != null) {
                GameInfo gameInfo = new GameInfo();
                gameInfo.gameId = gameDetailInfo.simpleInfo.gameId;
                gameInfo.gameName = gameDetailInfo.simpleInfo.gameName;

                gameInfo.iconPicture = Picture.Factory.fromPicItem(gameDetailInfo.simpleInfo.icon);
                gameInfo.bannerPicture = Picture.Factory.fromPicItem(gameDetailInfo.simpleInfo.banner);
                gameInfo.status = gameDetailInfo.simpleInfo.status;
                gameInfo.downloadUrl = gameDetailInfo.simpleInfo.downloadUrl;
                gameInfo.packageName = gameDetailInfo.simpleInfo.packageName;

                // The summary is copied whenever extroInfo exists, even if no playable video
                // follows.
                if (gameDetailInfo.extroInfo != null) {
                    gameInfo.videoSummary = gameDetailInfo.extroInfo.summary;
                }
                // Video fields and hasVideo are set only when a cover exists and the URL is
                // non-empty. For example, if the cover is present but the URL is "", the summary
                // is still set, while hasVideo stays false, videoCover stays null and videoUrl
                // stays "".
                if (gameDetailInfo.extroInfo != null && gameDetailInfo.extroInfo.video != null &&
                        gameDetailInfo.extroInfo.video.cover != null && !TextUtils.isEmpty(gameDetailInfo.extroInfo.video.url)) {
                    gameInfo.videoTitle = gameDetailInfo.extroInfo.title;
                    gameInfo.videoSummary = gameDetailInfo.extroInfo.summary;
                    gameInfo.videoCover = Picture.Factory.fromPicItem(gameDetailInfo.extroInfo.video.cover);
                    gameInfo.videoUrl = gameDetailInfo.extroInfo.video.url;
                    gameInfo.videoTime = gameDetailInfo.extroInfo.videoTime;
                    gameInfo.hasVideo = true;
                }

                // The status text is derived from the status code: 1 maps to "内测", 2 to "预约", and
                // any other value to an empty string.
                switch (gameDetailInfo.simpleInfo.status) {
                    case 1:
                        gameInfo.statusText = "内测";
                        break;
                    case 2:
                        gameInfo.statusText = "预约";
                        break;
                    default:
                        gameInfo.statusText = "";
                        break;
                }
                // These counts, rankIndex and followed are copied from the detail's type, status,
                // level and enabled fields as they stand.
                gameInfo.playerCount = gameDetailInfo.type;
                gameInfo.commentCount = gameDetailInfo.status;
                gameInfo.rankIndex = gameDetailInfo.level;

                gameInfo.followed = gameDetailInfo.enabled;

                return gameInfo;
            }

            return null;
        }

        /**
         * Maps a platform item onto a game entry, returning null for null input. The platform id
         * becomes gameId and platformType becomes status. statusText is always empty, and all
         * video fields keep their defaults, so hasVideo is false.
         */
        public static GameInfo fromPlatformInfo(TPlatformInfo item) {
            if (item == null) {
                return null;
            }

            GameInfo gameInfo = new GameInfo();
            gameInfo.gameId = item.platformId;
            gameInfo.gameName = item.platformName;
            gameInfo.iconPicture = Picture.Factory.fromPicItem(item.icon);
            gameInfo.bannerPicture = Picture.Factory.fromPicItem(item.largeIcon);
            gameInfo.status = item.platformType;
            gameInfo.statusText = "";

            gameInfo.followed = item.enabled;

            return gameInfo;
        }
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
