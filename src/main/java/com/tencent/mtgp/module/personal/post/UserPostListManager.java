/*
 * Fetches and caches one user's paged post lists for command 1605, a topic list request, and
 * command 1506, a forum topic list request for essence posts only. The builders fix the page size
 * at 20, start refreshes at offset 0 and tag each request with the user id. onRequestSucceeded
 * turns each response body into a PostPageData with date dividers between feeds, answers the
 * caller's callback and, for refreshes, saves the page to a per-user cache. Failures are passed on
 * as a code and message.
 */
package com.tencent.mtgp.module.personal.post;

import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumFeed;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserAuroraTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserAuroraTopicListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserForumTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserForumTopicListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;

public class UserPostListManager extends BaseModuleManager {
    public PostPageData getCachedUserPosts(long userId) {
        // Returns the first stored page for this user, which onRequestSucceeded writes after a
        // successful refresh.
        return userPostCache(userId).loadFirst();
    }

    public PostPageData getCachedDeveloperPosts(long userId) {
        return developerPostCache(userId).loadFirst();
    }

    private static ProtocolCacheManager<PostPageData> userPostCache(long userId) {
        // A new cache handle on every call, keyed by user id; user id 42 gives user_forum_post_42.
        return new ProtocolCacheManager<>(PostPageData.class, String.format("user_forum_post_%d", userId));
    }

    private static ProtocolCacheManager<PostPageData> developerPostCache(long userId) {
        return new ProtocolCacheManager<>(PostPageData.class, String.format("developer_post_list_%d", userId));
    }

    public void refreshUserPosts(long userId, UIManagerCallback<PostPageData> callback) {
        // A refresh always starts at offset 0.
        requestRefresh(buildUserPostRequest(userId, 0), callback);
    }

    /**
     * fromIndex is the nextIndex of the previously received page.
     */
    public void loadMoreUserPosts(long userId, int fromIndex, UIManagerCallback<PostPageData> callback) {
        requestLoadMore(buildUserPostRequest(userId, fromIndex), callback);
    }

    private static BibleProtocolRequest buildUserPostRequest(long userId, int fromIndex) {
        TGetUserAuroraTopicListReq req = new TGetUserAuroraTopicListReq();
        req.userUid = userId;
        req.offset = fromIndex;
        req.limit = 20;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1605)
            .setRequestBody(req)
            .setResponseClass(TGetUserAuroraTopicListRsp.class)
            .build();
        // Read back in onRequestSucceeded to pick which user's cache to save into.
        request.putExtra("__user_id__", userId);
        return request;
    }

    public void refreshDeveloperPosts(long uid, UIManagerCallback<PostPageData> callback) {
        requestRefresh(buildDeveloperPostRequest(uid, 0), callback);
    }

    private static BibleProtocolRequest buildDeveloperPostRequest(long uid, int fromIndex) {
        TGetUserForumTopicListReq req = new TGetUserForumTopicListReq();
        req.userId = uid;
        req.offset = fromIndex;
        req.limit = 20;
        // Developer requests ask only for essence posts.
        req.onlyEssence = true;
        LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1506)
            .setRequestBody(req)
            .setResponseClass(TGetUserForumTopicListRsp.class)
            .build();
        request.putExtra("__user_id__", uid);
        return request;
    }

    public void loadMoreDeveloperPosts(long uid, int fromIndex, UIManagerCallback<PostPageData> callback) {
        requestLoadMore(buildDeveloperPostRequest(uid, fromIndex), callback);
    }


    DateDividerFeed.DateDividerFeedFactory dividerFactory;

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        if (requestType == RequestType.Refresh) {
            // A refresh starts a new divider factory. Load-more responses keep using the one from
            // the last refresh, so divider state carries across pages of the same list.
            dividerFactory = new DateDividerFeed.DateDividerFeedFactory();
        }

        switch (cmd) {
            case 1506: {
                TGetUserForumTopicListRsp rsp = (TGetUserForumTopicListRsp) response.getBody();
                // When the body is null, nothing is sent to the callback.
                if (rsp != null) {
                    PostPageData pageData = new PostPageData();
                    pageData.nextIndex = rsp.nextIndex;
                    // A negative next index marks the last page: 20 means another page starts at
                    // offset 20, while -1 means none follows.
                    pageData.hasMore = rsp.nextIndex >= 0;
                    // With no feed list in the body, datas stays null.
                    if (rsp.feeds != null) {
                        pageData.datas = new ArrayList<>();
                        for (TForumFeed forumFeed : rsp.feeds) {
                            Feed feed = Feed.Factory.fromForumFeed(forumFeed);
                            // Feeds that fail conversion are skipped, and no divider is made for
                            // them.
                            if (feed != null) {
                                // createTime is multiplied by 1000 into milliseconds, the unit
                                // passed to createDivider.
                                long timestamp = feed.forumItem.createTime * 1000L;
                                // A null divider means nothing is inserted before this feed.
                                DateDividerFeed dateDivider = dividerFactory.createDivider(timestamp);
                                if (dateDivider != null) {
                                    pageData.datas.add(dateDivider);
                                }
                                pageData.datas.add(feed);
                            }
                        }
                    }

                    // The caller is answered before the cache write.
                    callbackResult(request, pageData);

                    // Only refresh results are saved, so the cache holds first pages and never
                    // load-more pages.
                    if (requestType == RequestType.Refresh) {
                        Long userId = (Long) request.getExtra("__user_id__");
                        if (userId != null) {
                            // A 1506 page is saved under the user_forum_post key, which
                            // getCachedUserPosts reads.
                            userPostCache(userId).save(pageData);
                        }
                    }
                }
            }
            break;

            case 1605: {
                TGetUserAuroraTopicListRsp rsp = (TGetUserAuroraTopicListRsp) response.getBody();
                if (rsp != null) {
                    PostPageData pageData = new PostPageData();
                    pageData.nextIndex = rsp.nextOffset;
                    pageData.hasMore = rsp.nextOffset >= 0;
                    if (rsp.items != null) {
                        pageData.datas = new ArrayList<>();
                        for (TTopicItem topicItem : rsp.items) {
                            Feed feed = Feed.Factory.fromTopicItem(topicItem);
                            if (feed != null) {
                                long timestamp = feed.topic.base.publishTime * 1000L;
                                DateDividerFeed dateDivider = dividerFactory.createDivider(timestamp);
                                if (dateDivider != null) {
                                    pageData.datas.add(dateDivider);
                                }
                                pageData.datas.add(feed);
                            }
                        }
                    }

                    callbackResult(request, pageData);

                    if (requestType == RequestType.Refresh) {
                        Long userId = (Long) request.getExtra("__user_id__");
                        if (userId != null) {
                            // A 1605 page is saved under the developer_post_list key, which
                            // getCachedDeveloperPosts reads.
                            developerPostCache(userId).save(pageData);
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onRequestFailed(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        // Delivers the server's code and message, which the callback routes to onCodedResult.
        callbackCodedResult(request, response.getResultCode(), response.getResultMsg());
    }
}
