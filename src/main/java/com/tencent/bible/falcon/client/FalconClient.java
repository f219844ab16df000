/*
 * Forwards every call to one of two Falcon API implementations, picked once by the Client: an
 * in-process service logic when client.isLocal(), otherwise a bound remote service. Both
 * implementations share the background notifier thread created here. Each message that thread
 * receives goes to messageCallback, which passes every event except RESTORE on to this
 * Observable's observers, with the Message as the argument. start() is the step that attaches to
 * or binds the service.
 */
package com.tencent.bible.falcon.client;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.tencent.bible.falcon.data.Const;
import com.tencent.bible.falcon.ipc.Account;
import com.tencent.bible.falcon.ipc.Client;
import com.tencent.bible.falcon.ipc.RemoteCallback;
import com.tencent.bible.falcon.ipc.RemoteData;
import com.tencent.bible.falcon.util.HandlerThreadEx;

import java.util.Observable;

/** 启动Falcon服务客户端 */
public final class FalconClient extends Observable {

	private IFalconApi api;

	private Client client;

	public FalconClient(Context context, Client client) {
		setClient(client);

		// messageCallback is a field initializer, so it is already set when this runs, even though
		// it is declared below. Each api hands the thread's messenger to the service, so service
		// events come back into messageCallback.
		final HandlerThreadEx notifier = new HandlerThreadEx(
				"Falcon.Event.Notifier", true,
				Process.THREAD_PRIORITY_BACKGROUND, messageCallback);

		if (client.isLocal()) {
			api = new LocalFalconApi(context, client, notifier);
		} else {
			api = new RemoteFalconApi(client, notifier);
		}
	}

	public void start() {
		api.start();
	}

	private Handler.Callback messageCallback = new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// RESTORE events are swallowed here, and setChanged is needed because notifyObservers
			// does nothing without it.
			if (!isHandledInternally(msg)) {
				setChanged();
				notifyObservers(msg);
			}
			// Returning false lets the Handler still run its own handleMessage after the
			// observers.
			return false;
		}

	};

	protected boolean isHandledInternally(Message msg) {
		return msg.what == Const.Event.RESTORE;
	}

	public void login(Account account) {
		api.login(account);
	}

	public void logout(long uid) {
		api.logout(uid);
	}

	public void transfer(RemoteData.TransferArgs args, RemoteCallback.TransferCallback callback) {
		api.transfer(args, callback);
	}

	public String getUuid() {
		return api.getUuid();
	}

	public void setProperty(String key, String value) {
		api.setProperty(key, value);
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public void setIdleReporting(boolean on) {
		// The boolean is sent as the text "true" or "false" under the idle.timespan option.
		setProperty("idle.timespan", String.valueOf(on));
	}

}
