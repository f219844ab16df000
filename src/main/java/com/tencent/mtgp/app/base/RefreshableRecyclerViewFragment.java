/*
 * Fragment counterpart of the refreshable recycler-view activity. It keeps a
 * `RootRecyclerViewController` and a pull-to-refresh view, forwards lifecycle callbacks to the
 * root controller, and routes pull gestures and item clicks the same way. The root controller and
 * the refresh view are created only when absent, and `onCreateView` hands back the same view after
 * detaching it from any old parent. The fragment also serves as a `UIRequester`, so requests made
 * under it are cancelled in `onDestroy`. Overriding `createRefreshView` or `createLayoutManager`
 * changes the view that `onCreate` installs.
 */
package com.tencent.mtgp.app.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.app.BaseFragment;
import com.tencent.bible.controller.IRefreshableViewControllerHost;
import com.tencent.bible.controller.RootRecyclerViewController;
import com.tencent.bible.controller.UIController;
import com.tencent.bible.ui.widget.pulltorefresh.base.BasePullToRefresh;
import com.tencent.bible.ui.widget.pulltorefresh.listener.OnRefreshListener;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.bible.ui.widget.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.tencent.bible.ui.widget.recyclerView.RecyclerViewMergeAdapter;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.UIRequester;

import java.util.ArrayList;

/**
 * The boilerplate code for fragment with pull to refresh recyclerView.
 *
 */
public class RefreshableRecyclerViewFragment extends BaseFragment implements IRefreshableViewControllerHost, FriendlyRecyclerView.OnItemClickListener, UIRequester {

    /**
     * Each fragment lifecycle callback below forwards to the root controller.
     */
    final static String TAG = RefreshableRecyclerViewFragment.class.getSimpleName();
    /**
     * Created once in `onCreate` and kept across view recreation. `addController` requires it to
     * be set.
     */
    private PullToRefreshRecyclerView refreshView;
    private RootRecyclerViewController rootController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Existing objects are reused if `onCreate` runs again on the same instance. The root
        // controller is still re-initialised and receives create again.
        if(rootController == null) {
            rootController = new RootRecyclerViewController();
        }
        rootController.initWithFragment(this, this);
        rootController.dispatchCreate();

        // If `createRefreshView` returns null, nothing is installed, and a subclass must call
        // `setRefreshView` itself before `addController` or `onCreateView`.
        if(refreshView == null) {
            PullToRefreshRecyclerView cRefreshView = createRefreshView();
            if(cRefreshView != null) {
                setRefreshView(cRefreshView);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(rootController != null) {
            rootController.dispatchStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(rootController != null) {
            rootController.dispatchResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(rootController != null) {
            rootController.dispatchPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(rootController != null) {
            rootController.dispatchStop();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(rootController != null) {
            rootController.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(rootController != null) {
            rootController.dispatchConfigurationChanged(newConfig);
        }
    }


    /**
     * Starts the same path as a pull-to-refresh gesture, without the user pulling: the root
     * controller loads first, then the `onRefresh` hook runs.
     */
    protected void refreshData(){
        if(rootController != null) {
            rootController.dispatchLoad();
        }
        this.onRefresh(getRefreshView());
    }

    /**
     * Called from `onCreate` while the fragment is attached, so `getActivity()` gives the context.
     * The layout manager comes from the overridable `createLayoutManager`.
     */
    protected PullToRefreshRecyclerView createRefreshView(){
        PullToRefreshRecyclerView refreshRecyclerView = new PullToRefreshRecyclerView(getActivity());
        refreshRecyclerView.setMode(3);
        refreshRecyclerView.getInnerRecyclerView().setLayoutManager(createLayoutManager());
        return refreshRecyclerView;
    }

    /**
     * Shared with subclasses that build their own refresh view. Children without layout params
     * fill the width and wrap their height.
     */
    protected RecyclerView.LayoutManager createLayoutManager(){
        return new LinearLayoutManager(getContext()){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same view instance is returned on every call. A View can have only one parent, and
        // adding one that already has a parent throws, so it is removed from the old container
        // first.
        if(refreshView.getParent() != null) {
            ((ViewGroup)refreshView.getParent()).removeView(refreshView);
        }
        return refreshView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unlike the activity, requests are cancelled before the root controller receives destroy.
        BaseModuleManager.cancelRequests(this);
        if(rootController != null) {
            rootController.dispatchDestroy();
        }
    }

    protected UIController getControllerForAdapter(RecyclerView.Adapter adapter) {
        return rootController.findController(adapter);
    }

    /**
     * Requires `setRefreshView` to have installed a view and `onCreate` to have built the root
     * controller.
     */
    protected void addController(UIController controller) {
        if (refreshView == null) {
            throw new IllegalStateException("Please invoke #setupRecylerView method first.");
        }
        if(rootController == null) {
            throw new IllegalStateException("you must invoke #super.onCreate first.");
        }
        rootController.addController(controller);
    }

    /**
     * Does nothing before the root controller exists.
     */
    protected void removeController(UIController controller) {
        if(rootController != null) {
            rootController.removeController(controller);
        }
    }

    /**
     * Validation precedes assignment, so a rejected view leaves the previous one in place. Unlike
     * the activity, no item-click listener is registered here.
     */
    protected void setRefreshView(PullToRefreshRecyclerView refreshView) {
        if(rootController == null) {
            throw new IllegalStateException("you must invoke #super.onCreate first.");
        }
        if(refreshView.getInnerRecyclerView().getLayoutManager() == null){
            throw new IllegalStateException("you must set recyclerView layoutManager first.");
        }
        this.refreshView = refreshView;
        this.refreshView.setOnRefreshListener(refreshListener);
        rootController.setRecyclerView(refreshView.getInnerRecyclerView());
    }


    /**
     * Hook run after the root controller has handled a refresh, whether from a gesture or
     * `refreshData`. The default does nothing.
     */
    protected void onRefresh(PullToRefreshRecyclerView refreshView) {

    }

    protected void onLoadMore(PullToRefreshRecyclerView refreshView) {

    }

    public PullToRefreshRecyclerView getRefreshView() {
        return refreshView;
    }

    /**
     * Built at construction and reads `rootController` at call time. The null guards cover
     * gestures arriving when no root controller exists.
     */
    private OnRefreshListener refreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh(BasePullToRefresh refreshView) {
            DLog.debug(TAG, "onRefresh");
            if(rootController != null) rootController.dispatchLoad();
            RefreshableRecyclerViewFragment.this.onRefresh(getRefreshView());
        }

        @Override
        public void onLoadMore(BasePullToRefresh refreshView) {
            // Load-more goes to the root controller as `dispatchUnload` before the `onLoadMore`
            // hook.
            if(rootController != null)  rootController.dispatchUnload();
            RefreshableRecyclerViewFragment.this.onLoadMore(getRefreshView());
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
        // The message is dropped because `onLoadMoreComplete` takes no text.
        refreshView.onLoadMoreComplete(success, canLoadMore);
    }

    @Override
    public int getStartIndex() {
        return 0;
    }

    @Override
    public int getEndIndex() {
        return 0;
    }

    @Override
    public View findHostViewById(int id) {
        return findViewById(id);
    }

    @Override
    public Context getHostContext() {
        return getActivity();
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
     * Subtracts the item counts of the adapters before the selected one; for example, children of
     * 2 and 5 items with position 6 give position 4 in the second. Nested merge adapters recurse,
     * and only a `BaseRecyclerViewController` receives the click.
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
            dispatchItemClick((RecyclerViewMergeAdapter) selectedAdapter, holder, relivatePosition);
        } else {
            controller = getControllerForAdapter(selectedAdapter);
        }
        if (controller != null && controller instanceof BaseRecyclerViewController) {
            ((BaseRecyclerViewController) controller).onItemClick(selectedAdapter, holder, relivatePosition);
        }
    }
}
