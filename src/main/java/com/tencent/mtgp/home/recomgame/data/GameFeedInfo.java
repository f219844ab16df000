/*
 * Holds the one feed item attached to a recommended game. It is filled from a TFeedInfo proto,
 * marked for blob storage by @BlobParcel, and passed through Parcel. A null proto leaves every
 * field at its default (0 or null). Parcel write and read use the same order (long, string, long,
 * then three strings) and must stay aligned.
 */
package com.tencent.mtgp.home.recomgame.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.BlobParcel;
import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.mtgp.cache.db.OrderEntity;
import com.tencent.mtgp.proto.tgpmobile_proto.TFeedInfo;

/**
 * 游戏苹果【类似于资讯】 相关信息
 */
@BlobParcel(version = 1)
public class GameFeedInfo extends OrderEntity  implements Parcelable {

	@Id(strategy = 1)
	public long feedId;

	@Column
	public String feedTitle;

	@Column
	public long feedTime;

	@Column
	public String feedContent;

	@Column
	public String feedPicUrl;

	@Column
	public String feedUrl;

	public GameFeedInfo() {

	}

	/**
	 * Used by RecommFollowGameInfo.create when a proto carries feedInfo; feedTime takes the
	 * proto's createTime.
	 */
	public GameFeedInfo(final TFeedInfo tFeedInfo) {
		if (tFeedInfo != null) {
			this.feedId = tFeedInfo.feedId;
			this.feedTitle = tFeedInfo.feedTitle;
			this.feedTime = tFeedInfo.createTime;
			this.feedContent = tFeedInfo.coverUrl;
			this.feedPicUrl = tFeedInfo.authorName;
			this.feedUrl = tFeedInfo.summary;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order here defines the wire layout; the Parcel constructor below reads the same
		// sequence.
		dest.writeLong(this.feedId);
		dest.writeString(this.feedTitle);
		dest.writeLong(this.feedTime);
		dest.writeString(this.feedContent);
		dest.writeString(this.feedPicUrl);
		dest.writeString(this.feedUrl);
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so a new field must be added to
	 * both at the same position.
	 */
	protected GameFeedInfo(Parcel in) {
		this.feedId = in.readLong();
		this.feedTitle = in.readString();
		this.feedTime = in.readLong();
		this.feedContent = in.readString();
		this.feedPicUrl = in.readString();
		this.feedUrl = in.readString();
	}

	/**
	 * RecommFollowGameInfo passes this class's class loader to readParcelable, and the loader then
	 * finds this CREATOR to rebuild the nested feed.
	 */
	public static final Parcelable.Creator<GameFeedInfo> CREATOR = new Parcelable.Creator<GameFeedInfo>() {
		public GameFeedInfo createFromParcel(Parcel source) {
			return new GameFeedInfo(source);
		}

		public GameFeedInfo[] newArray(int size) {
			return new GameFeedInfo[size];
		}
	};
}
