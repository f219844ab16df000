/*
 * Holds a forum topic's title, body text and pictures copied from a TForumTopicDetailInfo.
 * fromDetailInfo always returns a new object, which keeps null fields when given null.
 */
package com.tencent.mtgp.forum.publish;

import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumTopicDetailInfo;

public class TopicData {
    public String title;
    public String content;
    public TBBSPicture[] pictures;

    public static TopicData fromDetailInfo(TForumTopicDetailInfo topic) {
        TopicData data = new TopicData();
        if (topic != null) {
            data.title = topic.title;
            data.content = topic.body;
            data.pictures = topic.pictures;
        }
        return data;
    }
}
