/*
 * Hosts the discover tab. onCreate inflates its own root view, wires the pull-to-refresh list, and
 * adds a header spacer controller and a GameListViewController that fills the list. The root view
 * is built once and returned from onCreateView, after being detached from any earlier parent, so
 * the same view tree is reused when the fragment's view is recreated. As a tab child, it starts a
 * behaviour report event under its page id when shown and ends it when hidden.
 */
package com.tencent.mtgp.home.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mtg.ui.ptr.MtgpDefPtrHeaderView;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.home.BaseTabActivity;
import com.tencent.mtgp.home.TabChild;
import com.tencent.mtgp.home.feeds.HeadSpaceViewController;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.tgpmobile.R;

public class DiscoverFragment extends RefreshableRecyclerViewFragment
		implements TabChild
{
	private PullToRefreshRecyclerView recyclerView;
	private TextView titleView;
	private View rootView;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Must run before initViews, because findViewById searches rootView and returns null while
		// it is unset.
		inflateRoot(R.layout.fragment_discover_layout);

		initViews();
		bindTabRecyclerView();
	}

	private void bindTabRecyclerView() {
		FragmentActivity activity = getActivity();
		// Only a BaseTabActivity host receives the inner RecyclerView; any other host skips the
		// attach.
		if (activity instanceof BaseTabActivity)
		{
			((BaseTabActivity) activity).attachRecyclerView(recyclerView.getInnerRecyclerView());
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// A view that still has a parent cannot be added to another container, so the cached root
		// is removed from its old parent before being returned again.
		if (rootView != null && rootView.getParent()!=null) {
			ViewGroup viewGroup = (ViewGroup) rootView.getParent();
			viewGroup.removeView(rootView);
		}
		return rootView;
	}


	private void initViews()
	{
		titleView = findViewById(R.id.discover_title);
		recyclerView = findViewById(R.id.recycler_view);

		// setupList registers recyclerView as the refresh view before GameListViewController is
		// created with it.
		setupHeader(recyclerView);
		setupList(recyclerView);

		setTitleText();

		addController(new HeadSpaceViewController());
		addController(new GameListViewController(recyclerView));
	}

	private static void setupHeader(PullToRefreshRecyclerView recyclerView)
	{
		final Context context = recyclerView.getContext();
		// Pushes the pull header down by the toolbar height.
		recyclerView.setHeadViewMarginTop((int) recyclerView.getContext().getResources().getDimension(com.pro.appmodulegame.R.dimen.toolbar_height));
		MtgpDefPtrHeaderView headerView = (MtgpDefPtrHeaderView) recyclerView.getHeaderView();
		// Without a header view, only the top margin is applied.
		if (headerView != null)
		{
			// A view of toolbar height, coloured C5, is added to the header.
			View toolbarHeight = new View(context);
			toolbarHeight.setBackgroundColor(context.getResources().getColor(com.pro.appmodulegame.R.color.C5));
			headerView.addView(toolbarHeight, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(com.pro.appmodulegame.R.dimen.toolbar_height)));
		}
	}

	private void setTitleText()
	{
		titleView.setText(R.string.discover);
	}

	private void setupList(PullToRefreshRecyclerView recyclerView)
	{
		// Any child added without its own layout params gets full width and wraps its height.
		recyclerView.getInnerRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()){
			@Override
			public RecyclerView.LayoutParams generateDefaultLayoutParams() {
				return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) ;
			}
		});
		//disable animation
		recyclerView.getInnerRecyclerView().setItemAnimator(null);
		setRefreshView(recyclerView);
		recyclerView.getInnerRecyclerView().clickEnabled = false;
		getRefreshView().setMode(3);
	}

	private void inflateRoot(int rootLayoutRes)
	{
		// Inflated with no parent, so the root layout's own params are ignored until it is
		// attached.
		rootView = LayoutInflater.from(getContext()).inflate(rootLayoutRes, null);
	}

	@Override
	public <T extends View> T findViewById(int viewId)
	{
		// Searches only rootView, not the fragment's current view, so lookups work during
		// onCreate, before onCreateView has run.
		return rootView != null ? (T) rootView.findViewById(viewId) : null;
	}

	@Override
	public void onTabShown(FragmentActivity fragmentActivity, int i) {
		// Showing and hiding open and close the same event, keyed by getPageId.
		ReportManager.getUserBehaviorReportAgent().startEvent(fragmentActivity, getPageId());
	}

	@Override
	public void onTabHidden(FragmentActivity fragmentActivity, int i) {
		ReportManager.getUserBehaviorReportAgent().endEvent(fragmentActivity, getPageId());
	}

	@Override
	public boolean onKeyEvent(int i, KeyEvent keyEvent) {
		// Returning false leaves every key event unconsumed.
		return false;
	}

	@Override
	public String getPageId() {
		return "HOME_DISCOVER";
	}
}
