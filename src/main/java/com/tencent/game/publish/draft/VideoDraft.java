/*
 * Holds a video draft as a list column of VideoEntity on top of BaseDraft's data, marked as draft
 * type 4 for DraftManager. It parcels the base data and then the entities as a typed list. They
 * are read back through VideoEntity.CREATOR in the same order.
 */
package com.tencent.game.publish.draft;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.game.publish.VideoEntity;
import com.tencent.mtgp.app.base.widget.publish.draft.BaseDraft;

import java.util.ArrayList;
import java.util.List;

public class VideoDraft extends BaseDraft {

    @Column
    public List<VideoEntity> videoEntities = new ArrayList<VideoEntity>();


    public VideoDraft() {
        setType(4);
    }

    public void setVideoEntity(VideoEntity entity){
        // A null entity leaves the current list untouched.
        if(entity == null){
            return;
        }
        // Clearing first keeps at most one entity in the list, so setting a second video replaces
        // the first.
        videoEntities.clear();
        videoEntities.add(entity);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.videoEntities);
    }

    protected VideoDraft(Parcel in) {
        super(in);
        // Reads the entities that writeTypedList stored after the base data.
        this.videoEntities = in.createTypedArrayList(VideoEntity.CREATOR);
    }

    public static final Parcelable.Creator<VideoDraft> CREATOR = new Parcelable.Creator<VideoDraft>() {
        @Override
        public VideoDraft createFromParcel(Parcel source) {
            return new VideoDraft(source);
        }

        @Override
        public VideoDraft[] newArray(int size) {
            return new VideoDraft[size];
        }
    };
}
