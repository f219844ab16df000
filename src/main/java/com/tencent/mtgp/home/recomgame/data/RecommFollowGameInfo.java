/*
 * Holds one card in the recommended-games list: game id, name, banner and icon URLs, up to three
 * management entries and one feed item. create maps a TManageGameInfo proto into it, and
 * createAddInfo builds a card of type GAME_ADD. The card is passed through Parcel with nested
 * GameManagerInfo and GameFeedInfo values. writeToParcel and the Parcel constructor must keep the
 * same field order, with gameType first and gameAuroraNum last.
 */
package com.tencent.mtgp.home.recomgame.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.cache.db.OrderEntity;
import com.tencent.mtgp.proto.tgpmobile_proto.TManageEntry;
import com.tencent.mtgp.proto.tgpmobile_proto.TManageGameInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;

import java.util.ArrayList;

/**
 * 推荐关注游戏列表相关数据
 */
@Table(version = 3)
public class RecommFollowGameInfo extends OrderEntity  implements Parcelable {

	public static final int GAME_DEFAULT = 0;
	/**
	 * Marks a card built by createAddInfo; create leaves gameType at GAME_DEFAULT.
	 */
	public static final int GAME_ADD = 1;

	public int gameType = GAME_DEFAULT;


	@Column
	public int gameAuroraNum = -1;

	@Id(strategy = 1)
	public long gameid;

	@Column
	public String gameBgUrl;

	@Column
	public String gameName;

	@Column
	public String gameIcon;

	/**
	 * 该游戏是否有最新动态，比如有最新的活动，或者公告，或者游戏攻略信息
	 */
	@Column
	public int gameStatus;

	@Column
	public ArrayList<GameManagerInfo> gameManagerInfos;

	@Column
	public GameFeedInfo gameFeedInfo;


	public RecommFollowGameInfo() {

	}



	/**
	 * Returns null for a null proto. A null gameInfo leaves gameid 0 and the name and URLs null,
	 * but entries and feedInfo are still read.
	 */
	public static RecommFollowGameInfo create(final TManageGameInfo tManageGameInfo,int gameAuroraNum) {
		RecommFollowGameInfo r = null;
		if (tManageGameInfo != null) {
			r = new RecommFollowGameInfo();
			if (tManageGameInfo.gameInfo != null) {
				r.gameid = tManageGameInfo.gameInfo.gameId;
				r.gameName = tManageGameInfo.gameInfo.gameName;
				if (tManageGameInfo.gameInfo.banner != null) {
					r.gameBgUrl = getLargeUrl(tManageGameInfo.gameInfo.banner);
				}
				if (tManageGameInfo.gameInfo.icon != null) {
					r.gameIcon = getUrl(tManageGameInfo.gameInfo.icon);
				}
			}

			// gameManagerInfos stays null when entries is null or empty, so readers must check for
			// null and cannot rely on an empty list.
			if (tManageGameInfo.entries != null && tManageGameInfo.entries.length > 0) {
				final int len = tManageGameInfo.entries.length;
				r.gameManagerInfos = new ArrayList<GameManagerInfo>(0);
				// Copies at most the first three slots and skips null ones; e.g. five entries with
				// slot 1 null give two items, from slots 0 and 2.
				for (int i = 0; i < len && i < 3; i++) {
					final TManageEntry tManageEntry = tManageGameInfo.entries[i];
					if (tManageEntry != null) {
						r.gameManagerInfos.add(new GameManagerInfo(tManageEntry));
					}
				}
			}

			if (tManageGameInfo.feedInfo != null) {
				r.gameFeedInfo = new GameFeedInfo(tManageGameInfo.feedInfo);
			}


            // Set whenever the proto is non-null, even if gameInfo was missing.
            r.gameAuroraNum = gameAuroraNum;
		}
		return r;
	}

	/**
	 * gameid is filled with groupId; name, icon, managers and feed stay null.
	 */
	public static RecommFollowGameInfo createAddInfo(int num,String gameBgUrl,long groupId){
		RecommFollowGameInfo r = new RecommFollowGameInfo();
		r.gameType = GAME_ADD;
		r.gameAuroraNum = num;
		r.gameBgUrl = gameBgUrl;
		r.gameid = groupId;
		return r;
	}

	/**
	 * Same rule as getUrl, but appends item.desc instead of picId; used for the banner image.
	 */
	public static String getLargeUrl(TPicItem item) {
		String url = "";
		if (item != null) {
			url = item.url;
			if (!TextUtils.isEmpty(url) && url.endsWith("/") && !TextUtils.isEmpty(item.desc)) {
				url += item.desc;
			}
		}
		return url;
	}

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
		dest.writeInt(this.gameType);
		dest.writeLong(this.gameid);
		dest.writeString(this.gameBgUrl);
		dest.writeString(this.gameName);
		dest.writeString(this.gameIcon);
		dest.writeInt(this.gameStatus);
		// A null list is written as a marker, and createTypedArrayList then reads it back as null,
		// so the null case survives the round trip.
		dest.writeTypedList(this.gameManagerInfos);
		// Writes the feed's class name before its fields, so readParcelable needs a class loader
		// that can load GameFeedInfo.
		dest.writeParcelable(this.gameFeedInfo, flags);
		dest.writeInt(this.gameAuroraNum);
	}

	protected RecommFollowGameInfo(Parcel in) {
		// Reads fields in the same order they are written above; gameAuroraNum comes last in both.
		this.gameType = in.readInt();
		this.gameid = in.readLong();
		this.gameBgUrl = in.readString();
		this.gameName = in.readString();
		this.gameIcon = in.readString();
		this.gameStatus = in.readInt();
		this.gameManagerInfos = in.createTypedArrayList(GameManagerInfo.CREATOR);
		this.gameFeedInfo = in.readParcelable(GameFeedInfo.class.getClassLoader());
		this.gameAuroraNum = in.readInt();
	}

	public static final Parcelable.Creator<RecommFollowGameInfo> CREATOR = new Parcelable.Creator<RecommFollowGameInfo>() {
		public RecommFollowGameInfo createFromParcel(Parcel source) {
			return new RecommFollowGameInfo(source);
		}

		public RecommFollowGameInfo[] newArray(int size) {
			return new RecommFollowGameInfo[size];
		}
	};
}
