/*
 * Credentials for one third-party account: identifiers, tokens, account type and an absolute
 * expiry time. The fields can be stored as database columns and passed through Parcels. The expiry
 * is set from a relative lifetime and checked against the wall clock.
 */
package com.tencent.mtgp.login;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.utils.log.DLog;

public class Ticket implements Parcelable {
    public static final int ACCOUNT_TYPE_QQ = 1;
    public static final int ACCOUNT_TYPE_WEIXIN = 2;
    public static final int ACCOUNT_TYPE_WEIBO = 3;
    public static final int ACCOUNT_TYPE_BIBLE = 4;

    @Column
    public String openId = "";
    @Column
    public String accessToken = "";
    @Column
    public byte[] accessTokenData;
    @Column
    public String webAccessToken;
    @Column
    public String expiresIn;

    /**
     * 0 matches none of the ACCOUNT_TYPE constants, so a new ticket is neither WeChat nor QQ.
     */
    @Column
    public int accountType = 0;

    /**
     * Absolute wall-clock deadline in milliseconds; the default of 0 makes a fresh ticket read as
     * expired.
     */
    @Column
    public long accessTokenExpiresTime;

    public Ticket() {
    }

    protected Ticket(Parcel in) {
        openId = in.readString();
        accessToken = in.readString();
        accessTokenData = in.createByteArray();
        webAccessToken = in.readString();
        expiresIn = in.readString();
        accountType = in.readInt();
        accessTokenExpiresTime = in.readLong();
    }

    public int getAccountType() {
        return accountType;
    }

    public boolean isWeiXinAccount() {
        return accountType == ACCOUNT_TYPE_WEIXIN;
    }

    public boolean isQQAccount() {
        return accountType == ACCOUNT_TYPE_QQ;
    }

    public void setAccessTokenExpiresIn(int expiresIn) {
        // Widening to long before the multiplication avoids int overflow; for example, 3000000
        // seconds would overflow as int milliseconds.
        accessTokenExpiresTime = System.currentTimeMillis() + ((long) expiresIn) * 1000;
    }

    public boolean isAccessTokenExpired() {
        // A time equal to the deadline already counts as expired.
        boolean isExpired = System.currentTimeMillis() >= accessTokenExpiresTime;
        DLog.debug("ticket", "isExpired:" + isExpired + ",atet:" + accessTokenExpiresTime);
        return isExpired;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly, because values are read back
        // by position.
        dest.writeString(openId);
        dest.writeString(accessToken);
        dest.writeByteArray(accessTokenData);
        dest.writeString(webAccessToken);
        dest.writeString(expiresIn);
        dest.writeInt(accountType);
        dest.writeLong(accessTokenExpiresTime);
    }

    public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
        @Override
        public Ticket createFromParcel(Parcel in) {
            return new Ticket(in);
        }

        @Override
        public Ticket[] newArray(int size) {
            return new Ticket[size];
        }
    };
}
