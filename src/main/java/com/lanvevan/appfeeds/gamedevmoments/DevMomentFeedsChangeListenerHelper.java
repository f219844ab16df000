/*
 * Keeps a dev-moment feed list in step with topic and comment events raised elsewhere in the app.
 * The helper contributes one listener, DevMomentFeed, whose seven subscribers are registered with
 * EventCenter in onStart and removed in onStop. Each subscriber hands its event to handler, which
 * looks up the affected Feed in the adapter by topic id. It then edits that feed's Topic in place
 * (praise state, comments, counts, top flag) or removes the feed, and refreshes the adapter. An
 * event whose feed fails the null or Feed.Validator check leaves the list untouched.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import android.content.Context;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishTopicCommentRsp;
import com.lanvevan.appfeeds.event.EventConstant;
import com.lanvevan.appfeeds.model.Comment;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.util.BaseFeedsStateChangeListenerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed中主要的一些状态及改变的事件监听帮助类，比如评论的进来，删除了
 */
public class DevMomentFeedsChangeListenerHelper extends BaseFeedsStateChangeListenerHelper {

    static final String TAG = DevMomentFeedsChangeListenerHelper.class.getSimpleName();

    public DevMomentFeedsChangeListenerHelper(Context context,
                                              BaseViewTypeAdapter<Feed> adapter) {
        super(context, adapter);
    }

    /**
     * Adds exactly one listener for this feed type, so every event handled below goes through that
     * single DevMomentFeed instance.
     */
    @Override
    public void initListeners(Context context, BaseViewTypeAdapter<Feed> adapter, List<BaseListener> listeners) {
        listeners.add(new DevMomentFeed(context, adapter));
    }


    /**
     * Holds one Subscriber per event type as a field, so the same instance passed to register in
     * onStart can be passed to unregister in onStop.
     */
    public static class DevMomentFeed extends BaseListener {
        public DevMomentFeed(Context context, BaseViewTypeAdapter<Feed> adapter) {
            super(context, adapter);
        }

        // 帖子点赞事件 PraiseTopic
        private Subscriber<EventConstant.PraiseTopic> praiseTopicSubscriber = new Subscriber<EventConstant.PraiseTopic>() {
            @Override
            public void onEvent(final EventConstant.PraiseTopic response) {
                // Each subscriber posts its work to handler instead of touching the feed models
                // and adapter inside onEvent, so the edit and the refresh run on the handler's
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updatePraiseState(response.topicId, response.praised);
                    }
                });

            }
        };

        // 删除事件 DelTopic
        private Subscriber<EventConstant.DelTopic> delTopicSubscriber = new Subscriber<EventConstant.DelTopic>() {
            @Override
            public void onEvent(final EventConstant.DelTopic response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removal is by topic id alone. Unlike the other handlers, a feed without
                        // topic extra data is still removed.
                        removeFeed(response.topicId);
                    }
                });
            }
        };

        // 评论事件 PublishComment
        private Subscriber<EventConstant.PublishComment> publishCommentSubscriber = new Subscriber<EventConstant.PublishComment>() {
            @Override
            public void onEvent(final EventConstant.PublishComment response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        TPublishTopicCommentRsp comment = response.response;
                        long topicId = response.topicId;
                        // fromInfo may return null. In that case the comment is dropped, and
                        // neither topic.comments nor commentCount changes.
                        Comment comment1 = Comment.Factory.fromInfo(comment.commentInfo);
                        if (comment1 != null) addComment(comment1, topicId);
                    }
                });
            }
        };

        // 删除评论 DelComment
        private Subscriber<EventConstant.DelComment> delCommentSubscriber = new Subscriber<EventConstant.DelComment>() {
            @Override
            public void onEvent(final EventConstant.DelComment response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DLog.debug(TAG, "on Comment pub success");
                        long topicId = response.topicId;
                        long commentId = response.commentId;
                        removeComment(commentId, topicId);
                    }
                });
            }
        };

        // 回复评论 AddSubComment

        private Subscriber<EventConstant.AddSubComment> addSubCommentSubscriber = new Subscriber<EventConstant.AddSubComment>() {
            @Override
            public void onEvent(EventConstant.AddSubComment response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DLog.debug(TAG, "on Comment pub success");
                        long topicId = response.topicId;
                        // A reply only raises the topic's commentCount; the reply itself is not
                        // inserted into topic.comments, so the visible list stays the same.
                        // Example: commentCount 7 becomes 8.
                        Feed feed = findFeedByTopicId(adapter, topicId);
                        if (Feed.Validator.hasTopicExtra(feed)) {
                            feed.topic.extra.commentCount++;
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        };

        // 删除回复 DelSubComment
        private Subscriber<EventConstant.DelSubComment> delSubCommentSubscriber = new Subscriber<EventConstant.DelSubComment>() {
            @Override
            public void onEvent(EventConstant.DelSubComment response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DLog.debug(TAG, "on Comment pub success");
                        long topicId = response.topicId;
                        // Mirrors the reply handler: commentCount drops by one, e.g. 8 to 7, with
                        // no change to topic.comments.
                        Feed feed = findFeedByTopicId(adapter, topicId);
                        if (Feed.Validator.hasTopicExtra(feed)) {
                            feed.topic.extra.commentCount--;
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
            }
        };

        // 置顶和取消置顶 SetTopTopic
        private Subscriber<EventConstant.SetTopTopic> setTopTopicSubscriber = new Subscriber<EventConstant.SetTopTopic>() {
            @Override
            public void onEvent(final EventConstant.SetTopTopic response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DLog.debug(TAG, "onSetTopChange:" + String.valueOf(response));
                        // response.top is copied as is, so the same event both sets and clears the
                        // top flag.
                        Feed feed = findFeedByTopicId(adapter, response.topicId);
                        if (Feed.Validator.hasTopicExtra(feed)) {
                            feed.topic.extra.isTop = response.top;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };

        /**
         * Every subscriber registered here must also appear in onStop. The order of
         * the calls is not significant.
         */
        @Override
        protected void onStart() {
            EventCenter.getInstance().register(praiseTopicSubscriber, EventConstant.PraiseTopic.class);
            EventCenter.getInstance().register(delTopicSubscriber, EventConstant.DelTopic.class);
            EventCenter.getInstance().register(publishCommentSubscriber, EventConstant.PublishComment.class);
            EventCenter.getInstance().register(delCommentSubscriber, EventConstant.DelComment.class);
            EventCenter.getInstance().register(addSubCommentSubscriber, EventConstant.AddSubComment.class);
            EventCenter.getInstance().register(setTopTopicSubscriber, EventConstant.SetTopTopic.class);
            EventCenter.getInstance().register(delSubCommentSubscriber, EventConstant.DelSubComment.class);
        }

        @Override
        protected void onStop() {
            // Each of the seven subscribers registered in onStart is removed here, by instance
            // rather than by event class.
            EventCenter.getInstance().unregister(delTopicSubscriber);
            EventCenter.getInstance().unregister(setTopTopicSubscriber);
            EventCenter.getInstance().unregister(publishCommentSubscriber);
            EventCenter.getInstance().unregister(delCommentSubscriber);
            EventCenter.getInstance().unregister(addSubCommentSubscriber);
            EventCenter.getInstance().unregister(delSubCommentSubscriber);
            EventCenter.getInstance().unregister(praiseTopicSubscriber);
        }

        /**
         * Sets praised to the event's value and moves praiseCount by one in the matching
         * direction: praised=true on a count of 5 gives 6, and praised=false on 6 gives 5. The
         * current praised flag is not consulted, so two identical events move the count twice.
         */
        private void updatePraiseState(long topicId, boolean praised) {
            DLog.debug(TAG, "updatePraiseState:" + topicId);

            Feed feed = findFeedByTopicId(adapter, topicId);
            if (Feed.Validator.hasTopicExtra(feed)) {
                TopicExtra extra = feed.topic.extra;
                if (praised) {
                    extra.praised = true;
                    extra.praiseCount++;
                } else {
                    extra.praised = false;
                    extra.praiseCount--;
                }
                // The whole adapter is refreshed rather than one position, because only the Feed
                // object is known here, not its index.
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * Looks the feed up first because adapter.removeItem takes the Feed object, not the topic
         * id. If no feed is found, nothing is removed.
         */
        private void removeFeed(long topicId) {
            Feed feed = findFeedByTopicId(adapter, topicId);
            if (feed != null) {
                adapter.removeItem(feed);
            }
        }


        private void addComment(Comment comment, long topicId) {
            Feed feed = findFeedByTopicId(adapter, topicId);
            if (Feed.Validator.hasTopicExtra(feed)) {
                Topic topic = feed.topic;
                // Creates the list on first use, so a topic loaded without comments can still
                // receive one.
                if (topic.comments == null) {
                    topic.comments = new ArrayList<>();
                }
                topic.comments.add(0, comment);// 显示在第一个
                // commentCount is kept separately from comments.size(), so it is raised on its
                // own: 3 becomes 4 whatever the list length.
                topic.extra.commentCount += 1;
                adapter.notifyDataSetChanged();
            }
        }


        /**
         * Deletes at most one entry, the first whose commentId matches. The break also ends the
         * index loop right after remove shifts later elements down.
         */
        private void removeComment(long commentId, long topicId) {
            Feed feed = findFeedByTopicId(adapter, topicId);
            if (Feed.Validator.hasTopicExtra(feed)) {
                Topic topic = feed.topic;
                if (topic.comments != null) {
                    for (int i = 0; i < topic.comments.size(); i++) {
                        if (topic.comments.get(i).commentId == commentId) {
                            topic.comments.remove(i);
                            break;
                        }
                    }
                }
                // commentCount drops by one whether or not the comment was found: 4 becomes 3 even
                // when topic.comments is null.
                topic.extra.commentCount -= 1;
                adapter.notifyDataSetChanged();
            }
        }
    }
}
