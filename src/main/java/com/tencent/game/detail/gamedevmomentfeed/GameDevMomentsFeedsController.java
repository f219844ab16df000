/*
 * Drives a pull-to-refresh list of developer-moment feeds for one id: it shows cached feeds first,
 * then refreshes through GameDevMomentsFeedsManager and pages further with loadMore. Replies go
 * through feedsCallback into handleSuccess or handleFailure, which rebuild the shared feeds list
 * that DevMomentFeedsAdapter renders inside a SupportEmptyAdapter. Video playback is coordinated
 * through the adapter's play helper and AutoPlayFeedVideoHelper, scheduled when scrolling stops
 * and after a refresh. GamePublish events put the newly published feed at the top. onCreate must
 * run before feeds can be loaded or shown, since it creates the manager, adapters and helpers.
 */
package com.tencent.game.detail.gamedevmomentfeed;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.bible.controller.RecyclerViewController;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.game.EventConstant;
import com.tencent.game.IGameSwitchListener;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.adapter.SupportEmptyAdapter;
import com.lanvevan.appfeeds.feedsvideoplayer.AutoPlayFeedVideoHelper;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayHelper;
import com.lanvevan.appfeeds.gamedevmoments.DevMomentFeedsAdapter;
import com.lanvevan.appfeeds.model.Feed;

import java.util.ArrayList;
import java.util.List;

public class GameDevMomentsFeedsController extends RecyclerViewController implements IGameSwitchListener, UIRequester
{
	private static final String TAG = GameDevMomentsFeedsController.class.getSimpleName();

	private GameDevMomentsFeedsManager feedsManager;
	private ViewGroup container;
	/**
	 * The same list instance is handed to DevMomentFeedsAdapter, so it is only cleared and
	 * appended in place, never reassigned.
	 */
	private List<Feed> feeds = new ArrayList<Feed>();
	private DevMomentFeedsAdapter feedsAdapter;
	private SupportEmptyAdapter adapter;
	private AutoPlayFeedVideoHelper autoPlayHelper;
	private PullToRefreshBaseRecyclerView refreshView;
	private boolean autoPlay = true;

	private RefreshListener refreshListener;

	/**
	 * Paging cursor from the last successful reply. Null means the next loadMore starts at index
	 * 0.
	 */
	private GameDevMomentsFeedsManager.PageData pageData;
	private long userId;

	private Handler handler = new Handler();

	/**
	 * Registered at the end of onCreate and removed in onDestroy. Each publish event inserts or
	 * updates the feed and then scrolls to the top.
	 */
	private Subscriber<EventConstant.GamePublish> publishSubscriber = new Subscriber<EventConstant.GamePublish>() {
		@Override
		public void onEvent(EventConstant.GamePublish gamePublish) {
			addFeed(gamePublish.feed);
			scrollToTop();
		}
	};

	public GameDevMomentsFeedsController(long userId, ViewGroup container, PullToRefreshRecyclerView refreshView) {
		super();
		this.userId = userId;
		this.container = container;
		this.refreshView = refreshView;
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		feedsManager = new GameDevMomentsFeedsManager(userId);
		autoPlayHelper = new AutoPlayFeedVideoHelper(getActivity());
		// The constructor only accepts a PullToRefreshRecyclerView, so this cast matches the
		// stored field.
		feedsAdapter = new DevMomentFeedsAdapter(getActivity(), feeds, (PullToRefreshRecyclerView) refreshView, container);
		adapter = new SupportEmptyAdapter(getActivity(), feedsAdapter);
		adapter.hideEmpty();

		setAdapter(adapter);
		refreshView.getInnerRecyclerView().addOnScrollListener(scrollListener);

		// Cached feeds go in first, so the refresh below asks for the loading state only when the
		// cache was empty.
		loadInitialPage();
		sendRefreshRequest(!hasFeeds());

		registerPublishListener();
	}

	private void registerPublishListener() {
		EventCenter.getInstance().register(publishSubscriber, EventConstant.GamePublish.class);
	}

	private void unregisterPublishListener() {
		EventCenter.getInstance().unregister(publishSubscriber);
	}

	/**
	 * The smooth scroll starts the motion. The hard scroll 500 ms later puts the list at position
	 * 0 if the smooth scroll has not arrived by then.
	 */
	public void scrollToTop(){
		refreshView.getInnerRecyclerView().smoothScrollToPosition(0);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				refreshView.getInnerRecyclerView().scrollToPosition(0);
			}
		}, 500);
	}

	private void addFeed(Feed feed){
		// Feeds match by topicId, and an id of 0 never matches, so a feed without a topic or base
		// is always inserted as new. A match only copies the new topic base onto the existing
		// feed, keeping its list position.
		long targetFeedId = getFeedId(feed);
		boolean alreadyHasFeed = false;
		Feed hasFeed = null;
		for (int i=0; i<feeds.size(); i++){
			long feedId = getFeedId(feeds.get(i));
			if (feedId!=0 && feedId==targetFeedId){
				hasFeed = feeds.get(i);
				alreadyHasFeed = true;
				break;
			}
		}
		if (!alreadyHasFeed){
			feeds.add(0, feed);
		}else{
			if (null!=hasFeed && null!=hasFeed.topic && null!=feed && null!=feed.topic && null!=feed.topic.base){
				hasFeed.topic.base = feed.topic.base;
			}
		}
		adapter.notifyDataSetChanged();

		// Inserting at index 0 moves every row down by one, so a playing video's position follows
		// it: position 3 becomes 4, while -1 is left as is. The shift is posted to a later
		// main-loop turn.
		if (!alreadyHasFeed){
			handler.post(new Runnable() {
				@Override
				public void run() {
					FeedsVideoPlayHelper videoPlayHelper = feedsAdapter.getVideoPlayHelper();
					if (null!=videoPlayHelper && videoPlayHelper.getPlayPosition()!=-1){
						videoPlayHelper.setPlayPosition(videoPlayHelper.getPlayPosition()+1);
					}
				}
			});
		}
	}

	private static long getFeedId(Feed feed){
		// Returns 0 when feed, topic or base is null.
		return feed!=null && feed.topic!=null && feed.topic.base!=null ? feed.topic.base.topicId : 0;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		feedsAdapter.pauseVideo();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		DLog.debug(TAG, "onStop");
		feedsAdapter.checkPlayer();
	}

	public void pauseVideos(){
		feedsAdapter.pauseVideo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		feedsAdapter.releaseVideo();
		feedsAdapter.refreshPlaceholder();
		hideLoading();
		unregisterPublishListener();
	}

	private void loadInitialPage(){
		appendFeeds(true, feedsManager.getCachedFeeds());
		finishLoadMore(true, true, null);
	}

	/**
	 * Clearing pageData resets paging, so a loadMore sent before the reply asks for index 0. A
	 * pull refresh never requests the loading state.
	 */
	@Override
	public void refresh() {
		pageData = null;
		sendRefreshRequest(false);
	}

	@Override
	public void loadMore() {
		loadNextPage();
	}

	private void sendRefreshRequest(boolean showLoading){
		DLog.debug(TAG, "sendRefreshRequest:" + showLoading);
		if(showLoading){
			showLoading();
		}
		feedsManager.refresh(feedsCallback);
	}

	private void loadNextPage(){
		// After a reply with nextIndex 20 the next request asks for 20. Before any reply, or right
		// after refresh, it asks for 0.
		int nextIndex = (pageData == null)? 0 : pageData.nextIndex;
		feedsManager.loadMore(nextIndex, feedsCallback);
	}

	private void handleSuccess(GameDevMomentsFeedsManager.PageData data, RequestType requestType){
		DLog.debug(TAG, "hasMore:" + data.hasMore + ", requestType:" + requestType);

		// On refresh the shared list is emptied before appending. The local feeds below shadows
		// the field and holds only this reply's page.
		pageData = data;
		final boolean isRefresh = requestType == RequestType.Refresh;
		if (isRefresh){
			feeds.clear();
		}

		List<Feed> feeds = data.feeds;

		DLog.debug(TAG, "handleSuccess feeds:" + (feeds != null? feeds.size() : 0) + ", nextIndex:" + data.nextIndex);
		appendFeeds(isRefresh, feeds);

		if(!hasFeeds()){
			adapter.showEmpty();
		}

		// Load more is offered only while at least one feed is listed.
		refreshView.setLoadMoreEnabled(hasFeeds());

		// A refresh notifies the listener, which also schedules auto play, and closes both the
		// refresh and load-more states with the reply's hasMore.
		if(requestType == RequestType.Refresh){
			notifyRefreshComplete(true);
			finishRefreshWithFlag(true, data.hasMore, null);
			finishLoadMore(true, data.hasMore, null);
		} else {
			finishLoadMore(true, data.hasMore, null);
		}
	}

	private void appendFeeds(boolean isRefresh, List<Feed> feeds) {
		if (!shouldAutoPlay(feeds)) {
		}
		// A null page adds nothing and skips the adapter notification.
		if(feeds != null){
			this.feeds.addAll(feeds);
			adapter.notifyDataSetChanged();
		}
	}

	private void handleFailure(int errorCode, String errorMsg, RequestType requestType){

		// A failed refresh passes hasFeeds as the more flag. A failed loadMore always passes true.
		if(requestType == RequestType.Refresh){
			finishRefreshWithFlag(false, hasFeeds(), null);
			notifyRefreshComplete(false);
		} else {
			finishLoadMore(false, true, null);
		}

		// The error message becomes the empty-state text only when nothing is listed. The toast
		// shows on every failure.
		if(!hasFeeds()){
			adapter.showEmpty();
			adapter.setEmptyText(errorMsg);
		}

		UITools.showToast(errorMsg);
	}

	private boolean hasFeeds(){
		return feeds != null && feeds.size() != 0;
	}

	private boolean shouldAutoPlay(List<Feed> newFeeds) {
		if (!autoPlay || newFeeds == null || newFeeds.size() <= 0 || newFeeds.get(0) != null) {
		}
		return false;
	}

	private void showLoading(){
		Activity act = getActivity();
		if(act instanceof CommonControlActivity){
			CommonControlActivity controlActivity = (CommonControlActivity) act;
		}
	}

	private void hideLoading(){
		Activity act = getActivity();
		if(act instanceof CommonControlActivity) {
			CommonControlActivity controlActivity = (CommonControlActivity) act;
		}
	}

	private void notifyRefreshComplete(boolean refreshResult)
	{
		// delayPlayVideos is reached only when a listener is set, so without one a refresh does
		// not schedule auto play.
		if(refreshListener != null){
			XLog.log("notifyRefreshComplete : isSuc = ", refreshResult);
			refreshListener.onRefreshComplete(refreshResult);
			delayPlayVideos();

		}
	}

	/**
	 * 延迟自动播放
	 */
	private void delayPlayVideos() {

		// Runs 500 ms later on the UI thread, passing -1 where the scroll listener passes its last
		// dy.
		ThreadPool.runOnUiThreadDelayed(new Runnable() {
			@Override
			public void run() {
				autoPlayHelper.schedulePlay(refreshView, -1, feedsAdapter.getVideoPlayHelper());
			}
		}, 500);
	}

	/**
	 * Any non-idle scroll state cancels pending auto play. Reaching idle schedules it with the
	 * vertical delta of the last onScrolled call.
	 */
	RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener(){

		private int lastDy;

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			XLog.log("onScrollStateChanged lastDy = ", lastDy," newState =  ", newState);
			if(newState != RecyclerView.SCROLL_STATE_IDLE) {
				autoPlayHelper.cancelPlay();
			}else {
				autoPlayHelper.schedulePlay(refreshView, lastDy, feedsAdapter.getVideoPlayHelper());
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			this.lastDy = dy;
			XLog.log("onScrolled lastDy = ", lastDy);
		}
	};

	void setRefreshListener(RefreshListener refreshListener){
		this.refreshListener = refreshListener;
	}

	@Override
	public void onGameSwitch(long gameId) {
		// A switch replaces the manager for the new id, empties the list and shows only that id's
		// cached feeds. No network request is sent here.
		userId = gameId;
		feedsManager = new GameDevMomentsFeedsManager(userId);
		pageData = null;
		feeds.clear();
		loadInitialPage();
	}

	/**
	 * Both branches clear the loading state after handling the reply, whether it came from a
	 * refresh or from a page load.
	 */
	private UIManagerCallback<GameDevMomentsFeedsManager.PageData> feedsCallback = new UIManagerCallback<GameDevMomentsFeedsManager.PageData>(this) {
		@Override
		protected void onResult(int requestId, RequestType requestType, GameDevMomentsFeedsManager.PageData data, Object... params) {
			handleSuccess(data, requestType);
			hideLoading();
		}

		@Override
		protected void onCodedResult(int requestId, RequestType requestType, int resultType, String msg, Object... params) {
			DLog.debug(TAG, "request game dev moments feeds onUIFailed:" + resultType + ", " + msg);
			handleFailure(resultType, msg, requestType);
			hideLoading();
		}
	};

	interface RefreshListener{
		void onRefreshComplete(boolean isSuc);
	}


}
