/*
 * Holds the question part of a QA post, built from a question message by Factory.fromProto and
 * carried as a Parcelable. Pictures go through Picture.Factory.createList, and the Parcel
 * constructor and writeToParcel share one field order.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TTopicQuestionInfo;

import java.util.ArrayList;

public class TopicQuestion implements Parcelable {
    /**标题*/
    public String title;
    /**内容*/
    public String content;
    /**时间*/
    public long createTime;
    public String author;
    /**图片*/
    public ArrayList<Picture> pictures;
    /**回复次数*/
    public long replyCount;

	public TopicQuestion() {
	}

	/**
	 * Reads in the same order writeToParcel writes; the pictures are rebuilt through
	 * Picture.CREATOR.
	 */
	protected TopicQuestion(Parcel in) {
		title = in.readString();
		content = in.readString();
		createTime = in.readLong();
		author = in.readString();
		pictures = in.createTypedArrayList(Picture.CREATOR);
		replyCount = in.readLong();
	}

	public static final Creator<TopicQuestion> CREATOR = new Creator<TopicQuestion>() {
		@Override
		public TopicQuestion createFromParcel(Parcel in) {
			return new TopicQuestion(in);
		}

		@Override
		public TopicQuestion[] newArray(int size) {
			return new TopicQuestion[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(title);
		parcel.writeString(content);
		parcel.writeLong(createTime);
		parcel.writeString(author);
		parcel.writeTypedList(pictures);
		parcel.writeLong(replyCount);
	}

	public static class Factory {
		/**
		 * Returns null only for a null message; otherwise every field is copied straight from the
		 * message, and the picture list comes from Picture.Factory.createList.
		 */
		public static TopicQuestion fromProto(TTopicQuestionInfo item) {
			if (item == null) return null;
			TopicQuestion question = new TopicQuestion();
			question.title = item.title;
			question.content = item.content;
			question.createTime = item.createTime;
			question.author = item.viewCount;
			question.pictures = Picture.Factory.createList(item.pics);
			question.replyCount = item.updateTime;
			return question;
		}
	}

}
