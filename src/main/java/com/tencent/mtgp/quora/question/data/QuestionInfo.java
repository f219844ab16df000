/*
 * Holds one question's detail: author, text, pictures, game, answer count, myAnswerId, follow
 * state and share link. The create methods convert protobuf topic messages into it. It is stored
 * through the bible db annotations and crosses component boundaries as a Parcelable, whose
 * writeToParcel and Parcel constructor share one field order.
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
import com.lanvevan.appfeeds.model.TopicGame;
import com.lanvevan.appfeeds.model.TopicUserInfo;

import java.util.List;

@Table(version = 4)
public class QuestionInfo implements Parcelable {

    @Id(strategy = 1)
    public long questionId;
    @Column
    public TopicUserInfo userInfo;
    @Column
    public String title;
    @Column
    public String content;
    @Column
    public String summary;
    @Column
    public List<Picture> pictures;
    @Column
    public int answerCount;
    @Column
    public TopicGame gameInfo;
    @Column
    public TopicUserInfo mostPraiseUser;
    @Column
    public long myAnswerId;
    @Column
    public boolean followFlag;
    @Column
    public String shareUrl;

    /**
     * Only an item whose itemType is 3 is parsed as a TTopicInfo; a null item or any other type
     * returns null.
     */
    public static final QuestionInfo create(TTopicItem item) {
        if (item != null && item.itemType == 3) {
            return create(ProtoUtil.parse(TTopicInfo.class, item.data));
        }
        return null;
    }

    /**
     * Returns null unless info and baseInfo exist, the base type is 8 and the parsed TTopicQAInfo
     * has a question; unlike AnswerData, no answer is required. Missing extraInfo leaves gameInfo,
     * mostPraiseUser and shareUrl null, answerCount and myAnswerId 0, and followFlag false.
     */
    public static final QuestionInfo create(TTopicInfo info) {
        QuestionInfo questionInfo = null;
        if (info != null && info.baseInfo != null) {
            // type 8 marks a question topic
            if (info.baseInfo.type == 8) {
                TTopicQAInfo qaInfo = ProtoUtil.parse(TTopicQAInfo.class, info.baseInfo.data);
                if (qaInfo != null && qaInfo.question != null) {
                    questionInfo = new QuestionInfo();
                    if (info.baseInfo.user != null) {
                        questionInfo.userInfo = TopicUserInfo.Factory.fromProto(info.baseInfo.user);
                    }

                    if (info.extraInfo != null) {
                        // gameInfo is filled only when the extra info carries a game; otherwise it
                        // stays null.
                        if (info.extraInfo.game != null) {
                            questionInfo.gameInfo = TopicGame.Factory.fromProto(info.extraInfo.game);
                        }
                        questionInfo.mostPraiseUser = TopicUserInfo.Factory.fromProto(info.extraInfo.mostPraiseUser);
                        questionInfo.myAnswerId = info.extraInfo.myAnswerId;
                        questionInfo.answerCount = info.extraInfo.answerCount;
                        // Only a followFlag of exactly 1 maps to true.
                        questionInfo.followFlag = info.extraInfo.followFlag == 1 ? true : false;
                        questionInfo.shareUrl = info.extraInfo.shareUrl;
                    }

                    questionInfo.questionId = qaInfo.question.questionId;
                    questionInfo.content = qaInfo.question.content;
                    questionInfo.title = qaInfo.question.title;
                    questionInfo.summary = qaInfo.question.summary;
                    questionInfo.pictures = Picture.Factory.createList(qaInfo.question.pictures);
                }
            }
        }

        return questionInfo;
    }

    public QuestionInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.questionId);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.summary);
        // A null picture list is written as a -1 count and read back as null.
        dest.writeTypedList(this.pictures);
        dest.writeInt(this.answerCount);
        dest.writeParcelable(this.gameInfo, flags);
        dest.writeParcelable(this.mostPraiseUser, flags);
        dest.writeLong(this.myAnswerId);
        // The boolean is carried as a byte, 1 or 0; on read, any non-zero byte means true.
        dest.writeByte(this.followFlag ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareUrl);
    }

    protected QuestionInfo(Parcel in) {
        this.questionId = in.readLong();
        this.userInfo = in.readParcelable(TopicUserInfo.class.getClassLoader());
        this.title = in.readString();
        this.content = in.readString();
        this.summary = in.readString();
        this.pictures = in.createTypedArrayList(Picture.CREATOR);
        this.answerCount = in.readInt();
        // Each nested Parcelable is read with its own class's loader so its CREATOR can be found;
        // a null written earlier comes back as null.
        this.gameInfo = in.readParcelable(TopicGame.class.getClassLoader());
        this.mostPraiseUser = in.readParcelable(TopicUserInfo.class.getClassLoader());
        this.myAnswerId = in.readLong();
        this.followFlag = in.readByte() != 0;
        this.shareUrl = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<QuestionInfo> CREATOR
            = new Parcelable.Creator<QuestionInfo>() {
        @Override
        public QuestionInfo createFromParcel(Parcel in) {
            return new QuestionInfo(in);
        }

        @Override
        public QuestionInfo[] newArray(int size) {
            return new QuestionInfo[size];
        }
    };
}
