/*
 * Manages nested ViewControllers, each bound to a container view found by id under the root view,
 * or through the host when there is no root. Binding removes whatever was in that container and
 * retires the controller that held it. It then attaches the new controller if needed, brings it up
 * to the current lifecycle state and places its view in the container.
 */
package com.tencent.bible.controller;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.ViewUtil;

public class ViewControllerManager extends UIControllerManager<ViewController> {

	private View rootView;

	/**
	 * Keyed by container view id; holds at most one controller per container.
	 */
	private SparseArray<ViewController> controllersByPosition = new SparseArray<ViewController>();

	private IViewControllerHost host;

	public ViewControllerManager(IViewControllerHost host, Activity activity) {
		super(host, activity);
		this.host = host;
	}

	public ViewControllerManager(IViewControllerHost host, Fragment fragment) {
		super(host, fragment);
		this.host = host;
	}

	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	public void addControllerAt(int index, ViewController controller) {
		bindControllerAt(index, controller);
	}

	@Override
	protected View findViewById(int resId) {
		// Without a root view, ids are looked up through the host.
		return rootView != null ? rootView.findViewById(resId)
				: super.findViewById(resId);
	}

	/**
	 * Must run on the main thread, or it throws IllegalThreadStateException. Position 0 only sets
	 * the manager and binds nothing.
	 */
	public void bindControllerAt(int position, ViewController controller) {
		if (controller != null) {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				throw new IllegalThreadStateException("Please invoke this method in ui thread!");
			}
			controller.setManager(this);
			if (position != 0) {
				// The view with that id must be a ViewGroup, or the cast throws; a missing view
				// gives null, and the clearing below is skipped.
				ViewGroup container = (ViewGroup) findViewById(position);
				ViewController oldController = controllersByPosition.get(position);
				if (container != null) {
					container.removeAllViews();
				}
				if (oldController != null) {
					controllersByPosition.remove(position);
					controllers.remove(oldController);
					// The replaced controller is removed from both collections before the new one
					// is added, then run through the hooks from the current state to destroy.
					dispatchStateRange(oldController, state, 6);
				}
				// An already attached controller keeps its child manager. Otherwise the Activity
				// is preferred over the Fragment, and with neither present it stays unattached.
				if (!controller.isAttached()) {
					Activity activity = null;
					if (activityRef != null) {
						activity = activityRef.get();
					}
					if (activity != null) {
						controller.attachToActivity(host, activity);
					} else {
						Fragment fragment = null;
						if (fragmentRef != null) {
							fragment = fragmentRef.get();
						}
						if (fragment != null) {
							controller.attachToFragment(host, fragment);
						}
					}
				}
				controllersByPosition.put(position, controller);
				controllers.add(controller);
				dispatchStateUpTo(controller);
				View view = (View) controller.getContent();
				// The view is placed only after the lifecycle catch-up, so the controller's hooks
				// run before its view enters the container.
				ViewUtil.replaceView(view, container);
			}
		}
	}
}
