/*
 * Holds a picture-and-text draft: a list of local pictures as a database column on top of
 * BaseDraft's data, marked as draft type 2 for DraftManager. Parcelling writes the base data and
 * then the pictures as a typed list. The Parcel constructor reads them back in the same order
 * using Picture.CREATOR.
 */
package com.tencent.game.publish.draft;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.app.base.widget.publish.draft.BaseDraft;
import com.tencent.mtgp.media.photo.view.Picture;

import java.util.ArrayList;
import java.util.List;

@Table(version = 1)
public class PicTextDraft extends BaseDraft {

    @Column
    public List<Picture> images = new ArrayList<Picture>();//本地路径

    public PicTextDraft() {
        setType(2);
    }

    public void clear() {
        super.clear();
        // Empties the current list in place, so any caller holding the same list from getImages
        // sees it empty too.
        images.clear();

    }

    public List<Picture> getImages() {
        return images;
    }

    public void setImages(List<Picture> images) {
        // Keeps the caller's list reference rather than copying it.
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.images);
    }

    protected PicTextDraft(Parcel in) {
        super(in);
        // Reads the pictures that writeTypedList stored after the base data.
        this.images = in.createTypedArrayList(Picture.CREATOR);
    }

    public static final Parcelable.Creator<PicTextDraft> CREATOR = new Parcelable.Creator<PicTextDraft>() {
        @Override
        public PicTextDraft createFromParcel(Parcel source) {
            return new PicTextDraft(source);
        }

        @Override
        public PicTextDraft[] newArray(int size) {
            return new PicTextDraft[size];
        }
    };
}
