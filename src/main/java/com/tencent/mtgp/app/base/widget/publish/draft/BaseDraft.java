/*
 * Parcelable, database-mapped base for publish drafts. gameId is the assigned primary key, and
 * type and text are stored columns. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them: gameId, type, then text. Subclasses that extend both must keep those
 * orders matched.
 */
package com.tencent.mtgp.app.base.widget.publish.draft;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;

/**
 * 发表内容的草稿基类。草稿以gameId为主键存储，每个游戏的每种类型只保留一份；type区分草稿类型。
 */
public abstract class BaseDraft implements Parcelable {

    @Id(strategy = Id.STRATEGY_ASSIGNED)
    public long gameId;

    @Column
    public int type;

    /**
     * Starts as the empty string, but setText can store null, and a Parcel round trip keeps the
     * null.
     */
    @Column
    public String text = "";

    protected BaseDraft() {
    }

    protected BaseDraft(Parcel in) {
        this.gameId = in.readLong();
        this.type = in.readInt();
        this.text = in.readString();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * 清空草稿内容，主键和类型不变
     */
    public void clear() {
        text = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.gameId);
        dest.writeInt(this.type);
        dest.writeString(this.text);
    }
}
