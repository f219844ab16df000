/*
 * Runs FalconServiceLogic in the caller's process and adapts it to IFalconApi. start attaches the
 * client together with the shared notifier's messenger, so service events reach the facade's
 * notifier thread. transfer wraps the caller's TransferCallback in a service callback that builds
 * a TransferResult on both success and failure. When the callback is missing, the outcome is only
 * logged; when the callback throws, the exception is logged and not passed on.
 */
package com.tencent.bible.falcon.client;

import android.content.Context;

import com.tencent.bible.falcon.ipc.Account;
import com.tencent.bible.falcon.ipc.Client;
import com.tencent.bible.falcon.ipc.RemoteCallback;
import com.tencent.bible.falcon.ipc.RemoteData;
import com.tencent.bible.falcon.service.FalconServiceLogic;
import com.tencent.bible.falcon.util.HandlerThreadEx;
import com.tencent.bible.falcon.util.log.FLog;

public class LocalFalconApi implements IFalconApi {
	private FalconServiceLogic service;
	private HandlerThreadEx notifier;
	private Client client;

	public LocalFalconApi(Context context, Client client,
			HandlerThreadEx notifier) {
		this.client = client;
		this.notifier = notifier;
		service = new FalconServiceLogic(context);
	}

	@Override
	public void start() {
		service.attachClient(client, notifier.getMessenger());
	}

	@Override
	public void transfer(final RemoteData.TransferArgs args, final RemoteCallback.TransferCallback callback) {
		service.transfer(args, new FalconServiceLogic.TransferCallback() {

			@Override
			public void onTransferSuccess(int falconCode, byte[] bizBuffer) {
				if (callback != null) {
					try {
						RemoteData.TransferResult result = new RemoteData.TransferResult();
						result.setFalconCode(falconCode);
						result.setBizBuffer(bizBuffer);
						// The try/catch keeps an exception from the caller's callback from
						// propagating back into the service logic.
						callback.onTransferFinished(args, result);
					} catch (Exception e) {
						FLog.errorWithError(Tag, e.getMessage(), e);
					}
				} else {
					// With no callback the result is dropped, and only the command and client
					// sequence number are logged.
					FLog.error(
							Tag,
							String.format(
									"Request[cmd:%d,clientSeq:%d] onTransferSuccess but callback is null.",
									args.getCommand(), args.getClientSeqNo()));
				}

			}

			@Override
			public void onTransferFailed(int falconCode, String msg) {
				if (callback != null) {
					try {
						RemoteData.TransferResult result = new RemoteData.TransferResult();
						// A failure result carries no business buffer, bizCode 0, and the
						// service's message as bizMsg.
						result.setFalconCode(falconCode);
						result.setBizBuffer(null);
						result.setBizCode(0);
						result.setBizMsg(msg);
						callback.onTransferFinished(args, result);
					} catch (Exception e) {
						FLog.errorWithError(Tag, e.getMessage(), e);
					}
				} else {
					FLog.error(
							Tag,
							String.format(
									"Request[cmd:%d,clientSeq:%d] onTransferFailed but callback is null.",
									args.getCommand(), args.getClientSeqNo()));
				}
			}
		});
	}

	@Override
	public void setProperty(String key, String value) {
		service.setOption(key, value);
	}

	@Override
	public void login(Account account) {
		service.onUserLogin(account);
	}

	@Override
	public void logout(long uid) {
		service.onUserLogout(uid);
	}

	@Override
	public String getUuid() {
		return service.getIdentity();
	}

	private static final String Tag = "LocalFalconApi";
}
