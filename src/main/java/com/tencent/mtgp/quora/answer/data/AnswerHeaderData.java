/*
 * Carries a TopicUserInfo, a topic id and the inherited type field as one rich-content item, all
 * set once in the constructor.
 */
package com.tencent.mtgp.quora.answer.data;

import com.lanvevan.appfeeds.feeddetail.base.richcontent.BaseRichContentData;
import com.lanvevan.appfeeds.model.TopicUserInfo;

public class AnswerHeaderData extends BaseRichContentData {

    public TopicUserInfo userInfo;
    public long  topicId;
    public AnswerHeaderData(TopicUserInfo userInfo,long topicId,int type){
        this.topicId = topicId;
        this.userInfo = userInfo;
        this.type = type;
    }
}
