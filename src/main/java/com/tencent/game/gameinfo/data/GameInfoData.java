/*
 * Stores one game's details as a database row and builds it from a game detail response. The
 * response constructor reads simple info, download info and extra info in that order, then the
 * developer list and the follow flag. It skips any part that is null, so the fields that part
 * would fill keep Java defaults. Two nested Parcelable holders, one for pictures and one for
 * developers, are built from the proto items and can travel through a Parcel.
 */
package com.tencent.game.gameinfo.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameDetailInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameDeveloperInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameVideoInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetGameDetailRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;

import java.util.ArrayList;

@Table(version = 8)
public class GameInfoData {

    @Column
    public String md5;
    /**
     * Primary key, copied from the simple info's gameId, so it stays 0 when the response has no
     * simple info.
     */
    @Id(strategy = 1)
    public long gameId;
    @Column
    public String name;
    @Column
    public String statusIcon;
    @Column
    public int status;
    @Column
    public String desc;
    @Column
    public String gameType;
    @Column
    public String gameCp;
    @Column
    public long size;
    @Column
    public String gameVersion;
    @Column
    public String gamePkg;
    @Column
    public String gameDownUrl;
    /**
     * Joined from the icon's url and path, for example "u/" and "p.png" give "u/p.png". It is an
     * empty string when the icon is missing and null when there is no simple info.
     */
    @Column
    public String picIcon;
    /**
     * Null rather than an empty list when the response has no screenshots.
     */
    @Column
    public ArrayList<GamePicInfo> screenShotPics;
    /**
     * Starts as the simple info's back picture, but a video in extra info replaces it with the
     * video cover.
     */
    @Column
    public GamePicInfo picBack;
    /**
     * Null when the response carries no developers or an empty array.
     */
    @Column
    public ArrayList<DeveloperInfo> developerInfoList;
    @Column
    public boolean isFollowed;


    public GameInfoData() {
    }

    /**
     * A null response leaves every field at its default, the same as the no-argument constructor.
     */
    public GameInfoData(TGetGameDetailRsp rsp) {
        if (rsp != null) {
            if (rsp.detailInfo != null) {
                TGameDetailInfo detailInfo= rsp.detailInfo;
                if (detailInfo.simpleInfo != null) {
                    name = detailInfo.simpleInfo.name;
                    statusIcon=detailInfo.simpleInfo.statusIcon;
                    status=detailInfo.simpleInfo.status;
                    gameId = detailInfo.simpleInfo.gameId;
                    picIcon = detailInfo.simpleInfo.icon == null ? "" : detailInfo.simpleInfo.icon.url + detailInfo.simpleInfo.icon.path;
                    picBack = detailInfo.simpleInfo.backPic == null ? null : new GamePicInfo(detailInfo.simpleInfo.backPic);
                    // Download fields are set only when download info is present; otherwise size
                    // stays 0 and the strings stay null.
                    if (detailInfo.simpleInfo.downloadInfo != null) {
                        gameDownUrl = detailInfo.simpleInfo.downloadInfo.downloadUrl;
                        gamePkg = detailInfo.simpleInfo.downloadInfo.packageName;
                        gameVersion = detailInfo.simpleInfo.downloadInfo.version;
                        size = detailInfo.simpleInfo.downloadInfo.size;
                        md5 = detailInfo.simpleInfo.downloadInfo.md5;
                    }

                }

                if (detailInfo.extroInfo != null) {
                    desc = detailInfo.extroInfo.desc;
                    gameType = detailInfo.extroInfo.gameType;
                    gameCp=detailInfo.extroInfo.gameCp;
                    screenShotPics = GamePicInfo.fromPicItems(detailInfo.extroInfo.screenShots);
                    // Extra info is read after simple info, so when both exist the video cover
                    // wins over the back picture.
                    if (detailInfo.extroInfo.video != null) {
                        picBack = new GamePicInfo(detailInfo.extroInfo.video);
                    }
                }
            }
            if (rsp.developers!=null)
            {
                this.developerInfoList=DeveloperInfo.fromDeveloperInfos(rsp.developers);
            }
            // Copied from the response's finished flag even when detail info is null.
            this.isFollowed=rsp.finished;
        }
    }

    /**
     * picType encodes picture kind and shape: 0 for a still picture and 2 for a video cover, plus
     * 1 when height exceeds width. Equal sides count as the non-tall case, so a 100 by 100 still
     * gives 0.
     */
    public static class GamePicInfo implements Parcelable {
        public String url;
        public String videoUrl;
        public int picType;

        /**
         * A null item leaves url null and picType 0.
         */
        public GamePicInfo(TPicItem picItem) {
            if (picItem != null) {
                picType = picItem.height > picItem.width ? 1 : 0;
                url = picItem.url + picItem.desc;
            }
        }

        /**
         * Needs both the video info and its picture item; without either, every field keeps its
         * default. The url here is the picture url alone, without desc.
         */
        public GamePicInfo(TGameVideoInfo videoInfo) {
            if (videoInfo != null && videoInfo.picItem != null) {
                picType = videoInfo.picItem.height > videoInfo.picItem.width ? 3 : 2;
                url = videoInfo.picItem.url;
                videoUrl = videoInfo.videoUrl;
            }
        }

        /**
         * Reads url then picType, which must match the order writeToParcel writes them.
         */
        public GamePicInfo(Parcel in) {
            url = in.readString();
            picType = in.readInt();
        }

        public static final Creator<GamePicInfo> CREATOR = new Creator<GamePicInfo>() {
            @Override
            public GamePicInfo createFromParcel(Parcel in) {
                return new GamePicInfo(in);
            }

            @Override
            public GamePicInfo[] newArray(int size) {
                return new GamePicInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeInt(picType);
        }

        /**
         * Returns null for a null or empty array. Otherwise it adds one entry per item, and a null
         * item becomes an entry with default fields.
         */
        public static ArrayList<GamePicInfo> fromPicItems(TPicItem[] items) {
            ArrayList<GamePicInfo> picItmes = null;
            if (items != null && items.length != 0) {
                picItmes = new ArrayList<>();
                for (TPicItem item : items) {
                    picItmes.add(new GamePicInfo(item));
                }
            }
            return picItmes;
        }
    }

    public static class DeveloperInfo implements Parcelable {
        public long uid;
        public String name;
        public String iconUrl;
        public String desc;
        public int type;
        public int status;
        public int fansCount;
        public int gameCount;

        /**
         * A null proto leaves every field at its default.
         */
        public DeveloperInfo(TGameDeveloperInfo developerInfo) {
            if (developerInfo != null) {
                uid = developerInfo.developerId;
                name = developerInfo.name;
                iconUrl = developerInfo.contact;
                desc = developerInfo.website;
                type = developerInfo.gameCount;
                status = developerInfo.followerCount;
                fansCount = developerInfo.likeCount;
                gameCount = developerInfo.commentCount;
            }
        }

        /**
         * Reads one long, three strings and four ints, in exactly the order writeToParcel writes
         * them.
         */
        protected DeveloperInfo(Parcel in) {
            uid = in.readLong();
            name = in.readString();
            iconUrl = in.readString();
            desc = in.readString();
            type = in.readInt();
            status = in.readInt();
            fansCount = in.readInt();
            gameCount = in.readInt();
        }

        public static final Creator<DeveloperInfo> CREATOR = new Creator<DeveloperInfo>() {
            @Override
            public DeveloperInfo createFromParcel(Parcel in) {
                return new DeveloperInfo(in);
            }

            @Override
            public DeveloperInfo[] newArray(int size) {
                return new DeveloperInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(uid);
            dest.writeString(name);
            dest.writeString(iconUrl);
            dest.writeString(desc);
            dest.writeInt(type);
            dest.writeInt(status);
            dest.writeInt(fansCount);
            dest.writeInt(gameCount);
        }

        /**
         * Same null-on-empty rule as fromPicItems; a null element yields a DeveloperInfo with
         * default fields.
         */
        public static ArrayList<DeveloperInfo> fromDeveloperInfos(TGameDeveloperInfo[] infos) {
            ArrayList<DeveloperInfo> developerInfos = null;
            if (infos != null && infos.length != 0) {
                developerInfos = new ArrayList<>();
                for (TGameDeveloperInfo info : infos) {
                    developerInfos.add(new DeveloperInfo(info));
                }
            }
            return developerInfos;
        }
    }
}
