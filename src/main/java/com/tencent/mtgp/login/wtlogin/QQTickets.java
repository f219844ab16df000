/*
 * QQ login ticket that is stored in a database table and passed between components as a
 * Parcelable. The no-argument constructor sets the row id to the constant ID and the account type
 * to QQ, so every instance built this way shares the same id. The parcel constructor and
 * writeToParcel handle id, userAccount and sinature after the superclass fields, in the same
 * order.
 */
package com.tencent.mtgp.login.wtlogin;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.login.Ticket;

/**
 * QQ的Tickets类型
 * QQ需要的变量都需要从WTLogin的登录结果里面获取进行赋值，包含了QQ的用户账号及票据信息
 */
@Table(version = 5)
public class QQTickets extends Ticket implements Parcelable {
    // 该ticket在数据库的唯一标识
    @Id(strategy = 1)
    public String id = "";
    public static final String ID = "_qq_ticket_id_";
    private static final String TAG = QQTickets.class.getSimpleName();

    // QQ用户账号
    @Column
    public String userAccount = "";
    // QQ票据签名
    public String sinature = "";

    public QQTickets() {
        super();
        id = ID;
        accountType = ACCOUNT_TYPE_QQ;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding a field means
     * changing both methods at the same position.
     */
    protected QQTickets(Parcel in) {
        super(in);
        id = in.readString();
        userAccount = in.readString();
        sinature = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(userAccount);
        dest.writeString(sinature);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QQTickets> CREATOR = new Creator<QQTickets>() {
        @Override
        public QQTickets createFromParcel(Parcel in) {
            return new QQTickets(in);
        }

        @Override
        public QQTickets[] newArray(int size) {
            return new QQTickets[size];
        }
    };

}
