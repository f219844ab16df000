/*
 * Holds the content of a picture-and-text post, built from a pictext message by Factory.fromProto
 * and carried as a Parcelable. The Parcel constructor and writeToParcel must keep the title,
 * picture list and summary order in step.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TTopicPictextInfo;

import java.util.ArrayList;

public class TopicPictext implements Parcelable {

    /**文字*/
    public String title;
    /**图片*/
    public ArrayList<Picture> pictures;
    /**摘要*/
    public String summary;

	public TopicPictext() {
	}

	protected TopicPictext(Parcel in) {
		title = in.readString();
		pictures = in.createTypedArrayList(Picture.CREATOR);
		summary = in.readString();
	}

	public static final Creator<TopicPictext> CREATOR = new Creator<TopicPictext>() {
		@Override
		public TopicPictext createFromParcel(Parcel in) {
			return new TopicPictext(in);
		}

		@Override
		public TopicPictext[] newArray(int size) {
			return new TopicPictext[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(title);
		parcel.writeTypedList(pictures);
		parcel.writeString(summary);
	}

	public static class Factory {
		public static TopicPictext fromProto(TTopicPictextInfo item) {
			if (item == null) return null;
			TopicPictext pictext = new TopicPictext();
			pictext.title = item.text;
			// Factory fills only title and pictures, so summary stays null on objects built from a
			// message.
			pictext.pictures = Picture.Factory.createList(item.pics);
			return pictext;
		}
	}

}
