/*
 * Feed controller for a forum's best-topics list. It loads the cache, the first page and further
 * pages through ForumHomeManager with the BEST list type. It reloads whenever any topic is set as
 * chosen or removed from chosen, with no check of forum id. The observer is added in
 * registerEvents, which the base class calls from onCreate, and removed in onDestroy.
 */
package com.tencent.mtgp.forum.home.controller;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.forum.home.ForumFeedsInfo;
import com.tencent.mtgp.forum.home.ForumHomeManager;
import com.lanvevan.appfeeds.event.ForumEvent;

public class ChosenFeedsController extends BaseFeedsController {
    private static final String logTag = ChosenFeedsController.class.getSimpleName();

    public ChosenFeedsController(long forumId){
        super(forumId);
    }

    @Override
    protected void registerEvents() {
        //监听话题管理操作事件
        EventCenter.getInstance().addObserver(feedsObserver, "forum_feeds_changed_event"
                ,ForumEvent.EventType.SET_AS_CHOSEN.value
                ,ForumEvent.EventType.CANCEL_SET_AS_CHOSEN.value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().removeObserver(feedsObserver);
    }

    @Override
    protected void loadCache(final long forumId, final ProtocolCacheManager.LoadCacheListener<ForumFeedsInfo> listener){
        ForumHomeManager.getInstance().loadChosenFeedsFromCache(forumId,listener);
    }

    @Override
    protected void sendRequest(final long forumId, final UIManagerCallback callback){
        ForumHomeManager.getInstance().requestFeeds(forumId,ForumHomeManager.ListType.ENUM_FORUM_TOPIC_LIST_TYPE_BEST.type,callback);
    }

    @Override
    protected void sendLoadMoreRequest(final long forumId, int pageSize, final UIManagerCallback callback){
        ForumHomeManager.getInstance().requestMoreFeeds(forumId,ForumHomeManager.ListType.ENUM_FORUM_TOPIC_LIST_TYPE_BEST.type, pageSize,callback);
    }


    /**
     * Assigned during construction, so it is set by the time onCreate calls registerEvents.
     */
    private Observer  feedsObserver =new Observer() {
        @Override
        public void onNotify(Event event) {
            DLog.debug(logTag, "receive notify " + event);
            if( event != null){
                // event.what is used as an index into EventType.values(), so each registered value
                // must equal that type's position in the enum.
                if("forum_feeds_changed_event".equals(event.source.name)){
                    //feeds配置更新
                    ForumEvent.EventType type = ForumEvent.EventType.values()[event.what];

                    // Both event types lead to refresh(), which sends the list request again for
                    // the current forum.
                    switch (type){
                        case SET_AS_CHOSEN:
                            refresh();
                            break;
                        case CANCEL_SET_AS_CHOSEN:
                            refresh();
                            break;
                    }
                }
            }
        }
    };
}
