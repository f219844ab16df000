/*
 * A cached, parcelable record for one home-page topic card. parseChosenFeedEntity fills it from a
 * THomePageTopicItem, and ProtocolCacheManager stores it. It is passed between components through
 * a Parcel, so the field order in writeToParcel and in the Parcel constructor must stay the same.
 */
package com.tencent.mtgp.home.feeds;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.cache.db.OrderEntity;
import com.tencent.mtgp.proto.tgpmobile_proto.THomePageTopicItem;

@Table(version = 2)
@Deprecated
public class ChosenFeedEntity extends OrderEntity implements Parcelable {
    @Id(strategy = 1)
    public long gameId;
    @Column
    public String backgroundUrl;
    @Column
    public String gameName;
    @Column
    public String title;
    @Column
    public int viewCount;
    @Column
    public String jumpUrl;
    @Column
    public int jumpFlag;

    public static ChosenFeedEntity parseChosenFeedEntity(THomePageTopicItem topicItem) {
        if (topicItem != null) {
            ChosenFeedEntity feedEntity = new ChosenFeedEntity();
            // The key column holds the topic's createTime, not a game id.
            feedEntity.gameId = topicItem.createTime;
            // Joins baseUrl and path by plain concatenation; for example, "img/" and "a.jpg" give
            // "img/a.jpg". cover must be non-null.
            feedEntity.backgroundUrl = topicItem.cover.baseUrl + topicItem.cover.path;
            feedEntity.gameName = topicItem.topicTitle;
            feedEntity.title = topicItem.topicDesc;
            // viewCount is filled from sortOrder. jumpFlag is not set, so it stays 0.
            feedEntity.viewCount = topicItem.sortOrder;
            feedEntity.jumpUrl = topicItem.jumpUrl;
            return feedEntity;
        }
        // A null topic gives a null entity, and callers skip it.
        return null;
    }


    public ChosenFeedEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: a long, three strings, an int, a string and
     * an int.
     */
    protected ChosenFeedEntity(Parcel in) {
        gameId = in.readLong();
        backgroundUrl = in.readString();
        gameName = in.readString();
        title = in.readString();
        viewCount = in.readInt();
        jumpUrl = in.readString();
        jumpFlag = in.readInt();
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(gameId);
        out.writeString(backgroundUrl);
        out.writeString(gameName);
        out.writeString(title);
        out.writeInt(viewCount);
        out.writeString(jumpUrl);
        out.writeInt(jumpFlag);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild entities from a Parcel.
     */
    public static final Creator<ChosenFeedEntity> CREATOR = new Creator<ChosenFeedEntity>() {
        @Override
        public ChosenFeedEntity createFromParcel(Parcel parcel) {
            return new ChosenFeedEntity(parcel);
        }

        @Override
        public ChosenFeedEntity[] newArray(int size) {
            return new ChosenFeedEntity[size];

        }
    };

}
