/*
 * A controller whose content is a View and which owns a ViewControllerManager for nested
 * controllers. Attaching creates that child manager, and setting a view stores it as content and
 * also makes it the child manager's root for id lookups. Lifecycle, configuration and
 * activity-result callbacks are all forwarded to the child manager, so nested controllers follow
 * their parent.
 */
package com.tencent.bible.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Controller whose content is a View and which runs its own child manager; it must be attached
 * before setView or any lifecycle call, since childManager is null until then.
 */
public class ViewController extends UIController {

	ViewControllerManager childManager;

	/**
	 * Set by either attach method; ViewControllerManager reads it so it does not attach a
	 * controller a second time.
	 */
	private volatile boolean attached;

	@Override
	protected void setContent(Object object) {
		// Routes generic content updates through setView, so the child manager's root stays in
		// step; content that is not a View throws ClassCastException.
		View view = (View) object;
		setView(view);
	}

	public void attachToActivity(IViewControllerHost host, Activity activity) {
		attached = true;
		childManager = new ViewControllerManager(host, activity);
	}

	public void attachToFragment(IViewControllerHost host, Fragment fragment) {
		attached = true;
		childManager = new ViewControllerManager(host, fragment);
	}

	public boolean isAttached() {
		return attached;
	}

	protected void setView(View view) {
		// The content listener runs before the child manager's root is updated.
		super.setContent(view);
		childManager.setRootView(view);
	}

	@Override
	protected void onCreate() {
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
	public void onConfigurationChanged(Configuration newConfig) {
		childManager.dispatchConfigurationChanged(newConfig);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		childManager.dispatchActivityResult(requestCode, resultCode, data);
	}

	/**
	 * position is the id of the container view, looked up under this controller's view.
	 */
	public void addControllerAt(int position, ViewController controller) {
		childManager.addControllerAt(position, controller);
	}

	public void addGhostController(GhostController controller) {
		childManager.addGhostController(controller);
	}

	protected void inflateView(int resId) {
		// Inflated with no parent, so the view is not attached to any hierarchy here.
		setView(getLayoutInflater().inflate(resId, null));
	}

	/**
	 * Returns null while there is no view. The cast to T is unchecked, so a wrong type fails at
	 * the caller.
	 */
	protected <T extends View> T findView(int resId) {
		View v = (View) content;
		return v != null ? (T) v.findViewById(resId) : null;
	}
}
