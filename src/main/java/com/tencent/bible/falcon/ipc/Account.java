/*
 * Parcelable holder of a user id, a token and an account type, all public mutable fields.
 */
package com.tencent.bible.falcon.ipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录到长连接上的用户账号
 */
public class Account implements Parcelable {

	/** 用户id */
	public long uid;

	/** 登录票据 */
	public byte[] token;

	/** 账号类型，见AccountType */
	public int accountType;

	public Account() {
	}

	protected Account(Parcel in) {
		// Reads in the order writeToParcel writes: long, byte array, int. A null token written as
		// a null byte array comes back as null.
		uid = in.readLong();
		token = in.createByteArray();
		accountType = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(uid);
		dest.writeByteArray(token);
		dest.writeInt(accountType);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Prints only whether a token is present, as true or false.
	 */
	@Override
	public String toString() {
		// The token is never logged.
		return "Account[uid=" + uid + ", accountType=" + accountType + ", token=" + (token != null) + "]";
	}

	public static final Creator<Account> CREATOR = new Creator<Account>() {
		@Override
		public Account createFromParcel(Parcel source) {
			return new Account(source);
		}

		@Override
		public Account[] newArray(int size) {
			return new Account[size];
		}
	};
}
