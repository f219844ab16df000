/*
 * Wraps a Topic as a feed list item, tagged with the view type the adapter should use to draw it.
 */
package com.lanvevan.appfeeds.feeddetail.data;

import com.lanvevan.appfeeds.model.Topic;

/**
 * Function : Feed内容类
 */
public class TopicData extends BaseFeedContentData {

    /**
     * 详细的话题信息
     */
    public Topic topic;

    public TopicData(Topic topic, int viewType) {
        this.topic = topic;
        this.viewType = viewType;
    }
}
