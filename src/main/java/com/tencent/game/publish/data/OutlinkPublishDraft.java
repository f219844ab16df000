/*
 * A draft for a link post. It adds url and title columns to the base draft and sets its type to 3.
 * Parceling writes the base fields first and then url and title, and the Parcel constructor reads
 * them back in that same order.
 */
package com.tencent.game.publish.data;

import android.os.Parcel;

import com.tencent.bible.db.annotation.Column;

public class OutlinkPublishDraft extends BasePublishDraft {
    @Column
    private String url;

    @Column
    private String title;

    public static OutlinkPublishDraft create(){
        return new OutlinkPublishDraft();
    }

    /**
     * The private constructor forces outside code to use create(), which always produces a draft
     * of type 3. Drafts read from a Parcel take their type from the parcel instead.
     */
    private OutlinkPublishDraft(){
        super();
        setType(3);
    }

    @Override
    public void clear() {
        super.clear();

        // After clear, url and title hold empty strings rather than null.
        this.url = "";
        this.title = "";
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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
        super.writeToParcel(dest, flags);
        dest.writeString(this.url);
        dest.writeString(this.title);
    }

    protected OutlinkPublishDraft(Parcel in) {
        // super(in) runs first so the four base fields are consumed before url and title are read.
        super(in);
        this.url = in.readString();
        this.title = in.readString();
    }

    public static final Creator<OutlinkPublishDraft> CREATOR = new Creator<OutlinkPublishDraft>() {
        @Override
        public OutlinkPublishDraft createFromParcel(Parcel source) {
            return new OutlinkPublishDraft(source);
        }

        @Override
        public OutlinkPublishDraft[] newArray(int size) {
            return new OutlinkPublishDraft[size];
        }
    };
}
