/*
 * Holds a linked game's id and name, converts them from a game message (null in, null out) and
 * carries them across Parcels in a fixed long-then-string order.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TTopicGame;

/**
 * 关联的游戏
 */
public class TopicGame implements Parcelable {

	/**关联的游戏ID*/
    public long id;
    /**关联的游戏名称*/
    public String name;
    
    public TopicGame() {}

	protected TopicGame(Parcel in) {
		id = in.readLong();
		name = in.readString();
	}

	public static final Creator<TopicGame> CREATOR = new Creator<TopicGame>() {
		@Override
		public TopicGame createFromParcel(Parcel in) {
			return new TopicGame(in);
		}

		@Override
		public TopicGame[] newArray(int size) {
			return new TopicGame[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(id);
		parcel.writeString(name);
	}

	public static class Factory {
		public static TopicGame fromProto(TTopicGame game) {
    		if (game == null) return null;
    		TopicGame tGame = new TopicGame();
    		tGame.id = game.gameId;
    		tGame.name = game.gameName;
    		return tGame;
    	}
    }

}
