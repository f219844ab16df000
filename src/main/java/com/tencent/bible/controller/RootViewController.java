/*
 * Root of a ViewController tree bound to a whole screen. Attaching adopts the activity's content
 * view or the fragment's view as its own, and the public dispatch methods let the owning screen
 * drive the protected lifecycle hooks, which forward to the child manager.
 */
package com.tencent.bible.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;

public class RootViewController extends ViewController {

	@Override
	public void attachToActivity(IViewControllerHost host, Activity activity) {
		super.attachToActivity(host, activity);
		// super must run first, because setView uses the child manager that attaching creates.
		setView(activity.findViewById(android.R.id.content));
	}

	@Override
	public void attachToFragment(IViewControllerHost host, Fragment fragment) {
		super.attachToFragment(host, fragment);
		// Fragment.getView() is null until the fragment has created its view, so attaching earlier
		// leaves the root view null.
		setView(fragment.getView());
	}

	public void dispatchCreate() {
		onCreate();
	}

	public void dispatchStart() {
		onStart();
	}

	public void dispatchResume() {
		onResume();
	}

	public void dispatchPause() {
		onPause();
	}

	public void dispatchStop() {
		onStop();
	}

	public void dispatchDestroy() {
		onDestroy();
	}

	public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}

	public void dispatchConfigurationChanged(Configuration newConfig) {
		onConfigurationChanged(newConfig);
	}
}
