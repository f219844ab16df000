/*
 * Database entity and Parcelable holding the feedback input hint from the config response.
 * FeedBackManager stores one row of it, and FeedBackActivity shows its text as the input hint.
 */
package com.tencent.mtgp.setting.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.cache.db.OrderEntity;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetFeedbackConfigRsp;

@Table(version = 1)
public class FeedbackConfigInfo extends OrderEntity implements Parcelable{

    @Id(strategy = 3)
    public long _Id;

    @Column
    public String feedbackHideText;

    public FeedbackConfigInfo() {

    }

    /**
     * A null response leaves feedbackHideText null, which the activity treats as no hint and
     * replaces with its default string.
     */
    public FeedbackConfigInfo(TGetFeedbackConfigRsp response) {
        if (response != null) {
            feedbackHideText = response.text;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order, id then hint, must match the Parcel constructor.
        dest.writeLong(this._Id);
        dest.writeString(this.feedbackHideText);
    }

    protected FeedbackConfigInfo(Parcel in){
        this._Id = in.readLong();
        this.feedbackHideText = in.readString();
    }

    public static final Creator<FeedbackConfigInfo> CREATOR = new Creator<FeedbackConfigInfo>(){
        @Override
        public FeedbackConfigInfo createFromParcel(Parcel source) {
            return new FeedbackConfigInfo(source);
        }

        @Override
        public FeedbackConfigInfo[] newArray(int size) {
            return new FeedbackConfigInfo[size];
        }
    };
}
