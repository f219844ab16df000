/*
 * Feed controller for a forum's full topic list. It loads the cache, the first page and further
 * pages through ForumHomeManager with the ALL list type. It subscribes to topic-publish success
 * events and puts each new feed at the top of the list. ForumRepostFeedEventHandler listens on its
 * adapter from creation, is started again on each resume, and stops at destroy.
 */
package com.tencent.mtgp.forum.home.controller;

import android.widget.Toast;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.forum.home.ForumFeedsInfo;
import com.tencent.mtgp.forum.home.ForumHomeManager;
import com.tencent.mtgp.forum.publish.topic.PublishForumTopicManager;
import com.lanvevan.appfeeds.forum.ForumRepostFeedEventHandler;

public class HomeFeedsController extends BaseFeedsController implements Subscriber<PublishForumTopicManager.PublishForumTopicSuccessEvent>{
    private static final String logTag = HomeFeedsController.class.getSimpleName();

    public HomeFeedsController(long forumId, long gameId) {
        super(forumId);
    }

    @Override
    protected void registerEvents() {
        //register publish topic success event
        EventCenter.getInstance().register(this, PublishForumTopicManager.PublishForumTopicSuccessEvent.class);
        // getAdapter() is non-null here because the base onCreate builds the adapter before it
        // calls registerEvents.
        ForumRepostFeedEventHandler.getInstance().startListening(getAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ForumRepostFeedEventHandler.getInstance().startListening(getAdapter());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().unregister(this);
        // Stops with the same adapter object that was passed to startListening.
        ForumRepostFeedEventHandler.getInstance().stopListening(getAdapter());
    }

    @Override
    protected void loadCache(final long forumId, final ProtocolCacheManager.LoadCacheListener<ForumFeedsInfo> listener){
        DLog.debug(logTag, "loadCache forumId:" + forumId);
        ForumHomeManager.getInstance().loadFeedsFromCache(forumId,listener);
    }

    @Override
    protected void sendRequest(final long forumId, final UIManagerCallback callback){
        DLog.debug(logTag,"sendRequest forumId:"+forumId);
        ForumHomeManager.getInstance().requestFeeds(forumId,ForumHomeManager.ListType.ENUM_FORUM_TOPIC_LIST_TYPE_ALL.type,callback);
    }

    @Override
    protected void sendLoadMoreRequest(final long forumId, int pageSize, final UIManagerCallback callback){
        DLog.debug(logTag,"sendLoadRequest forumId:"+forumId);
        ForumHomeManager.getInstance().requestMoreFeeds(forumId,ForumHomeManager.ListType.ENUM_FORUM_TOPIC_LIST_TYPE_ALL.type, pageSize,callback);
    }


    @Override
    public void onEvent(PublishForumTopicManager.PublishForumTopicSuccessEvent event) {
        // This forumItem check matches the one in insertFeed, so events insertFeed would drop for
        // a missing forumItem show no toast. A feed for a different forum id still shows the toast
        // and selects page 0, though insertFeed leaves the list unchanged.
        if(event!=null&&event.feed!=null&&event.feed.forumItem!=null) {
            Toast.makeText(getActivity(),"发表成功！",Toast.LENGTH_SHORT).show();
            insertFeed(event.forumId, event.feed);
            selectPage(0);
        }
    }
}
