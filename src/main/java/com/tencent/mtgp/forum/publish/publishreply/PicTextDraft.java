/*
 * Draft record that adds a list of Picture objects to BaseDraft. It is stored in a table through
 * the @Table and @Column annotations and passed between components as a Parcelable. Writing and
 * reading handle the superclass fields first and then the image list, so both sides keep the same
 * order.
 */
package com.tencent.mtgp.forum.publish.publishreply;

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
    public List<Picture> images;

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

    public PicTextDraft() {
        images = new ArrayList<>();
        // New drafts start with an empty, non-null image list and type 2.
        setType(2);
    }

    protected PicTextDraft(Parcel in) {
        super(in);
        this.images = in.createTypedArrayList(Picture.CREATOR);
    }

    @Override
    public void clear() {
        super.clear();
        images.clear();
    }

    public List<Picture> getImages() {
        return images;
    }

    public void setImages(List<Picture> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a null marker, so createTypedArrayList in the parcel
        // constructor returns null rather than an empty list.
        dest.writeTypedList(this.images);
    }
}
