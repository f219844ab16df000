/*
 * Base broadcast receiver that filters intents by a per-package action and dispatches on
 * push.type. A value of 1 decodes the extras into PushData and calls onPushData, 2 calls
 * onPushEvent, and any other value, including a missing one, is ignored.
 */
package com.tencent.bible.falcon.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.bible.falcon.Global;
import com.tencent.bible.falcon.ipc.PushData;

/**
 * 推送消息的接受者.应用层需要继承这个类,并实现抽象方法onPushData.
 */
public abstract class PushReceiver extends BroadcastReceiver {

	/**
	 * Built once from the package name when the class loads.
	 */
	public static String pushAction = String.format("falcon.push.to.%s", Global.getPackageName());

	private static final int PUSH_EVENT_TYPE_DATA = 1;	
	private static final int PUSH_EVENT_TYPE_INDICATE_FETCH_BACKLOG = 2;

	@Override
	final public void onReceive(Context context, Intent intent) {

		if (!pushAction.equals(intent.getAction())) {
			return;
		}

		int eventType = intent.getIntExtra("push.type", 0);
		switch (eventType) {
		case PUSH_EVENT_TYPE_DATA:
			onPushData(PushData.fromIntent(intent));
			break;
		case PUSH_EVENT_TYPE_INDICATE_FETCH_BACKLOG:
			onPushEvent();
			break;
		}

	}

	public abstract boolean onPushData(PushData[] datas);

	public void onPushEvent() {

	}

}
