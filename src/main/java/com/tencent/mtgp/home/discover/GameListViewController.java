/*
 * Drives the discover game list. onCreate builds the adapter, shows any cached page at once, then
 * shows a loading indicator and requests the first page. Results for command 1223 return through
 * callback: a refresh replaces games, a load-more appends to it, and nextIndex carries the page
 * cursor between the two. Any event on the observed topics triggers a full refresh, and observers
 * are removed in onDestroy.
 */
package com.tencent.mtgp.home.discover;

import com.tencent.bible.controller.RecyclerViewController;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.game.EventConstant;
import com.tencent.game.detail.GameDetailActivity;
import com.tencent.game.detail.GuideAnimHelper;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;

import java.util.ArrayList;
import java.util.List;

public class GameListViewController extends RecyclerViewController
		implements Observer, UIRequester
{
	private static final String TAG = GameListViewController.class.getSimpleName();
	private GameRecListAdapter adapter;
	private PullToRefreshRecyclerView recyclerView;


	/**
	 * Created in onCreate and handed to the adapter, so callback must not deliver results before
	 * onCreate has run.
	 */
	private List<GameRecInfo> games;
	private GameRecListManager manager;
	/**
	 * Page cursor taken from the latest response. It is 0 until the first result arrives, so a
	 * load-more before then asks for index 0.
	 */
	private int nextIndex;

	UIManagerCallback callback = new UIManagerCallback(this) {
		@Override
		protected void onResult(int cmdId, RequestType type, Object object, Object... params) {
			switch (cmdId) {
				case 1223: {
					if (object != null) {
						DiscoverPageData pageData = (DiscoverPageData) object;
						// Updated by every successful page, whether it came from a refresh or a
						// load-more.
						nextIndex = pageData.nextIndex;
						if (type == RequestType.Refresh) {
							games.clear();
							// games is refilled in place, so the adapter keeps working with the
							// same list object.
							games.addAll(pageData.datas);
							adapter.setData(games);
							finishRefreshWithFlag(true, pageData.hasMore, "");
							// An empty first page turns load-more off, and any non-empty first
							// page turns it back on.
							if (pageData.datas.size() == 0)
								recyclerView.setLoadMoreEnabled(false);
							else
								recyclerView.setLoadMoreEnabled(true);
							// the game chooser waits for the home to load the chosen games
							if (GuideAnimHelper.isGuideAnimEnabled(getActivity()))
								EventCenter.getInstance().post(new EventConstant.HomeGameLoadSuccess(1));
						} else if (type == RequestType.LoadMore) {
							// Appends without removing duplicates, so rows repeated across pages
							// appear twice.
							games.addAll(pageData.datas);
							adapter.setData(games);
							finishLoadMore(true, pageData.hasMore, "");
							recyclerView.setLoadMoreEnabled(true);
						}
					}
					((ActionBarActivity) getActivity()).dismissLoading();
				}
			}
		}


		@Override
		protected void onCodedResult(int cmdId, RequestType type, int errCode, String errMsg, Object... params) {
			super.onCodedResult(cmdId, type, errCode, errMsg, params);
			UITools.showToast(errMsg);
			// Only a failed refresh reports outcome 2 to the guide flow; a failed load-more sends
			// nothing.
			if (type == RequestType.Refresh && GuideAnimHelper.isGuideAnimEnabled(getActivity()))
				EventCenter.getInstance().post(new EventConstant.HomeGameLoadSuccess(2));
			setRefreshing(false);
			((ActionBarActivity) getActivity()).dismissLoading();
		}
	};

	public GameListViewController(PullToRefreshRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		games = new ArrayList<>();
		adapter = new GameRecListAdapter(getActivity(), games);
		adapter.setOnItemClickListener(new BaseViewTypeAdapter.OnItemClickListener<GameRecInfo>() {
			@Override
			public boolean onItemClick(int position, GameRecInfo gameInfo) {
				if (gameInfo != null) {
					GameDetailActivity.start(getActivity(), gameInfo.gameId);
					DiscoverReportHelper.reportGameClick(gameInfo.gameId, gameInfo.isFollowed, gameInfo.isNew);
				}

				// Returning false leaves the click unconsumed after the detail page is opened.
				return false;
			}
		});

		manager = new GameRecListManager();
		setContent(adapter);
		registerEvents();
		registerLoginEvent();
		// The cache is shown before the network refresh so the list is not blank while loading.
		// Cached rows go to the adapter but not into games, so the first refresh replaces them.
		loadCacheData();
		((ActionBarActivity) getActivity()).showDefaultLoading();
		refresh();

	}

	private void loadCacheData() {
		long start = System.currentTimeMillis();
		DiscoverPageData cacheData = manager.getCachedPageData();
		DLog.verbose(TAG, "loadCacheDate>>usetime:"+(System.currentTimeMillis()-start));
		if (cacheData != null) {
			// A cached page without a row list is ignored.
			if (cacheData.datas == null) {
				return;
			}
			adapter.setData(cacheData.datas);
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		manager.loadFirstPage(callback);
	}

	@Override
	public void loadMore() {
		super.loadMore();
		// Requests the page after the one last received, using the cursor saved in callback.
		manager.loadPage(nextIndex, callback);
	}

	public void registerEvents() {
		// Both topics are watched for event kinds 1 and 2; the login topic is watched for kinds 1
		// and 3.
		EventCenter.getInstance().addObserver(this, "GameFollow", 1, 2);
		EventCenter.getInstance().addObserver(this, "choose_game", 1, 2);

	}

	public void registerLoginEvent() {
		EventCenter.getInstance().addObserver(this, "login_manager", 1, 3);
	}

	public void unregisterEvents() {
		// Removes this observer from every topic in one call.
		EventCenter.getInstance().removeObserver(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterEvents();
	}

	@Override
	public void onNotify(Event event) {
		// Any notification, whatever its topic or kind, reloads from the first page.
		refresh();
	}
}
