/*
 * A draft for picture-and-text posts: the base draft plus a list of Picture objects, with type 2.
 * Parceling writes the base fields and then the list as a typed list, and the Parcel constructor
 * reads the list back with Picture.CREATOR.
 */
package com.tencent.game.publish.data;

import android.os.Parcel;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.photo.view.Picture;

import java.util.ArrayList;
import java.util.List;

public class PicTextPublishDraft extends BasePublishDraft {

    @Column
    private List<Picture> pictures;

    private PicTextPublishDraft() {
        super();
        // A draft made by create() starts with an empty list, not null, so clear() and
        // getPictures() work on it right away.
        pictures = new ArrayList<>();
        setType(2);
    }

    protected PicTextPublishDraft(Parcel in) {
        super(in);
        // The list is read after super(in), matching the order writeToParcel uses.
        pictures = in.createTypedArrayList(Picture.CREATOR);
    }

    public static PicTextPublishDraft create() {
        return new PicTextPublishDraft();
    }

    @Override
    public void clear() {
        super.clear();

        // The list is emptied in place. Because setPictures stores the caller's reference,
        // clearing here also empties that caller's list.
        pictures.clear();
    }

    public List<Picture> getPictures() {
        // Returns the live list, so changes made through it change the draft.
        return pictures;
    }

    public void setPictures(List<Picture> pictures) {
        this.pictures = pictures;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.pictures);
    }

    public static final Creator<PicTextPublishDraft> CREATOR = new Creator<PicTextPublishDraft>() {
        @Override
        public PicTextPublishDraft createFromParcel(Parcel source) {
            return new PicTextPublishDraft(source);
        }

        @Override
        public PicTextPublishDraft[] newArray(int size) {
            return new PicTextPublishDraft[size];
        }
    };
}
