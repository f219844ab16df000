/*
 * Drives a Falcon service in another process through Android service binding and the
 * IFalconService binder. Each request becomes a RemoteCode. If a binder is set, the code is sent
 * at once on the invoker thread; otherwise it waits in pendingRequests until onServiceConnected
 * flushes the queue. Every code is also posted as its own timeout task on the timeout thread and,
 * once sent, is tracked in monitoredCodes. A result that ends the code, a timeout, or a disconnect
 * error marks it finished, and later outcomes are ignored. service, connecting and userStarted are
 * changed under the instance monitor, and getService blocks its caller until a binder arrives.
 */
package com.tencent.bible.falcon.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;

import com.tencent.bible.falcon.Global;
import com.tencent.bible.falcon.ipc.Account;
import com.tencent.bible.falcon.ipc.Client;
import com.tencent.bible.falcon.ipc.IFalconService;
import com.tencent.bible.falcon.ipc.IRemoteCallback;
import com.tencent.bible.falcon.ipc.RemoteCallback;
import com.tencent.bible.falcon.ipc.RemoteData;
import com.tencent.bible.falcon.report.FalconReporter;
import com.tencent.bible.falcon.util.HandlerThreadEx;
import com.tencent.bible.falcon.util.log.FLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RemoteFalconApi implements ServiceConnection, IFalconApi {
	/**
	 * Set from registerClient. Integer.MIN_VALUE, which is also the initial value, is treated as
	 * invalid and stops the service.
	 */
	private volatile int servicePid = Integer.MIN_VALUE;
	/**
	 * Non-null only while a binder from onServiceConnected is held; isServiceAvailable and
	 * getService test it.
	 */
	private volatile IFalconService service;
	/**
	 * True from an accepted bind request until onServiceConnected or stopService, so further bind
	 * attempts in between are skipped.
	 */
	private volatile boolean connecting = false;
	/**
	 * getService waits on this monitor and onServiceConnected notifies it.
	 */
	private volatile Object lock = new Object();
	private HandlerThreadEx notifier;
	/**
	 * Runs RemoteCode timeout posts and the recovery task after a disconnect.
	 */
	private HandlerThreadEx timeoutMonitor;
	/**
	 * Runs Code tasks, which may block inside getService.
	 */
	private HandlerThreadEx serviceInvoker;
	private Client client;
	/**
	 * Set by a UserCall bind and cleared by a UserCall stop; an unexpected disconnect triggers
	 * automatic rebinding only while it is true.
	 */
	private volatile boolean userStarted = false;

	private static final long DEFAULT_TIMEOUT = 90000L;

	/**
	 * One remote request plus its binder callback. It is also the Runnable posted as its own
	 * timeout, with itself as the Handler token, so removeCallbacks(this, this) cancels only its
	 * own posts. The finished flag, guarded by this object's monitor, stops late results, timeouts
	 * and errors from reaching the callback once the code is done.
	 */
	protected class RemoteCode extends IRemoteCallback.Stub implements Runnable {

		public RemoteCode(int cmd, RemoteData data, RemoteCallback.LocalCallback callback,
				long timeout) {
			setCmd(cmd);
			setData(data);
			setCallback(callback);
			setTimeout(timeout);
			setFinished(false);
		}

		public RemoteCode(int cmd, RemoteData data, RemoteCallback.LocalCallback callback) {
			this(cmd, data, callback, DEFAULT_TIMEOUT);
		}

		public void send() {
			// restartCount is reset on every send, so only disconnects with no send in between
			// count toward MAX_RESTART.
			restartCount = 0;
			monitorRemoteCall(this);
			// The binder call runs on the invoker thread, where getService may block until a bind
			// completes. The finished check skips codes that timed out while waiting.
			postToInvoker(new Code() {

				@Override
				public void invoke() throws RemoteException {
					if (!isFinished()) {
						FLog.info(Tag, "invoke remote service for cmd:" + cmd);
						getService().execute(cmd, getData().getBundle(),
								RemoteCode.this);
					} else {
						FLog.error(Tag, "remote code is finished when execute .");
					}
				}

			});
		}

		@Override
		public void onResult(Bundle result) {
			try {
				// The timeout post is cancelled first, so it cannot fire while the result is being
				// delivered.
				timeoutMonitor.getHandler().removeCallbacks(this, this);
				if (!isFinished()) {
					if (callback != null) {
						// The callback's return value decides whether the code is done; false
						// leaves it open for further results.
						setFinished(callback.onRemoteResult(data, result));
					} else {
						setFinished(true);
						FLog.error(Tag,
								"onRemoteCallback but callback is null.");
					}
				} else {
					FLog.error(Tag, "onRemoteCallback but is finished.");
				}
			} catch (Exception e) {
				// 简单保护
				FLog.errorWithError(Tag, "Remote Exception Protection : ", e);
			}

		}

		@Override
		public void run() {
			// A timed-out code may still sit in the pending queue if no service was ever bound, so
			// it is removed from there too.
			removePendingRequest(this);

			if (!isFinished()) {
				setFinished(true);
				FLog.info(Tag, "on remote code Timeout " + RemoteCode.this);
				FalconReporter.report("FalconService AsyncTimeout", 5);
				if (callback != null) {
					callback.onTimeout(data, getRemoteState());
				}
			}
		}

		/**
		 * Called from clearTimeoutMonitor after a disconnect. Like run, it is a terminal outcome
		 * and does nothing if the code has already finished.
		 */
		void onError(int errorCode) {
			removePendingRequest(this);
			if (!isFinished()) {
				setFinished(true);
				if (callback != null) {
					FLog.info(Tag, "on remote code error: " + errorCode + ","
							+ RemoteCode.this);
					callback.onError(data, getRemoteState(), errorCode);
				}
			}
		}

		private RemoteData data;
		private RemoteCallback.LocalCallback callback;
		private int cmd;
		private long timeout = DEFAULT_TIMEOUT;
		protected volatile boolean finished = false;

		public final RemoteData getData() {
			return data;
		}

		public final void setData(RemoteData data) {
			this.data = data;
		}

		public final void setCallback(RemoteCallback.LocalCallback callback) {
			this.callback = callback;
		}

		public final int getCmd() {
			return cmd;
		}

		public final void setCmd(int cmd) {
			this.cmd = cmd;
		}

		public void setTimeout(long timeout) {
			this.timeout = timeout;
		}

		public long getTimeout() {
			return timeout;
		}

		public boolean isFinished() {
			synchronized (this) {
				return finished;
			}
		}

		/**
		 * Setting true also removes the code from monitoredCodes; setting false only clears the
		 * flag.
		 */
		public void setFinished(boolean finished) {
			synchronized (this) {
				this.finished = finished;
			}
			if (finished) {
				finishRemoteCall(this);
			}
		}

		@Override
		public String toString() {
			return "RemoteCode{" + "args=" + data + ", cmd=" + cmd
					+ ", timeout=" + timeout + ", finished=" + finished + '}';
		}
	}

	/**
	 * Both helper threads only run posted Runnables. Returning false leaves any message to the
	 * Handler's default handling.
	 */
	private Handler.Callback timeoutCallback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	};
	private Handler.Callback invokerCallback = new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			return false;
		}
	};

	public RemoteFalconApi(Client client, HandlerThreadEx notifier) {
		this.client = client;
		this.notifier = notifier;
		timeoutMonitor = new HandlerThreadEx("Falcon.Timeout.Monitor", true,
				Process.THREAD_PRIORITY_DEFAULT, timeoutCallback);
		serviceInvoker = new HandlerThreadEx("Falcon.Service.Invoker", true,
				Process.THREAD_PRIORITY_DEFAULT, invokerCallback);

	}

	/**
	 * Base for binder calls run on the invoker thread. On DeadObjectException the binder is
	 * dropped and run() repeats, so getService inside invoke rebinds and the call is retried. Any
	 * other RemoteException is logged and the call is abandoned.
	 */
	protected abstract class Code implements Runnable {
		public abstract void invoke() throws RemoteException;

		@Override
		public void run() {
			try {
				invoke();
			} catch (DeadObjectException e) {
				FLog.errorWithError(Tag, e.getMessage(), e);
				stopService(Reason.RemoteDead);
				run();
			} catch (RemoteException e) {
				FLog.errorWithError(Tag, "Remote Code Exception : ", e);
			}
		}
	}

	/**
	 * Queueing a code does not start a bind; the code waits until something else binds, or until
	 * its timeout fires.
	 */
	private void execute(final RemoteCode code) {
		if (isServiceAvailable()) {
			code.send();
		} else {
			FLog.info(Tag,
					"service is not available ,add remoteCode(type:"
							+ code.getCmd() + ") to pending list.");
			addPendingRequest(code);
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		synchronized (this) {
			try {
				boolean pingResult = false;
				FLog.error(Tag, "onServiceConnected");

				// Finding connecting false here means no bind of ours was in progress. This
				// includes the synthetic call made after two failed binds.
				if (connecting) {
					connecting = false;
				} else {
					FLog.error(Tag, "Ghost's Call? Nobody binds service but Callback here. WTF!!!");
				}

				// With a null binder, as in the synthetic call, asInterface returns null, so
				// isAlive throws and the catch stops the service with ClientError.
				service = IFalconService.Stub.asInterface(binder);
				pingResult = service.isAlive();
				FLog.info(Tag, "pingResult:" + pingResult);
				if (!pingResult) {
					stopService(Reason.PingFailed);
				}else{
					Bundle args = new Bundle();
					// Registers this client and its notifier messenger with the service; the
					// returned pid validates the registration.
					args.putParcelable("ipc.client.info", client);
					args.putParcelable("ipc.client.notifier",
							notifier.getMessenger());
					servicePid = service.registerClient(args);
					FLog.info(Tag, "servicePid:" + servicePid);
					if (servicePid == Integer.MIN_VALUE) {
						stopService(Reason.ServicePidInvalid);
					}
				}
			} catch (Exception e) {
				FLog.errorWithError(Tag, e.getMessage(), e);
				stopService(Reason.ClientError);
			}
			if (service != null) {
				FLog.error(Tag, "onServiceConnected got a binder");
			}
			// getService callers are woken whether or not the connection succeeded; they loop and
			// bind again if service is still null.
			synchronized (lock) {
				lock.notifyAll();
			}
			// Flushes requests queued while unbound; this does nothing if the service was stopped
			// above.
			sendPendingRequests();
		}
	}

	/**
	 * Every reason clears connecting and service. Only UserCall also unbinds, stops FalconService
	 * and turns off automatic restart; other reasons leave the Android binding in place.
	 */
	private void stopService(Reason reason) {
		synchronized (this) {
			try {
				FLog.warn(Tag, "Service STOP for " + reason);

				connecting = false;

				if (Reason.UserCall.equals(reason)) {
					userStarted = false;
					Global.unbindService(this);
					Intent service = new Intent();
					service.setComponent(new ComponentName(Global.getContext(),
							"com.tencent.bible.falcon.service.FalconService"));
					Global.stopService(service);
				}
			} catch (Exception e) {
				FLog.errorWithError(Tag, e.getMessage(), e);
			}
			// Placed outside the try, so the reference is dropped even if unbinding or stopping
			// throws.
			service = null;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		synchronized (this) {
			// Counts this disconnect and drops the binder. Recovery is only scheduled for a
			// user-started service.
			restartCount++;
			stopService(Reason.Disconnect);
			if (userStarted ) {
				// 放在第一,确保在进入延迟再此Bind前调用
				timeoutMonitor.getHandler().postAtFrontOfQueue(new Runnable() {
					@Override
					public void run() {
						// Every sent code still in flight fails with -10541, which also triggers
						// the disconnect report. After a 500 ms pause a rebind is tried unless
						// restartCount has reached MAX_RESTART.
						clearTimeoutMonitor(-10541);
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
						}
						// With MAX_RESTART 3, the first and second consecutive disconnects rebind
						// (counts 1 and 2), and the third (count 3) does not.
						if (restartCount < MAX_RESTART) {
							try {
								bindService(Reason.Restart);
							} catch (Exception e) {
								FLog.errorWithError(
										Tag,
										"startService(Reason.Restart) exception  :"
												+ e.getMessage(), e);
							}
						}
					}
				});
			}
		}
	}

	// ////////////////////////////// Timeout ////////////////////////////////
	private HashSet<RemoteCode> monitoredCodes;

	{
		// Codes that were sent and still await a terminal outcome. Queued codes are not in this
		// set until they are sent.
		monitoredCodes = new HashSet<RemoteCode>();
	}

	private void monitorRemoteCall(RemoteCode code) {
		// A timeout of 1 ms or less means no timeout post. postAtTime uses uptime, so deep sleep
		// does not count toward the timeout.
		if (code.getTimeout() > 1) {
			timeoutMonitor.getHandler().postAtTime(code, code,
					SystemClock.uptimeMillis() + code.getTimeout());
		}

		synchronized (monitoredCodes) {
			if (monitoredCodes.add(code)) {
				FLog.info(Tag, "monitor remote call " + code);
			}
		}
	}

	private void finishRemoteCall(RemoteCode code) {
		synchronized (monitoredCodes) {
			monitoredCodes.remove(code);
			FLog.info(Tag, "finish remote call " + code);
		}
	}

	private void clearTimeoutMonitor(int errorCode) {
		Set<RemoteCode> copy = null;

		// The set is copied and cleared under the lock, while onError runs outside it; onError
		// reaches finishRemoteCall, which takes the same lock.
		synchronized (monitoredCodes) {
			copy = new HashSet<RemoteCode>(monitoredCodes);
			monitoredCodes.clear();
		}

		FLog.info(Tag, "clearTimeoutMonitor ==> " + errorCode);

		// The disconnect report is sent only when at least one code was in flight.
		if (copy.size() > 0 && errorCode == -10541) {
			FalconReporter.report("FalconService Disconnect Report", 2);
		}

		for (RemoteCode code : copy) {
			timeoutMonitor.getHandler()
					.removeCallbacks(code, code);
			code.onError(errorCode);
		}
	}

	// /////////////////////// Pending Request /////////////////////////
	private ReadWriteLock pendingLock = new ReentrantReadWriteLock();
	/**
	 * Codes created while no binder was held, kept in arrival order. Each one already has a
	 * timeout post.
	 */
	private Vector<RemoteCode> pendingRequests = new Vector<RemoteCode>();

	// add pendingRequst to Queue Tail
	private void addPendingRequest(RemoteCode code) {
		if (null != code) {
			try {
				FLog.info(Tag, "addPendingRequst =>" + code);
				pendingLock.writeLock().lock();
				pendingRequests.add(code);
			} finally {
				pendingLock.writeLock().unlock();
			}

			if (code.getTimeout() > 1) {
				timeoutMonitor.getHandler().postAtTime(code, code,
						SystemClock.uptimeMillis() + code.getTimeout());
			}

		}
	}

	private void removePendingRequest(RemoteCode code) {
		if (null != code) {
			try {
				pendingLock.writeLock().lock();
				if (pendingRequests.remove(code)) {
					FLog.info(Tag, "removePendingRequest =>" + code);
				}
			} finally {
				pendingLock.writeLock().unlock();
			}
		}
	}

	private void sendPendingRequests() {
		if (isServiceAvailable()) {
			ArrayList<RemoteCode> pending = null;
			// The queue is copied and then cleared, and sending happens outside the lock, because
			// send and re-queuing take the write lock themselves.
			try {
				pendingLock.readLock().lock();
				FLog.info(
						Tag,
						"sendPendingRequest:"
								+ pendingRequests.size());
				pending = new ArrayList<RemoteCode>(pendingRequests);

			} finally {
				pendingLock.readLock().unlock();
			}
			try {
				pendingLock.writeLock().lock();
				pendingRequests.clear();
			} finally {
				pendingLock.writeLock().unlock();
			}

			for (RemoteCode code : pending) {
				// If the service drops during the flush, the remaining codes go back into the
				// queue and each gets another timeout post.
				if (isServiceAvailable()) {
					code.send();
				} else {
					FLog.info(
							Tag,
							"service is not available when send pending request ,reAdd transfer request to pending list.");
					addPendingRequest(code);
				}
			}
		}
	}

	/**
	 * Sent to the service as the onStartCommandReturn extra of the start intent.
	 */
	private int startCommandReturn;

	/**
	 * Loops until a binder is set. Each pass tries a bind and waits up to 20 s for
	 * onServiceConnected's notify; it sleeps 1 s if the bind was refused and 5 s after an
	 * exception. If a bind is already in progress, bindService returns true and the wait joins it.
	 * The loop can block indefinitely.
	 */
	public IFalconService getService() {
		if (null == service) {
			while (null == service) {
				try {
					if (bindService(Reason.Restart)) {
						synchronized (lock) {
							try {
								lock.wait(20000);
							} catch (InterruptedException e) {
							}
						}
					} else {
						SystemClock.sleep(1000);
					}
				} catch (Exception e) {
					FLog.errorWithError(
							Tag,
							"startService(Reason.Restart) exception  :"
									+ e.getMessage(), e);
					SystemClock.sleep(5000);
				}
			}
		}
		return service;
	}

	public boolean isServiceAvailable() {
		return service != null;
	}

	private volatile int restartCount = 0;

	private static final int MAX_RESTART = 3;
	private static final String Tag = "RemoteFalconApi";

	/**
	 * Starts FalconService with startService before binding, so under Android rules it keeps
	 * running after an unbind until stopService is called.
	 */
	private void prepareServiceIntent() {
		Intent service = new Intent();
		int prevFlag = service.getFlags();
		FLog.info(Tag, "Service Prepared Flag = " + prevFlag);

		service.putExtra("onStartCommandReturn", startCommandReturn);
		service.setComponent(new ComponentName(Global.getContext(),
				"com.tencent.bible.falcon.service.FalconService"));
		ComponentName cn = Global.startService(service);
		FLog.info(Tag,
				"Service Prepared as <" + cn + "> with flag = "
						+ service.getFlags());
		FLog.info(Tag, "Service prepared by " + "startService()"
				+ ", and componentName is " + cn);
	}
	
	/**
	 * Same as startServiceWithListener, with a listener that only logs.
	 */
	public boolean startService(){
		return startServiceWithListener(new OnServiceStartListener() {
			
			@Override
			public void onStartResult(ServiceStartResult startResultCode) {
				FLog.verbose(Tag, "THE startService(void) is NOT supported from Now");
			}
		});
	}
	
	/**
	 * Returns the server type reported by the service, or 3 when no binder is held or the call
	 * throws RemoteException.
	 */
	public int getRemoteState(){
		if(isServiceAvailable()){
			try {
				return service.getServerType();
			} catch (RemoteException e) {
				return 3;
			}
		}else{
			return 3;
		}
	}

	/**
	 * 手动启动FalconService
	 * 
	 * @return 启动结果<code>true,false</code>
	 */
	public boolean startServiceWithListener(final OnServiceStartListener listener) {
		// Success only means a bind request was accepted, not that onServiceConnected has run.
		// NativeLoadFailed is not produced by this method.
		boolean bindResult = false;
		
		try {
			bindResult = bindService(Reason.UserCall);
		} catch (Exception e) {
			FLog.error(Tag,
					"startService(Reason.Restart) exception  :"
							+ e.getMessage());
		}

		
		if(listener != null){
			ServiceStartResult resultCode = ServiceStartResult.SystemError;
			if(bindResult){
				resultCode = ServiceStartResult.Success;
			}
			listener.onStartResult(resultCode);
		}
		
		return bindResult;
	}

	/**
	 * Returns true if a bind is already in progress (without binding again), or if one of two bind
	 * attempts 100 ms apart is accepted. After two refusals it clears the state and, 200 ms later
	 * on the main looper, calls onServiceConnected with a null binder. That wakes the waiters,
	 * while queued requests stay queued.
	 */
	private boolean bindService(Reason reason) {
		boolean bindResult = true;
		synchronized (this) {
			// userStarted is set even when a bind is already in progress.
			if (Reason.UserCall.equals(reason)) {
				userStarted = true;
			}

			if (connecting) {
				FLog.warn(Tag, "I'm Connecting now, Take it Easy, Man?");
			} else {
				FLog.warn(Tag, "Service START for " + reason);

				prepareServiceIntent();

				Intent service = new Intent();
				service.setComponent(new ComponentName(Global.getContext(),
						"com.tencent.bible.falcon.service.FalconService"));
				
				bindResult = Global.bindService(service, this,
						Context.BIND_AUTO_CREATE);
				if (!bindResult) {
					FLog.info(Tag, "bindService() first time failed!!");
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
					}
					bindResult = Global.bindService(service, this,
							Context.BIND_AUTO_CREATE);
					if (!bindResult) {
						FLog.info(Tag, "bindService() second time failed too!!");
						stopService(Reason.SystemFatal);

						new Handler(Global.getMainLooper()).postDelayed(new Runnable(){

							@Override
							public void run() {
								FLog.info(Tag, "bindService() twice failed , then inform the client by called onServiceConnected()");
								onServiceConnected(new ComponentName(Global.getContext(), "com.tencent.bible.falcon.service.FalconService"), null);
							}
							
						}, 200);
						return false;
					}
					FLog.info(Tag, "bindService() success!!");
				} else {
					FLog.info(Tag, "bindService() success!!");
				}

				if (bindResult) {
					connecting = true;
				}
			}
		}
		return bindResult;
	}

	/**
	 * toString returns the label used in the STOP and START log lines.
	 */
	private enum Reason {
		UserCall("用户调用"),
		Restart("断开后重连"),
		Disconnect("服务主动断开"),
		ServicePidInvalid("ServicePidInvalid"),
		ClientError("发生错误断开"),
		RemoteDead("服务挂了"),
		SystemFatal("服务启动失败"),
		PingFailed("Ping失败");

		private String reason;

		@Override
		public String toString() {
			return reason;
		}

		private Reason(String reason) {
			this.reason = reason;
		}
	}

	public interface OnServiceStartListener {
		public void onStartResult(ServiceStartResult startResultCode);
	}
	
	public enum ServiceStartResult {
		Success,				//启动成功
		SystemError,			//系统内部错误
		NativeLoadFailed;	//Native代码库加载失败
	}

	@Override
	public void start() {
		startService();
	}

	@Override
	public void transfer(RemoteData.TransferArgs args, RemoteCallback.TransferCallback callback) {
		// Command 2. The monitored timeout is the request's own timeout plus 30 s, for example
		// 60000 ms becomes 90000 ms.
		execute(new RemoteCode(2, args,
				callback, args.getTimeout()
						+ 30000L));
	}

	@Override
	public void setProperty(final String key, final String value) {
		// Skips RemoteCode, so there is no timeout, no pending queue and no callback; getService
		// holds the invoker thread until a binder is set.
		postToInvoker(new Code() {
			@Override
			public void invoke() throws RemoteException {
				getService().setOption(key, value);
			}
		});
	}

	@Override
	public void login(Account account) {
		// Null accounts are ignored. Login and logout pass no callback, so onResult only marks
		// them finished.
		if (account == null)
			return;
		RemoteData.LoginArgs args = new RemoteData.LoginArgs();
		args.setAccount(account);

		execute(new RemoteCode(1, args, null));
	}

	@Override
	public void logout(long uid) {
		RemoteData.LogoutArgs args = new RemoteData.LogoutArgs();
		args.setUid(uid);
		execute(new RemoteCode(3, args, null));
	}

	/**
	 * Gets the uuid from remoted falcon service.
	 * 
	 * @return uuid string
	 */
	@Override
	public String getUuid() {
		String uuid = "";
		try {
			// getService runs on the caller's thread here, so this call may block until bound. A
			// RemoteException leaves the returned value as "".
			uuid = this.getService().getIdentity();
		} catch (RemoteException e) {
			FLog.error(Tag, "Remote Service is Dead,Get uuid failed.");
		}
		return uuid;
	}

	protected void postToInvoker(Runnable task) {
		// Tasks share the invoker handler's queue, so a task blocked in getService delays the
		// tasks behind it.
		serviceInvoker.getHandler().post(task);
	}
}
