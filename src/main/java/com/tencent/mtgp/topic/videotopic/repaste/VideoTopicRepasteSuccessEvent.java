/*
 * Carries the topic id and resulting Feed of a successful repost; VideoTopicRepasteActivity posts
 * it through EventCenter.
 */
package com.tencent.mtgp.topic.videotopic.repaste;

import com.lanvevan.appfeeds.model.Feed;

public class VideoTopicRepasteSuccessEvent {

    public final long topicId;
    public final Feed feed;

    public VideoTopicRepasteSuccessEvent(long topicId, Feed feed) {
        this.topicId = topicId;
        this.feed = feed;
    }
}
