/*
 * Delivers service events to the client through the Messenger it registered, and push data to the
 * app as a broadcast limited to its own package. Setting or dropping the Messenger also updates
 * the client's connected flag, so a failed delivery marks the client as disconnected.
 */
package com.tencent.bible.falcon.service;

import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.tencent.bible.falcon.Global;
import com.tencent.bible.falcon.data.Const;
import com.tencent.bible.falcon.ipc.Client;
import com.tencent.bible.falcon.ipc.PushData;
import com.tencent.bible.falcon.push.PushReceiver;
import com.tencent.bible.falcon.util.log.FLog;

/**
 * 服务通知客户端：事件经客户端注册的Messenger送达，推送以广播送给应用的PushReceiver
 */
public final class FalconNotify {

	private static final String TAG = "FalconNotify";

	private static volatile Messenger messenger;

	private FalconNotify() {
	}

	public static void setMessenger(Messenger messenger) {
		FalconNotify.messenger = messenger;
		Client client = FalconGlobal.getClient();
		if (client != null) {
			client.setConnected(messenger != null);
		}
	}

	public static boolean notifyEvent(int what, int arg) {
		return notifyEvent(what, arg, null);
	}

	/**
	 * @return 是否送达；客户端没有连着服务时为false
	 */
	public static boolean notifyEvent(int what, int arg, Object obj) {
		// The field is read once into a local so a concurrent setMessenger(null) can't clear it
		// between the check and send.
		Messenger target = messenger;
		if (target == null) {
			FLog.warn(TAG, "no client to notify event " + what);
			return false;
		}
		try {
			target.send(Message.obtain(null, what, arg, 0, obj));
			return true;
		} catch (RemoteException e) {
			FLog.errorWithError(TAG, "notify event " + what + " failed", e);
			// After a RemoteException the Messenger is dropped, so later events return false until
			// a new Messenger is set.
			setMessenger(null);
			return false;
		}
	}

	/**
	 * 请客户端重新注册
	 */
	public static void restoreClient() {
		notifyEvent(Const.Event.RESTORE, 0);
	}

	public static void notifyPush(PushData[] pushDatas) {
		Intent intent = new Intent(PushReceiver.pushAction);
		intent.setPackage(Global.getPackageName());
		PushData.toIntent(intent, pushDatas);
		FLog.info(TAG, "push " + pushDatas.length + " data to " + PushReceiver.pushAction);
		Global.sendBroadcast(intent);
	}
}
