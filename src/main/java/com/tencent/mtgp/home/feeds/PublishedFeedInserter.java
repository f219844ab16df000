/*
 * Puts feeds the user has just published at the top of a recycler list. It listens on the event
 * center for two kinds of publish events, an article and a photo show, and each event leads to the
 * same insert-or-update step. A feed whose topic id is already in the adapter's list only has its
 * topic base replaced. A new feed is prepended, the list scrolls to the top, and the video
 * helper's play position is shifted down by one. registerSubscribers and unregisterSubscribers
 * must be called in pairs by the owner.
 */
package com.tencent.mtgp.home.feeds;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.article.publish.article.PublishArticleManager;
import com.tencent.mtgp.show.publish.PhotoShowPbBean;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayHelper;
import com.lanvevan.appfeeds.model.Feed;

import java.util.List;

class PublishedFeedInserter {

    private static final String TAG = PublishedFeedInserter.class.getSimpleName();

    private BaseViewTypeAdapter<Feed> adapter;

    private FeedsVideoPlayHelper videoPlayHelper;

    private RecyclerView recyclerView;

    /**
     * Created when the object is constructed, so its posts run on the looper of the constructing
     * thread.
     */
    private Handler handler = new Handler();

    public PublishedFeedInserter(BaseViewTypeAdapter<Feed> adapter, FeedsVideoPlayHelper videoPlayHelper,
                                 RecyclerView recyclerView) {
        this.adapter = adapter;
        this.videoPlayHelper = videoPlayHelper;
        this.recyclerView = recyclerView;
    }

    /**
     * Both subscribers forward only the event's feed, so both kinds of publish event take the same
     * path.
     */
    private Subscriber<PhotoShowPbBean> photoShowSubscriber = new Subscriber<PhotoShowPbBean>() {
        @Override
        public void onEvent(PhotoShowPbBean event) {
            onFeedPublished(event.feed);
        }
    };

    private Subscriber<PublishArticleManager.PublishArticleSuccessEvent> publishSubscriber = new Subscriber<PublishArticleManager.PublishArticleSuccessEvent>() {
        @Override
        public void onEvent(PublishArticleManager.PublishArticleSuccessEvent msg) {
            onFeedPublished(msg.feed);
        }
    };

    /**
     * Must be balanced by unregisterSubscribers, or the event center keeps delivering events to
     * this object and its views.
     */
    public void registerSubscribers() {
        EventCenter.getInstance().register(publishSubscriber, PublishArticleManager.PublishArticleSuccessEvent.class);
        EventCenter.getInstance().register(photoShowSubscriber, PhotoShowPbBean.class);
    }

    public void unregisterSubscribers() {
        EventCenter.getInstance().unregister(publishSubscriber);
        EventCenter.getInstance().unregister(photoShowSubscriber);
    }

    private void onFeedPublished(Feed feed) {
        // A published feed lacking topic base or extra is ignored entirely, with no insert and no
        // scroll.
        if (!Feed.Validator.hasTopicBaseAndExtra(feed)) return;
        insertOrUpdateFeed(feed);
        scrollToTop();
    }

    /**
     * The smooth scroll animates toward the top. 500 ms later, a direct jump makes sure the list
     * is at position 0 wherever the animation stopped.
     */
    private void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        }, 500);
    }

    /**
     * Finds the first list entry whose nonzero topic id equals the new feed's id. An incoming id
     * of 0 can never match, so such a feed is always prepended.
     */
    private void insertOrUpdateFeed(Feed feed) {
        long topicId = getTopicId(feed);
        List<Feed> feeds = adapter.getDataList();
        boolean hasSameFeed = false;
        Feed sameFeed = null;
        for (int i = 0; i < feeds.size(); i++) {
            long feedTopicId = getTopicId(feeds.get(i));
            if (feedTopicId != 0 && feedTopicId == topicId) {
                hasSameFeed = true;
                sameFeed = feeds.get(i);
                break;
            }
        }
        if (!hasSameFeed) {
            feeds.add(0, feed);
        } else if (sameFeed != null && sameFeed.topic != null &&
                feed != null && feed.topic != null && feed.topic.base != null) {
            // Only the topic base is copied into the existing entry; its extra and its list
            // position stay as they were.
            sameFeed.topic.base = feed.topic.base;
        }
        adapter.notifyDataSetChanged();
        if (!hasSameFeed) {
            // the new feed shifts every item down by one, so the playing position moves too
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoPlayHelper != null && videoPlayHelper.getPlayPosition() != RecyclerView.NO_POSITION) {
                        videoPlayHelper.setPlayPosition(videoPlayHelper.getPlayPosition() + 1);
                    }
                }
            });
        }
    }

    /**
     * Returns 0 when the feed, its topic or its base is missing. The second check still reads the
     * id when the validator rejects the feed but the fields are present.
     */
    private static long getTopicId(Feed feed) {
        if (Feed.Validator.hasTopicBase(feed)) {
            return feed.topic.base.topicId;
        }
        if (feed != null && feed.topic != null && feed.topic.base != null) {
            return feed.topic.base.topicId;
        }
        return 0L;
    }
}
