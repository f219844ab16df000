/*
 * WeChat login ticket that is stored in a database table and passed as a Parcelable. The default
 * constructor sets the fixed id ID and the WeChat account type. The refresh token, scope and union
 * id are copied through the parcel after the superclass fields.
 */
package com.tencent.mtgp.login.wxlogin;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.login.Ticket;

/**
 * 微信票据
 */
@Table(version = 2)
public class WXTickets extends Ticket implements Parcelable {

    // 该ticket在数据库的唯一标识
    @Id(strategy = 1)
    public String id = "";
    public static final String ID = "_wx_ticket_id_";

    @Column
    public String refreshToken = "";

    // 该票据拥有的权限
    @Column
    public String scope;

    //用户id
    @Column
    public String unionid = "";


    public WXTickets() {
        super();
        id = ID;
        accountType = ACCOUNT_TYPE_WEIXIN;
    }

    /**
     * Field order must match writeToParcel exactly: id, refreshToken, scope, unionid. Unlike the
     * other strings, scope has no initial value, so it can be null.
     */
    protected WXTickets(Parcel in) {
        super(in);
        id = in.readString();
        refreshToken = in.readString();
        scope = in.readString();
        unionid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(refreshToken);
        dest.writeString(scope);
        dest.writeString(unionid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WXTickets> CREATOR = new Creator<WXTickets>() {
        @Override
        public WXTickets createFromParcel(Parcel in) {
            return new WXTickets(in);
        }

        @Override
        public WXTickets[] newArray(int size) {
            return new WXTickets[size];
        }
    };
}
