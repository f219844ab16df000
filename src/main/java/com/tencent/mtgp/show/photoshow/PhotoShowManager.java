/*
 * Builds the protocol requests for a photo-show issue (topic lists, a page around one topic, topic
 * info, praise or cancel praise, follow) and sends them through BaseModuleManager's requestRefresh
 * or requestLoadMore. When a reply arrives, onRequestSucceeded picks a parser by command id and
 * hands the parsed ShowFeedsData, ShowFeedsDetailData, ShowFeedsInfo or OperateResult to
 * dispatchResult. The list and topic caches are created lazily by loadListFromCache and
 * loadTopicFromCache. The parsers write to a cache only if it already exists, so a response is
 * cached only after the matching load-from-cache call has been made on this instance.
 */
package com.tencent.mtgp.show.photoshow;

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
import com.tencent.mtgp.proto.tgpmobile_proto.TCancelPraiseTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TCancelPraiseTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TFollowIssueReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetIssueTopicListReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetIssueTopicListRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetIssueTopicPageReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetIssueTopicPageRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicInfoBatchReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetTopicInfoBatchRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraiseTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraiseTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TTopicItem;

import java.util.ArrayList;

public class PhotoShowManager extends BaseModuleManager {
	private static final String logTag = PhotoShowManager.class.getSimpleName();

	/**
	 * Holds list rows keyed by showTopicId, which is the issue id. A Refresh list response
	 * replaces all rows for that issue.
	 */
	private ProtocolCacheManager<ShowFeedsInfo> listCache;

	/**
	 * Created under the name "photo.show.topic" by loadTopicFromCache. parseTopicInfo saves into
	 * it only after that.
	 */
	private ProtocolCacheManager<ShowFeedsInfo> topicInfoCache;

	/**
	 * When this is non-null, parseIssueTopicPage passes each parsed page item to its deleteAll.
	 */
	private ProtocolCacheManager<ShowFeedsInfo> detailCache;

	@Override
	protected void onRequestSucceeded(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
		// Command ids match the ones the request builders below use: 1131 list, 1139 page, 1102
		// praise, 1106 cancel praise, 1117 topic info and 1616 follow. Any other id dispatches
		// nothing.
		switch (cmdId){
			case 1131:
				dispatchResult(cmdId, request, parseIssueTopicList(requestType, request, response));
				break;

			case 1139:
				dispatchResult(cmdId, request, parseIssueTopicPage(request, response));
				break;

			case 1102:
			case 1106:
				dispatchResult(cmdId, request, parsePraiseResult(request, response));
				break;

			case 1117:
				dispatchResult(cmdId, request, parseTopicInfo(response));
				break;

			case 1616:
				dispatchResult(cmdId, request, parseFollowResult(request, response));
				break;
		}
	}

	@Override
	protected void onRequestFailed(RequestType requestType, int cmdId, ProtocolRequest request, ProtocolResponse response) {
		super.onRequestFailed(requestType, cmdId, request, response);

		// With a null response, the log and the coded result still get code -1 and a null message.
		int code = -1;
		String msg = null;

		if(response != null) {
			code = response.getResultCode();
			msg = response.getResultMsg();
		}

		DLog.debug(logTag, String.format("onRequestFailed cmd:%1$s, code:%2$s, msg:%3$s", cmdId, code, msg));

		// Praise, cancel-praise and follow failures are reported as an OperateResult built by
		// parsePraiseResult. Every other command gets the raw code and message.
		switch (cmdId){
			case 1102:
			case 1106:
			case 1616:
				dispatchResult(cmdId, request, parsePraiseResult(request, response));
				break;

			default:
				dispatchCodedResult(cmdId, request, code, msg);
				break;
		}
	}

	/**
	 * Only the first topic of the batch reply is read; requestTopicInfo always asks for a single
	 * id. Returns null when the response, its body or its topics are missing or empty.
	 */
	private ShowFeedsInfo parseTopicInfo(ProtocolResponse response){
		ShowFeedsInfo topicInfo = null;

		if(response != null) {
			TGetTopicInfoBatchRsp rsp = (TGetTopicInfoBatchRsp) response.getBody();
			if (rsp != null && rsp.topics != null && rsp.topics.length > 0) {
				topicInfo = ShowFeedsInfo.parse(rsp.topics[0]);
				if (topicInfo != null) {
					// The topic's own feedId becomes showTopicId, so that the showTopicId query in
					// loadTopicFromCache can find this row.
					topicInfo.showTopicId = topicInfo.feedId;
				}
			}
		}

		if(topicInfo != null && topicInfoCache != null) {
			// Saves this topic in topicInfoCache, and only when that cache has already been
			// created.
			topicInfoCache.save(topicInfo);
		}
		return topicInfo;
	}

	/**
	 * Returns null unless the response body exists, the request is a LazyProtocolRequest and it
	 * carries a request body. The cursors are copied straight from the reply.
	 */
	private ShowFeedsData parseIssueTopicList(RequestType requestType, ProtocolRequest request, ProtocolResponse response){
		ShowFeedsData listData = null;

		if(response != null) {
			TGetIssueTopicListRsp rsp = (TGetIssueTopicListRsp) response.getBody();
			if(rsp != null) {
				if (request instanceof LazyProtocolRequest) {
					TGetIssueTopicListReq req = (TGetIssueTopicListReq) ((LazyProtocolRequest) request).getRequest();
					if (req != null) {
						listData = new ShowFeedsData();
						listData.prevCursor = rsp.prevCursor;
						listData.nextCursor = rsp.nextCursor;

						// Items are tagged with the issue id taken from the request rather than
						// from the reply, so cached rows are grouped by issue.
						long topicId = req.issueId;
						ArrayList<ShowFeedsInfo> saveList = null;

						ShowFeedsInfo item;
						if (rsp.topicList != null && rsp.topicList.length > 0) {
							saveList = new ArrayList<>();
							for (TTopicItem topicItem : rsp.topicList) {
								item = ShowFeedsInfo.parse(topicItem);
								// Items that ShowFeedsInfo.parse turns into null are dropped from
								// both the returned feeds and the cache list.
								if (item != null) {
									listData.feeds.add(item);
									item.showTopicId = topicId;

									saveList.add(item);
								}
							}
						}

						// Only a Refresh (first page) rewrites the cache, deleting every row with
						// this showTopicId before saving. An empty reply therefore still clears
						// the cache for that issue. LoadMore pages are never cached.
						if(requestType ==  RequestType.Refresh && listCache != null) {
							WhereBuilder whereBuilder = WhereBuilder.create("showTopicId", "=", topicId);
							listCache.deleteWhere(whereBuilder);

							if (saveList != null && saveList.size() > 0) {
								listCache.saveAll(saveList);
							}
						}
					}
				}
			}
		}

		return listData;
	}

	/**
	 * Returns null under the same missing-data conditions as the list parser. Otherwise feeds
	 * holds the previous items, then the requested topic, then the next items, in that order.
	 */
	private ShowFeedsDetailData parseIssueTopicPage(ProtocolRequest request, ProtocolResponse response){
		ShowFeedsDetailData listData = null;

		if(response != null) {
			TGetIssueTopicPageRsp rsp = (TGetIssueTopicPageRsp) response.getBody();
			if(rsp != null) {
				if (request instanceof LazyProtocolRequest) {
					TGetIssueTopicPageReq req = (TGetIssueTopicPageReq) ((LazyProtocolRequest) request).getRequest();
					if (req != null) {
						listData = new ShowFeedsDetailData();
						listData.topicId = rsp.topicId;

						listData.nextCursor = rsp.nextCursor;
						listData.prevCursor = rsp.prevCursor;
						listData.totalCount = rsp.totalCount;
						// hasNext and hasPrevious come from the request flags that were sent, not
						// from the reply.
						listData.hasNext = req.hasNext;
						listData.hasPrevious = req.hasPrevious;

						long topicId = req.issueId;

						ShowFeedsInfo item;
						ArrayList<ShowFeedsInfo> itemList = new ArrayList<>();
						appendTopicItems(listData.feeds, itemList, rsp.prevTopicList, topicId);

						item = ShowFeedsInfo.parse(rsp.topicItem);
						// The centre topic is added only when it parses and has a non-null feed.
						// offsetCount is totalCount minus the number of previous items already
						// added: with totalCount 30 and 4 previous items it is 26.
						if (item != null && item.feed != null) {
							// the requested topic goes between the previous and the next items
							listData.offsetCount = listData.totalCount - listData.feeds.size();

							listData.feeds.add(item);
							item.showTopicId = topicId;

							itemList.add(item);
						}

						appendTopicItems(listData.feeds, itemList, rsp.nextTopicList, topicId);

						// For example, totalCount 30 plus 5 next items gives loadedCount 35. A
						// null nextTopicList adds 0.
						listData.loadedCount = listData.totalCount + (rsp.nextTopicList != null ? rsp.nextTopicList.length : 0);

						// Every item parsed on this page, from both lists and the centre, is
						// passed to deleteAll.
						if(detailCache != null && itemList != null) {
							detailCache.deleteAll(itemList);
						}
					}
				}
			}
		}

		return listData;
	}

	/**
	 * Parses each item, skipping nulls, appends it to both lists and tags it with topicId. It does
	 * nothing when any list is null or items is null or empty.
	 */
	private static void appendTopicItems(ArrayList<ShowFeedsInfo> feedList,
										 ArrayList<ShowFeedsInfo> itemList,
										 TTopicItem[] items,
										 long topicId)
	{
		if(feedList != null && items != null && items.length > 0 && itemList != null) {
			ShowFeedsInfo item;
			for (TTopicItem topicItem : items) {
				item = ShowFeedsInfo.parse(topicItem);
				if (item != null) {
					feedList.add(item);
					item.showTopicId = topicId;

					itemList.add(item);
				}
			}
		}
	}

	/**
	 * The id comes from whichever praise or cancel-praise request type is present. success is
	 * retCode == 0 from the matching reply body. For any other request or body type these fields
	 * keep OperateResult's defaults.
	 */
	private OperateResult parsePraiseResult(ProtocolRequest request, ProtocolResponse response){
		OperateResult result = new OperateResult();

		if(request != null) {
			if (request instanceof LazyProtocolRequest) {
				if (((LazyProtocolRequest) request).getRequest() instanceof TPraiseTopicReq) {
					TPraiseTopicReq req = (TPraiseTopicReq) (((LazyProtocolRequest) request).getRequest());
					if (req != null) {
						result.id = req.topicId; //topicId
					}
				}

				if (((LazyProtocolRequest) request).getRequest() instanceof TCancelPraiseTopicReq) {
					TCancelPraiseTopicReq req = (TCancelPraiseTopicReq) (((LazyProtocolRequest) request).getRequest());
					if (req != null) {
						result.id = req.topicId; //topicId
					}
				}

				if (response != null) {
					if (response.getBody() instanceof TPraiseTopicRsp) {
						TPraiseTopicRsp rsp = (TPraiseTopicRsp) response.getBody();
						if (rsp != null) {
							result.success = rsp.retCode == 0;
						}
					}

					if (response.getBody() instanceof TCancelPraiseTopicRsp) {
						TCancelPraiseTopicRsp rsp = (TCancelPraiseTopicRsp) response.getBody();
						if (rsp != null) {
							result.success = rsp.retCode == 0;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * The request body is cast to TFollowIssueReq without a type check. success depends only on
	 * the response result code being 0, and is left unset when the response is null.
	 */
	private OperateResult parseFollowResult(ProtocolRequest request, ProtocolResponse response){
		OperateResult result = new OperateResult();
		if(request != null) {
			if (request instanceof LazyProtocolRequest) {
				TFollowIssueReq req = (TFollowIssueReq) (((LazyProtocolRequest) request).getRequest());
				if (req != null) {
					result.id = req.issueId; //issueId
					// state is 1 for follow and 0 for unfollow, as set by followIssue.
					result.state = req.followFlag; //follow
					if (response != null) {
						result.success = response.getResultCode() == 0;
					}
				}
			}
		}

		return result;
	}

	/**
	 * The first call creates topicInfoCache. Rows whose showTopicId equals topicId are delivered
	 * to the listener asynchronously.
	 */
	public void loadTopicFromCache(long topicId, ProtocolCacheManager.LoadCacheListener<ShowFeedsInfo> listener){
		if (topicInfoCache == null) {
			topicInfoCache = new ProtocolCacheManager<>(ShowFeedsInfo.class, "photo.show.topic");
		}

		Selector selector = Selector.create();
		selector.where("showTopicId", "=", topicId);

		topicInfoCache.loadAsync(selector, listener);
	}

	/**
	 * The first call creates listCache. This must happen before a Refresh list response arrives,
	 * or that response is not cached.
	 */
	public void loadListFromCache(long topicId, ProtocolCacheManager.LoadCacheListener<ShowFeedsInfo> listener){
		if (listCache == null) {
			listCache = new ProtocolCacheManager<>(ShowFeedsInfo.class);
		}

		Selector selector = Selector.create();
		selector.where("showTopicId", "=", topicId);

		listCache.loadAsync(selector, listener);
	}

	/**
	 * Sends a one-element batch and goes through requestLoadMore, so the request type is not
	 * Refresh.
	 */
	public void requestTopicInfo(long topicId, UIManagerCallback callback){
		TGetTopicInfoBatchReq protocolReq = new TGetTopicInfoBatchReq();
		protocolReq.topicIds = new long[]{ topicId };

		LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1117)
				.setResponseClass(TGetTopicInfoBatchRsp.class)
				.setRequestBody(protocolReq).build();

		requestLoadMore(request, callback);
	}

	/**
	 * endTimestamp 0 together with the Refresh type is what makes parseIssueTopicList replace the
	 * cached rows for this issue.
	 */
	public void requestFirstIssueTopicList(long issueId, UIManagerCallback callback){
		this.requestRefresh(this.buildIssueTopicListRequest(issueId, 0), callback);
	}

	/**
	 * Later pages go through requestLoadMore, so they are dispatched but never written to
	 * listCache.
	 */
	public void requestIssueTopicListPage(long issueId, long endTimestamp, UIManagerCallback callback){
		this.requestLoadMore(this.buildIssueTopicListRequest(issueId, endTimestamp), callback);
	}

	private ProtocolRequest buildIssueTopicListRequest(long issueId, long endTimestamp){
		TGetIssueTopicListReq protocolReq = new TGetIssueTopicListReq();
		protocolReq.issueId = issueId;
		protocolReq.endTimestamp = endTimestamp;
		// 15 topics per list page.
		protocolReq.count = 15;

		ProtocolRequest request = LazyProtocolRequest.Builder.create(1131)
				.setResponseClass(TGetIssueTopicListRsp.class)
				.setRequestBody(protocolReq).build();

		return request;
	}

	/**
	 * Asks for up to 10 items around topicId with both the previous and the next flag set. It is
	 * sent as Refresh.
	 */
	public void requestIssueTopicPage(long issueId, long topicId, UIManagerCallback callback){
		TGetIssueTopicPageReq protocolReq = new TGetIssueTopicPageReq();
		protocolReq.issueId = issueId;
		protocolReq.topicId = topicId;
		protocolReq.count = 10;
		protocolReq.hasPrevious = true;
		protocolReq.hasNext = true;

		LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1139)
				.setResponseClass(TGetIssueTopicPageRsp.class)
				.setRequestBody(protocolReq).build();

		requestRefresh(request, callback);
	}

	/**
	 * Sets hasNext false and hasPrevious true. parseIssueTopicPage copies both flags into the
	 * result.
	 */
	public void requestIssueTopicPageNoPrev(long issueId, long topicId, UIManagerCallback callback){
		TGetIssueTopicPageReq protocolReq = new TGetIssueTopicPageReq();
		protocolReq.issueId = issueId;
		protocolReq.topicId = topicId;
		protocolReq.count = 10;
		protocolReq.hasNext = false;
		protocolReq.hasPrevious = true;

		LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1139)
				.setResponseClass(TGetIssueTopicPageRsp.class)
				.setRequestBody(protocolReq).build();

		requestRefresh(request, callback);
	}

	/**
	 * Sets hasNext true and hasPrevious false. Otherwise identical to requestIssueTopicPage.
	 */
	public void requestIssueTopicPageNoNext(long issueId, long topicId, UIManagerCallback callback){
		TGetIssueTopicPageReq protocolReq = new TGetIssueTopicPageReq();
		protocolReq.issueId = issueId;
		protocolReq.topicId = topicId;
		protocolReq.count = 10;
		protocolReq.hasNext = true;
		protocolReq.hasPrevious = false;

		LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1139)
				.setResponseClass(TGetIssueTopicPageRsp.class)
				.setRequestBody(protocolReq).build();

		requestRefresh(request, callback);
	}

	public void praiseTopic(long topicId, boolean isPraise, UIManagerCallback callback){
		LazyProtocolRequest request = null;

		// true sends praise (1102) with a TPraiseTopicRsp reply class; false sends cancel praise
		// (1106). parsePraiseResult tells the two apart by request type.
		if(isPraise){
			TPraiseTopicReq protocolReq = new TPraiseTopicReq();
			protocolReq.topicId = topicId;

			request = LazyProtocolRequest.Builder.create(1102)
					.setResponseClass(TPraiseTopicRsp.class)
					.setRequestBody(protocolReq).build();
		}else{
			TCancelPraiseTopicReq protocolReq = new TCancelPraiseTopicReq();
			protocolReq.topicId = topicId;

			request = LazyProtocolRequest.Builder.create(1106)
					.setResponseClass(TCancelPraiseTopicRsp.class)
					.setRequestBody(protocolReq).build();
		}

		if(request != null){
			requestRefresh(request, callback);
		}
	}

	/**
	 * No response class is set here, so parseFollowResult relies only on the response result code.
	 */
	public void followIssue(long issueId, boolean isFollow, UIManagerCallback callback){
		TFollowIssueReq protocolReq = new TFollowIssueReq();
		protocolReq.issueId = issueId;
		protocolReq.followFlag = isFollow ? 1 : 0;

		LazyProtocolRequest request = LazyProtocolRequest.Builder.create(1616)
				.setRequestBody(protocolReq).build();

		requestRefresh(request, callback);
	}
}
