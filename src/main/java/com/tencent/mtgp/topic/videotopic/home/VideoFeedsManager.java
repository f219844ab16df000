/*
 * Fetches a video topic's details and its paged feed list over the protocol layer, keeps results
 * in two local caches and hands parsed results to UI callbacks. Public fetch methods build a
 * request with command 2401 for the topic or 2402 for feeds and submit it through the base
 * manager's refresh or load-more path. The success and failure overrides route by command id to a
 * parser and then to dispatchResult, or send the error code to dispatchCodedResult. Parsing a
 * topic saves it to the topic cache, and a refreshed feed page replaces the cached feeds for that
 * topic and sort kind; the loadCached methods read those rows back asynchronously.
 */
package com.tencent.mtgp.topic.videotopic.home;

import com.tencent.bible.db.sqlite.Selector;
import com.tencent.bible.db.sqlite.WhereBuilder;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TForumFeed;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSubjectDetailReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSubjectDetailRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSubjectPostReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetSubjectPostRsp;

import java.util.ArrayList;

public class VideoFeedsManager extends BaseModuleManager {
	private static final String TAG = VideoFeedsManager.class.getSimpleName();

	private static volatile VideoFeedsManager instance = null;

	/**
	 * Double-checked locking on the volatile field creates the single instance lazily and only
	 * once across threads.
	 */
	public static VideoFeedsManager getInstance() {
		if (instance == null) {
			synchronized (VideoFeedsManager.class) {
				if (instance == null) {
					instance = new VideoFeedsManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Both caches are created here, before any request can complete, since the parse methods write
	 * to them.
	 */
	private VideoFeedsManager() {
		topicCache = new ProtocolCacheManager<VideoTopicInfo>(VideoTopicInfo.class);
		feedsCache = new ProtocolCacheManager<VideoFeedsInfo>(VideoFeedsInfo.class);
	}

	private ProtocolCacheManager<VideoTopicInfo> topicCache;
	private ProtocolCacheManager<VideoFeedsInfo> feedsCache;
	
	@Override
	protected void onRequestSucceeded(RequestType type, int cmdId, ProtocolRequest request, ProtocolResponse response) {
		super.onRequestSucceeded(type, cmdId, request, response);
		
		// Command ids other than 2401 and 2402 get only the base class handling.
		switch (cmdId) {
		case 2401: {
			VideoTopicInfo info = parseTopicResponse(response);
			dispatchResult(cmdId, request, info);
			break;
		}
		case 2402: {
			VideoFeedsData data = parseFeedsResponse(type, request, response);
			dispatchResult(cmdId, request, data);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void onRequestFailed(RequestType type, int cmdId, ProtocolRequest request, ProtocolResponse response) {
		super.onRequestFailed(type, cmdId, request, response);
		
		// Without a response the error code stays -1 and the message null, and dispatchCodedResult
		// receives those values.
		int errorCode = -1;
		String errorMessage = null;
		
		if (null != response) {
			errorCode = response.getResultCode();
			errorMessage = response.getResultMsg();
		}
		DLog.debug(TAG, String.format("onRequestFailed cmd:%1$s, code:%2$s, msg:%3$s", cmdId, errorCode, errorMessage));
		
		dispatchCodedResult(cmdId, request, errorCode, errorMessage);
	}
	
	public void fetchTopicDetail(long topicId, UIManagerCallback callback) {
		TGetSubjectDetailReq userRequest = new TGetSubjectDetailReq();
		userRequest.subjectId = topicId;
		
		ProtocolRequest request = LazyProtocolRequest.Builder.create(2401)
				.setResponseClass(TGetSubjectDetailRsp.class)
				.setRequestBody(userRequest)
				.build();
		
		// parseTopicResponse ignores the request type, so sending through requestLoadMore does not
		// change how the topic is cached.
		requestLoadMore(request, callback);
	}
	
	public void loadCachedTopic(long topicId, ProtocolCacheManager.LoadCacheListener<VideoTopicInfo> listener) {
		Selector selector = Selector.create();
		selector.where("topicId", "=", topicId);
		topicCache.loadAsync(selector, listener);
	}
	
	private VideoTopicInfo parseTopicResponse(ProtocolResponse response) {
		VideoTopicInfo info = null;
		if (null != response) {
			TGetSubjectDetailRsp userResponse = (TGetSubjectDetailRsp) response.getBody();
			if (null != userResponse && null != userResponse.subject) {
				info = VideoTopicInfo.parse(userResponse.subject);
			}
		}
		// A freshly parsed topic replaces its cached row, which loadCachedTopic reads back.
		if (null != info && null != topicCache) {
			topicCache.save(info);
		}
		
		return info;
	}
	
	public void fetchFeeds(long topicId, int sortType, UIManagerCallback callback) {
		// The first page goes through requestRefresh; parseFeedsResponse replaces cached feeds
		// only when the type is Refresh.
		ProtocolRequest request = buildFeedsRequest(topicId, 0, sortType);
		requestRefresh(request, callback);
	}
	
	/**
	 * Later pages are returned to the callback, and parseFeedsResponse writes them to the cache
	 * only if their type is Refresh.
	 */
	public void fetchFeedsPage(long topicId, int offset, int sortType, UIManagerCallback callback) {
		ProtocolRequest request = buildFeedsRequest(topicId, offset, sortType);
		requestLoadMore(request, callback);
	}
	
	private ProtocolRequest buildFeedsRequest(long topicId, int offset, int sortType) {
		TGetSubjectPostReq userRequest = new TGetSubjectPostReq();
		userRequest.subjectId = topicId;
		userRequest.offset = offset;
		// Page size is fixed at 20 entries per request.
		userRequest.pageSize = 20;
		userRequest.sortType = sortType;
		
		ProtocolRequest request = LazyProtocolRequest.Builder.create(2402)
				.setResponseClass(TGetSubjectPostRsp.class)
				.setRequestBody(userRequest)
				.build();
		return request;
	}
	
	private VideoFeedsData parseFeedsResponse(RequestType type, ProtocolRequest request, ProtocolResponse response) {
		VideoFeedsData data = null;
		if (null != response) {
			TGetSubjectPostRsp userResponse = (TGetSubjectPostRsp) response.getBody();
			if (null != userResponse) {
				// The topic id and sort type come from the original request body, so a request
				// that is not a LazyProtocolRequest, or has no body, yields null instead of data.
				if (request instanceof LazyProtocolRequest) {
					TGetSubjectPostReq forumRequest = (TGetSubjectPostReq) ((LazyProtocolRequest) request).getRequest();
					if (null != forumRequest) {
						data = new VideoFeedsData();
						data.result = userResponse.result;
						long topicId = forumRequest.subjectId;
						// cached feeds are split into the default sort order (0) and any other order (1)
						int kind = (forumRequest.sortType == 0 ? 0 : 1);
						
						ArrayList<VideoFeedsInfo> dataList = null;
						// Entries for which VideoFeedsInfo.parse returns null are skipped in both
						// the returned feeds and the cached list.
						if (null != userResponse.feeds && userResponse.feeds.length > 0) {
							dataList = new ArrayList<VideoFeedsInfo>();
							for (TForumFeed forum : userResponse.feeds) {
								VideoFeedsInfo info = VideoFeedsInfo.parse(forum);
								if (null != info) {
									data.feeds.add(info.feed);
									info.topicId = topicId;
									info.kind = kind;
									dataList.add(info);
								}
							}
						}
						
						// The delete runs even when the response has no feeds, so an empty refresh
						// leaves no cached rows for that topic and kind.
						if (type == RequestType.Refresh) {
							WhereBuilder where = WhereBuilder.create("topicId", "=", topicId);
							where.and("kind", "=", kind);
							feedsCache.deleteWhere(where);
							
							if (null != dataList && dataList.size() > 0) {
								feedsCache.saveAll(dataList);
							}
						}
					}
				}
			}
		}
		return data;
	}
	
	/**
	 * Only kind 0 or 1 can match stored rows: parseFeedsResponse saves sort type 0 as kind 0 and
	 * any other sort type as kind 1.
	 */
	public void loadCachedFeeds(long topicId, int kind, ProtocolCacheManager.LoadCacheListener<VideoFeedsInfo> listener) {
		Selector selector = Selector.create();
		selector.where("topicId", "=", topicId);
		selector.and("kind", "=", kind);
		feedsCache.loadAsync(selector, listener);
	}

}
