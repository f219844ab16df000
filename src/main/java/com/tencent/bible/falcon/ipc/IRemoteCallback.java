/*
 * Binder interface with a single call, onResult, through which the service hands a Bundle back to
 * a client. Stub decodes the call on the receiving side, and Proxy sends it as a one-way
 * transaction. The Bundle is preceded by a presence int so that null can be passed.
 */
package com.tencent.bible.falcon.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * FalconService回调客户端的接口(跨进程)
 */
public interface IRemoteCallback extends IInterface {

	void onResult(Bundle result) throws RemoteException;

	abstract class Stub extends Binder implements IRemoteCallback {
		private static final String DESCRIPTOR = "com.tencent.bible.falcon.ipc.IRemoteCallback";

		static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IRemoteCallback asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A callback in the same process is returned as is, so onResult then runs directly on
			// the caller's thread instead of a Binder thread.
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IRemoteCallback) {
				return (IRemoteCallback) local;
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
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_onResult: {
				data.enforceInterface(DESCRIPTOR);
				// Same presence-int rule as the Proxy below: 0 means null.
				Bundle result = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
				onResult(result);
				// No reply is written, because the sender uses FLAG_ONEWAY and passes no reply
				// Parcel.
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IRemoteCallback {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void onResult(Bundle result) throws RemoteException {
				// Only a data Parcel is needed; a one-way transaction has no reply.
				Parcel data = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					if (result != null) {
						data.writeInt(1);
						result.writeToParcel(data, 0);
					} else {
						data.writeInt(0);
					}
					// One-way: the service never waits for the client.
					remote.transact(TRANSACTION_onResult, data, null, IBinder.FLAG_ONEWAY);
				} finally {
					data.recycle();
				}
			}
		}
	}
}
