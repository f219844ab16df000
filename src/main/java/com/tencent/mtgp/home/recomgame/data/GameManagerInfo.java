/*
 * Holds one management entry shown under a recommended game. It is built from a TManageEntry proto
 * and passed through Parcel, most often as part of the typed list inside RecommFollowGameInfo. A
 * null proto leaves managerId at 0 and the strings null.
 */
package com.tencent.mtgp.home.recomgame.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.mtgp.cache.db.OrderEntity;
import com.tencent.mtgp.proto.tgpmobile_proto.TManageEntry;

/**
 * 游戏管家 相关信息
 */
public class GameManagerInfo extends OrderEntity  implements Parcelable {

	@Id(strategy = 1)
	public long managerId;

	@Column
	public String managerName;

	@Column
	public String managerIcon;

	@Column
	public String managerDesc;

	public GameManagerInfo() {
	}

	/**
	 * Called by RecommFollowGameInfo.create only for non-null entries, so the null branch matters
	 * only for other callers.
	 */
	public GameManagerInfo(final TManageEntry tManageEntry) {
		if (tManageEntry != null) {
			this.managerId = tManageEntry.entryId;
			this.managerName = tManageEntry.entryName;
			this.managerIcon = tManageEntry.entryUrl;
			this.managerDesc = tManageEntry.iconUrl;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order (long, then three strings) must match the Parcel constructor below.
		dest.writeLong(this.managerId);
		dest.writeString(this.managerName);
		dest.writeString(this.managerIcon);
		dest.writeString(this.managerDesc);
	}

	protected GameManagerInfo(Parcel in) {
		this.managerId = in.readLong();
		this.managerName = in.readString();
		this.managerIcon = in.readString();
		this.managerDesc = in.readString();
	}

	/**
	 * Passed to createTypedArrayList in RecommFollowGameInfo to rebuild each list element.
	 */
	public static final Parcelable.Creator<GameManagerInfo> CREATOR = new Parcelable.Creator<GameManagerInfo>() {
		public GameManagerInfo createFromParcel(Parcel source) {
			return new GameManagerInfo(source);
		}

		public GameManagerInfo[] newArray(int size) {
			return new GameManagerInfo[size];
		}
	};
}
