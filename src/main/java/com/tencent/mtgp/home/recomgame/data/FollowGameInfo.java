/*
 * Builds a saved entry for a game the user follows (id, name, icon URL, has-new flag) from several
 * proto and switcher types, and passes it between Android components through Parcel. Each create
 * overload returns null for a null source and otherwise copies id, name and icon. Proto icons go
 * through getUrl, which appends a picture id to a base URL. writeToParcel and the Parcel
 * constructor must handle fields in the same order, because Parcel reads values back by position.
 */
package com.tencent.mtgp.home.recomgame.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.cache.db.OrderEntity;
import com.tencent.mtgp.guide.data.GameInfo;
import com.tencent.mtgp.home.switcher.SwitchGameSlidingTab;
import com.tencent.mtgp.home.switcher.SwitchGameSortableView;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameSimpleInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPlatformInfo;

/**
 * 我关注的游戏列表相关数据
 */
@Table(version = 1)
public class FollowGameInfo extends OrderEntity  implements Parcelable {

	/**
	 * Primary key; holds the platform id instead when the entry was built from a TPlatformInfo.
	 */
	@Id(strategy = 1)
	public long gameid;

	@Column
	public String gameName;

	@Column
	public String gameIcon;

	/**
	 * 该游戏是否有最新相关
	 */
	@Column
	public boolean hasnew;

	public FollowGameInfo() {

	}

	/**
	 * Same as the two-argument form with hasNew false.
	 */
	public static FollowGameInfo create(final TGameSimpleInfo gameSimpleInfo) {
		return create(gameSimpleInfo, false);
	}

	public static FollowGameInfo create(final TGameSimpleInfo gameSimpleInfo , boolean hasNew) {
		FollowGameInfo r = null;
		if (gameSimpleInfo != null) {
			r = new FollowGameInfo();
			r.gameid = gameSimpleInfo.gameId;
			r.gameName = gameSimpleInfo.gameName;
			r.gameIcon = getUrl(gameSimpleInfo.icon);
			r.hasnew = hasNew;
		}
		return r;
	}

	/**
	 * hasnew is not set here, so it keeps the field default of false.
	 */
	public static FollowGameInfo create(final TPlatformInfo platformInfo) {
		FollowGameInfo r = null;
		if (platformInfo != null) {
			r = new FollowGameInfo();
			r.gameid = platformInfo.platformId;
			r.gameName = platformInfo.platformName;
			r.gameIcon = getUrl(platformInfo.icon);
		}
		return r;
	}


	public static FollowGameInfo create(final SwitchGameSortableView.Game newGame) {
		FollowGameInfo r = null;
		if (newGame != null) {
			r = new FollowGameInfo();
			r.gameid = newGame.gameId;
			r.gameName = newGame.name;
			r.gameIcon =newGame.iconUrl;
			r.hasnew = false;
		}
		return r;
	}

	public static FollowGameInfo create(final SwitchGameSlidingTab.SwitchGameInfo newGame)  {
		FollowGameInfo r = null;
		if(newGame != null){
			r = new FollowGameInfo();
			r.gameid = newGame.gameId;
			r.gameName = newGame.name;
			r.gameIcon =newGame.iconUrl;
			r.hasnew = false;
		}
		return r;
	}

	public static FollowGameInfo create(final GameInfo newGame , boolean hasNew)  {
		FollowGameInfo r = null;
		if(newGame != null){
			r = new FollowGameInfo();
			r.gameid = newGame.id;
			r.gameName = newGame.name;
			r.gameIcon =newGame.iconUrl;
			r.hasnew = hasNew;
		}
		return r;
	}



	/**
	 * Appends picId only when url is non-empty, ends with "/" and picId is non-empty; e.g. url
	 * "img/game/" with picId "p1" gives "img/game/p1", while "img/game" is returned unchanged. A
	 * null item gives "", but an item whose url is null returns null.
	 */
	public static String getUrl(TPicItem item) {
		String url = "";
		if (item != null) {
			url = item.url;
			if (!TextUtils.isEmpty(url) && url.endsWith("/") && !TextUtils.isEmpty(item.picId)) {
				url += item.picId;
			}
		}
		return url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.gameid);
		dest.writeString(this.gameName);
		dest.writeString(this.gameIcon);
		// Parcel is written here with a byte, so the flag is stored as 1 or 0.
		dest.writeByte(hasnew ? (byte) 1 : (byte) 0);
	}

	protected FollowGameInfo(Parcel in) {
		this.gameid = in.readLong();
		this.gameName = in.readString();
		this.gameIcon = in.readString();
		// Any non-zero byte reads back as true, which matches the 1/0 written by writeToParcel.
		this.hasnew = in.readByte() != 0;
	}

	/**
	 * Required by Parcelable so that readParcelable and typed lists can rebuild instances through
	 * the protected Parcel constructor.
	 */
	public static final Parcelable.Creator<FollowGameInfo> CREATOR = new Parcelable.Creator<FollowGameInfo>() {
		public FollowGameInfo createFromParcel(Parcel source) {
			return new FollowGameInfo(source);
		}

		public FollowGameInfo[] newArray(int size) {
			return new FollowGameInfo[size];
		}
	};
}
