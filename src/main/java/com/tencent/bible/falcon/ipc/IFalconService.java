/*
 * Binder interface between the client and FalconService. Stub runs on the service side: it
 * unmarshals each incoming transaction and calls the implementing method, then writes the result.
 * Proxy runs on the client side and marshals each call into a transaction. Both sides must agree
 * on the descriptor, the transaction codes and the exact order of values for each call. Bundles
 * travel behind a presence int so that null survives the trip.
 */
package com.tencent.bible.falcon.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * FalconService对客户端开放的接口(跨进程)
 */
public interface IFalconService extends IInterface {

	/**
	 * 注册客户端，bundle里带"ipc.client.info"(Client)和"ipc.client.notifier"(Messenger)
	 *
	 * @return 服务进程pid，失败为Integer.MIN_VALUE
	 */
	int registerClient(Bundle bundle) throws RemoteException;

	boolean isAlive() throws RemoteException;

	void setOption(String key, String value) throws RemoteException;

	String getIdentity() throws RemoteException;

	int getServerType() throws RemoteException;

	/**
	 * 执行命令(1登录 2透传 3注销 4设置服务器环境)，结果经callback返回
	 */
	int execute(int command, Bundle args, IRemoteCallback callback) throws RemoteException;

	abstract class Stub extends Binder implements IFalconService {
		private static final String DESCRIPTOR = "com.tencent.bible.falcon.ipc.IFalconService";

		/**
		 * Proxy and Stub share these numbers. FIRST_CALL_TRANSACTION is 1, so registerClient is 1
		 * and execute is 1 + 5 = 6. Reordering them makes a call land in the wrong branch.
		 */
		static final int TRANSACTION_registerClient = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_isAlive = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_setOption = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getIdentity = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_getServerType = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_execute = IBinder.FIRST_CALL_TRANSACTION + 5;

		public Stub() {
			// attachInterface lets queryLocalInterface return this object to callers in the same
			// process.
			attachInterface(this, DESCRIPTOR);
		}

		public static IFalconService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A caller in the same process gets the Stub itself and skips parceling; any other
			// caller gets a Proxy wrapping the remote binder.
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IFalconService) {
				return (IFalconService) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Answers the framework's descriptor query, so callers can check which interface this
			// binder implements.
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_registerClient: {
				// Reads the token that writeInterfaceToken wrote and throws SecurityException if
				// it names another descriptor.
				data.enforceInterface(DESCRIPTOR);
				int result = registerClient(readBundle(data));
				// writeNoException must come before the result, because Proxy calls readException
				// before it reads the value.
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_isAlive: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = isAlive();
				reply.writeNoException();
				// Booleans travel as int 1 or 0; Proxy treats any non-zero value as true.
				reply.writeInt(result ? 1 : 0);
				return true;
			}
			case TRANSACTION_setOption: {
				data.enforceInterface(DESCRIPTOR);
				String key = data.readString();
				String value = data.readString();
				setOption(key, value);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getIdentity: {
				data.enforceInterface(DESCRIPTOR);
				String result = getIdentity();
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			case TRANSACTION_getServerType: {
				data.enforceInterface(DESCRIPTOR);
				int result = getServerType();
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			case TRANSACTION_execute: {
				data.enforceInterface(DESCRIPTOR);
				int command = data.readInt();
				Bundle args = readBundle(data);
				// A null binder gives a null callback; a binder from another process is wrapped in
				// an IRemoteCallback proxy.
				IRemoteCallback callback = IRemoteCallback.Stub.asInterface(data.readStrongBinder());
				int result = execute(command, args, callback);
				reply.writeNoException();
				reply.writeInt(result);
				return true;
			}
			default:
				// Unknown codes go to Binder's default handling.
				return super.onTransact(code, data, reply, flags);
			}
		}

		/**
		 * Reads the presence int that writeBundle wrote: 0 means null, and any other value means a
		 * Bundle follows.
		 */
		static Bundle readBundle(Parcel data) {
			return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
		}

		static void writeBundle(Parcel data, Bundle bundle) {
			if (bundle != null) {
				data.writeInt(1);
				bundle.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
		}

		/**
		 * Runs in the client process. Each call blocks until the service returns, because transact
		 * is called with flags 0 rather than FLAG_ONEWAY.
		 */
		private static class Proxy implements IFalconService {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public int registerClient(Bundle bundle) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					// Must be the first value written, since every Stub branch starts with
					// enforceInterface.
					data.writeInterfaceToken(DESCRIPTOR);
					writeBundle(data, bundle);
					remote.transact(TRANSACTION_registerClient, data, reply, 0);
					// Rethrows an exception reported by the service before the result is read.
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public boolean isAlive() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_isAlive, data, reply, 0);
					reply.readException();
					return reply.readInt() != 0;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void setOption(String key, String value) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(key);
					data.writeString(value);
					remote.transact(TRANSACTION_setOption, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public String getIdentity() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getIdentity, data, reply, 0);
					reply.readException();
					return reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int getServerType() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_getServerType, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int execute(int command, Bundle args, IRemoteCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(command);
					writeBundle(data, args);
					// A null callback is sent as a null binder, and the Stub side turns it back
					// into null.
					data.writeStrongBinder(callback != null ? callback.asBinder() : null);
					remote.transact(TRANSACTION_execute, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}
	}
}
