/*
 * Shows the user's own article posts in a pull-to-refresh list and reloads them when an article is
 * published. onCreateView builds the view and its ArticlePostListController once and reuses them
 * on later calls. loadData then asks that controller to refresh, so it must run after
 * onCreateView. The controller listens on the event center for "publishArticle" from its
 * construction until onDestroy.
 */
package com.tencent.mtgp.module.personal.post;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.module.personal.R;

public class ArticlePostListSelfFragment extends BasePostFragment {

	private View rootView;
	private PullToRefreshRecyclerView listView; // 我的发帖
	private ViewGroup contentContainer;
	private ArticlePostListController controller;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is cached, so the list and the controller are created only on the first
		// call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.personale_developer_post_list, null);
			listView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.pull_listview);
			contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);

			listView.setMode(refreshMode);
			listView.getInnerRecyclerView().setLayoutManager(createLayoutManager());
			listView.setEmptyViewEnable(true);
			initRefreshView(listView);

			listView.getInnerRecyclerView().clickEnabled = false;

			controller = new ArticlePostListController();
			controller.setRefreshView(listView).attach(getControllerHost());

			controller.setOnControlRefreshListener(new OnControlRefreshListener() {
				@Override
				public void onControlRefresh(boolean value) {
					// The boolean passed in is ignored, so every controller refresh notifies the
					// fragment.
					onControllerRefreshed();
				}
			});
			registerController(controller);
		}
		return rootView;
	}

	@Override
	public void loadData() {
		controller.refresh();
	}

	/**
	 * 文章列表
	 *
	 */
	public static class ArticlePostListController extends PostListContainerController implements Observer {

		public ArticlePostListController() {
			postlistManager = new PostlistManager(3);

			EventCenter.getInstance().addObserver(this, "publishArticle", 1);
		}

		@Override
		public void onNotify(Event event) {
			refresh();
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();

			EventCenter.getInstance().removeObserver(this);
		}
	}
}
