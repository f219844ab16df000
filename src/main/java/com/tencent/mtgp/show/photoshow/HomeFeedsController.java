/*
 * Runs the feed list screen for one starting feed. onCreate builds the comment action, adapter and
 * feed action handler, installs the adapter, then creates HomeFeedsHelper, which starts loading,
 * and registers comment events. Pull-to-refresh and load-more both call the helper with
 * initialFeed's topic and feed ids, so a null initialFeed means nothing is ever loaded. onDestroy
 * unregisters comment events and releases the helper's event subscriptions before base teardown.
 */
package com.tencent.mtgp.show.photoshow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.BaseRecyclerViewController;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.show.UserRoleHelper;
import com.tencent.mtgp.show.UserRoleInfo;
import com.tencent.mtgp.show.showcomment.CommentAction;
import com.tencent.mtgp.show.showcomment.helper.CommentEventHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedsController extends BaseRecyclerViewController
	implements UIRequester, UserRoleHelper.IUserRoleInfoChangedListener {
	
	private PullToRefreshRecyclerView refreshView;
	private ViewGroup container;
	private ShowFeedsInfo initialFeed;
	private List<ShowFeedsInfo> feeds = new ArrayList<>();
	private HomeFeedsAdapter adapter;
	private CommentAction commentAction;
	private UserRoleInfo userRoleInfo;
	private FeedActionHandler roleBinder;

	private Handler mainHandler = new Handler(Looper.getMainLooper());
	private CommentEventHelper commentEventHelper;
	private HomeFeedsHelper helper;

	public HomeFeedsController(PullToRefreshRecyclerView refreshView, ViewGroup container, ShowFeedsInfo initialFeed) {
		this.refreshView = refreshView;
		this.container = container;
		this.initialFeed = initialFeed;
	}
	
	@Override
	protected void onCreate() {
		super.onCreate();
		commentAction = new CommentAction(getActivity());
		adapter = new HomeFeedsAdapter(getActivity(), feeds, refreshView, container, commentAction);
		roleBinder = FeedActionHandler.create(getActivity());
		adapter.setFeedActionListener(roleBinder);

		setAdapter(adapter);

		// The helper needs the finished adapter, and its constructor subscribes to events, so it
		// is created only after setAdapter.
		setupHelper();

		bindCommentEvents(adapter);
	}

	private void setupHelper() {
		helper = new HomeFeedsHelper(this, adapter);

		if (initialFeed != null) {
			// Cached rows are shown first, and the network refresh requested next replaces them
			// when it succeeds.
			helper.loadCachedFeeds(initialFeed.feedId);
			helper.loadFeeds(initialFeed.showTopicId, initialFeed.feedId, true);
		}
	}

	private void bindCommentEvents(HomeFeedsAdapter adapter) {
		commentEventHelper = new CommentEventHelper(adapter, this);
		commentEventHelper.register();
		// Comment results from commentAction are routed back through commentEventHelper's
		// callback, so they reach the adapter.
		commentAction.setUiCallback(commentEventHelper.getUiCallback());
	}

	public void setRefreshEnabled(boolean enabled) {
		if (refreshView != null) {
			refreshView.setRefreshEnabled(enabled);
		}
	}

	@Override
	public Activity getActivity() {
		return super.getActivity();
	}

	@Override
	public void onRefresh() {
		// A refresh requests from cursor 0 and replaces the list, while onLoadMore continues from
		// the helper's stored cursor and appends.
		if (initialFeed != null) {
			helper.loadFeeds(initialFeed.showTopicId, initialFeed.feedId, true);
		}
	}

	@Override
	public void onLoadMore() {
		if (initialFeed != null) {
			helper.loadFeeds(initialFeed.showTopicId, initialFeed.feedId, false);
		}
	}

	/**
	 * Must be called after onCreate, because roleBinder is assigned there and is used without a
	 * null check, unlike commentAction.
	 */
	public void setUserRoleInfo(UserRoleInfo userRoleInfo) {
		this.userRoleInfo = userRoleInfo;

		if (commentAction != null) {
			commentAction.setUserRole(this.userRoleInfo);
		}

		roleBinder.setUserRoleInfo(this.userRoleInfo);
	}

	@Override
	protected void onDestroy() {
		// These null checks cover teardown when onCreate never ran.
		if (commentEventHelper != null) {
			commentEventHelper.unregister();
		}

		if (helper != null) {
			helper.release();
		}
		super.onDestroy();
	}
}
