/*
 * Turns java.util.Observer updates into typed callbacks. update accepts only android.os.Message
 * payloads and switches on msg.what; other payload types and other event codes, such as SUICIDE
 * and RESTORE, are ignored.
 */
package com.tencent.bible.falcon.client;

import android.os.Message;

import com.tencent.bible.falcon.data.Const;

import java.util.Observable;
import java.util.Observer;

/**
 * FalconClient的事件观察者，把服务发来的事件消息分发到具体的回调
 */
public abstract class FalconObserver implements Observer {

	@Override
	public void update(Observable observable, Object data) {
		if (!(data instanceof Message)) {
			return;
		}
		Message msg = (Message) data;
		switch (msg.what) {
		case Const.Event.ATTACHED:
			// An obj that is not a Long reports time 0.
			onConnected(msg.obj instanceof Long ? (Long) msg.obj : 0L);
			break;
		case Const.Event.UUID_CHANGED:
			// A null obj gives a null uuid; any other object is passed on through toString.
			onUuidChanged(msg.obj != null ? msg.obj.toString() : null);
			break;
		case Const.Event.CLEAR_USER_INFO:
			onClearUserInfo();
			break;
		}
	}

	/**
	 * 客户端已注册到服务
	 *
	 * @param time 服务侧的时间(毫秒)
	 */
	public abstract void onConnected(long time);

	public abstract void onUuidChanged(String newUuid);

	/**
	 * 服务器拒绝了登录票据，应用需要清除用户信息
	 */
	public abstract void onClearUserInfo();
}
