/*
 * Holds an outlink draft: a link and a title stored as database columns on top of BaseDraft's
 * data. It is marked as draft type 3, the key DraftManager uses to pick its cache. Parcelling
 * writes the base data first and then outlink and title, and the Parcel constructor reads them
 * back in that same order.
 */
package com.tencent.game.publish.draft;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.app.base.widget.publish.draft.BaseDraft;

@Table(version = 1)
public class OutlinkDraft extends BaseDraft {

    /**
     * OutlinkDraftCache builds its table name from this value followed by an underscore.
     */
    public static final String TABLE_PUBLISH_DRAFT = "table_outlink_publish_draft";

    @Column
    public String outlink = "";

    @Column
    public String title = "";

    public OutlinkDraft() {
        setType(3);
    }

    @Override
    public void clear() {
        // Clears through the base class first, then sets both fields back to empty strings rather
        // than null.
        super.clear();
        this.outlink = "";
        this.title = "";
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // outlink and then title must follow the base data, because OutlinkDraft(Parcel) reads
        // them in that order after super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(this.outlink);
        dest.writeString(this.title);
    }

    public static final Parcelable.Creator<OutlinkDraft> CREATOR = new Parcelable.Creator<OutlinkDraft>() {
        @Override
        public OutlinkDraft createFromParcel(Parcel source) {
            return new OutlinkDraft(source);
        }

        @Override
        public OutlinkDraft[] newArray(int size) {
            return new OutlinkDraft[size];
        }
    };

    protected OutlinkDraft(Parcel in) {
        super(in);
        this.outlink = in.readString();
        this.title = in.readString();
    }
}
