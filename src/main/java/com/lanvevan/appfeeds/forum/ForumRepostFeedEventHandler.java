/*
 * A single shared observer links a forum feed list to forum events. It turns repost requests into
 * opening the repost screen for the matching feed, and it keeps the current list of top feeds.
 * startListening attaches it to one ForumFeedsAdapter: it records the last clicked item and
 * registers for two forum event types. onNotify looks up a feed in this order: the last clicked
 * feed, the adapter's data, the stored top feeds, and finally a bare Feed that carries only the
 * id. stopListening detaches the observer only when it is given the adapter that is currently
 * attached.
 */
package com.lanvevan.appfeeds.forum;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.event.ForumEvent;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ForumItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 论坛转发帖子事件处理器。
 */
public class ForumRepostFeedEventHandler implements Observer {

    private static final String TAG = ForumRepostFeedEventHandler.class.getSimpleName();
    /**
     * volatile lets getInstance check for an instance without taking the lock, and still see a
     * fully built object once another thread has published it.
     */
    private static volatile ForumRepostFeedEventHandler instance;
    /**
     * A one-element array that exists only to be the monitor for the locked creation step in
     * getInstance.
     */
    private static final byte[] instanceLock = new byte[1];
    private ForumFeedsAdapter adapter;
    private List<Feed> topFeeds;
    /**
     * Set by the item-click listener that startListening installs, and checked first when a feed
     * id has to be resolved.
     */
    private Feed lastClickedFeed;

    private ForumRepostFeedEventHandler() {
    }

    public static ForumRepostFeedEventHandler getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ForumRepostFeedEventHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 开始监听转发帖子事件。
     *
     * @param feedsAdapter {@link ForumFeedsAdapter}
     */
    public void startListening(ForumFeedsAdapter feedsAdapter) {
        DLog.info(TAG, "start listener this.adapter:" + this.adapter + ",adapter:" + feedsAdapter);
        // Passing the adapter that is already attached does nothing, so the click listener and
        // observer registration are not set up a second time.
        if (this.adapter != feedsAdapter) {
            this.adapter = feedsAdapter;
            feedsAdapter.setOnItemClickListener(new BaseViewTypeAdapter.OnItemClickListener<Feed>() {
                @Override
                public boolean onItemClick(int position, Feed item) {
                    lastClickedFeed = item;
                    return false;
                }
            });
            // The observer is removed before it is added, so switching to another adapter leaves
            // one registration on EventCenter, not two.
            EventCenter.getInstance().removeObserver(this);
            EventCenter.getInstance().addObserver(this, "forum_feeds_changed_event",
                    ForumEvent.EventType.REPOST_TOPIC.value, ForumEvent.EventType.TOP_FEEDS_UPDATE.value);
        }
    }

    public void stopListening(ForumFeedsAdapter adapter) {
        DLog.debug(TAG, "stop listener this.adapter:" + this.adapter + ",adapter:" + adapter);
        // A call with a different adapter is ignored, so an old screen cannot detach the listener
        // from the adapter that replaced it.
        if (this.adapter == adapter) {
            this.adapter = null;
            EventCenter.getInstance().removeObserver(this);
        }
    }

    private Feed findFeed(long feedId) {
        Feed feed = null;
        if (adapter != null) {
            feed = findFeedInAdapter(feedId);
        }
        // Top feeds are searched only when the adapter gave no match, or when no adapter is
        // attached.
        if (feed == null && topFeeds != null) {
            for (Feed item : topFeeds) {
                if (item != null && item.forumItem.id == feedId) {
                    feed = item;
                    break;
                }
            }
        }
        if (feed == null) {
            // Because of this fallback the result is never null, and the repost screen always gets
            // at least a Feed whose forumItem holds the id.
            feed = createEmptyFeed(feedId);
        }
        return feed;
    }

    /**
     * 创建一个空数据的Feed对象。
     *
     * @param feedId 帖子ID
     * @return Feed对象
     */
    private Feed createEmptyFeed(long feedId) {
        Feed feed;
        feed = new Feed();
        feed.forumItem = new ForumItem();
        feed.forumItem.id = feedId;
        return feed;
    }

    @Override
    public void onNotify(Event event) {
        if ("forum_feeds_changed_event".equals(event.source.name)) {
            // event.what is used as an index into the enum's declaration order, so senders must
            // use the same ordinal values as ForumEvent.EventType.
            ForumEvent.EventType eventType = ForumEvent.EventType.values()[event.what];
            switch (eventType) {
                case REPOST_TOPIC: {
                    // The first parameter is expected to be JSON text that holds the feed id, game
                    // id and JS callback name.
                    JSONObject jsonObject = ForumEvent.parseJson(event.params[0].toString());
                    long feedId = ForumEvent.getFeedId(jsonObject);
                    long gameId = ForumEvent.getGameId(jsonObject);
                    String callback = ForumEvent.getJsCallback(jsonObject);
                    Feed feed = findFeed(feedId);
                    // The repost screen is opened with the context of the currently attached
                    // adapter.
                    Schemas.Forum.openForumRepost(adapter.getContext(), gameId, feed, callback);
                    break;
                }
                case TOP_FEEDS_UPDATE: {
                    // Sending TOP_FEEDS_UPDATE with no parameters clears the stored list;
                    // otherwise the first parameter replaces it.
                    if (event.params == null || event.params.length == 0) {
                        DLog.debug(TAG, "clear top feeds.");
                        topFeeds = null;
                    } else {
                        topFeeds = (ArrayList<Feed>) event.params[0];
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private Feed findFeedInAdapter(long feedId) {
        Feed feed;
        // When nothing has been clicked yet, the id compared against is 0.
        long lastClickFeedId = lastClickedFeed != null ? lastClickedFeed.forumItem.id : 0;
        //优先匹配最后一个点击的Feed
        DLog.debug(TAG, "getFeedById lastClickFeedId:" + lastClickFeedId + ",feedId:" + feedId);
        // Matching the last clicked feed first skips scanning the adapter list when the repost
        // comes from the item the user just tapped.
        if (lastClickFeedId == feedId) {
            feed = lastClickedFeed;
        } else {
            feed = null;
            List<Feed> list = adapter.getDataList();
            if (list != null) {
                for (Feed item : list) {
                    if (item != null && item.forumItem.id == feedId) {
                        feed = item;
                        break;
                    }
                }
            }
        }
        return feed;
    }
}
