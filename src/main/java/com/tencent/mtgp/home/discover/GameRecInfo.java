/*
 * Row model for the discover list, built from either a game or a platform protocol message and
 * passed between components as a Parcelable. Both factories fill the same fields, record the
 * source in isPlatform and return null for null input.
 */
package com.tencent.mtgp.home.discover;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.proto.tgpmobile_proto.TGameSimpleInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TPlatformInfo;
import com.lanvevan.appfeeds.model.Picture;

public class GameRecInfo implements Parcelable, BaseViewTypeAdapter.ViewTypeData {
	public long gameId;
	public String gameName;
	public Picture icon;
	public Picture cover;
	public boolean isNew;
	public boolean isFollowed;
	public String subtitle;
	public boolean isPlatform;

	public GameRecInfo() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
	 * other shifts every later field.
	 */
	protected GameRecInfo(Parcel in) {
		gameId = in.readLong();
		gameName = in.readString();
		// Picture's class loader is needed to rebuild the nested Parcelable.
		icon = in.readParcelable(Picture.class.getClassLoader());
		cover = in.readParcelable(Picture.class.getClassLoader());
		// Booleans travel as single bytes written as 1 or 0, and any non-zero byte reads back as
		// true.
		isNew = in.readByte() != 0;
		isFollowed = in.readByte() != 0;
		subtitle = in.readString();
		isPlatform = in.readByte() != 0;
	}

	/**
	 * The discover list has a single row type.
	 */
	@Override
	public int getViewType() {
		return 0;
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
		dest.writeParcelable(cover, flags);
		dest.writeByte((byte) (isNew ? 1 : 0));
		dest.writeByte((byte) (isFollowed ? 1 : 0));
		dest.writeString(subtitle);
		dest.writeByte((byte) (isPlatform?1:0));
	}

	/**
	 * Android looks up this static field by the name CREATOR to rebuild instances and arrays from
	 * a Parcel.
	 */
	public static final Parcelable.Creator<GameRecInfo> CREATOR = new Parcelable.Creator<GameRecInfo>() {
		@Override
		public GameRecInfo createFromParcel(Parcel in) {
			return new GameRecInfo(in);
		}

		@Override
		public GameRecInfo[] newArray(int size) {
			return new GameRecInfo[size];
		}
	};

	public static class Factory
	{
		public static GameRecInfo fromSimpleInfo(TGameSimpleInfo info)
		{
			if (info == null)
			{
				return null;
			}
			else
			{
				GameRecInfo result = new GameRecInfo();
				result.gameId = info.gameId;
				result.gameName = info.gameName;
				result.icon = Picture.Factory.fromPicItem(info.icon);
				// 游戏封面用的是banner。
				result.cover = Picture.Factory.fromPicItem(info.banner);
				result.isNew = info.free;
				result.subtitle = info.developer;
				result.isFollowed = info.hot;
				// false marks a game row; fromPlatformInfo sets true.
				result.isPlatform = false;
				return result;
			}
		}

		public static GameRecInfo fromPlatformInfo(TPlatformInfo info)
		{
			if (info == null)
			{
				return null;
			}
			else
			{
				GameRecInfo result = new GameRecInfo();
				// Platform ids share the gameId field, so a platform row is told apart from a game
				// row only by isPlatform.
				result.gameId = info.platformId;
				result.gameName = info.platformName;
				result.icon = Picture.Factory.fromPicItem(info.icon);
				result.cover = Picture.Factory.fromPicItem(info.largeIcon);
				result.isNew = info.selected;
				result.subtitle = info.url;
				result.isFollowed = info.enabled;
				result.isPlatform = true;
				return result;
			}
		}
	}
}
