/*
 * Holds one feed post and turns a server topic message into it. Factory.fromProto copies the
 * common fields, converts the author, and then uses the numeric type to decode the raw payload
 * into exactly one of the typed content fields. Any failure along the way makes it return null, so
 * callers only get posts whose content matches their type. The object is Parcelable: the Parcel
 * constructor and writeToParcel must keep the same field order. getTitle later reads whichever
 * content field the type selects.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.falcon.util.ProtoUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.proto.tgpmobile_proto.TShow;
import com.tencent.mtgp.proto.tgpmobile_proto.TShowSubject;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicBaseInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicForumRepost;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicOuterLinkBriefInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicPictextInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicQAInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicVideoInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TUGCArticle;
import com.tencent.mtgp.proto.tgpmobile_proto.TVideoSubjectRepost;

/**
 * 帖子实体类
 * 
 */
public class TopicBase implements Parcelable {

	/**
	 * Values stored in type, which Factory copies from the message flags. Each value picks the
	 * payload decoder in fromProto and the source field in getTitle; a number not listed here,
	 * such as 1, makes fromProto return null.
	 */
	public interface TopicType {

		/** 图文帖子 */
		public final static int PICTEXT = 2;
		/** 外链帖子 */
		public final static int OUTLINK = 3;
		/** 视频帖子 */
		public final static int VIDEO_VIDEO = 4;
		/** 视频帖子（论坛转帖） */
		public final static int VIDEO_FORUM = 5;
		/** 视频帖子 */
		public final static int VIDEO_VID = 6;
		/** 视频帖子（视频专题转帖） */
		public final static int VIDEO_VIDEO_REPOST = 7;
		/** 问答帖子 */
		public final static int QA_ANSWER = 8;
		/** 问答帖子 */
		public final static int QA_ASK = 9;
		/** 秀图帖子 */
		public final static int SHOW_SHOW = 10;
		/** UGC文章*/
		public final static int ACTICLE = 11;

		/** 专题 */
		public final static int GAME_SUBJECT = 100;
	}

	/**
	 * 实体类类名，用于打印日志
	 */
	final static String TAG = TopicBase.class.getSimpleName();
	/**
	 * 帖子ID
	 */
	public long topicId;
	/**
	 * 用户信息
	 */
	public TopicUserInfo userInfo;
	/**
	 * 帖子发布时间
	 */
	public long publishTime;

	/**
	 * 帖子的类型
	 */
	public int type;
	/**
	 * 帖子类型 pictext
	 */
	public TopicPictext pictext;
	/**
	 * 帖子类型 outlink
	 */
	public TopicOutlink outlink;
	/**
	 * 帖子类型 video
	 */
	public TopicVideo video;
	/**
	 * 帖子类型 forumRepaste
	 */
	public TopicForumRepaste forumRepaste;
	/**
	 * 帖子类型 qa
	 */
	public TopicQA qa;
	/**
	 * 帖子类型 imageShow
	 */
	public ImageShow imageShow;
	/**
	 * 帖子类型 ugcArticle
	 */
	public UGCArticle ugcArticle;
	/**
	 * 帖子类型 专题
	 */
	public ShowSubject showSubject;

	public TopicBase() {}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Inserting or moving a field on
	 * only one side shifts every later read. Content fields that were null when written come back
	 * as null, so only the field matching type is normally present.
	 */
	protected TopicBase(Parcel in) {
		topicId = in.readLong();
		userInfo = in.readParcelable(TopicUserInfo.class.getClassLoader());
		publishTime = in.readLong();
		type = in.readInt();
		pictext = in.readParcelable(TopicPictext.class.getClassLoader());
		outlink = in.readParcelable(TopicOutlink.class.getClassLoader());
		video = in.readParcelable(TopicVideo.class.getClassLoader());
		forumRepaste = in.readParcelable(TopicForumRepaste.class.getClassLoader());
		qa = in.readParcelable(TopicQA.class.getClassLoader());
		imageShow = in.readParcelable(ImageShow.class.getClassLoader());
		ugcArticle = in.readParcelable(UGCArticle.class.getClassLoader());
		showSubject = in.readParcelable(ShowSubject.class.getClassLoader());
	}

	/**
	 * Used by Android to rebuild TopicBase objects and arrays from a Parcel through the protected
	 * constructor.
	 */
	public static final Creator<TopicBase> CREATOR = new Creator<TopicBase>() {
		@Override
		public TopicBase createFromParcel(Parcel in) {
			return new TopicBase(in);
		}

		@Override
		public TopicBase[] newArray(int size) {
			return new TopicBase[size];
		}
	};

	/**
	 * 按帖子类型取标题文字
	 */
	public String getTitle(){
		// Stays null for types with no title source (QA, show, article, subject) and when the
		// matching content field is absent.
		String title = null;
		// The type decides the source field. For example, type 4 or 6 returns video.videoId, and
		// type 7 returns video.repost.title.
		switch (type){
			case TopicType.PICTEXT:
				if (pictext != null)
					title = pictext.title;
				break;
			case TopicType.OUTLINK:
				if (outlink != null)
					title = outlink.title;
				break;
			case TopicType.VIDEO_VIDEO:
			case TopicType.VIDEO_VID:
				if (video != null)
					title = video.videoId;
				break;
			case TopicType.VIDEO_FORUM:
				if (forumRepaste != null)
					title = forumRepaste.text;
				break;
			case TopicType.VIDEO_VIDEO_REPOST:
				// A video filled by the repost decoder carries a nested repost; both levels are
				// checked so a missing one yields null.
				if (video != null && video.repost != null){
					title = video.repost.title;
				}
				break;
			default:
				break;
		}
		return title;
	}

	@Override
	public String toString() {
		// Prints only the scalar fields; nested content objects are left out.
		return "TopicBase{" +
				"type=" + type +
				", topicId=" + topicId +
				", publishTime=" + publishTime +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Write order must mirror the Parcel constructor field by field.
		parcel.writeLong(topicId);
		parcel.writeParcelable(userInfo, flags);
		parcel.writeLong(publishTime);
		parcel.writeInt(type);
		parcel.writeParcelable(pictext, flags);
		parcel.writeParcelable(outlink, flags);
		parcel.writeParcelable(video, flags);
		parcel.writeParcelable(forumRepaste, flags);
		parcel.writeParcelable(qa, flags);
		parcel.writeParcelable(imageShow, flags);
		parcel.writeParcelable(ugcArticle, flags);
		parcel.writeParcelable(showSubject, flags);
	}

	public static class Factory {
		/**
		 * Returns null for a null message, for an author that can't be converted, or for a payload
		 * that doesn't decode into the type's content object.
		 */
		public static TopicBase fromProto(TTopicBaseInfo base) {
			if (base == null) return null;
			TopicBase topic = new TopicBase();
			topic.topicId = base.topicId;
			topic.userInfo = TopicUserInfo.Factory.fromProto(base.author);
			// The author check runs before any payload work, so a post without a usable author is
			// dropped early.
			if (topic.userInfo == null) return null;
			topic.publishTime = base.status;
			// The type taken here selects the decoder below, and getTitle later uses the same
			// value.
			topic.type = base.flags;

			// Cleared by any branch whose content object ends up null, and by the default branch;
			// it alone decides whether the topic is returned.
			boolean validModel = true;
			switch (topic.type) {
				case TopicType.PICTEXT:
					// Decode exceptions are only logged at debug level. The content field then
					// stays null and the check below turns that into a rejection.
					try {
						TTopicPictextInfo pictextInfo = ProtoUtil.parse(TTopicPictextInfo.class, base.payload);
						topic.pictext = TopicPictext.Factory.fromProto(pictextInfo);
					} catch (Exception ex) {
						DLog.debugWithThrowable(TAG, "parse pictext error:", ex);
					}
					if (topic.pictext == null) {
						validModel = false;
						DLog.error(TAG, "topic id " + topic.topicId + "'s type is error type:" + topic.type);
					}
					break;
				case TopicType.OUTLINK:
					try {
						TTopicOuterLinkBriefInfo outlinkInfo = ProtoUtil.parse(TTopicOuterLinkBriefInfo.class, base.payload);
						topic.outlink = TopicOutlink.Factory.fromProto(outlinkInfo);
					} catch (Exception ex) {
						DLog.debugWithThrowable(TAG, "parse outlink error:", ex);
					}
					if (topic.outlink == null) {
						validModel = false;
						DLog.error(TAG, "topic id " + topic.topicId + "'s type is error type:" + topic.type);
					}
					break;
				case TopicType.VIDEO_VIDEO: //视频帖子
                // Types 4 and 6 share the same message class and the same video field.
                case TopicType.VIDEO_VID: //视频帖子
					try {
						TTopicVideoInfo videoInfo = ProtoUtil.parse(TTopicVideoInfo.class, base.payload);
						topic.video = TopicVideo.Factory.fromInfo(videoInfo);
					} catch (Exception ex) {
						DLog.debugWithThrowable(TAG, "parse video error:", ex);
					}
					if (topic.video == null) {
						validModel = false;
						DLog.error(TAG, "topic id " + topic.topicId + "'s type is error type:" + topic.type);
					}
					break;
				case TopicType.VIDEO_FORUM: //视频帖子（论坛转帖）
					try {
						TTopicForumRepost forumRepost = ProtoUtil.parse(TTopicForumRepost.class, base.payload);
						topic.forumRepaste = TopicForumRepaste.Factory.fromProto(forumRepost);
					} catch (Exception ex) {
						DLog.debugWithThrowable(TAG, "parse forumrepaste error:", ex);
					}
					if (topic.forumRepaste == null) {
						validModel = false;
						DLog.error(TAG, "topic id " + topic.topicId + "'s type is error type:" + topic.type);
					}
					break;
				// Fills the same video field as types 4 and 6, but through fromRepost. getTitle
				// relies on this path to reach video.repost.
				case TopicType.VIDEO_VIDEO_REPOST: //视频帖子（视频专题转帖）
					try {
						TVideoSubjectRepost videoSubjectRepost = ProtoUtil.parse(TVideoSubjectRepost.class,base.payload);
						topic.video = TopicVideo.Factory.fromRepost(videoSubjectRepost);
					} catch (Exception ex) {
						DLog.debugWithThrowable(TAG, "parse TVideoSubjectRepost error:", ex);
					}
					if (topic.video == null) {
						validModel = false;
						DLog.error(TAG, "topic id " + topic.topicId + "'s type is error type:" + topic.type);
					}
					break;
				case TopicType.QA_ANSWER: //问答帖子
				// Types 8 and 9 decode the same QA message into the qa field.
				case TopicType.QA_ASK: //问答帖子
					try {
						TTopicQAInfo topicQAInfo = ProtoUtil.parse(TTopicQAInfo.class, base.payload);
						topic.qa = TopicQA.Factory.fromProto(topicQAInfo);
					} catch (Exception ex) {
						DLog.debugWithThrowable(TAG, "parse TTopicQAInfo error:", ex);
					}
					if (topic.qa == null) {
						validModel = false;
						DLog.error(TAG, "topic id " + topic.topicId + "'s type is error type:" + topic.type);
					}
					break;
				case TopicType.SHOW_SHOW: //秀图帖子
					try {
						TShow shows = ProtoUtil.parse(TShow.class, base.payload);
						topic.imageShow = ImageShow.Factory.fromShow(shows);
					} catch (Exception ex) {
						DLog.debugWithThrowable(TAG, "parse TShow error:", ex);
					}
					if (topic.imageShow == null) {
						validModel = false;
						DLog.error(TAG, "topic id " + topic.topicId + "'s type is error type:" + topic.type);
					}
					break;
				case TopicType.ACTICLE: //UGC文章
					try {
						TUGCArticle ugcArticle = ProtoUtil.parse(TUGCArticle.class, base.payload);
						topic.ugcArticle = UGCArticle.Factory.fromArticle(ugcArticle);
					} catch (Exception ex) {
						DLog.debugWithThrowable(TAG, "parse TUGCArticle error:", ex);
					}
					if (topic.ugcArticle == null) {
						validModel = false;
						DLog.error(TAG, "topic id " + topic.topicId + "'s type is error type:" + topic.type);
					}
					break;
				case TopicType.GAME_SUBJECT: //专题
					try {
						TShowSubject showSubject = ProtoUtil.parse(TShowSubject.class, base.payload);
						topic.showSubject = ShowSubject.Factory.fromSubject(showSubject);
					}catch (Exception ex){
						DLog.debugWithThrowable(TAG, "parse TShowSubject error:", ex);
					}
					if (topic.showSubject == null) {
						validModel = false;
						DLog.error(TAG, "topic id " + topic.topicId + "'s type is error type:" + topic.type);
					}
					break;
				// An unknown type is rejected without touching the payload.
				default: // 未知的帖子类型
					validModel = false;
					DLog.error(TAG, "topic id " + topic.topicId + "'s type is unknown type:" + topic.type);
					break;
			}

			// A half-built topic is never returned: either every step succeeded or the caller gets
			// null.
			return validModel ? topic : null;
		}
	}
}
