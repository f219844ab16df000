/*
 * Keeps the forum feed list in step with feed changes announced through EventCenter. Construction
 * subscribes at once to "forum_feeds_changed_event", and unsubscribe stops delivery. Each
 * notification goes through onNotify: parseFeedId reads the id from the first parameter, and
 * findFeedById locates the Feed in the adapter. handleEvent then edits that feed or removes it,
 * and refreshes the adapter.
 */
package com.lanvevan.appfeeds;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.log.DLog;
import com.lanvevan.appfeeds.event.ForumEventName;
import com.lanvevan.appfeeds.model.Feed;

import java.util.List;

import org.json.JSONObject;

public class ForumFeedsChangedEventHandler implements Observer {
    private static final String logTag = ForumFeedsChangedEventHandler.class.getSimpleName();
    private ForumFeedsAdapter adapter;

    public ForumFeedsChangedEventHandler(ForumFeedsAdapter adapter) {
        this.adapter = adapter;
        subscribe();
    }

    /**
     * SET_TOP and CANCEL_SET_TOP are not registered here, which matches the missing cases for them
     * in handleEvent.
     */
    public void subscribe() {
        EventCenter.getInstance().addObserver(this, "forum_feeds_changed_event",
                ForumEventName.EventType.DELETE.value, ForumEventName.EventType.REPLY.value,
                ForumEventName.EventType.PRAISE.value, ForumEventName.EventType.SET_AS_CHOSEN.value,
                ForumEventName.EventType.CANCEL_SET_AS_CHOSEN.value, ForumEventName.EventType.SET_AS_ACCEPT.value,
                ForumEventName.EventType.CANCEL_SET_AS_ACCEPT.value, ForumEventName.EventType.CANCEL_PRAISE.value);
    }

    public void unsubscribe() {
        EventCenter.getInstance().removeObserver(this);
    }

    /**
     * Checks the adapter's last-clicked feed first and scans the data list only when that feed's
     * id differs. It returns null when nothing matches or the list is null. For example, a last
     * click on id 42 with feedId 42 returns that feed without scanning.
     */
    private Feed findFeedById(long feedId) {
        Feed lastClickFeed = adapter.getLastClickFeed();
        // When there is no last-clicked feed the id here is 0, so a feedId of 0 returns null at
        // once without scanning the list.
        long lastClickFeedId = lastClickFeed != null ? lastClickFeed.forumItem.id : 0;
        DLog.debug(logTag, "checkAndGet lastClickFeedId:" + lastClickFeedId + ",feedId:" + feedId);
        if (lastClickFeedId != feedId) {
            List<Feed> feeds = adapter.getDataList();
            if (feeds != null) {
                for (Feed feed : feeds) {
                    if (feed != null && feed.forumItem.id == feedId) {
                        return feed;
                    }
                }
            }
            return null;
        }
        return lastClickFeed;
    }

    /**
     * Malformed JSON is logged and, like a missing key, yields 0.
     */
    private long parseFeedId(String msg) {
        JSONObject object = null;
        long feedId = 0;
        try {
            object = new JSONObject(msg);
            if (object != null) {
                // optLong reads the id as a long, so a feed id beyond the int range comes
                // back intact here.
                feedId = object.optLong("feed_id",0);
            }
        } catch (Exception e) {
            DLog.errorWithThrowable(logTag, "json exception", e);
        }
        return feedId;
    }

    /**
     * Every case edits the Feed object in place and then calls notifyDataSetChanged.
     */
    private void handleEvent(Feed feed, ForumEventName.EventType event) {

        DLog.debug(logTag, "handleEvent " + event);
        // stateFlags bits: 1 = chosen, 4 = accepted
        switch (event) {
            case DELETE:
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
                feed.forumItem.praiseCount--;
                // The clamp runs after the decrement, so a count already at 0 goes to -1 and is
                // reset to 0.
                feed.forumItem.praiseCount = feed.forumItem.praiseCount >= 0? feed.forumItem.praiseCount : 0;
                adapter.notifyDataSetChanged();
                break;
            case SET_AS_CHOSEN:
                feed.forumItem.flags |= 1L;
                adapter.notifyDataSetChanged();
                break;
            case CANCEL_SET_AS_CHOSEN:
                // Clears only the chosen bit and keeps the rest, so flags 5 becomes 4.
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
        }
    }

    @Override
    public void onNotify(Event e) {
        DLog.debug(logTag, "receive notify " + e);
        // The source check runs before e.params is read, so events from other sources never reach
        // parsing.
        if (e == null|| !"forum_feeds_changed_event".equals(e.source.name)) {
            return;
        }
        long feedId = parseFeedId(e.params[0].toString());
        Feed feed = findFeedById(feedId);

        // e.what indexes values() by ordinal. This works because each value equals its ordinal, so
        // what 9 gives CANCEL_PRAISE.
        ForumEventName.EventType event = ForumEventName.EventType.values()[e.what];
        if (feed != null) {
            handleEvent(feed, event);
        } else {
            DLog.debug(logTag, "get null feed when on " + event + " event notify.");
        }
    }
}
