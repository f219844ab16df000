/*
 * Keeps a feed adapter's topics in step with app-wide events by listening for topic deletion,
 * pinning, praise, comment publishing and comment deletion on EventCenter. Each subscriber reposts
 * its work to the main looper, finds the topic by id in the adapter's data list, edits it in place
 * and calls notifyDataSetChanged. subscribe must be called once after construction. When the
 * context is a BaseActivity, its lifecycle callbacks refresh the list on resume and unsubscribe
 * all five event subscribers on destroy. Otherwise the caller must call unsubscribe itself.
 */
package com.lanvevan.appfeeds;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.bible.app.BaseActivity;
import com.tencent.bible.app.BaseUILifecycleManager;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishTopicCommentRsp;
import com.lanvevan.appfeeds.event.EventConstant;
import com.lanvevan.appfeeds.model.Comment;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏动态列表接受广播事件的辅助解耦类
 */
public class GameFeedsListenerHelper {

    static final String logTag = GameFeedsListenerHelper.class.getSimpleName();

    private Context context;
    private BaseViewTypeAdapter<Feed> adapter;
    /**
     * All event handling is posted here, so list edits and adapter notifications run on the main
     * thread whatever thread sent the event.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private BaseUILifecycleManager.SimpleActivityLifecycleCallbacks activityLifecycleCallbacks = new BaseUILifecycleManager.SimpleActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            // Unsubscribes the five event subscribers; the lifecycle callback itself stays
            // registered.
            DLog.debug(logTag, "onActivityDestroyed:" + activity);
            unsubscribe();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            DLog.debug(logTag, "onActivityResumed:" + activity);
            // Redraws every row when the activity comes back, so counts and flags changed while it
            // was away are shown.
            adapter.notifyDataSetChanged();
        }
    };

    private Subscriber<EventConstant.PraiseTopic> praiseTopicSubscriber = new Subscriber<EventConstant.PraiseTopic>() {
        @Override
        public void onEvent(final EventConstant.PraiseTopic event) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The event fields are read inside the posted runnable, so the event object
                    // must stay unchanged until the main thread runs it.
                    updatePraiseState(event.topicId, event.praised);
                }
            });
        }
    };

    private Subscriber<EventConstant.DelTopic> delTopicSubscriber = new Subscriber<EventConstant.DelTopic>() {
        @Override
        public void onEvent(final EventConstant.DelTopic event) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    long topicId = event.topicId;
                    // Only the first row whose topic id matches is removed.
                    removeTopic(topicId);
                }
            });
        }
    };

    private Subscriber<EventConstant.PublishComment> publishCommentSubscriber = new Subscriber<EventConstant.PublishComment>() {
        @Override
        public void onEvent(final EventConstant.PublishComment event) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DLog.debug(logTag, "on Comment pub success");
                    TPublishTopicCommentRsp rsp = event.response;
                    long topicId = event.topicId;
                    // If the response's comment cannot be converted, the result is null and the
                    // event is ignored.
                    Comment newComment = Comment.Factory.fromInfo(rsp.comment);
                    if (null != newComment) {
                        addComment(newComment, topicId);
                    }
                }
            });
        }
    };

    private Subscriber<EventConstant.DelComment> delCommentSubscriber = new Subscriber<EventConstant.DelComment>() {

        @Override
        public void onEvent(final EventConstant.DelComment event) {

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DLog.debug(logTag, "on Comment pub success");
                    long topicId = event.topicId;
                    long delCommentId = event.commentId;
                    removeComment(delCommentId, topicId);
                }
            });

        }
    };

    private Subscriber<EventConstant.SetTopTopic> setTopSubscriber = new Subscriber<EventConstant.SetTopTopic>() {
        @Override
        public void onEvent(final EventConstant.SetTopTopic event) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DLog.debug(logTag, "onSetTopChange:" + event);
                    Topic topic = findTopic(event.topicId);
                    if (topic != null) {
                        // Writes the new pin flag to the matching topic and refreshes; if no
                        // loaded topic matches, nothing changes.
                        topic.extra.isTop = event.top;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    public GameFeedsListenerHelper(Context ctx, BaseViewTypeAdapter<Feed> adapter) {
        this.context = ctx;
        this.adapter = adapter;
    }

    public void subscribe() {
        // Lifecycle hooks go in first, then the five event subscribers; calling subscribe twice
        // adds the lifecycle callback a second time.
        registerLifecycleCallbacks();

        subscribeDelTopic();

        subscribeSetTop();

        subscribePublishComment();

        subscribeDelComment();

        subscribePraise();
    }

    private void registerLifecycleCallbacks() {
        if (context instanceof BaseActivity) {
            ((BaseActivity)context).addLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }

    /**
     * Unregisters only the event subscribers; the adapter and context references stay held by this
     * object.
     */
    public void unsubscribe() {
        EventCenter.getInstance().unregister(delTopicSubscriber);
        EventCenter.getInstance().unregister(setTopSubscriber);
        EventCenter.getInstance().unregister(publishCommentSubscriber);
        EventCenter.getInstance().unregister(delCommentSubscriber);
        EventCenter.getInstance().unregister(praiseTopicSubscriber);
    }

    private void subscribePraise() {
        EventCenter.getInstance().register(praiseTopicSubscriber, EventConstant.PraiseTopic.class);
    }

    /**
     * Each event moves the count by exactly one: with praiseCount 5, a praised event gives 6 and
     * an unpraised event gives 4. A topic not found in the list leaves everything unchanged.
     */
    private void updatePraiseState(long topicId, boolean state) {
        DLog.debug(logTag, "updatePraiseState:" + topicId);
        Topic topic = findTopic(topicId);
        if (topic != null) {
            if (state) {
                topic.extra.praised = true;
                topic.extra.praiseCount++;
            } else {
                topic.extra.praised = false;
                topic.extra.praiseCount--;
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void subscribeDelTopic() {
        // Registered with register, like SetTopTopic and the comment and praise events.
        EventCenter.getInstance().register(delTopicSubscriber, EventConstant.DelTopic.class);
    }

    private void removeTopic(long topicId) {
        // Works on the list returned by getDataList and removes from it directly by object.
        List<Feed> feeds = adapter.getDataList();
        for (int i = 0; i < feeds.size(); i++) {
            Feed feed = feeds.get(i);
            Topic topic = toTopic(feed);
            if (topic != null && topic.base.topicId == topicId) {
                feeds.remove(feed);
                // Stops after the first match, so later feeds with the same topic id stay.
                break;
            }
        }
        // Notifies even when no topic matched.
        adapter.notifyDataSetChanged();
    }

    private void subscribePublishComment() {
        EventCenter.getInstance().register(publishCommentSubscriber, EventConstant.PublishComment.class);
    }

    private void subscribeDelComment() {
        EventCenter.getInstance().register(delCommentSubscriber,EventConstant.DelComment.class);
    }

    private void addComment(Comment comment, long topicId) {
        Topic topic = findTopic(topicId);
        if (topic != null) {
            // A topic loaded without comments gets an empty list here so the new one can be added.
            if (topic.comments == null) {
                topic.comments = new ArrayList<>();
            }
            // Index 0 puts the newest comment first; commentCount goes up by one alongside it.
            topic.comments.add(0, comment);
            topic.extra.commentCount += 1;
            adapter.notifyDataSetChanged();
        }
    }

    private void removeComment(long commentId, long topicId) {
        Topic topic = findTopic(topicId);
        if (topic != null) {
            if (topic.comments != null) {
                for (int i = 0; i < topic.comments.size(); i++) {
                    // Removes only the first comment whose id matches, then stops scanning.
                    if (topic.comments.get(i).commentId == commentId) {
                        topic.comments.remove(i);
                        break;
                    }
                }
            }
            topic.extra.commentCount -= 1;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan in list order; returns the first topic with a matching id, or null when none
     * matches or the list holds no topics.
     */
    private Topic findTopic(long topicId) {

        List<Feed> feeds = adapter.getDataList();
        Topic result = null;
        for (int i = 0; i < feeds.size(); i++) {
            Feed feed = feeds.get(i);
            Topic topic = toTopic(feed);
            // Rows whose topic is null are skipped rather than compared.
            if (topic != null) {
                if (topic.base.topicId == topicId) {
                    result = topic;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Takes Object so any entry can be tested; anything that is not a Feed yields null, as does a
     * Feed with no topic.
     */
    private static Topic toTopic(Object feed) {
        if (feed instanceof Feed) {
            return ((Feed)feed).topic;
        } else {
            return null;
        }
    }

    private void subscribeSetTop() {
        EventCenter.getInstance().register(setTopSubscriber, EventConstant.SetTopTopic.class);
    }

}
