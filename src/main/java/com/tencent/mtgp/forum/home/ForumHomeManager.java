/*
 * Singleton that supplies forum home data: forum info, pinned topics and topic lists, each read
 * from a local cache or fetched from the network. Replies arrive in onRequestSucceeded by sequence
 * number (1500 info, 1501 pinned list, 1502 topic list), and each is parsed and cached before
 * being dispatched to the callback. Failures dispatch the response code and message. The topic
 * list is written to feedsCache or chosenFeedsCache depending on the request's list type. The rank
 * type used by list requests is held in memory and in the current user's preferences, and must be
 * set before requestFeeds or requestMoreFeeds.
 */
package com.tencent.mtgp.forum.home;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.db.sqlite.WhereBuilder;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.forum.home.request.GetForumInfoRequest;
import com.tencent.mtgp.forum.home.request.GetTopTopicListRequest;
import com.tencent.mtgp.forum.home.request.GetTopicListRequest;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumFeed;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumInfoRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopTopicListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetForumTopicListRsp;

import java.util.ArrayList;

/**
 * 讨论区相关
 */
public class ForumHomeManager extends BaseModuleManager {
    private static final String TAG = ForumHomeManager.class.getSimpleName();
    /**
     * The type values, 0 and 2, are sent in list requests and stored in preferences;
     * loadSavedRankType recognises only these two.
     */
    public enum RankType{
        //发贴时间排序
        FORUM_LIST_RANK_PUBLISH_TIME_ASC("发表时间排序", 0),
        //回复时间排序
        FORUM_LIST_RANK_REPLY_TIME_ASC("回复时间排序", 2);

        public int type;
        public String name;
        RankType(String name, int type) {
            this.type = type;
            this.name = name;
        }
    }

    /**
     * type is compared with the request's list type to choose the cache for a 1502 reply.
     */
    public enum ListType{
        //type 为0时表示全部
        ENUM_FORUM_TOPIC_LIST_TYPE_ALL(0),
        //精选
        ENUM_FORUM_TOPIC_LIST_TYPE_BEST(1);

        public int type;
        ListType(int type) {
            this.type = type;
        }
    }
    /**
     * Null until getRankType, initRankType or setRankType runs.
     */
    private RankType rankType = null;
    /**
     * Forum info rows, matched in loadForumInfoFromCache by forumId or gameId.
     */
    private ProtocolCacheManager<ForumInfo> forumInfoCache = new ProtocolCacheManager<ForumInfo>(ForumInfo.class);
    /**
     * Normal and pinned feed rows share this cache and are separated by kind.
     */
    private ProtocolCacheManager<ForumFeedsInfo> feedsCache = new ProtocolCacheManager<ForumFeedsInfo>(ForumFeedsInfo.class);
    /**
     * The separate name keeps chosen rows apart from normal rows of the same forum, since both are
     * saved with kind normal.
     */
    private ProtocolCacheManager<ForumFeedsInfo> chosenFeedsCache = new ProtocolCacheManager<ForumFeedsInfo>(ForumFeedsInfo.class, "forum.chosen.feeds");

    /**
     * volatile plus the locked second check in getInstance lets only one instance be created and
     * makes it visible across threads.
     */
    private volatile static ForumHomeManager instance;
    private ForumHomeManager(){}

    public static ForumHomeManager getInstance() {
        if(instance == null) {
            synchronized(ForumHomeManager.class) {
                if (instance == null) {
                    instance = new ForumHomeManager();
                }
            }
        }
        return instance;
    }

    //获取讨论区信息
    public void loadForumInfoFromCache(long forumId, long gameId, ProtocolCacheManager.LoadCacheListener listener) {
        Selector selector = Selector.create();
        selector.where("forumId", "=", forumId);
        if (gameId != 0) {
            selector.or("gameId", "=", gameId);
        }
        forumInfoCache.loadAsync(selector, listener);
    }

    /**
     * The reply is handled as seq 1500, which casts the request to GetForumInfoRequest and caches
     * the parsed info before dispatching it.
     */
    public void requestForumInfo(long forumId, long gameId, UIManagerCallback callback) {
        requestRefresh(new GetForumInfoRequest(forumId, gameId), callback);
    }

    //获取置顶帖列表
    public void loadTopFeedsFromCache(long forumId, ProtocolCacheManager.LoadCacheListener listener) {
        Selector selector = Selector.create();
        selector.where("forumId", "=", forumId);
        selector.and("kind", "=", ForumFeedsInfo.FEED_KIND_TOP);
        feedsCache.loadAsync(selector, listener);
    }

    public void requestTopTopicList(long forumId, UIManagerCallback callback) {
        requestRefresh(new GetTopTopicListRequest(forumId), callback);
    }

    //获取贴子列表
    public void loadFeedsFromCache(long forumId, ProtocolCacheManager.LoadCacheListener listener) {
        Selector selector = Selector.create();
        selector.where("forumId", "=", forumId);
        selector.and("kind", "=", ForumFeedsInfo.FEED_KIND_NORMAL);
        selector.limit(15);
        feedsCache.loadAsync(selector, listener);
    }

    //获取精华帖列表
    public void loadChosenFeedsFromCache(long forumId, ProtocolCacheManager.LoadCacheListener listener) {
        Selector selector = Selector.create();
        selector.where("forumId", "=", forumId);
        selector.and("kind", "=", ForumFeedsInfo.FEED_KIND_NORMAL);
        selector.limit(15);
        chosenFeedsCache.loadAsync(selector, listener);
    }

    /**
     * Always asks for offset 0 and a page of 15 through requestRefresh, so the reply clears and
     * rewrites the cache. rankType.type is read directly, so the rank type must be set first.
     */
    public void requestFeeds(long forumId, int pageType, UIManagerCallback callback) {
        DLog.debug(TAG, String.format("sendGetFeedsRequest forumId:%1$s, rankType:%2$s, listType:%3$s", forumId, rankType.type, pageType));
        requestRefresh(new GetTopicListRequest(forumId, rankType.type, pageType, 0, 15), callback);
    }

    /**
     * requestLoadMore marks the reply as load-more, so handleFeedsData returns the page without
     * touching the cache. For example, after a first page of 15, an offset of 15 fetches the next
     * 15.
     */
    public void requestMoreFeeds(long forumId, int pageType, int offset, UIManagerCallback callback) {
        DLog.debug(TAG, String.format("sendLoadMoreFeedsRequest forumId:%1$s, rankType:%2$s, listType:%3$s, index:%4$s", forumId, rankType.type, pageType, offset));
        requestLoadMore(new GetTopicListRequest(forumId, rankType.type, pageType, offset, 15), callback);
    }

    //解析讨论区信息返回到UI层
    private ForumInfo parseForumInfo(ProtocolRequest request, ProtocolResponse response) {
        ForumInfo result = null;
        if (response != null) {
            TGetForumInfoRsp responseBody = (TGetForumInfoRsp) response.getBody();
            if (responseBody != null) {
                long forumId = ((GetForumInfoRequest)request).getForumId();
                result = ForumInfo.parse(responseBody.forum, forumId);
                // The response's result code is kept on the returned info alongside the parsed
                // fields.
                result.statusCode = response.getResultCode();
            }
        }
        if (result != null && result.forumId > 0) {//保存到数据库
            forumInfoCache.save(result);
            DLog.debug(TAG, "handle forum info rsp info.fid:" + result.forumId + ",gameId:" + result.gameId);
        }
        return result;
    }

    //解析讨论区顶贴信息并保存到数据库
    private ArrayList<ForumFeedsInfo> parseTopTopicList(ProtocolRequest request, ProtocolResponse response) {
        ArrayList<ForumFeedsInfo> feedsList = null;
        long forumId = ((GetTopTopicListRequest) request).getForumId();
        if (response != null) {
            TGetForumTopTopicListRsp responseBody = (TGetForumTopTopicListRsp) response.getBody();
            if (responseBody != null && responseBody.feeds != null && responseBody.feeds.length > 0) {
                feedsList = new ArrayList<ForumFeedsInfo>();
                for (TForumFeed pbFeed : responseBody.feeds) {
                    ForumFeedsInfo feedsInfo = ForumFeedsInfo.parse(pbFeed);
                    if (feedsInfo != null) {
                        // parse leaves forumId and kind unset, and the cache loaders filter on
                        // both.
                        feedsInfo.forumId = forumId;
                        feedsInfo.kind = ForumFeedsInfo.FEED_KIND_TOP;
                        feedsList.add(feedsInfo);
                    }
                }
            }
        }
        //保存结果到本地数据库
        WhereBuilder whereBuilder = WhereBuilder.create("forumId", "=", forumId);
        whereBuilder.and("kind", "=", ForumFeedsInfo.FEED_KIND_TOP);
        feedsCache.deleteWhere(whereBuilder);
        if (feedsList != null && feedsList.size() > 0) {
            feedsCache.saveAll(feedsList);
        }
        return feedsList;
    }

    //解析讨论区贴子数据并保存到数据库
    private ForumFeedsData handleFeedsResponse(RequestType type, ProtocolRequest request, ProtocolResponse response) {
        return handleFeedsData(type, request, response, feedsCache);
    }

    //解析讨论区精选帖子数据并保存到数据库
    private ForumFeedsData handleChosenFeedsResponse(RequestType type, ProtocolRequest request, ProtocolResponse response) {
        return handleFeedsData(type, request, response, chosenFeedsCache);
    }

    //主要功能:解析讨论区数据并保存到数据库
    private ForumFeedsData handleFeedsData(RequestType type, ProtocolRequest request, ProtocolResponse response, ProtocolCacheManager<ForumFeedsInfo> cache) {
        ForumFeedsData result = null;
        ArrayList<ForumFeedsInfo> feedsList = null;
        long forumId = ((GetTopicListRequest) request).getForumId();
        if (response != null) {
            TGetForumTopicListRsp responseBody = (TGetForumTopicListRsp) response.getBody();
            if (responseBody != null) {
                result = new ForumFeedsData();
                result.total = responseBody.total;
                if (responseBody.feeds != null && responseBody.feeds.length > 0) {
                    feedsList = new ArrayList<ForumFeedsInfo>();
                    for (TForumFeed pbFeed : responseBody.feeds) {
                        ForumFeedsInfo feedsInfo = ForumFeedsInfo.parse(pbFeed);
                        if (feedsInfo != null) {
                            // The returned page and the cached rows hold the same Feed objects.
                            result.feeds.add(feedsInfo.feed);
                            feedsInfo.forumId = forumId;
                            feedsInfo.kind = ForumFeedsInfo.FEED_KIND_NORMAL;
                            feedsList.add(feedsInfo);
                        }
                    }
                }
            }
        }
        if (type == RequestType.Refresh) {//下拉刷新时,清除之前的所有帖子并更新数据库
            WhereBuilder whereBuilder = WhereBuilder.create("forumId", "=", forumId);
            whereBuilder.and("kind", "=", ForumFeedsInfo.FEED_KIND_NORMAL);
            cache.deleteWhere(whereBuilder);
            if (feedsList != null && feedsList.size() > 0) {
                cache.saveAll(feedsList);
            }
        }
        return result;
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int seqId, ProtocolRequest request, ProtocolResponse response) {
        // The base class handles the reply first; sequence numbers other than the three below get
        // no result from this method.
        super.onRequestSucceeded(requestType, seqId, request, response);
        switch (seqId) {
            case 1500:          //获取讨论区信息
                dispatchResult(seqId, request, parseForumInfo(request, response));
                break;
            case 1501:
                dispatchResult(seqId, request, parseTopTopicList(request, response));
                break;
            case 1502:
                // The request's list type decides the cache: best (1) goes to chosenFeedsCache,
                // and any other value goes to feedsCache.
                if (((GetTopicListRequest) request).getListType() == ListType.ENUM_FORUM_TOPIC_LIST_TYPE_BEST.type) {
                    dispatchResult(seqId, request, handleChosenFeedsResponse(requestType, request, response));   //处理精选帖列表
                } else {
                    dispatchResult(seqId, request, handleFeedsResponse(requestType, request, response)); //处理普通帖列表
                }
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int seqId, ProtocolRequest request, ProtocolResponse response) {
        super.onRequestFailed(requestType, seqId, request, response);
        // Without a response, -1 and a null reason are reported.
        int retCode = -1;
        String reason = null;
        if (response != null) {
            retCode = response.getResultCode();
            reason = response.getResultMsg();
        }
        DLog.debug(TAG, String.format("onRequestFailed cmd:%1$s, code:%2$s, msg:%3$s", seqId, retCode, reason));
        dispatchCodedResult(seqId, request, retCode, reason);
    }

    /**
     * The in-memory value is always set; saving to the current user's preferences under
     * rank_type_key is skipped when the context or type is null.
     */
    public void setRankType(Context context, RankType type) {
        rankType = type;
        saveRankType(context, rankType);
    }

    public RankType getRankType(Context context) {
        if (rankType == null) {
            initRankType(context);
        }
        return rankType;
    }

    /**
     * Lookup order is memory, then the saved preference, then reply-time as the default. For
     * example, a saved 0 gives publish-time, while a missing key reads -1 and falls back to
     * reply-time.
     */
    public void initRankType(Context context) {
        if (rankType == null) {
            rankType = loadSavedRankType(context);
        }
        if (rankType == null) {
            rankType = RankType.FORUM_LIST_RANK_REPLY_TIME_ASC;
        }
    }

    /**
     * Preferences are keyed by the current user id, so each user keeps their own ranking. A null
     * context or an unknown stored value returns null.
     */
    private RankType loadSavedRankType(Context context) {
        if (context != null) {
            SharedPreferences preferences = PreferenceUtil.getUserPreferences(context, LoginManager.getInstance().getCurrentUserId());
            int type = preferences.getInt("rank_type_key", -1);
            if (type == RankType.FORUM_LIST_RANK_PUBLISH_TIME_ASC.type) {
                return RankType.FORUM_LIST_RANK_PUBLISH_TIME_ASC;
            } else if (type == RankType.FORUM_LIST_RANK_REPLY_TIME_ASC.type) {
                return RankType.FORUM_LIST_RANK_REPLY_TIME_ASC;
            }
        }
        return null;
    }

    private void saveRankType(Context context, RankType type) {
        if (context != null && type != null) {
            SharedPreferences preferences = PreferenceUtil.getUserPreferences(context, LoginManager.getInstance().getCurrentUserId());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("rank_type_key", type.type);
            editor.apply();
        }
    }
}
