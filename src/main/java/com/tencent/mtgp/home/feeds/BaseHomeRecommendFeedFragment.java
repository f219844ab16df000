/*
 * Base fragment for home feed tabs. It inflates fragment_home_feed once in onCreate and keeps that
 * root view across view recreation. It looks up the shared views into protected fields for
 * subclasses. It wires a pull-to-refresh recycler view whose header is offset and backed by a
 * colored band of toolbar height, and it hands the inner list to the host activity when that
 * activity is a BaseTabActivity. onCreateView returns the same root each time, detached from any
 * previous parent, and refreshOrScrollTop moves the list to the top with optional refreshing.
 */
package com.tencent.mtgp.home.feeds;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtg.ui.ptr.MtgpDefPtrHeaderView;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewFragment;
import com.tencent.mtgp.home.BaseTabActivity;
import com.tencent.mtgp.home.TabChild;
import com.tencent.tgpmobile.R;

public abstract class BaseHomeRecommendFeedFragment extends RefreshableRecyclerViewFragment implements TabChild {

    static final String TAG17 = BaseHomeRecommendFeedFragment.class.getSimpleName();

    private View rootView;

    protected ViewGroup actionBar;
    protected TextView titleView;
    protected ViewGroup actionContainer;
    protected FrameLayout videoContainer;
    protected PullToRefreshRecyclerView recyclerView;
    protected View extraView;

    /**
     * Bound to the main looper, so the delayed runnables in refreshOrScrollTop run on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflation happens here, before onCreateView, so the views exist and can be configured
        // before the fragment is shown.
        inflateLayout(R.layout.fragment_home_feed);
        initViews();
    }

    /**
     * All lookups go through findViewById, which returns null until inflateLayout has run.
     */
    private void initViews() {
        // The action bar id comes from the banner module's R class; the other ids come from the
        // app's R class.
        actionBar = (ViewGroup) findViewById(com.tencent.banner.R.id.action_bar);
        titleView = (TextView) findViewById(R.id.tv_title);
        actionContainer = (ViewGroup) findViewById(R.id.ll_action_container);
        videoContainer = (FrameLayout) findViewById(R.id.vg_video_player_container);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.pull_to_refresh_recycler_view);
        // Must run after recyclerView is assigned, because initRecyclerView dereferences it at
        // once.
        initRecyclerView();
    }

    /**
     * 父容器.可能不存在.
     */
    BaseTabActivity getTabActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseTabActivity) {
            return (BaseTabActivity) activity;
        }
        return null;
    }

    private void initRecyclerView() {
        // LinearLayoutManager's default child params are WRAP_CONTENT in both directions. This
        // override makes children that have no params of their own fill the width instead.
        recyclerView.getInnerRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        setRefreshView(recyclerView);
        FriendlyRecyclerView innerRecyclerView = recyclerView.getInnerRecyclerView();
        innerRecyclerView.clickEnabled = false;
        // Tells RecyclerView that adapter changes never change its own size, so it can skip a full
        // relayout on item updates.
        innerRecyclerView.setHasFixedSize(true);
        getRefreshView().setMode(3);
        configureHeader(recyclerView);
        // Attachment is skipped when the host activity is not a BaseTabActivity, because
        // getTabActivity then returns null.
        BaseTabActivity tabActivity = getTabActivity();
        if (tabActivity != null) {
            tabActivity.attachRecyclerView(recyclerView.getInnerRecyclerView());
        }
    }

    private static void configureHeader(PullToRefreshRecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        // Pushes the pull header down by the toolbar height.
        recyclerView.setHeadViewMarginTop((int) recyclerView.getContext().getResources().getDimension(com.pro.appmodulegame.R.dimen.toolbar_height));
        MtgpDefPtrHeaderView headerView = recyclerView.getHeaderView();
        // When the header view is null, only the margin is applied. Otherwise a C5-colored view of
        // toolbar height is added to the header.
        if (headerView != null) {
            View headerBackground = new View(context);
            headerBackground.setBackgroundColor(context.getResources().getColor(com.pro.appmodulegame.R.color.C5));
            headerView.addView(headerBackground, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(com.pro.appmodulegame.R.dimen.toolbar_height)));
        }
    }

    public ViewGroup getActionBarContainer() {
        return actionBar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DLog.debug(TAG17, "onCreateView:" + rootView);
        // The cached root may still be attached to the container from an earlier onCreateView.
        // Android rejects adding a view that already has a parent, so it is removed from that
        // parent first.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * true jumps to the top and starts a refresh 20 ms later; false scrolls smoothly to the top, then
     * jumps there 500 ms later.
     */
    public void refreshOrScrollTop(boolean refresh) {
        // On this path the jump is instant, and the refresh is posted 20 ms later on the main
        // handler, so it starts after the jump.
        if (refresh) {
            recyclerView.getInnerRecyclerView().scrollToPosition(0);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setRefreshing(true);
                }
            }, 20);
        } else {
            final PullToRefreshRecyclerView refreshView = getRefreshView();
            refreshView.getInnerRecyclerView().smoothScrollToPosition(0);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Forces position 0 whether or not the smooth scroll has reached the top
                    // within the 500 ms.
                    refreshView.getInnerRecyclerView().scrollToPosition(0);
                }
            }, 500);
        }
    }

    /**
     * Showing and hiding the tab has no effect here; subclasses can override these callbacks.
     */
    @Override
    public void onTabShown(FragmentActivity activity, int index) {

    }

    @Override
    public void onTabHidden(FragmentActivity activity, int index) {

    }

    @Override
    public boolean onKeyEvent(int event, KeyEvent keyEvent) {
        // Returns false for every key event.
        return false;
    }

    private void inflateLayout(int layoutId) {
        // With a null parent, the layout_* attributes of the XML root are not applied at inflation
        // time.
        rootView = LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreate has inflated the root view, so lookups made earlier yield
        // null.
        if (rootView != null) {
            return rootView.findViewById(id);
        }
        return null;
    }

}
