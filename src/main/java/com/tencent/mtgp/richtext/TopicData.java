/*
 * Holds a forum topic's title, body and pictures, copied field by field from a
 * TForumTopicDetailInfo.
 */
package com.tencent.mtgp.richtext;

import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicDetailInfo;

public class TopicData {

    public String title;
    public String content;
    public TBBSPicture[] pictures;

    /**
     * Never returns null; a null detailInfo gives a TopicData whose fields are all null. pictures
     * refers to the same array as detailInfo.
     */
    public static TopicData fromDetailInfo(TForumTopicDetailInfo detailInfo) {
        final TopicData topicData = new TopicData();
        if (detailInfo != null) {
            topicData.title = detailInfo.title;
            topicData.content = detailInfo.body;
            topicData.pictures = detailInfo.pictures;
        }
        return topicData;
    }
}
