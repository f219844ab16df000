/*
 * Base for controllers that own one content object of type UI. Activity, fragment, context,
 * navigation and finishing queries all go through the manager assigned by setManager, so they
 * throw until a manager is set. Content changes are reported to a single optional listener.
 */
package com.tencent.bible.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

public abstract class UIController<UI> {

	protected UIControllerManager manager;

	private Bundle arguments;

	protected UI content;

	private OnContentChangeListener<UI> contentChangeListener;

	/**
	 * Package-private and final, so only managers in this package can assign it.
	 */
	final void setManager(UIControllerManager manager) {
		this.manager = manager;
	}

	/**
	 * The listener fires only when the reference changes (identity, not equals). Setting the same
	 * view twice notifies nothing, and setting null after a view reports (view, null).
	 */
	protected void setContent(UI ui) {
		UI oldUI = content;
		OnContentChangeListener<UI> listener = contentChangeListener;
		this.content = ui;
		if (listener != null && oldUI != ui) {
			listener.onContentChanged(oldUI, content);
		}
	}

	public UI getContent() {
		return content;
	}

	public void setOnContentChangeListener(OnContentChangeListener<UI> contentChangeListener) {
		this.contentChangeListener = contentChangeListener;
	}

	public void setArguments(Bundle args) {
		this.arguments = args;
	}

	public void startActivity(Intent intent) {
		manager.startActivity(intent);
	}

	protected Activity getActivity() {
		return manager.getActivity();
	}

	protected Fragment getFragment() {
		return manager.getFragment();
	}

	public boolean isFinishing() {
		return manager.isFinishing();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//ignore
	}

	public void onConfigurationChanged(Configuration newConfig) {
		//ignore
	}

	protected LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(manager.getContext());
	}

	/**
	 * Empty defaults that a manager calls in the order create, start, resume, pause, stop,
	 * destroy.
	 */
	protected void onCreate() {}
	protected void onStart() {}
	protected void onResume() {}
	protected void onPause() {}
	protected void onStop() {}
	protected void onDestroy() {}

	public interface OnContentChangeListener<UI> {
		void onContentChanged(UI oldUI, UI newUI);
	}
}
