/*
 * Operations the client facade forwards, implemented either in-process or over IPC. start() is
 * where each implementation connects to its service.
 */
package com.tencent.bible.falcon.client;

import com.tencent.bible.falcon.ipc.Account;
import com.tencent.bible.falcon.ipc.RemoteCallback;
import com.tencent.bible.falcon.ipc.RemoteData;

public interface IFalconApi {
	void start();

	void transfer(RemoteData.TransferArgs args, RemoteCallback.TransferCallback callback);

	void login(Account account);

	void logout(long uid);

	String getUuid();

	void setProperty(String key, String value);
}
