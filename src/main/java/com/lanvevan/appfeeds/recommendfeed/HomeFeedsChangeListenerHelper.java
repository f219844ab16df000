/*
 * Keeps the home feed list in step with app events. initListeners adds four listeners: show
 * topics, dev moments (from DevMomentFeedsChangeListenerHelper), answers and questions, and
 * articles. Each listener subscribes its handlers to EventCenter in onStart and unsubscribes the
 * same instances in onStop. A handler finds the feed whose topic id matches the event, then either
 * adjusts counts in topic.extra and refreshes the whole adapter with notifyDataSetChanged, or
 * removes the item. Most handlers skip feeds without topic extra, so an event for an item that is
 * not listed changes nothing.
 */
package com.lanvevan.appfeeds.recommendfeed;

import android.content.Context;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.article.detail.ArticleOperateEvent;
import com.tencent.mtgp.quora.answer.EventConstant;
import com.tencent.mtgp.show.ShowTopicEvents;
import com.lanvevan.appfeeds.gamedevmoments.DevMomentFeedsChangeListenerHelper;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.util.BaseFeedsStateChangeListenerHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeFeedsChangeListenerHelper extends BaseFeedsStateChangeListenerHelper {
    static final String TAG = HomeFeedsChangeListenerHelper.class.getSimpleName();

    public HomeFeedsChangeListenerHelper(Context context, BaseViewTypeAdapter<Feed> adapter) {
        super(context, adapter);
    }

    @Override
    public void initListeners(Context context, BaseViewTypeAdapter<Feed> adapter, List<BaseListener> listenersContainer) {
        // Every listener gets the same adapter, so all of them edit and refresh one shared data
        // list.
        listenersContainer.add(new ShowTopicListener(context, adapter));
        listenersContainer.add(new DevMomentFeedsChangeListenerHelper.DevMomentFeed(context, adapter));
        listenersContainer.add(new AnswerListener(context, adapter));
        listenersContainer.add(new ArticleListener(context, adapter));
    }

    /**
     * Handles five event types keyed on an answer or question id. Comment and praise events change
     * counts in place; deleting an answer or question removes its feed.
     */
    private static class AnswerListener extends BaseFeedsStateChangeListenerHelper.BaseListener {

        public AnswerListener(Context context, BaseViewTypeAdapter<Feed> adapter) {
            super(context, adapter);
        }

        private Subscriber<EventConstant.CommentAnswer> commentAnswerSubscriber = new Subscriber<EventConstant.CommentAnswer>() {
            @Override
            public void onEvent(EventConstant.CommentAnswer event) {
                DLog.debug(TAG, "onCommentAnswer:" + event.answerId);
                // event.answerId is used as a topic id, so only a feed whose topic id equals the
                // answer id is updated.
                Feed feed = BaseFeedsStateChangeListenerHelper.findFeedByTopicId(adapter, event.answerId);

                if (Feed.Validator.hasTopicExtra(feed)) {
                    feed.topic.extra.commentCount = feed.topic.extra.commentCount + 1;
                    // The whole list is refreshed, because no item position is worked out.
                    adapter.notifyDataSetChanged();
                }
            }
        };

        private Subscriber<EventConstant.DelComment> delCommentSubscriber = new Subscriber<EventConstant.DelComment>() {
            @Override
            public void onEvent(EventConstant.DelComment event) {
                Feed feed = BaseFeedsStateChangeListenerHelper.findFeedByTopicId(adapter, event.answerId);

                if (Feed.Validator.hasTopicExtra(feed)) {
                    // The count is lowered only when it is above zero, so a delete event arriving
                    // at 0 leaves it at 0 and skips the refresh.
                    if (feed.topic.extra.commentCount > 0) {
                        feed.topic.extra.commentCount = feed.topic.extra.commentCount - 1;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };

        private Subscriber<EventConstant.PraiseAnswer> praiseAnswerSubscriber = new Subscriber<EventConstant.PraiseAnswer>() {
            @Override
            public void onEvent(EventConstant.PraiseAnswer event) {
                DLog.debug(TAG, "onPraiseAnswer");
                Feed feed = BaseFeedsStateChangeListenerHelper.findFeedByTopicId(adapter, event.answerId);

                if (Feed.Validator.hasTopicExtra(feed)) {
                    // isPraise true adds one. False removes one only when the count is above zero,
                    // so 0 stays 0. The list is refreshed in both cases.
                    if (event.isPraise) {
                        DLog.debug(TAG, "before:" + feed.topic.extra.praiseCount);
                        feed.topic.extra.praiseCount = feed.topic.extra.praiseCount + 1;
                        DLog.debug(TAG, "after:" + feed.topic.extra.praiseCount);
                    } else {
                        DLog.debug(TAG, "before:" + feed.topic.extra.praiseCount);
                        if (feed.topic.extra.praiseCount > 0) {
                            feed.topic.extra.praiseCount = feed.topic.extra.praiseCount - 1;;
                        }
                        DLog.debug(TAG, "after:" + feed.topic.extra.praiseCount);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };

        private Subscriber<EventConstant.DelAnswer> delAnswerSubscriber = new Subscriber<EventConstant.DelAnswer>() {
            @Override
            public void onEvent(EventConstant.DelAnswer event) {
                Feed feed = BaseFeedsStateChangeListenerHelper.findFeedByTopicId(adapter, event.answerId);

                if (Feed.Validator.hasTopicExtra(feed)) {
                    adapter.removeItem(feed);
                }
            }
        };

        private Subscriber<EventConstant.DelQuestion> delQuestionSubscriber = new Subscriber<EventConstant.DelQuestion>() {
            @Override
            public void onEvent(EventConstant.DelQuestion event) {
                // Question deletion looks the feed up using event.question as the topic id.
                Feed feed = BaseFeedsStateChangeListenerHelper.findFeedByTopicId(adapter, event.question);

                if (Feed.Validator.hasTopicExtra(feed)) {
                    // Removal still needs topic extra, so a matching feed without it stays in the
                    // list.
                    adapter.removeItem(feed);
                }
            }
        };

        @Override
        protected void onStart() {
            DLog.debug(TAG, "registerListener");
            // Each subscriber is registered only for its own event class. onStop must unregister
            // these same five instances, or they keep receiving events.
            EventCenter.getInstance().register(commentAnswerSubscriber, EventConstant.CommentAnswer.class);
            EventCenter.getInstance().register(delCommentSubscriber, EventConstant.DelComment.class);
            EventCenter.getInstance().register(praiseAnswerSubscriber, EventConstant.PraiseAnswer.class);
            EventCenter.getInstance().register(delAnswerSubscriber, EventConstant.DelAnswer.class);
            EventCenter.getInstance().register(delQuestionSubscriber, EventConstant.DelQuestion.class);
        }

        @Override
        protected void onStop() {
            EventCenter.getInstance().unregister(commentAnswerSubscriber);
            EventCenter.getInstance().unregister(delCommentSubscriber);
            EventCenter.getInstance().unregister(praiseAnswerSubscriber);
            EventCenter.getInstance().unregister(delAnswerSubscriber);
            EventCenter.getInstance().unregister(delQuestionSubscriber);
        }
    }

    /**
     * Handles praise and delete events for show topics, keyed on event.topicId.
     */
    private static class ShowTopicListener extends BaseFeedsStateChangeListenerHelper.BaseListener {

        ShowTopicListener(Context context, BaseViewTypeAdapter<Feed> adapter) {
            super(context, adapter);
        }

        private Subscriber<ShowTopicEvents.PraiseEvent> praiseSubscriber = new Subscriber<ShowTopicEvents.PraiseEvent>() {
            @Override
            public void onEvent(ShowTopicEvents.PraiseEvent event) {
                Feed feed = BaseFeedsStateChangeListenerHelper.findFeedByTopicId(adapter, event.topicId);

                if (Feed.Validator.hasTopicExtra(feed)) {
                    TopicExtra topicExtra = feed.topic.extra;
                    // Type 0 adds one praise and type 1 removes one. Any other type leaves the
                    // count unchanged but still refreshes the list.
                    if (event.type == 0) {
                        topicExtra.praiseCount = topicExtra.praiseCount + 1;
                    } else if (event.type == 1) {
                        topicExtra.praiseCount = topicExtra.praiseCount - 1;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };

        private Subscriber<ShowTopicEvents.DeleteEvent> deleteSubscriber = new Subscriber<ShowTopicEvents.DeleteEvent>() {
            @Override
            public void onEvent(final ShowTopicEvents.DeleteEvent event) {
                // Deletion is posted through the base listener's handler, so the list edit runs
                // later on that handler's thread, not inside the event dispatch.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        removeTopicFeed(event.topicId);
                    }
                });
            }
        };

        @Override
        protected void onStart() {
            EventCenter.getInstance().register(deleteSubscriber, ShowTopicEvents.DeleteEvent.class);
            EventCenter.getInstance().register(praiseSubscriber, ShowTopicEvents.PraiseEvent.class);
        }

        @Override
        protected void onStop() {
            EventCenter.getInstance().unregister(deleteSubscriber);
            EventCenter.getInstance().unregister(praiseSubscriber);
        }

        /**
         * Scans the adapter's data list for the first feed with a topic base whose topicId equals
         * the id. Matches are collected and removed after the loop, so the list is not changed
         * while its iterator is open. Because of the break, at most one feed is removed: with two
         * feeds sharing the id, only the first goes. This check needs topic base, not topic extra.
         */
        private void removeTopicFeed(long topicId) {
            Iterator<Feed> feedIterator = adapter.getDataList().iterator();
            List<Feed> removeFeeds = new ArrayList<>();
            while (feedIterator.hasNext()) {
                Feed feed = feedIterator.next();
                if (Feed.Validator.hasTopicBase(feed)) {
                    if (feed.topic.base.topicId == topicId) {
                        removeFeeds.add(feed);
                        break;
                    }
                }
            }

            for (Feed removeFeed : removeFeeds) {
                adapter.removeItem(removeFeed);
            }
        }

    }

    /**
     * Handles article delete and praise events, keyed on event.topicId.
     */
    private static class ArticleListener extends BaseFeedsStateChangeListenerHelper.BaseListener {

        public ArticleListener(Context context, BaseViewTypeAdapter<Feed> adapter) {
            super(context, adapter);
        }

        private Subscriber<ArticleOperateEvent.DeleteEvent> deleteSubscriber = new Subscriber<ArticleOperateEvent.DeleteEvent>() {

            @Override
            public void onEvent(ArticleOperateEvent.DeleteEvent event) {
                DLog.debug(TAG, "onCommentAnswer:" + event.topicId);
                Feed feed = BaseFeedsStateChangeListenerHelper.findFeedByTopicId(adapter, event.topicId);

                if (Feed.Validator.hasTopicExtra(feed)) {
                    adapter.removeItem(feed);
                }
            }
        };

        private Subscriber<ArticleOperateEvent.PraiseEvent> praiseSubscriber = new Subscriber<ArticleOperateEvent.PraiseEvent>() {
            @Override
            public void onEvent(ArticleOperateEvent.PraiseEvent event) {
                Feed feed = BaseFeedsStateChangeListenerHelper.findFeedByTopicId(adapter, event.topicId);

                if (Feed.Validator.hasTopicExtra(feed)) {
                    // Type 0 adds one. Any other type removes one, but only when the count is
                    // above zero, and the list is refreshed only when a count actually changed.
                    if (event.type == 0) {
                        feed.topic.extra.praiseCount = feed.topic.extra.praiseCount + 1;
                        adapter.notifyDataSetChanged();
                    } else {
                        if (feed.topic.extra.praiseCount > 0) {
                            feed.topic.extra.praiseCount = feed.topic.extra.praiseCount - 1;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        };

        @Override
        protected void onStart() {
            // Paired with onStop, which unregisters these same two subscriber instances.
            EventCenter.getInstance().register(deleteSubscriber, ArticleOperateEvent.DeleteEvent.class);
            EventCenter.getInstance().register(praiseSubscriber, ArticleOperateEvent.PraiseEvent.class);
        }

        @Override
        protected void onStop() {
            EventCenter.getInstance().unregister(deleteSubscriber);
            EventCenter.getInstance().unregister(praiseSubscriber);
        }
    }

}
