/*
 * Describes a post author and can be built from three different server user messages, each with
 * its own factory. All three return null for a null input. TopicBase.Factory uses fromProto and
 * drops the whole topic when it returns null. Parcel reading and writing share one field order.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TCommentUserInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumFeedUser;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicUserInfo;

/**
 * 发帖人信息
 */
public class TopicUserInfo implements Parcelable {
	/** 用户ID */
    public long userId;
    /** 昵称 */
    public String nickname;
    /** 头像url */
    public String avatarUrl;
    /** 发帖人身份 */
    public int userType;
    /** 发帖人身份说明 */
    public String signature;

	public TopicUserInfo() {
	}

	/**
	 * Field order here must match writeToParcel exactly.
	 */
	protected TopicUserInfo(Parcel in) {
		userId = in.readLong();
		nickname = in.readString();
		avatarUrl = in.readString();
		userType = in.readInt();
		signature = in.readString();
	}

	public static final Creator<TopicUserInfo> CREATOR = new Creator<TopicUserInfo>() {
		@Override
		public TopicUserInfo createFromParcel(Parcel in) {
			return new TopicUserInfo(in);
		}

		@Override
		public TopicUserInfo[] newArray(int size) {
			return new TopicUserInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(userId);
		parcel.writeString(nickname);
		parcel.writeString(avatarUrl);
		parcel.writeInt(userType);
		parcel.writeString(signature);
	}

	public static class Factory {

		/**
		 * A null result here makes TopicBase.Factory.fromProto discard the whole topic.
		 */
		public static TopicUserInfo fromProto(TTopicUserInfo item) {
			if (item == null) return null;
			TopicUserInfo userInfo = new TopicUserInfo();
			userInfo.userId = item.userId;
			userInfo.nickname = item.nickName;
			userInfo.avatarUrl = item.avatarUrl;
			userInfo.userType = item.gender;
			userInfo.signature = item.province;
			return userInfo;
		}

		/**
		 * Builds the same model from a forum feed user, copying each field directly from the feed
		 * user; a null input gives null.
		 */
		public static TopicUserInfo fromFeedUser(TForumFeedUser user) {
			if (user == null) return null;
			TopicUserInfo userInfo = new TopicUserInfo();
			userInfo.avatarUrl = user.faceUrl;
			userInfo.nickname = user.nickname;
			userInfo.userId = user.uid;
			userInfo.userType = user.role;
			userInfo.signature = user.region;
			return userInfo;
		}

		/**
		 * Returns null when either the wrapper or its nested user is null. Id, nickname and avatar
		 * come from the nested user; userType comes from the wrapper's role and signature from the
		 * nested user's signature.
		 */
		public static TopicUserInfo fromCommentInfo(TCommentUserInfo item) {
			if (item == null || item.user == null) {
				return null;
			}
			TopicUserInfo userInfo = new TopicUserInfo();
			userInfo.userId = item.user.userId;
			userInfo.nickname = item.user.nickname;
			userInfo.avatarUrl = item.user.avatarUrl;
			userInfo.userType = item.role;
			userInfo.signature = item.user.signature;
			return userInfo;
		}
	}
}
