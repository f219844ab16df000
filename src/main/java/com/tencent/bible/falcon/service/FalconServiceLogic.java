/*
 * Service-side implementation behind the binder. It keeps the attached client in FalconGlobal and
 * persists it, so a restarted service can reattach it from cache. It forwards login, logout,
 * server type and option changes to the session and config singletons. Transfers are posted to a
 * dedicated handler thread, where FalconSessionManager sends the request and its listener turns
 * the outcome into TransferCallback calls.
 */
package com.tencent.bible.falcon.service;

import android.content.Context;
import android.os.Messenger;
import android.os.SystemClock;

import com.tencent.bible.falcon.Global;
import com.tencent.bible.falcon.config.ServerListManager;
import com.tencent.bible.falcon.config.ServerType;
import com.tencent.bible.falcon.config.Settings;
import com.tencent.bible.falcon.data.Const;
import com.tencent.bible.falcon.data.RetryInfo;
import com.tencent.bible.falcon.data.SimpleCacheUtils;
import com.tencent.bible.falcon.id.IdentityManager;
import com.tencent.bible.falcon.ipc.Account;
import com.tencent.bible.falcon.ipc.Client;
import com.tencent.bible.falcon.ipc.RemoteData;
import com.tencent.bible.falcon.protocol.OnDataSendListener;
import com.tencent.bible.falcon.session.FalconSessionManager;
import com.tencent.bible.falcon.util.CommonTaskThread;
import com.tencent.bible.falcon.util.HandlerThreadEx;
import com.tencent.bible.falcon.util.log.FLog;

/**
 * Service层和具体的实现
 */
public class FalconServiceLogic {

	public FalconServiceLogic(Context context) {
		Global.setContext(context);
		// Records the start time on the monotonic clock, so it is unaffected by wall-clock
		// changes.
		FalconGlobal.startTime = SystemClock.elapsedRealtime();
		FLog.info("FalconServiceLogic", "FalconServiceLogic Created");
		FalconGlobal.setIdleEnabled(true);
		// 加载客户端信息
		loadClient();
		handlerThread = new HandlerThreadEx("Falcon.Binder.Invoker", false, 0, null);
	}

	public void attachClient(Client client, Messenger messenger) {
		// An equal client is ignored entirely, including its messenger, so only a new or changed
		// client reloads settings, starts the session manager and is saved; restoring from cache
		// passes a null messenger.
		if (client != null && !client.equals(FalconGlobal.getClient())) {
			FalconGlobal.setClient(client);

			FalconNotify.setMessenger(messenger);

			// 重新装载配置信息
			Settings.load();
			// 启动Falcon模块中心
			FalconSessionManager.getInstance();
			saveClient();

			// Broadcasts ATTACHED with the attach time in wall-clock milliseconds.
			FalconNotify.notifyEvent(Const.Event.ATTACHED, 0, Long.valueOf(System.currentTimeMillis()));
		}

	}

	private HandlerThreadEx handlerThread;

	public void transfer(final RemoteData.TransferArgs args, TransferCallback callback) {
		FLog.info("FalconServiceLogic", "BEGIN Transfer => " + args);
		dispatchTransfer(args, callback);
	}

	private void dispatchTransfer(final RemoteData.TransferArgs args, final TransferCallback callback) {
		// Posting returns at once, so the binder call finishes before the send starts.
		handlerThread.getHandler().post(new Runnable() {
			public void run() {
				FalconSessionManager.getInstance().send(args.getAccountUid(), args.getBusiData(), args.getCommand(), args.isNeedCompress(), args.getTimeout(),
						new RetryInfo(args.isSupportRetry(), (short) (args.getRetryCount())), new OnDataSendListener() {
							@Override
							public void onSendResult(long rtt, int requestCode, Object response) {
								if (callback != null) {
									try {
										// A response that is not a byte array throws here and is
										// logged, and neither callback is called.
										byte[] responseData = (byte[]) response;
										if (responseData == null) {
											// A null payload is reported as a failure with code
											// -10610 through this listener's own onSendFailed.
											onSendFailed(rtt, -10610, "Success But No Data !?");
										} else {
											// Passes the request code, not the rtt, as the success
											// code.
											callback.onTransferSuccess(requestCode, responseData);
										}
									} catch (Exception e) {
										FLog.errorWithError("FalconServiceLogic", e.getMessage(), e);
									}
								} else {
									FLog.info("FalconServiceLogic",
											String.format("END Transfer(S) Request[cmd:%d,clientSeq:%d],but call back is null.", args.getCommand(), args.getClientSeqNo()));
								}
							}

							@Override
							public void onSendFailed(long rtt, int errorCode, String errorMsg) {
								if (callback != null) {
									callback.onTransferFailed(errorCode, errorMsg);
								} else {
									FLog.info("FalconServiceLogic", String.format("END Transfer(F) Request[cmd:%d,clientSeq:%d],but call back is null.", args.getCommand(),
											args.getClientSeqNo()));
								}
							}
						});
			}
		});
	}

	/**
	 * 设置全局的Key-Value
	 */
	public void setOption(String key, String value) {
		try {
			// 设置空闲请求时间
			if ("idle.timespan".equals(key)) {
				// Only idle.timespan is handled; Boolean.valueOf yields true only for "true" in
				// any letter case, so any other value disables idle.
				FalconGlobal.setIdleEnabled(Boolean.valueOf(value).booleanValue());
			}
		} catch (Exception e) {
			throw new Error(e);
		}
	}

	/**
	 * 用户登录事件
	 */
	public void onUserLogin(Account account) {
		if (account != null) {
			FLog.info("FalconServiceLogic", "on user login => " + account.uid);
			FalconSessionManager.getInstance().login(account);
		}

	}

	/**
	 * 用户注销事件
	 */
	public void onUserLogout(long uid) {
		FLog.info("FalconServiceLogic", "on user logout => " + uid);
		FalconSessionManager.getInstance().logout(uid);
	}

	// 设置服务器类型
	public boolean setServerType(ServerType serverType) {
		ServerListManager.getInstance().setServerType(serverType);
		return true;
	}

	// 从IPC Service中获取Identity
	public String getIdentity() {
		byte[] identity = IdentityManager.getInstance().getIdentity();
		// Decoded with the platform default charset; a null or empty identity returns null.
		return (identity != null && identity.length > 0) ? new String(identity) : null;
	}

	private final void saveClient() {
		// Saving runs on the shared CommonTaskThread, so it reads FalconGlobal.getClient when the
		// task runs, not the client passed to attachClient.
		CommonTaskThread.getInstance().post(new Runnable() {
			public void run() {
				SimpleCacheUtils.save(Global.getContext(), FalconGlobal.getClient(), "fl_clt_c_v4");
				FLog.error("FalconServiceLogic", "Client Protection Saved : " + FalconGlobal.getClient().toString());
			}
		});
	}

	private final void loadClient() {
		try {
			Client client = (Client) SimpleCacheUtils.load(Global.getContext(), "fl_clt_c_v4");
			FLog.error("FalconServiceLogic", "Client Protection Loaded : " + client);
			if (client != null) {
				// Reattaches without a messenger; load errors are logged and construction
				// continues.
				attachClient(client, null);
			}
		} catch (Exception e) {
			FLog.errorWithError("FalconServiceLogic", "Client Protection Failed", e);
		}
	}

	public interface TransferCallback {
		public void onTransferSuccess(int code, byte[] data);

		public void onTransferFailed(int code, String errorMsg);
	}
}
