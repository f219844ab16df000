/*
 * Nests child controllers inside one RecyclerView controller, merging their adapters into one
 * RecyclerViewMergeAdapter set as this controller's content. A RecyclerViewControllerManager
 * created at attach time holds the children. It receives lifecycle calls, configuration changes,
 * activity results, refresh and load-more, along with child add and remove calls. Child results
 * come back through hostProxy, which runs this controller's hooks and its own completion calls
 * before the real host sees anything, and answers start and end index queries with this
 * controller's values. findController searches these nested groups for the controller that owns a
 * given adapter.
 */
package com.tencent.bible.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.bible.ui.widget.recyclerView.RecyclerViewMergeAdapter;

import java.util.ArrayList;

public class LinearRecyclerViewController extends RecyclerViewController {

    private RecyclerViewControllerManager manager;
    private RecyclerViewMergeAdapter adapter;
    private IRefreshableViewControllerHost host;

    protected RecyclerViewMergeAdapter createAdapter() {
        return new RecyclerViewMergeAdapter<>();
    }

    protected RecyclerViewMergeAdapter getAdapter() {
        if (null == adapter) {
            adapter = createAdapter();
        }
        return adapter;
    }

    public UIController findController(RecyclerView.Adapter adapter) {
        return findControllerIn(this, adapter);
    }

    /**
     * Depth-first: this level's manager is asked first, then each nested
     * LinearRecyclerViewController in list order. The first match wins, and null means no level
     * matched. Every nested controller visited must be attached, since its manager is read
     * directly.
     */
    private UIController findControllerIn(LinearRecyclerViewController controller, RecyclerView.Adapter adapter) {
        UIController target = controller.manager.findControllerByAdapter(adapter);
        if (target == null) {
            // A copy of the list is walked so changes during the search do not disturb the loop.
            ArrayList<UIController> controllers = new ArrayList<>(controller.manager.getControllers());
            for (UIController c : controllers) {
                if (c instanceof LinearRecyclerViewController) {
                    target = findControllerIn((LinearRecyclerViewController) c, adapter);
                    if (target != null) {
                        return target;
                    }
                }
            }
            return null;
        }
        return target;
    }

    @Override
    protected void onCreate() {
        // The merge adapter becomes this controller's content before the children are created.
        setContent(getAdapter());
        manager.dispatchCreate();
    }

    @Override
    protected void onStart() {
        manager.dispatchStart();
    }

    @Override
    protected void onResume() {
        manager.dispatchResume();
    }

    @Override
    protected void onPause() {
        manager.dispatchPause();
    }

    @Override
    protected void onStop() {
        manager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        manager.dispatchDestroy();
    }

    @Override
    public void refresh() {
        manager.refresh();
    }

    @Override
    public void loadMore() {
        manager.loadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        manager.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        manager.dispatchConfigurationChanged(newConfig);
    }

    /**
     * Same routing as the list version: finish and scroll calls go through this controller, other
     * calls straight to the real host.
     */
    private IRefreshableViewControllerHost hostProxy
            = new IRefreshableViewControllerHost() {

        @Override
        public void scrollToItem(int index, boolean smooth) {
            selectPage(index, smooth);
        }

        @Override
        public void onRefreshMessage(boolean success, String errorMessage) {
            LinearRecyclerViewController.this.onRefreshMessage(success, errorMessage);
            setRefreshing(success);
        }

        @Override
        public void onRefreshFinished(boolean success, boolean useFlag, String message) {
            LinearRecyclerViewController.this.onRefreshFinished(success, useFlag, message);
            finishRefreshWithFlag(success, useFlag, message);
        }

        @Override
        public void onLoadMoreFinished(boolean success, boolean useFlag, String message) {
            LinearRecyclerViewController.this.onLoadMoreFinished(success, useFlag, message);
            finishLoadMore(success, useFlag, message);
        }

        @Override
        public int getStartIndex() {
            return LinearRecyclerViewController.this.getStartIndex();
        }

        @Override
        public int getEndIndex() {
            return LinearRecyclerViewController.this.getEndIndex();
        }

        @Override
        public void startActivity(Intent intent) {
            host.startActivity(intent);
        }

        @Override
        public Context getHostContext() {
            return host.getHostContext();
        }

        @Override
        public View findHostViewById(int id) {
            return host.findHostViewById(id);
        }

        @Override
        public boolean isFinishing() {
            return host.isFinishing();
        }
    };

    /**
     * These delegate to the manager, so attach must have run first.
     */
    public void addController(UIController controller) {
        manager.addController(controller);
    }

    public void removeController(UIController controller) {
        manager.removeController(controller);
    }

    public void addGhostController(GhostController controller) {
        manager.addGhostController(controller);
    }

    /**
     * Attaches with neither an activity nor a fragment.
     */
    public final void attach(boolean directSet, IRefreshableViewControllerHost host) {
        attachToActivity(directSet, host, (Activity) null);
    }

    public final void attachToActivity(boolean directSet, IRefreshableViewControllerHost host, Activity activity) {
        if (host == null) {
            throw new IllegalArgumentException("host cannot be null");
        }
        this.host = host;
        // Children are given hostProxy rather than the real host.
        manager = new RecyclerViewControllerManager(getAdapter(), directSet, hostProxy, activity);
    }

    public final void attachToFragment(boolean directSet, IRefreshableViewControllerHost host, Fragment fragment) {
        if (null == host) {
            throw new IllegalArgumentException("host cannot be null");
        }
        this.host = host;
        manager = new RecyclerViewControllerManager(getAdapter(), directSet, hostProxy, fragment);
    }

    public void setRecyclerView(RecyclerView view) {
        manager.setAdapterView(view);
    }

    public void onRefreshMessage(boolean success, String errorMessage) {
    }

    public void onRefreshFinished(boolean success, boolean useFlag, String message) {
    }

    public void onLoadMoreFinished(boolean success, boolean useFlag, String message) {
    }

    private int startIndex = -1;

    private int endIndex = -1;

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getStartIndex() {
        // -1 means unset and defers to the host given at attach time;
        // ExclusiveRecylerViewController sets it to 1.
        return startIndex == -1 ? host.getStartIndex() : startIndex;
    }

    public int getEndIndex() {
        // endIndex stays -1 in this class, so this always asks the host.
        return endIndex == -1 ? host.getEndIndex() : endIndex;
    }

}
