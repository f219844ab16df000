/*
 * Holds the header shown for either a game or a platform, built from one of two protobuf messages
 * and persisted through the table annotations, keyed by gameId. GameHeadInfoManager picks the game
 * or platform factory from the status of a 1211 response, returns the result to the caller and
 * saves it into its head cache. The type field records which factory built the object, and both
 * factories write into the same fields, so a platform fills gameName, gameIcon and gameBg too.
 * Operation entries are copied into the nested Parcelable class so they can be written to Android
 * parcels.
 */
package com.tencent.game.detail.gamehead;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameDetailHeadInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TManageEntry;
import com.tencent.mtgp.proto.tgpmobile_proto.TPlatformInfo;

import java.util.ArrayList;

// 游戏头部统一信息
@Table(version = 8)
public class GameHeadInfo {

    /**
     * Type values; GameHeadInfoManager compares the response status against them to choose which
     * factory to call.
     */
    public static final int TYPE_GAME = 1;

    public static final int TYPE_PLAMFAT = 2;

    @Id(strategy = 1)
    public long gameId;

    @Column
    public boolean isFollow;

    @Column
    public boolean isHasRecomm;

    /**
     * Null when the message carried no entries, because fromEntries returns null for a null or
     * empty array.
     */
    @Column
    public ArrayList<OperationEntryInfo> operationEntryInfos;

    //游戏info

    @Column
    public String gameIcon;

    @Column
    public String gameBg;

    @Column
    public String gameName;

    @Column
    public String gameDownUrl;

    @Column
    public String gameVersion;

    @Column
    public String gamePkg;

    @Column
    public String md5;

    @Column
    public long size;

    /**
     * Filled from gameInfo.subtitle for a game and from platformType for a platform.
     */
    @Column
    public int statue;

    @Column
    public int type; // 1、game,2 平台

    // 专区信息

    @Column
    public int topicNum;

    @Column
    public long bbsId;

    @Column
    public String tabname;

    /**
     * Returns null only when the message is null. gameIcon joins url and urlSuffix, while gameBg
     * uses url alone; either becomes an empty string rather than null when its picture is missing.
     * Download fields, including md5, stay at their defaults without downloadInfo.
     */
    public static GameHeadInfo createGameHeadInfo(TGameDetailHeadInfo tGameDetailHeadInfo, boolean isFollow,
                                                  boolean isHasRecomm) {
        GameHeadInfo gameHeadInfo = null;
        if (tGameDetailHeadInfo != null) {
            gameHeadInfo = new GameHeadInfo();
            gameHeadInfo.type = TYPE_GAME;

            gameHeadInfo.isFollow = isFollow;
            gameHeadInfo.isHasRecomm = isHasRecomm;

            if (tGameDetailHeadInfo.gameInfo != null) {
                gameHeadInfo.gameName = tGameDetailHeadInfo.gameInfo.title;
                gameHeadInfo.gameId = tGameDetailHeadInfo.gameInfo.publishTime;
                gameHeadInfo.statue = tGameDetailHeadInfo.gameInfo.subtitle;
                gameHeadInfo.gameIcon = tGameDetailHeadInfo.gameInfo.coverPic == null ? "" : tGameDetailHeadInfo
                        .gameInfo.coverPic.url + tGameDetailHeadInfo.gameInfo.coverPic.urlSuffix;
                gameHeadInfo.gameBg = tGameDetailHeadInfo.gameInfo.bannerPic == null ? "" : tGameDetailHeadInfo
                        .gameInfo.bannerPic.url;
                if (tGameDetailHeadInfo.gameInfo.downloadInfo != null) {
                    gameHeadInfo.gameDownUrl = tGameDetailHeadInfo.gameInfo.downloadInfo.downloadUrl;
                    gameHeadInfo.gamePkg = tGameDetailHeadInfo.gameInfo.downloadInfo.packageName;
                    gameHeadInfo.gameVersion = tGameDetailHeadInfo.gameInfo.downloadInfo.version;
                    gameHeadInfo.size = tGameDetailHeadInfo.gameInfo.downloadInfo.size;
                    gameHeadInfo.md5 = tGameDetailHeadInfo.gameInfo.downloadInfo.md5;
                }
            }

            // These come from the top-level message, outside the gameInfo check, so they are set
            // even when gameInfo is null.
            gameHeadInfo.topicNum = tGameDetailHeadInfo.status;
            gameHeadInfo.bbsId = tGameDetailHeadInfo.totalCount;
            gameHeadInfo.operationEntryInfos = OperationEntryInfo.fromEntries(tGameDetailHeadInfo.entries);
        }

        return gameHeadInfo;
    }

    /**
     * Returns null only for a null message. Download fields, md5, topicNum and operation entries
     * are never set here, bbsId is forced to 0 and tabname carries the platform version; gameBg
     * takes largeIcon.url and gameIcon joins icon.url and icon.urlSuffix, each an empty string
     * when its picture is missing.
     */
    public static GameHeadInfo createGameHeadInfo(TPlatformInfo tPlatformInfo, boolean isFollow,
                                                  boolean isHasRecomm) {
        GameHeadInfo gameHeadInfo = null;
        if (tPlatformInfo != null) {
            gameHeadInfo = new GameHeadInfo();
            gameHeadInfo.type = TYPE_PLAMFAT;

            gameHeadInfo.isFollow = isFollow;
            gameHeadInfo.isHasRecomm = isHasRecomm;

            gameHeadInfo.gameName = tPlatformInfo.platformName;
            gameHeadInfo.tabname = tPlatformInfo.platformVersion;
            gameHeadInfo.statue = tPlatformInfo.platformType;
            gameHeadInfo.bbsId = 0;
            gameHeadInfo.gameId = tPlatformInfo.platformId;
            gameHeadInfo.gameBg = tPlatformInfo.largeIcon == null ? "" : tPlatformInfo.largeIcon
                    .url;
            gameHeadInfo.gameIcon = tPlatformInfo
                    .icon == null ? "" : tPlatformInfo.icon.url + tPlatformInfo.icon.urlSuffix;
        }

        return gameHeadInfo;
    }

    public static class OperationEntryInfo implements Parcelable {
        public long entryId;

        public String title;

        public String subtitle;

        public String iconUrl;

        public long sortOrder;

        public String jumpUrl;

        /**
         * A null entry leaves every field at its default of zero or null.
         */
        public OperationEntryInfo(TManageEntry entry) {
            if (entry != null) {
                this.entryId = entry.entryId;
                this.title = entry.entryName;
                this.subtitle = entry.entryUrl;
                this.iconUrl = entry.iconUrl;
                this.sortOrder = entry.updateTime;
                this.jumpUrl = entry.description;
            }
        }

        /**
         * Returns null instead of an empty list for a null or zero-length array; each element,
         * even a null one, becomes one OperationEntryInfo in the same order.
         */
        public static ArrayList<OperationEntryInfo> fromEntries(TManageEntry[] entries) {
            ArrayList<OperationEntryInfo> entryList = null;
            if (entries != null && entries.length != 0) {
                entryList = new ArrayList<>();
                for (TManageEntry entry : entries) {
                    entryList.add(new OperationEntryInfo(entry));
                }
            }
            return entryList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order long, three strings, long, string must match the reads in the Parcel
         * constructor exactly, or values would be read into the wrong members.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.entryId);
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
            dest.writeString(this.iconUrl);
            dest.writeLong(this.sortOrder);
            dest.writeString(this.jumpUrl);
        }

        protected OperationEntryInfo(Parcel in) {
            this.entryId = in.readLong();
            this.title = in.readString();
            this.subtitle = in.readString();
            this.iconUrl = in.readString();
            this.sortOrder = in.readLong();
            this.jumpUrl = in.readString();
        }

        /**
         * Android looks up this static CREATOR field to rebuild instances from a parcel.
         */
        public static final Creator<OperationEntryInfo> CREATOR = new Creator<OperationEntryInfo>() {
            @Override
            public OperationEntryInfo createFromParcel(Parcel source) {
                OperationEntryInfo target = new OperationEntryInfo(source);
                return target;
            }

            @Override
            public OperationEntryInfo[] newArray(int size) {
                return new OperationEntryInfo[size];
            }
        };
    }
}
