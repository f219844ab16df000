/*
 * Pairs a question with its answer for QA posts. Factory.fromProto converts each part through its
 * own factory, and Parcel reading and writing keep question before answer.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TTopicQAInfo;

public class TopicQA implements Parcelable {
    /**问答-问题*/
    public TopicQuestion question;
    /**问答-回答*/
    public TopicAnswer answer;

	public TopicQA() {
	}

	protected TopicQA(Parcel in) {
		question = in.readParcelable(TopicQuestion.class.getClassLoader());
		answer = in.readParcelable(TopicAnswer.class.getClassLoader());
	}

	public static final Creator<TopicQA> CREATOR = new Creator<TopicQA>() {
		@Override
		public TopicQA createFromParcel(Parcel in) {
			return new TopicQA(in);
		}

		@Override
		public TopicQA[] newArray(int size) {
			return new TopicQA[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeParcelable(question, flags);
		parcel.writeParcelable(answer, flags);
	}

	public static class Factory {
		/**
		 * Question and answer are converted independently, so either can be null while the pair
		 * itself is non-null.
		 */
		public static TopicQA fromProto(TTopicQAInfo item) {
			if (item == null) return null;

			TopicQA topicQA = new TopicQA();
			topicQA.question = TopicQuestion.Factory.fromProto(item.question);
			topicQA.answer = TopicAnswer.Factory.fromAnswerInfo(item.answer);
			return topicQA;
		}
	}

}
