/*
 * Loads feed pages through PhotoShowManager and applies the results to the adapter, keeping a
 * paging cursor and the first topic and feed ids it sees. A refresh resets the cursor to 0 and
 * replaces the adapter data, load-more sends the stored cursor and appends, and each success
 * stores nextCursor. The constructor subscribes on EventCenter to delete events and publish
 * events, and release must be called to unsubscribe. A lone itemType 5 placeholder row stands in
 * when the list is empty.
 */
package com.tencent.mtgp.show.photoshow;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.show.ShowTopicEvents;
import com.tencent.mtgp.show.publish.PhotoShowPbBean;

import java.util.Iterator;
import java.util.List;

public class HomeFeedsHelper implements UIRequester{

	private long topicId;
	private long feedId;
	private long cursor;
	private HomeFeedsController controller;
	private HomeFeedsAdapter adapter;
	private PhotoShowManager photoShowManager;

	private ShowFeedsInfo emptyItem;
	private Subscriber<ShowTopicEvents.DeleteEvent> deleteEventSubscriber = new Subscriber<ShowTopicEvents.DeleteEvent>() {
		@Override
		public void onEvent(ShowTopicEvents.DeleteEvent deleteEvent) {
			if (deleteEvent != null) {
				if (topicId == deleteEvent.topicId) { // 当前主题被删除
					finishActivity();
				} else { // 其他feed被删除，从列表移除
					// The deleted topic id is compared against each row's feedId.
					removeFeedById(deleteEvent.topicId);
				}
			}
		}
	};

	private Subscriber<PhotoShowPbBean> publishSubscriber = new Subscriber<PhotoShowPbBean>() {
		@Override
		public void onEvent(PhotoShowPbBean photoShowPbBean) {
			// The cursor is reset so a later load-more continues after this fresh first page.
			cursor = 0;
			photoShowManager.requestFeeds(topicId, feedId, requestCallback);
		}
	};

	public HomeFeedsHelper(HomeFeedsController controller, HomeFeedsAdapter adapter) {
		this.controller = controller;
		this.adapter = adapter;
		photoShowManager = new PhotoShowManager();

		registerEvents();
	}

	public void loadCachedFeeds(long topicId) {
		photoShowManager.loadCache(topicId, cacheListener);
	}

	public void loadFeeds(long topicId, long feedId, boolean refresh) {
		rememberTopicAndFeed(topicId, feedId);

		if (refresh) {
			cursor = 0;
			photoShowManager.requestFeeds(topicId, feedId, requestCallback);
		} else {
			photoShowManager.requestMoreFeeds(topicId, cursor, feedId, requestCallback);
		}
	}

	@Override
	public boolean isFinishing() {
		// With no controller it reports true.
		return controller != null ? controller.isFinishing() : true;
	}

	public void release() {
		unregisterEvents();
	}

	private void rememberTopicAndFeed(long topicId, long feedId) {
		// Ids are stored only while either field is still 0. For example, loadFeeds(10, 20) stores
		// 10 and 20, and a later loadFeeds(11, 21) leaves them unchanged, although that request
		// itself uses 11 and 21.
		if (this.topicId == 0 || this.feedId == 0) {
			this.topicId = topicId;
			this.feedId = feedId;
		}
	}

	private void registerEvents() {
		EventCenter.getInstance().register(deleteEventSubscriber, ShowTopicEvents.DeleteEvent.class);
		EventCenter.getInstance().register(publishSubscriber, PhotoShowPbBean.class);
	}

	private void unregisterEvents() {
		EventCenter.getInstance().unregister(deleteEventSubscriber);
		EventCenter.getInstance().unregister(publishSubscriber);
	}

	private void clearFeeds() {
		List<ShowFeedsInfo> feeds = adapter.getData();
		if (feeds != null) {
			feeds.clear();
			adapter.notifyChanged();
		}
	}

	/**
	 * Pull-to-refresh is off when the list is empty.
	 */
	private void updateRefreshEnabled() {
		if (adapter.getDataCount() == 0) {
			controller.setRefreshEnabled(false);
		} else {
			controller.setRefreshEnabled(true);
		}
	}

	private void removeFeedById(long feedId) {
		if (adapter != null) {
			List<ShowFeedsInfo> feeds = adapter.getData();
			if (feeds != null && feeds.size() > 0) {
				Iterator<ShowFeedsInfo> it = feeds.iterator();
				// Uses iterator removal so every matching row is dropped during the walk;
				// notifyChanged runs even when nothing matched.
				while (it != null && it.hasNext()) {
					ShowFeedsInfo feed = it.next();
					if (feed != null && feed.feedId == feedId) {
						it.remove();
					}
				}
				adapter.notifyChanged();
			}
		}
	}

	private void finishActivity() {
		if (controller != null && controller.getActivity() != null) {
			controller.getActivity().finish();
		}
	}

	private UIManagerCallback requestCallback = new UIManagerCallback(this) {
		@Override
		protected void onRequestSucceed(int command, RequestType requestType, Object data, Object... params) {
			// Results for any other command are ignored.
			if (command == 1131) {
				if (data != null && (((ShowFeedsData) data).feeds != null)) {
					ShowFeedsData feedData = (ShowFeedsData) data;
					cursor = feedData.nextCursor;

					// Only a Refresh request replaces the data; every other request type appends.
					if (requestType == RequestType.Refresh) {
						adapter.setData(feedData.feeds);
					} else {
						adapter.appendData(feedData.feeds);
					}

					// This runs before the placeholder is added, so a placeholder row never turns
					// pull-to-refresh on.
					updateRefreshEnabled();
					// A placeholder is added only when this page is empty and the whole list is
					// empty, so a load-more returning 0 feeds onto 20 existing rows adds nothing.
					setEmptyItemVisible(feedData.feeds.size() == 0);

					controller.finishLoading(true, feedData.hasMore(), "");

				} else {
					// A null result or null feed list clears all rows, removes any placeholder and
					// reports no more pages.
					clearFeeds();
					updateRefreshEnabled();
					setEmptyItemVisible(false);
					controller.finishLoading(true, false, "");
				}
			}
		}

		@Override
		protected void onRequestFailed(int command, RequestType type, int errCode, String msg, Object... params) {
			super.onRequestFailed(command, type, errCode, msg, params);
			UITools.showToast(msg);

			updateRefreshEnabled();
			// After a failure, load-more stays available only if the list still holds rows.
			boolean shouldLoadMore = adapter.getDataCount() > 0;
			controller.finishLoading(true, shouldLoadMore, "");
		}
	};

	private void setEmptyItemVisible(boolean visible) {
		if (adapter != null) {
			// Adding only when the count is 0 keeps at most one placeholder in the list.
			if (visible && adapter.getDataCount() == 0) {
				createEmptyItem();
				adapter.addItem(emptyItem);
			} else if (!visible && emptyItem != null) {
				adapter.removeItem(emptyItem);
			}
		}
	}

	private void createEmptyItem() {
		// The placeholder is created once and reused, so removeItem is given the same instance
		// that addItem received.
		if (emptyItem == null) {
			emptyItem = new ShowFeedsInfo();
			emptyItem.itemType = 5;
		}
	}

	private ProtocolCacheManager.LoadCacheListener<ShowFeedsInfo> cacheListener = new ProtocolCacheManager.LoadCacheListener<ShowFeedsInfo>() {
		@Override
		public void onCacheLoaded(final List<ShowFeedsInfo> list) {
			// The adapter is touched only on the UI thread, whatever thread delivers the cache.
			ThreadPool.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (list != null && list.size() > 0) {
						// A non-empty cache replaces the data, and an empty or null cache shows
						// the placeholder instead.
						adapter.setData(list);
					} else {
						setEmptyItemVisible(true);
					}
				}
			});
		}
	};
}
