/*
 * Holds one answer in a question-and-answer feed: it is built from protobuf topic messages, stored
 * through the bible db annotations and passed between Android components as a Parcelable. The
 * static create methods unwrap a TTopicItem into a TTopicInfo, then parse its base data as a
 * TTopicQAInfo and copy the answer, question, author and extra stats into public fields.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.tencent.mtgp.quora.question.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.bible.falcon.util.ProtoUtil;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicQAInfo;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.model.TopicUserInfo;
import com.lanvevan.appfeeds.model.TopicVideo;

import java.util.ArrayList;

@Table(version = 3)
public class AnswerData implements Parcelable {
    @Id(strategy = 1)
    public long answerId;
    @Column
    public long questionId;
    @Column
    public long gameId;
    @Column
    public String gameName;
    @Column
    public String questionTitle;
    @Column
    public TopicUserInfo userInfo;
    @Column
    public String content;
    @Column
    public ArrayList<Picture> picList;
    @Column
    public String summary;
    @Column
    public ArrayList<TopicVideo> video;
    @Column
    public int praiseCount;
    @Column
    public int commentCount;
    @Column
    public long time;
    @Column
    public TopicUserInfo mostPraiseUser;
    @Column
    public boolean praiseFlag;
    @Column
    public String shareUrl;

    /**
     * Parses item.data as a TTopicInfo only when itemType is 3; a null item or any other item type
     * returns null without parsing.
     */
    public static final AnswerData create(TTopicItem item) {
        if (item != null && item.itemType == 3) {
            return create(ProtoUtil.parse(TTopicInfo.class, item.data));
        }
        return null;
    }

    /**
     * Returns null unless info and its baseInfo exist, the base type is 9, and the parsed
     * TTopicQAInfo carries both an answer and a question. When extraInfo is absent, praiseCount
     * and commentCount stay 0, praiseFlag false, gameId 0, and gameName, shareUrl and
     * mostPraiseUser null.
     */
    public static final AnswerData create(TTopicInfo info) {
        AnswerData answerData = null;
        if (info != null && info.baseInfo != null) {
            // type 9 marks an answer topic
            if (info.baseInfo.type == 9) {
                TTopicQAInfo qaInfo = ProtoUtil.parse(TTopicQAInfo.class, info.baseInfo.data);
                if (qaInfo != null && qaInfo.answer != null && qaInfo.question != null) {
                    answerData = new AnswerData();
                    if (info.baseInfo.user != null) {
                        answerData.userInfo = TopicUserInfo.Factory.fromProto(info.baseInfo.user);
                    }
                    answerData.answerId = qaInfo.answer.answerId;
                    answerData.content = qaInfo.answer.content;
                    // The video list is created only when the proto has a videos array, so a
                    // missing array leaves video null rather than empty. Videos that
                    // TopicVideo.Factory cannot convert are dropped, so three proto videos with
                    // one unconvertible give a two-element list.
                    if (qaInfo.answer.videos != null) {
                        answerData.video = new ArrayList<>();
                        for (int i = 0; i < qaInfo.answer.videos.length; i++) {
                            TopicVideo video = TopicVideo.Factory.fromInfo(qaInfo.answer.videos[i]);
                            if (video != null) {
                                answerData.video.add(video);
                            }
                        }
                    }
                    answerData.summary = qaInfo.answer.summary;
                    answerData.picList = Picture.Factory.createList(qaInfo.answer.pictures);
                    answerData.questionId = qaInfo.question.questionId;
                    answerData.questionTitle = qaInfo.question.title;

                    if (info.extraInfo != null) {
                        answerData.mostPraiseUser = TopicUserInfo.Factory.fromProto(info.extraInfo.mostPraiseUser);
                        answerData.praiseCount = info.extraInfo.praiseCount;
                        answerData.commentCount = info.extraInfo.commentCount;
                        // Only the value 1 counts as praised; 0, 2 or any other value gives false.
                        answerData.praiseFlag = info.extraInfo.praiseFlag == 1 ? true : false;
                        if (info.extraInfo.game != null) {
                            answerData.gameId = info.extraInfo.game.gameId;
                            answerData.gameName = info.extraInfo.game.gameName;
                        }
                        answerData.shareUrl = info.extraInfo.shareUrl;
                    }

                    if (info.baseInfo != null) {
                        answerData.time = info.baseInfo.time;
                    }
                }
            }
        }
        return answerData;
    }

    public AnswerData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.answerId);
        dest.writeLong(this.questionId);
        dest.writeLong(this.gameId);
        dest.writeString(this.gameName);
        dest.writeString(this.questionTitle);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.content);
        // writeTypedList writes a -1 count for a null list, which createTypedArrayList reads back
        // as null, so a missing picture or video list survives the round trip as null rather than
        // empty.
        dest.writeTypedList(this.picList);
        dest.writeString(this.summary);
        dest.writeTypedList(this.video);
        dest.writeInt(this.praiseCount);
        dest.writeInt(this.commentCount);
        dest.writeLong(this.time);
        dest.writeParcelable(this.mostPraiseUser, flags);
        // The flag travels as a byte, 1 or 0, and the constructor treats any non-zero byte as
        // true.
        dest.writeByte(this.praiseFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareUrl);
    }

    protected AnswerData(Parcel in) {
        this.answerId = in.readLong();
        this.questionId = in.readLong();
        this.gameId = in.readLong();
        this.gameName = in.readString();
        this.questionTitle = in.readString();
        // The TopicUserInfo class loader lets readParcelable find that type's CREATOR; a null
        // written by writeParcelable comes back as null.
        this.userInfo = in.readParcelable(TopicUserInfo.class.getClassLoader());
        this.content = in.readString();
        this.picList = in.createTypedArrayList(Picture.CREATOR);
        this.summary = in.readString();
        this.video = in.createTypedArrayList(TopicVideo.CREATOR);
        this.praiseCount = in.readInt();
        this.commentCount = in.readInt();
        this.time = in.readLong();
        this.mostPraiseUser = in.readParcelable(TopicUserInfo.class.getClassLoader());
        this.praiseFlag = in.readByte() != 0;
        this.shareUrl = in.readString();
    }

    /**
     * Used by Android, and by AnswerPage when it reads its answer list, to rebuild instances
     * through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AnswerData> CREATOR
            = new Parcelable.Creator<AnswerData>() {
        @Override
        public AnswerData createFromParcel(Parcel in) {
            return new AnswerData(in);
        }

        @Override
        public AnswerData[] newArray(int size) {
            return new AnswerData[size];
        }
    };
}
