/*
 * Keeps a list of controllers and drives them through lifecycle states numbered 1 to 6. Each
 * dispatch records the new state and sends the matching hook to a snapshot of the list. Host,
 * activity and fragment are held weakly, and every accessor returns null or a default once they
 * are gone. A controller added late is replayed from create up to the current state, and a removed
 * one is run through the remaining steps to destroy.
 */
package com.tencent.bible.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class UIControllerManager<C extends UIController> {

	// lifecycle state: 0 none, 1 create, 2 start, 3 resume, 4 pause, 5 stop, 6 destroy
	protected int state = 0;

	/**
	 * Registration order is the order in which hooks are delivered.
	 */
	protected ArrayList<UIController> controllers = new ArrayList<UIController>();

	/**
	 * Weak references, so the manager never keeps the host, activity or fragment alive.
	 */
	protected WeakReference<IViewControllerHost> hostRef;
	protected WeakReference<Activity> activityRef;
	protected WeakReference<Fragment> fragmentRef;

	public UIControllerManager(IViewControllerHost host, Activity activity) {
		hostRef = new WeakReference<IViewControllerHost>(host);
		activityRef = new WeakReference<Activity>(activity);
	}

	public UIControllerManager(IViewControllerHost host, Fragment fragment) {
		hostRef = new WeakReference<IViewControllerHost>(host);
		fragmentRef = new WeakReference<Fragment>(fragment);
	}

	public void dispatchCreate() {
		state = 1;
		dispatchState(state);
	}

	public void dispatchStart() {
		state = 2;
		dispatchState(state);
	}

	public void dispatchResume() {
		state = 3;
		dispatchState(state);
	}

	public void dispatchPause() {
		state = 4;
		dispatchState(state);
	}

	public void dispatchStop() {
		state = 5;
		dispatchState(state);
	}

	public void dispatchDestroy() {
		state = 6;
		dispatchState(state);
	}

	public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		ArrayList<UIController> controllerList = new ArrayList<UIController>(controllers);
		for (UIController controller : controllerList) {
			if (controller != null) {
				controller.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public void dispatchConfigurationChanged(Configuration newConfig) {
		ArrayList<UIController> controllerList = new ArrayList<UIController>(controllers);
		for (UIController controller : controllerList) {
			if (controller != null) {
				controller.onConfigurationChanged(newConfig);
			}
		}
	}

	protected void dispatchState(int state) {
		// Iterates over a copy, so hooks may add or remove controllers without
		// ConcurrentModificationException.
		ArrayList<UIController> controllerList = new ArrayList<UIController>(controllers);
		for (UIController controller : controllerList) {
			dispatchStateTo(state, controller);
		}
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<UIController> getControllers() {
		return controllers;
	}

	public Context getContext() {
		Context context = null;
		if (hostRef != null) {
			IViewControllerHost host = hostRef.get();
			if (host != null) {
				context = host.getHostContext();
			}
		}
		return context;
	}

	public Activity getActivity() {
		Fragment fragment = null;
		if (fragmentRef != null) {
			fragment = fragmentRef.get();
		}
		// The fragment's activity wins; otherwise the stored activity is used, or null if neither
		// is present.
		return fragment != null ? fragment.getActivity() : (activityRef != null ? activityRef.get() : null);
	}

	public Fragment getFragment() {
		return fragmentRef != null ? fragmentRef.get() : null;
	}

	/**
	 * States outside 1 to 6, including 0, send nothing.
	 */
	protected static void dispatchStateTo(int state, UIController controller) {
		if (controller != null) {
			switch (state) {
				case 1:
					controller.onCreate();
					break;
				case 2:
					controller.onStart();
					break;
				case 3:
					controller.onResume();
					break;
				case 4:
					controller.onPause();
					break;
				case 5:
					controller.onStop();
					break;
				case 6:
					controller.onDestroy();
					break;
			}
		}
	}

	protected View findViewById(int id) {
		View v = null;
		if (hostRef != null) {
			IViewControllerHost host = hostRef.get();
			if (host != null) {
				v = host.findHostViewById(id);
			}
		}
		return v;
	}

	protected void dispatchStateUpTo(UIController controller) {
		// With state 3 this sends onCreate, onStart and onResume; with state 0 the range is empty
		// and nothing is sent.
		dispatchStateRange(controller, 1, state);
	}

	protected void dispatchStateRange(UIController controller, int from, int to) {
		for (int i = from; i <= to; i++) {
			dispatchStateTo(i, controller);
		}
	}

	/**
	 * Adds the controller without checking whether it is already in the list.
	 */
	public void addGhostController(GhostController controller) {
		if (controller != null) {
			controller.setManager(this);
			controllers.add(controller);
			dispatchStateUpTo(controller);
		}
	}

	protected void addController(C controller) {
		if (controller != null) {
			controller.setManager(this);
			// Re-adding an existing controller leaves the list unchanged but still replays its
			// states from create.
			if (!controllers.contains(controller)) {
				controllers.add(controller);
			}
			dispatchStateUpTo(controller);
		}
	}

	protected void removeController(C controller) {
		if (controller != null) {
			controllers.remove(controller);
			// Tears down from the step after the current state to destroy; removal during resume
			// sends pause, stop and destroy.
			dispatchStateRange(controller, state + 1, 6);
		}
	}

	public void startActivity(Intent intent) {
		IViewControllerHost host = hostRef.get();
		if (host != null) {
			host.startActivity(intent);
		}
	}

	public boolean isFinishing() {
		IViewControllerHost host = hostRef.get();
		// A host that has been collected counts as finishing.
		return host != null ? host.isFinishing() : true;
	}
}
