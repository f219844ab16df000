/*
 * Profile record that is both a database row (table version 2, keyed by uid) and a Parcelable. It
 * is built empty, from a UserInfo, or from a TGetUserInfoRsp. A null argument, or a response
 * without userInfo, leaves uid at 0 and userInfo null.
 */
package com.tencent.mtgp.module.personal.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.login.UserInfo;
import com.tencent.mtgp.module.personal.PersonalApi;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserInfoRsp;

/**
 * 这个文件 定义的是 获取用户信息回包之后的信息存储 和表结构
 */

@Table(version = 2)
public class PersonInfo implements Parcelable {

    /**
     * 用户的Id
     */
    @Id(strategy = 1)
    @PersonalApi
    public long uid = 0L;

    /**
     * 是否已关注此人
     */
    @Column
    @PersonalApi
    public boolean hasfollowed;

    /**
     * 用户基本信息
     */
    @Column
    @PersonalApi
    public UserInfo userInfo;

    /**
     * 构造函数1
     */
    @PersonalApi
    public PersonInfo() {
    }

    /**
     * 构造函数2
     *
     * @param userInfo 用户信息
     */
    @PersonalApi
    public PersonInfo(UserInfo userInfo) {
        if (userInfo != null) {
            this.uid = userInfo.userId;
            this.userInfo = userInfo;
        }
    }

    /**
     * 构造函数3
     *
     * @param rsp 用户信息回包
     */
    @PersonalApi
    public PersonInfo(TGetUserInfoRsp rsp) {
        // From the response, hasSetName is taken from rsp.online and hasfollowed from rsp.vip.
        // Both are set only when rsp.userInfo is present.
        if (rsp != null && rsp.userInfo != null) {
            this.uid = rsp.userInfo.userId;
            this.userInfo = UserInfo.parseUserInfo(rsp.userInfo);
            this.userInfo.hasSetName = rsp.online;
            this.hasfollowed = rsp.vip;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as uid, then userInfo, then hasfollowed as a byte. The Parcel
        // constructor reads them in that exact order, so a new field must go at the same position
        // in both.
        dest.writeLong(this.uid);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeByte(this.hasfollowed ? (byte) 1 : (byte) 0);
    }

    protected PersonInfo(Parcel in) {
        this.uid = in.readLong();
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        // Any non-zero byte reads as true.
        this.hasfollowed = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PersonInfo> CREATOR = new Parcelable.Creator<PersonInfo>() {
        @Override
        public PersonInfo createFromParcel(Parcel source) {
            return new PersonInfo(source);
        }

        @Override
        public PersonInfo[] newArray(int size) {
            return new PersonInfo[size];
        }
    };
}
