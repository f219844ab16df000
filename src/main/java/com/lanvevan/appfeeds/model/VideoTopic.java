/*
 * Describes a topic or campaign row stored through the annotated database layer (table version 3,
 * with @Column fields) and built from a network SubjectInfo by Factory.fromSubjectInfo. state is
 * compared against the STATE_ constants. The package-private id is the @Id key, which is separate
 * from topicId.
 */
package com.lanvevan.appfeeds.model;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.SubjectInfo;

import java.util.ArrayList;

/**
 * 专题/活动
 *
 */
@Table(version = 3)
public class VideoTopic {

    /**
     * 未开始
     */
    public static final int STATE_NOT_START = 1;
    /**
     * 进行中
     */
    public static final int STATE_START = 2;
    /**
     * 已结束
     */
    public static final int STATE_EDN = 3;

    @Id(strategy = 3)
    long id;

    /**
     * 专题ID
     */
    @Column
    public long topicId;

    /**
     * 标题
     */
    @Column
    public String title;

    /**
     * 描述
     */
    @Column
    public String desc;

    /**
     * 图片
     */
    @Column
    public String bannerUrl;
    /**
     * 活动状态
     */
    @Column
    public int state;

    /**
     * 参加用户数量
     */
    @Column
    public int userNum;

    /**
     * 主题内容数量
     */
    @Column
    public int contentNum;

    /**
     * 开始时间
     */
    @Column
    public long startTime;


    /**
     * 结束时间
     */
    @Column
    public long endTime;

    /**
     * 用户头像数组
     */
    @Column
    public ArrayList<String> userIcons;

    public static class Factory {

        /**
         * info must not be null, because its fields are read immediately. userIcons is always a
         * new list: it is empty when info.tags is null, and otherwise holds each tag in array
         * order. All other fields are copied as they are.
         */
        public static VideoTopic fromSubjectInfo(SubjectInfo info) {
            VideoTopic topic = new VideoTopic();
            topic.topicId = info.subjectId;
            topic.title = info.title;
            topic.desc = info.cover;
            topic.bannerUrl = info.intro;
            topic.state = info.type;
            topic.startTime = info.startTime;
            topic.endTime = info.endTime;
            topic.userNum = info.sortOrder;
            topic.contentNum = info.status;
            topic.userIcons = new ArrayList<>();
            if (info.tags != null) {
                for (int i = 0; i < info.tags.length; i++) {
                    topic.userIcons.add(info.tags[i]);
                }
            }
            return topic;
        }
    }
}
