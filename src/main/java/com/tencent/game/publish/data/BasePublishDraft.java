/*
 * A draft of a publish entry that can be stored in a database table and passed through a Parcel.
 * It holds an id, a game id, the text and a type code, and the annotations mark them as table
 * columns. The Parcel constructor must read fields in the same order writeToParcel writes them:
 * id, gameId, text, type. Subclasses append their own fields after these four.
 */
package com.tencent.game.publish.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;

@Table(version = 1)
public class BasePublishDraft implements Parcelable {
    public static final String TABLE_PUBLISH_DRAFT = "table_publish_draft";

    @Id(strategy = 3)
    private int id;

    @Column
    private long gameId;

    @Column
    protected String text;

    @Column
    private int type;

    public BasePublishDraft() {

    }

    public void clear() {
        // Only the text is reset, and to "" rather than null. The id, gameId and type are kept, so
        // the draft keeps its identity and kind.
        text = "";
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeLong(this.gameId);
        dest.writeString(this.text);
        dest.writeInt(this.type);
    }

    protected BasePublishDraft(Parcel in) {
        // The read order has to mirror writeToParcel exactly; any mismatch shifts every later
        // field.
        this.id = in.readInt();
        this.gameId = in.readLong();
        this.text = in.readString();
        this.type = in.readInt();
    }

    /**
     * This CREATOR rebuilds only base drafts. Subclass fields need each subclass's own CREATOR.
     */
    public static final Creator<BasePublishDraft> CREATOR = new Creator<BasePublishDraft>() {
        @Override
        public BasePublishDraft createFromParcel(Parcel source) {
            return new BasePublishDraft(source);
        }

        @Override
        public BasePublishDraft[] newArray(int size) {
            return new BasePublishDraft[size];
        }
    };
}
