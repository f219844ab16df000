/*
 * Keeps a feed adapter's items in step with forum change events from EventCenter. The constructor
 * hooks the adapter's item clicks to remember the last clicked feed and, when the context is a
 * BaseActivity, registers a lifecycle callback that removes the observer on destroy. register
 * subscribes to the forum event name. onNotify parses the feed id from the event payload and finds
 * the matching Feed, trying the last clicked one first and then the adapter list. handleFeedEvent
 * then changes that feed's counts, flag bits or repost name and refreshes the adapter.
 */
package com.lanvevan.appfeeds.forum;

import android.app.Activity;
import android.content.Context;

import com.tencent.bible.app.BaseActivity;
import com.tencent.bible.app.BaseUILifecycleManager;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.UserInfo;
import com.lanvevan.appfeeds.event.ForumEvent;
import com.lanvevan.appfeeds.model.Feed;

import java.util.List;

public class ForumFeedsChangedEventHandler implements Observer {
    private final static String TAG = ForumFeedsChangedEventHandler.class.getSimpleName();

    /**
     * 订阅Activity生命周期的回调，用于取消注册EventCenter
     */
    private BaseUILifecycleManager.SimpleActivityLifecycleCallbacks lifecycleCallbacks = new BaseUILifecycleManager
            .SimpleActivityLifecycleCallbacks() {
        @Override
        public void onActivityDestroyed(Activity activity) {
            DLog.debug(TAG, "onActivityDestroyed:" + activity);
            unsubscribeEvents();
        }
    };
    /**
     * Its data list is both searched by findFeedById and shrunk by DELETE events.
     */
    private BaseViewTypeAdapter<Feed> adapter;

    /**
     * 记录用户最后一次点击的feed
     */
    private Feed lastClickedFeed;

    public ForumFeedsChangedEventHandler(Context context, BaseViewTypeAdapter<Feed> adapter) {
        this.adapter = adapter;
        // The listener only records the clicked Feed and returns false.
        this.adapter.setOnItemClickListener(new BaseViewTypeAdapter.OnItemClickListener<Feed>() {
            @Override
            public boolean onItemClick(int position, Feed data) {
                lastClickedFeed = data;
                return false;
            }
        });

        // When context is not a BaseActivity, no destroy callback is registered, so the observer
        // is not removed by this class.
        registerLifecycleCallbacks(context);
    }


    private void registerLifecycleCallbacks(Context context) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).addLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Must be called after construction for any event to arrive; ForumFeedsAdapter does this right
     * after creating the handler.
     */
    public void register() {
        subscribeEvents();
    }

    private void subscribeEvents() {
        // Same string onNotify compares with event.source.name; changing one requires changing the
        // other.
        final String ACTION = "forum_feeds_changed_event";
        //订阅事件
        EventCenter instance = EventCenter.getInstance();
        // The listed type values are exactly the kinds handleFeedEvent acts on.
        instance.addObserver(this,
                ACTION,   // 事件名称
                ForumEvent.EventType.DELETE.value,
                ForumEvent.EventType.REPLY.value,
                ForumEvent.EventType.PRAISE.value,
                ForumEvent.EventType.SET_AS_CHOSEN.value,
                ForumEvent.EventType.CANCEL_SET_AS_CHOSEN.value,
                ForumEvent.EventType.SET_AS_ACCEPT.value,
                ForumEvent.EventType.CANCEL_SET_AS_ACCEPT.value,
                ForumEvent.EventType.REPOST_TOPIC_RESULT.value,
                ForumEvent.EventType.CANCEL_PRAISE.value,
                ForumEvent.EventType.LOCK.value,
                ForumEvent.EventType.UNLOCK.value);
    }

    private void unsubscribeEvents() {
        EventCenter.getInstance().removeObserver(this);
    }

    private void handleFeedEvent(Feed feed, ForumEvent.EventType event) {
        DLog.debug(TAG, "handleEvent " + event);
        switch (event) {
            case DELETE:
                // Removes the Feed from the adapter's own list, so the row is gone after the
                // refresh.
                adapter.getDataList().remove(feed);
                adapter.notifyDataSetChanged();
                break;
            case REPLY:
                feed.forumItem.replyCount++;
                adapter.notifyDataSetChanged();
                break;
            case PRAISE:
                feed.forumItem.praiseCount++;
                adapter.notifyDataSetChanged();
                break;
            case CANCEL_PRAISE:
                // Decrement, then clamp: a count of 0 becomes -1 and then 0 again, so this event
                // never leaves a negative count.
                feed.forumItem.praiseCount--;
                feed.forumItem.praiseCount = feed.forumItem.praiseCount >= 0?feed.forumItem.praiseCount:0;
                adapter.notifyDataSetChanged();
                break;
            case SET_AS_CHOSEN:
                // Bit 1 marks the chosen state, bit 4 accept and bit 0x20 lock.
                // ForumImageTextViewHolder reads the same bits to pick its badges.
                feed.forumItem.flags |= 1L;
                adapter.notifyDataSetChanged();
                break;
            case CANCEL_SET_AS_CHOSEN:
                feed.forumItem.flags &= ~1L;
                adapter.notifyDataSetChanged();
                break;
            case SET_AS_ACCEPT:
                feed.forumItem.flags |= 4L;
                adapter.notifyDataSetChanged();
                break;
            case CANCEL_SET_AS_ACCEPT:
                feed.forumItem.flags &= ~4L;
                adapter.notifyDataSetChanged();
                break;
            case REPOST_TOPIC_RESULT:
                // With no logged-in user, the feed is left unchanged and no refresh happens.
                UserInfo userInfo = LoginManager.getInstance().getCurrentUserInfo();
                if (userInfo != null) {
                    feed.forumItem.repostNickName = userInfo.nickName;
                    adapter.notifyDataSetChanged();
                }
                break;
            case LOCK:
                feed.forumItem.flags |= 0x20L;
                adapter.notifyDataSetChanged();
                break;
            case UNLOCK:
                feed.forumItem.flags &= ~0x20L;
                adapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public void onNotify(Event event) {
        DLog.debug(TAG, "receive notify " + event);
        // Null events and events from any other source are ignored.
        if (event == null || !"forum_feeds_changed_event".equals(event.source.name)) {
            return;
        }
        // The string form of params[0] is parsed as the JSON payload, and the feed id is taken
        // from it.
        final long feedId = ForumEvent.getFeedId(ForumEvent.parseJson(event.params[0].toString()));

        Feed feed = findFeedById(feedId);
        // Uses event.what as an index into the EventType constants, so each subscribed value must
        // equal its constant's position.
        ForumEvent.EventType eventType = ForumEvent.EventType.values()[event.what];

        // Feeds missing from the list, or without a forumItem, are only logged.
        if (feed == null || feed.forumItem == null) {
            DLog.debug(TAG, "get null feed when on " + eventType + " event notify.");
        } else {
            handleFeedEvent(feed, eventType);
        }
    }

    /**
     * 根据feedId获取feed, 优先取最后一次点击的，否则从adapter的列表中查找。
     */
    private Feed findFeedById(long feedId) {
        Feed target = null;

        // 优先取最后一次点击的feed
        long lastClickFeedId = 0;
        // A favorite list also holds topics, which have no forumItem.
        if (lastClickedFeed != null && lastClickedFeed.forumItem != null) {
            lastClickFeedId = lastClickedFeed.forumItem.id;
        }
        DLog.debug(TAG, "getFeedById lastClickFeedId:" + lastClickFeedId + ",feedId:" + feedId);
        // For example, a last click on id 42 followed by an event for 42 returns that object
        // without scanning. With no usable last click, lastClickFeedId stays 0, so feedId 0
        // returns lastClickedFeed, and onNotify handles a null or forumItem-less result.
        if (lastClickFeedId == feedId) {
            target = lastClickedFeed;
        } else {
            List<Feed> list = adapter.getDataList();
            if (list != null) {
                // Linear scan that skips null items and items without a forumItem.
                for (Feed item : list) {
                    // first match wins
                    if (item != null && item.forumItem != null && item.forumItem.id == feedId) {
                        target = item;
                        break;
                    }
                }
            }
        }

        return target;
    }
}
