/*
 * Top-level holder that shows a tree of controllers inside one RecyclerView. It owns a merge
 * adapter and a LinearRecyclerViewController. initWithActivity or initWithFragment must run first
 * to create the manager, and only then may setRecyclerView or any dispatch call be made, since all
 * of them go through manager. Controllers added here go to the linear controller, not straight to
 * the manager.
 */
package com.tencent.bible.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.tencent.bible.ui.widget.recyclerView.RecyclerViewMergeAdapter;

public class RootRecyclerViewController {

	private RecyclerViewMergeAdapter mergeAdapter = new RecyclerViewMergeAdapter();
	private LinearRecyclerViewController linearController = new LinearRecyclerViewController();
	private RecyclerViewControllerManager manager;

	private boolean attached;

	/**
	 * Like every dispatch method, this throws NullPointerException until an init method has
	 * created the manager.
	 */
	public void dispatchCreate() {
		manager.dispatchCreate();
	}

	public void dispatchStart() {
		manager.dispatchStart();
	}

	public void dispatchResume() {
		manager.dispatchResume();
	}

	public void dispatchPause() {
		manager.dispatchPause();
	}

	public void dispatchStop() {
		manager.dispatchStop();
	}

	public void dispatchDestroy() {
		manager.dispatchDestroy();
	}

	public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		manager.dispatchActivityResult(requestCode, resultCode, data);
	}

	public void dispatchConfigurationChanged(Configuration newConfig) {
		manager.dispatchConfigurationChanged(newConfig);
	}

	/**
	 * dispatchLoad triggers the manager's refresh, and dispatchUnload triggers its loadMore.
	 */
	public void dispatchLoad() {
		manager.refresh();
	}

	public void dispatchUnload() {
		manager.loadMore();
	}

	public void addController(UIController controller) {
		linearController.addController(controller);
	}

	public void removeController(UIController controller) {
		linearController.removeController(controller);
	}

	public void addGhostController(GhostController controller) {
		linearController.addGhostController(controller);
	}

	/**
	 * The order matters: the view gets the merge adapter, then the proxy and the linear controller
	 * learn the view, and only then is the linear controller registered. This lets addController
	 * hand it a non-null RecyclerView. The attached flag makes registration happen once; a later
	 * call with another RecyclerView only rebinds.
	 */
	public void setRecyclerView(RecyclerView recyclerView) {
		recyclerView.setAdapter(mergeAdapter);
		manager.setAdapterView(recyclerView);
		linearController.setRecyclerView(recyclerView);
		if (!attached) {
			attached = true;
			manager.addController(linearController);
		}
	}

	public final void initWithActivity(IRefreshableViewControllerHost host, Activity activity) {
		if (host == null) {
			throw new IllegalArgumentException("host cannot be null");
		}
		// true is passed as the manager's isAlive argument.
		manager = new RecyclerViewControllerManager(mergeAdapter, true, host, activity);
		// The linear controller is attached here as well; manager.addController attaches it again
		// once setRecyclerView registers it.
		linearController.attachToActivity(false, host, activity);
	}

	public final void initWithFragment(IRefreshableViewControllerHost host, Fragment fragment) {
		if (host == null) {
			throw new IllegalArgumentException("host cannot be null");
		}
		manager = new RecyclerViewControllerManager(mergeAdapter, true, host, fragment);
		linearController.attachToFragment(false, host, fragment);
	}

	public UIController findController(RecyclerView.Adapter adapter) {
		return linearController.findController(adapter);
	}

}
