/*
 * Binder stub for the Falcon service that unpacks IPC requests into RemoteData wrappers and hands
 * them to a single FalconServiceLogic. Results go back to the caller as IRemoteCallback bundles.
 * execute routes numeric commands to the login, transfer, logout and server-type handlers.
 * Transfers complete asynchronously, so the callback may fire after execute has returned.
 * registerClient attaches the caller's Client and Messenger to the logic.
 */
package com.tencent.bible.falcon.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.os.RemoteException;

import com.tencent.bible.falcon.ipc.Account;
import com.tencent.bible.falcon.ipc.Client;
import com.tencent.bible.falcon.ipc.IFalconService;
import com.tencent.bible.falcon.ipc.IRemoteCallback;
import com.tencent.bible.falcon.ipc.RemoteData;
import com.tencent.bible.falcon.session.FalconSessionManager;
import com.tencent.bible.falcon.util.log.FLog;

public final class FalconBinder extends IFalconService.Stub {

	/**
	 * volatile so the double-checked locking in getInstance publishes a fully constructed binder.
	 */
	private static volatile FalconBinder instance;

	/**
	 * Only the context passed on the first call is used; later calls return the existing instance.
	 */
	public static FalconBinder getInstance(Context context) {
		if (instance == null) {
			synchronized (FalconBinder.class) {
				if (instance == null) {
					instance = new FalconBinder(context);
				}
			}
		}
		return instance;
	}

	private FalconBinder(Context context) {
		logic = new FalconServiceLogic(context);
	}

	private FalconServiceLogic logic;

	public FalconBinder bindClient(Client client, Messenger messenger) {
		logic.attachClient(client, messenger);
		return this;
	}

	// 客户端绑定,建立Service和应用程序之间的联系
	@Override
	public int registerClient(Bundle bundle) {
		try {
			if (bundle == null) {
				// Integer.MIN_VALUE marks a rejected registration and is returned for a null
				// bundle, client or messenger.
				return Integer.MIN_VALUE;
			}
			// Set before getParcelable so the Client class can be unmarshalled.
			bundle.setClassLoader(Client.class.getClassLoader());
			Client client = (Client) bundle.getParcelable("ipc.client.info");

			FLog.info("FalconBinder", "setClientInfo:" + client);

			if (client == null) {
				return Integer.MIN_VALUE;
			}

			Messenger messenger = (Messenger) bundle.getParcelable("ipc.client.notifier");

			FLog.info("FalconBinder", "setMessenger:" + messenger);

			if (messenger == null) {
				return Integer.MIN_VALUE;
			}

			bindClient(client, messenger);
			return android.os.Process.myPid();
		} catch (Exception e) {
			FLog.errorWithError("FalconBinder", e.getMessage(), e);
			throw e;
		}
	}

	// 判断IPC Service是否启动
	@Override
	public boolean isAlive() {
		return true;
	}

	// 设置全局参数
	@Override
	public void setOption(String key, String value) {
		logic.setOption(key, value);
	}

	@Override
	public String getIdentity() {
		return logic.getIdentity();
	}

	@Override
	public int getServerType() {
		int server = 0;
		try {
			int serverType = FalconSessionManager.getInstance().getServerType();
			server = mapServerType(serverType);
		} catch (Exception e) {
			throw e;
		}
		return server;
	}

	// 将会话层的服务器类型映射为对外返回的常量值
	private int mapServerType(int serverType) {
		int value = 0;
		// Session type 1 maps to 1, types 2 and 3 both map to 2, and any other value maps to 0.
		switch (serverType) {
		case 1:
			value = 1;
			break;
		case 2:
		case 3:
			value = 2;
			break;
		}
		return value;
	}

	@Override
	public int execute(int command, Bundle args, IRemoteCallback callback) throws RemoteException {
		try {
			// Commands are 1 login, 2 transfer, 3 logout and 4 set server type; unknown commands
			// return -1, and command 4 breaks out to return 0.
			switch (command) {
			case 1: {
				return handleLogin(new RemoteData.LoginArgs(args), callback);
			}

			case 2: {
				return handleTransfer(new RemoteData.TransferArgs(args), callback);
			}

			case 3: {
				return handleLogout(new RemoteData.LogoutArgs(args), callback);
			}

			case 4: {
				handleSetServerType(new RemoteData.ServerTypeArgs(args), callback);
				break;
			}

			default:
				return -1;
			}
		} catch (RemoteException e) {
			FLog.errorWithError("FalconBinder", e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			FLog.errorWithError("FalconBinder", e.getMessage(), e);
			// Other exceptions are logged and rethrown wrapped in an Error.
			throw new Error(e);
		}
		return 0;
	}

	public void handleSetServerType(RemoteData.ServerTypeArgs args, IRemoteCallback callback) throws RemoteException {
		// The server type is applied before the callback is notified, and the result always
		// reports success.
		logic.setServerType(args.getServerType());
		if (callback != null) {
			RemoteData.SetServerTypeResult result = new RemoteData.SetServerTypeResult();
			result.setSuccess(true);
			callback.onResult(result.getBundle());
		}
	}

	private int handleLogin(RemoteData.LoginArgs args, IRemoteCallback callback) throws RemoteException {
		Account account = args.getAccount();
		// A missing account skips the login, but the callback is still invoked with a null bundle.
		if (null != account) {
			logic.onUserLogin(account);
		}

		if (callback != null) {
			callback.onResult(null);
		}

		return 0;
	}

	private int handleTransfer(final RemoteData.TransferArgs args, final IRemoteCallback callback) throws RemoteException {
		try {
			// logic.transfer only queues the send, so this method returns 0 before either callback
			// below runs.
			logic.transfer(args, new FalconServiceLogic.TransferCallback() {

				@Override
				public void onTransferSuccess(int lastRtt, byte[] responseData) {
					if (callback != null) {
						RemoteData.TransferResult result = null;
						try {
							result = new RemoteData.TransferResult();
							// FalconServiceLogic passes the request code as this first argument,
							// and it is stored as falconCode.
							result.setFalconCode(lastRtt);
							result.setBizBuffer(responseData);
							callback.onResult(result.getBundle());
						} catch (Exception e) {
							FLog.errorWithError("FalconBinder", "透传回调远端异常", e);
						}
					} else {
						FLog.error("FalconBinder", String.format("Request[cmd:%d,clientSeq:%d] onTransferSuccess but callback is null.", args.getCommand(),
								args.getClientSeqNo()));
					}
				}

				@Override
				public void onTransferFailed(int code, String errorMsg) {
					if (callback != null) {
						RemoteData.TransferResult result = null;
						try {
							result = new RemoteData.TransferResult();
							result.setFalconCode(code);
							result.setBizBuffer(null);
							// Failures carry the transport code in falconCode, with bizCode 0 and
							// no buffer.
							result.setBizCode(0);
							result.setBizMsg(errorMsg);
							callback.onResult(result.getBundle());
						} catch (RemoteException e) {
							FLog.errorWithError("FalconBinder", "透传回调远端异常", e);
						}
					} else {
						FLog.error("FalconBinder", String.format("Request[cmd:%d,clientSeq:%d] onTransferFailed but callback is null.", args.getCommand(),
								args.getClientSeqNo()));
					}
				}
			});
		} catch (Exception e) {
			FLog.errorWithError("FalconBinder", "END Transfer by exception, Transfer Failed : " + args, e);
			// A synchronous failure to queue the transfer is still reported to the caller, with
			// falconCode -10533.
			if (callback != null) {
				RemoteData.TransferResult result = new RemoteData.TransferResult();
				result.setFalconCode(-10533);
				callback.onResult(result.getBundle());
			}
		}
		return 0;
	}

	protected int handleLogout(RemoteData.LogoutArgs args, IRemoteCallback callback) throws RemoteException {
		long uid = args.getUid();
		// Logout is forwarded by uid even when the argument bundle had none, in which case uid is
		// 0.
		logic.onUserLogout(uid);
		if (callback != null) {
			callback.onResult(null);
		}
		return 0;
	}

}
