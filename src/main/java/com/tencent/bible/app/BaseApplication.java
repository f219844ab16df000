/*
 * Tinker-based application whose startActivity launches through the current Activity tracked by
 * AppActivityManager, which is reached by reflection. It falls back to a new task when there is
 * none.
 */
package com.tencent.bible.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.tinker.loader.app.TinkerApplication;

public class BaseApplication extends TinkerApplication {

	public static final String TAG = "BaseApplication";

	private static final String CLASS_NAME_APP_ACTIVITY_MANAGER = "com.tencent.bible.app.AppActivityManager";
	private static final String METHOD_GET_INSTANCE = "getInstance";

	public BaseApplication(String delegateClassName) {
		super(7, delegateClassName);
	}

	/** Activity管理类 */
	private IActivityManager appManager;

	/**
	 * Loads AppActivityManager.getInstance(Context) reflectively and caches the result. A failure
	 * is logged and leaves the field null, so the lookup is retried on the next call.
	 */
	private IActivityManager getAppManager() {
		if (appManager == null) {
			try {
				appManager = (IActivityManager) Class.forName(CLASS_NAME_APP_ACTIVITY_MANAGER, true, getClassLoader())
						.getDeclaredMethod(METHOD_GET_INSTANCE, Context.class).invoke(null, this);
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		return appManager;
	}

	/*
	 * 优先使用当前Activity启动，否则以NEW_TASK方式启动
	 */
	@Override
	public void startActivity(Intent intent) {
		Activity currentActivity = null;
		IActivityManager iAppActivityManager = getAppManager();
		if (iAppActivityManager != null) {
			currentActivity = iAppActivityManager.getCurrentActivity();
		}

		if (currentActivity != null) {
			currentActivity.startActivity(intent);
		} else {

			// Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			super.startActivity(intent);
		}
	}
    
}
