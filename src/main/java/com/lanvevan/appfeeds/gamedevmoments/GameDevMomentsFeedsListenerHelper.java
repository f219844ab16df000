/*
 * Keeps the adapter's feed list in step with app-wide events about topics and comments. Five
 * subscribers registered with EventCenter handle praise, topic deletion, the top flag, published
 * comments and deleted comments. Each one posts its work to a main-looper Handler, finds the
 * matching Topic in adapter.getDataList() by topicId, changes it in place and calls
 * notifyDataSetChanged. When the context is a BaseActivity, activity callbacks refresh the whole
 * list on resume and unregister everything on destroy. register() sets up all of this, and
 * unregister() takes all of it down.
 */
package com.lanvevan.appfeeds.gamedevmoments;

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

public class GameDevMomentsFeedsListenerHelper {
    static final String TAG = GameDevMomentsFeedsListenerHelper.class.getSimpleName();
    private Context context;
    private BaseViewTypeAdapter<Feed> adapter;
    /**
     * Every subscriber posts here, so list edits and notifyDataSetChanged run on the main looper
     * whatever thread onEvent is called on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * These callbacks are only added when the context is a BaseActivity; otherwise they never
     * fire.
     */
    private BaseUILifecycleManager.SimpleActivityLifecycleCallbacks lifecycleCallbacks = new BaseUILifecycleManager.SimpleActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            DLog.debug(TAG, "onActivityDestroyed:" + activity);
            // When the activity is destroyed, the subscribers stop touching the adapter.
            unregister();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            DLog.debug(TAG, "onActivityResumed:" + activity);
            // Resuming redraws every row, so row state changed while the activity was away shows
            // up.
            adapter.notifyDataSetChanged();
        }
    };
    private Subscriber<EventConstant.PraiseTopic> praiseTopicSubscriber = new Subscriber<EventConstant.PraiseTopic>() {
        @Override
        public void onEvent(final EventConstant.PraiseTopic event) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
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
                    DLog.debug(TAG, "on Comment pub success");
                    TPublishTopicCommentRsp rsp = event.response;
                    long topicId = event.topicId;
                    // Only a comment built from the response is inserted; if fromInfo gives null,
                    // the list and count stay unchanged.
                    Comment comment = Comment.Factory.fromInfo(rsp.comment);
                    if (comment != null) {
                        addComment(comment, topicId);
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
                    DLog.debug(TAG, "on Comment pub success");
                    long topicId = event.topicId;
                    long commentId = event.commentId;
                    removeComment(commentId, topicId);
                }
            });
        }
    };

    private Subscriber<EventConstant.SetTopTopic> setTopTopicSubscriber = new Subscriber<EventConstant.SetTopTopic>() {
        @Override
        public void onEvent(final EventConstant.SetTopTopic event) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DLog.debug(TAG, "onSetTopChange:" + event);
                    // The top flag is changed only on a topic found in the current list; events
                    // for other topics are ignored.
                    Topic topic = findTopic(event.topicId);
                    if (topic != null) {
                        topic.extra.isTop = event.top;
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    /**
     * The constructor subscribes to nothing; register() must be called before any event reaches
     * this helper.
     */
    public GameDevMomentsFeedsListenerHelper(Context context, BaseViewTypeAdapter<Feed> adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    public void register(){
        registerActivityCallbacks();
        registerDelTopic();
        registerSetTopTopic();
        registerPublishComment();
        registerDelComment();
        registerPraiseTopic();
    }

    private void registerActivityCallbacks() {
        // For other context types no lifecycle hook is added, so only an explicit unregister()
        // ends the subscriptions.
        if(context instanceof BaseActivity){
            ((BaseActivity) context).addLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    private void unregisterActivityCallbacks() {
        if(context instanceof BaseActivity){
            ((BaseActivity) context).removeLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Each EventCenter subscription and the lifecycle callbacks added in register() are removed
     * here.
     */
    public void unregister(){
        unregisterActivityCallbacks();
        EventCenter.getInstance().unregister(delTopicSubscriber);
        EventCenter.getInstance().unregister(setTopTopicSubscriber);
        EventCenter.getInstance().unregister(publishCommentSubscriber);
        EventCenter.getInstance().unregister(delCommentSubscriber);
        EventCenter.getInstance().unregister(praiseTopicSubscriber);
    }


    private void registerPraiseTopic() {
        EventCenter.getInstance().register(praiseTopicSubscriber, EventConstant.PraiseTopic.class);
    }

    /**
     * 更新帖子点赞状态
     * @param topicId 用于匹配更新目标
     * @param isPraised 是否已经点赞
     */
    private void updatePraiseState(long topicId, boolean isPraised) {
            // Example: with praiseCount 10, a praised event sets praised to true and the count to
            // 11, and an unpraised event sets praised to false and the count to 9. Unknown topic
            // ids change nothing and trigger no refresh.
            DLog.debug(TAG, "updatePraiseState:" + topicId);
        Topic topic = findTopic(topicId);
        if(topic != null){
            if(isPraised) {
                topic.extra.praised = true;
                topic.extra.praiseCount++;
            }else{
                topic.extra.praised = false;
                topic.extra.praiseCount--;
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void registerDelTopic() {
        EventCenter.getInstance().register(delTopicSubscriber, EventConstant.DelTopic.class);
    }

    /**
     * Only the first feed whose topic id matches is removed, taken from the list getDataList
     * returns. Breaking right after the removal keeps the index loop from running over the shifted
     * list. The adapter is notified even when nothing matched.
     */
    private void removeTopic(long topicId) {
        List<Feed> datas = adapter.getDataList();
        for (int i = 0; i < datas.size(); i++) {
            Feed data = datas.get(i);
            Topic feedTopic = topicOf(data);
            if(feedTopic != null && feedTopic.base.topicId == topicId){
                datas.remove(data);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void registerPublishComment() {
        EventCenter.getInstance().register(publishCommentSubscriber, EventConstant.PublishComment.class);
    }

    private void registerDelComment() {
        EventCenter.getInstance().register(delCommentSubscriber, EventConstant.DelComment.class);
    }

    /**
     * The new comment goes in at index 0, so the latest comment comes first. A null comment list
     * is created on demand, and commentCount goes up by one.
     */
    private void addComment(Comment comment, long topicId){
        Topic topic = findTopic(topicId);
        if (topic != null) {
            if(topic.comments == null){
                topic.comments = new ArrayList<>();
            }
            topic.comments.add(0, comment);
            topic.extra.commentCount ++;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the first comment with that id is removed; the scan stops there.
     */
    private void removeComment(long commentId, long topicId){
        Topic topic = findTopic(topicId);
        if (topic != null) {
            if(topic.comments != null){
                for (int i = 0; i < topic.comments.size(); i++) {
                    if(topic.comments.get(i).commentId == commentId){
                        topic.comments.remove(i);
                        break;
                    }
                }
            }
            topic.extra.commentCount--;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A linear scan over the feed list that returns the first topic with the given id, or null
     * when none matches.
     */
    private Topic findTopic(long topicId){
        List<Feed> datas = adapter.getDataList();

        for (int i = 0; i < datas.size(); i++) {
            Topic feedTopic = topicOf(datas.get(i));
            if(feedTopic != null && feedTopic.base.topicId == topicId){
                return feedTopic;
            }
        }
        return null;
    }

    /**
     * Returns null for anything that is not a Feed and for a Feed whose topic is null, so callers
     * check only for null.
     */
    private static Topic topicOf(Object data) {
        Topic topic = null;
        if(data instanceof Feed){
            topic = ((Feed)data).topic;
        }
        return topic;
    }

    private void registerSetTopTopic() {
        EventCenter.getInstance().register(setTopTopicSubscriber, EventConstant.SetTopTopic.class);
    }
}
