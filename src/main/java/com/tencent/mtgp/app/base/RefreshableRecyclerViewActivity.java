/*
 * Activity base that owns a `RootRecyclerViewController` and a pull-to-refresh recycler view. It
 * forwards each lifecycle callback, activity result and configuration change to the root
 * controller. `onCreate` builds the refresh view, initialises and creates the root controller,
 * then binds the view's inner RecyclerView to it; child controllers added later through
 * `addController` share that RecyclerView. Pull gestures pass through `refreshListener` to the
 * root controller and then to the overridable `onRefresh`/`onLoadMore` hooks. Item clicks are
 * unwrapped from header/footer and merge adapters down to the adapter that owns the row, then
 * handed to the controller registered for it.
 */
package com.tencent.mtgp.app.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.bible.controller.GhostController;
import com.tencent.bible.controller.IRefreshableViewControllerHost;
import com.tencent.bible.controller.RootRecyclerViewController;
import com.tencent.bible.controller.UIController;
import com.tencent.bible.ui.widget.pulltorefresh.PullToRefreshBaseRecyclerView;
import com.tencent.bible.ui.widget.pulltorefresh.base.BasePullToRefresh;
import com.tencent.bible.ui.widget.pulltorefresh.listener.OnRefreshListener;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.bible.ui.widget.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.tencent.bible.ui.widget.recyclerView.RecyclerViewMergeAdapter;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;

import java.util.ArrayList;

/**
 * The boilerplate code for activity with pull to refresh recyclerView.
 *
 */
public class RefreshableRecyclerViewActivity extends ActionBarActivity implements IRefreshableViewControllerHost, FriendlyRecyclerView.OnItemClickListener {

    /**
     * Set in `onCreate` and replaced by each `setRefreshView`. `addController` refuses to run
     * while it is null.
     */
    private PullToRefreshBaseRecyclerView refreshView;
    private RootRecyclerViewController rootController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootController = new RootRecyclerViewController();

        // The order matters: subclasses may override createRefreshView, and setRefreshView
        // throws if rootController does not exist yet.
        this.refreshView = createRefreshView();
        // The activity is passed as both the activity and the refreshable host, so the host
        // callbacks below reach `refreshView`.
        rootController.initWithActivity(this, this);
        rootController.dispatchCreate();
        // Beyond storing the view, this installs the pull listener, hands the inner RecyclerView
        // to the root controller and routes item clicks to `onItemClick`.
        setRefreshView(this.refreshView);

        setContentView(refreshView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        rootController.dispatchStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rootController.dispatchResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        rootController.dispatchStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        rootController.dispatchPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rootController.dispatchDestroy();
        // Controllers receive destroy before `BaseModuleManager.cancelRequests` is called with
        // this activity.
        BaseModuleManager.cancelRequests(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        rootController.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unlike the other callbacks this one is null-guarded, so a configuration change arriving
        // before `onCreate` has built the root controller is ignored.
        if(rootController != null) {
            rootController.dispatchConfigurationChanged(newConfig);
        }
    }


    /**
     * `dispatchItemClick` uses this to find the child controller that registered a given leaf
     * adapter.
     */
    protected UIController getControllerForAdapter(RecyclerView.Adapter adapter) {
        return rootController.findController(adapter);
    }

    /**
     * Both checks must pass, which means it is callable only after this class's `onCreate` has
     * run.
     */
    protected void addController(UIController controller) {
        if (refreshView == null) {
            throw new IllegalStateException("Please invoke #setListView method first.");
        }
        if(rootController == null) {
            throw new IllegalStateException("you must invoke super.onCreate first.");
        }
        rootController.addController(controller);
    }

    @Override
    protected void addGhostController(GhostController controller) {
        if(rootController == null) {
            throw new IllegalStateException("you must invoke super.onCreate first.");
        }
        rootController.addGhostController(controller);
    }

    /**
     * The checks come before any assignment, so a rejected view leaves the current one fully
     * wired. Each call rebinds the listener, the root controller's RecyclerView and the click
     * listener to the new view.
     */
    protected void setRefreshView(PullToRefreshBaseRecyclerView refreshView) {
        if(rootController == null) {
            throw new IllegalStateException("you must invoke super.onCreate first.");
        }
        if(refreshView.getInnerRecyclerView().getLayoutManager() == null){
            throw new IllegalStateException("you must set recyclerView layoutManager first.");
        }
        this.refreshView = refreshView;
        this.refreshView.setOnRefreshListener(refreshListener);
        rootController.setRecyclerView(refreshView.getInnerRecyclerView());
        this.refreshView.getInnerRecyclerView().setOnItemClickListenner(this);
    }

    /**
     * Overridable factory called from `onCreate`. Its result already has a layout manager, as
     * `setRefreshView` demands.
     */
    protected PullToRefreshBaseRecyclerView createRefreshView() {
        PullToRefreshBaseRecyclerView refreshRecyclerView = new PullToRefreshRecyclerView(this);
        refreshRecyclerView.setMode(3);
        refreshRecyclerView.getInnerRecyclerView().setLayoutManager(new LinearLayoutManager(this){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Children added without layout params fill the width and wrap their height,
                // instead of the wrap/wrap that `LinearLayoutManager` gives a vertical list by
                // default.
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        // A null item animator turns off RecyclerView's add, remove and change animations for this
        // list.
        refreshRecyclerView.getInnerRecyclerView().setItemAnimator(null);
        return refreshRecyclerView;
    }

    public PullToRefreshBaseRecyclerView getRefreshView() {
        return refreshView;
    }

    /**
     * Hook run after the root controller has handled a pull-to-refresh. The default does nothing.
     */
    protected void onRefresh(PullToRefreshBaseRecyclerView refreshView) {

    }

    protected void onLoadMore(PullToRefreshBaseRecyclerView refreshView) {

    }

    /**
     * Created during construction, before `onCreate`. It reads `rootController` at gesture time,
     * so it always uses the current root.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh(BasePullToRefresh refreshView) {
            // The root controller is notified before the subclass hook, so child controllers start
            // their work first.
            rootController.dispatchLoad();
            RefreshableRecyclerViewActivity.this.onRefresh(getRefreshView());
        }

        @Override
        public void onLoadMore(BasePullToRefresh refreshView) {
            // Load-more is passed to the root controller as `dispatchUnload` before the
            // `onLoadMore` hook runs.
            rootController.dispatchUnload();
            RefreshableRecyclerViewActivity.this.onLoadMore(getRefreshView());
        }
    };

    @Override
    public void scrollToItem(int position, boolean isSmooth) {
        refreshView.scrollToPosition(position, isSmooth);
    }

    @Override
    public void onRefreshMessage(boolean visibility, String label) {
        refreshView.showRefreshMessage(visibility, label);
    }

    @Override
    public void onRefreshFinished(boolean success, boolean canRefresh, String message) {
        refreshView.onRefreshComplete(success, canRefresh, message);
    }

    @Override
    public void onLoadMoreFinished(boolean success, boolean canLoadMore, String message) {
        // `onLoadMoreComplete` takes no text, so the message is dropped here.
        refreshView.onLoadMoreComplete(success, canLoadMore);
    }

    /**
     * Both indexes are fixed at 0 for this host.
     */
    @Override
    public int getStartIndex() {
        return 0;
    }

    @Override
    public int getEndIndex() {
        return 0;
    }


    @Override
    public void onItemClick(FriendlyRecyclerView parent, View target, RecyclerView.ViewHolder holder, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if(adapter instanceof  HeaderAndFooterRecyclerViewAdapter) {
            int headerCount = ((HeaderAndFooterRecyclerViewAdapter)adapter).getHeaderCount();
            adapter = ((HeaderAndFooterRecyclerViewAdapter)adapter).getWrappedAdapter();
            int newPosition = position - headerCount;
            if (adapter instanceof RecyclerViewMergeAdapter) {
                dispatchItemClick((RecyclerViewMergeAdapter) adapter, holder, newPosition);
            }
        }
        else if(adapter instanceof RecyclerViewMergeAdapter) {
            dispatchItemClick((RecyclerViewMergeAdapter) adapter, holder, position);
        }
    }

    /**
     * The position is rebased by subtracting the item counts of the adapters before the one
     * selected. For example, with children A (3 items) and B (4), position 5 selects B and becomes
     * 2. A nested merge adapter recurses and leaves `controller` null at this level. Only a
     * `BaseRecyclerViewController` receives the click.
     */
    public void dispatchItemClick(@NonNull RecyclerViewMergeAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        RecyclerView.Adapter selectedAdapter = adapter.getAdapter(position);
        UIController controller = null;
        // position relative to the start of the selected adapter
        int relivatePosition = position;
        for (RecyclerView.Adapter each : (ArrayList<RecyclerView.Adapter>) adapter.getAdapters()) {
            if (each == selectedAdapter) {
                break;
            }
            relivatePosition -= each.getItemCount();
        }
        if (selectedAdapter instanceof RecyclerViewMergeAdapter) {
            // A nested merge adapter is searched again with the position rebased to that child.
            dispatchItemClick((RecyclerViewMergeAdapter) selectedAdapter, holder, relivatePosition);
        } else {
            controller = getControllerForAdapter(selectedAdapter);
        }
        if (controller != null && controller instanceof BaseRecyclerViewController) {
            ((BaseRecyclerViewController) controller).onItemClick(selectedAdapter, holder, relivatePosition);
        }
    }
}
