/*
 * Nests a group of child controllers inside one list controller. Children are stacked into a
 * MergeAdapter that becomes this controller's content. A child AdapterViewControllerManager
 * forwards lifecycle calls, refresh, load-more and activity results to them. hostProxy sits
 * between the children and the real host: finish and scroll calls run this controller's hooks and
 * then its own completion calls, while context and navigation calls go straight to the host.
 * attachToActivity or attachToFragment must run before lifecycle callbacks, refresh or
 * setListView, since they create the child manager.
 */
package com.tencent.bible.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.tencent.bible.ui.widget.adapter.MergeAdapter;

/**
 * 提供互动拼装功能的AdapterViewController
 */
public class LinearAdapterViewController extends AdapterViewController {

    private MergeAdapter adapter;
    private AdapterViewControllerManager childManager;
    private IRefreshableViewControllerHost host;

    protected MergeAdapter createAdapter() {
        return new MergeAdapter();
    }

    /**
     * Created once on first use, so the merge adapter the child manager fills is the same one set
     * as content in onCreate.
     */
    protected MergeAdapter getAdapter() {
        if (null == adapter) {
            adapter = createAdapter();
        }
        return adapter;
    }

    @Override
    protected void onCreate() {
        // setAdapter wraps the merge adapter in a VisibilityAdapter before storing it as content.
        setAdapter(getAdapter());
        childManager.dispatchCreate();
    }

    @Override
    protected void onStart() {
        childManager.dispatchStart();
    }

    @Override
    protected void onResume() {
        childManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        childManager.dispatchPause();
    }

    @Override
    protected void onStop() {
        childManager.dispatchStop();
    }

    @Override
    protected void onDestroy() {
        childManager.dispatchDestroy();
    }

    @Override
    public void refresh() {
        childManager.refresh();
    }

    @Override
    public void loadMore() {
        childManager.loadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        childManager.dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets children see this controller as their host, so their start and end index queries use
     * this controller's overrides.
     */
    private IRefreshableViewControllerHost hostProxy
            = new IRefreshableViewControllerHost() {

        @Override
        public void scrollToItem(int index, boolean smooth) {
            selectPage(index, smooth);
        }

        @Override
        public void onRefreshMessage(boolean success, String errorMessage) {
            LinearAdapterViewController.this.onRefreshMessage(success, errorMessage);
            setRefreshing(success);
        }

        @Override
        public void onRefreshFinished(boolean success, boolean useFlag, String message) {
            LinearAdapterViewController.this.onRefreshFinished(success, useFlag, message);
            finishRefreshWithFlag(success, useFlag, message);
        }

        @Override
        public void onLoadMoreFinished(boolean success, boolean useFlag, String message) {
            LinearAdapterViewController.this.onLoadMoreFinished(success, useFlag, message);
            finishLoadMore(success, useFlag, message);
        }

        @Override
        public int getStartIndex() {
            return LinearAdapterViewController.this.getStartIndex();
        }

        @Override
        public int getEndIndex() {
            return LinearAdapterViewController.this.getEndIndex();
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
     * Sets the ListView that the merged adapter is applied to.
     *
     * @param view the target ListView
     */
    public void setListView(ListView view) {
        childManager.setAdapterView(view);
    }

    public final void attachToActivity(boolean directSet, IRefreshableViewControllerHost host, Activity activity) {
        if (host == null) {
            throw new IllegalArgumentException("host cannot be null");
        }
        this.host = host;
        // Children get hostProxy, not host, so their results pass through this controller first.
        childManager = new AdapterViewControllerManager(getAdapter(), directSet, hostProxy, activity);
    }

    public final void attachToFragment(boolean directSet, IRefreshableViewControllerHost host, Fragment fragment) {
        if (null == host) {
            throw new IllegalArgumentException("host cannot be null");
        }
        this.host = host;
        childManager = new AdapterViewControllerManager(getAdapter(), directSet, hostProxy, fragment);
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
        // ExclusiveAdapterViewController sets 1 so its children's refresh results are gathered.
        return startIndex == -1 ? host.getStartIndex() : startIndex;
    }

    public int getEndIndex() {
        // endIndex is never changed from -1 here, so this always asks the host.
        return endIndex == -1 ? host.getEndIndex() : endIndex;
    }

}
