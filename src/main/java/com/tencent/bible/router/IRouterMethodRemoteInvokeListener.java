/*
 * Lets one process run its own registered module methods for another process over Binder, in the
 * AIDL shape. Stub is the receiving side: onTransact unpacks the URI, the extras and two optional
 * callback binders, then calls the abstract onRouterMethodRemoteInvoke. Proxy is the calling side
 * and writes the same fields in the same order, so the two sides must change together. The
 * returned Bundle carries the result back in the reply parcel.
 */
package com.tencent.bible.router;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 各进程登记到RouterManagerServer的方法执行者：其它进程调用本进程登记的方法时由它执行(按AIDL的Binder接口形式实现)
 */
public interface IRouterMethodRemoteInvokeListener extends IInterface {

    /**
     * @return 结果Bundle，结果放在RouterManager.KEY_RESULT中
     */
    Bundle onRouterMethodRemoteInvoke(Uri uri, Bundle extras, IAsyncInvokeMethodCallback callback, IMethodRouterMonitor monitor) throws RemoteException;

    abstract class Stub extends Binder implements IRouterMethodRemoteInvokeListener {
        /**
         * Proxy writes this descriptor as the interface token and enforceInterface checks it, so
         * both ends must share this exact string.
         */
        private static final String DESCRIPTOR = "com.tencent.bible.router.IRouterMethodRemoteInvokeListener";
        static final int TRANSACTION_onRouterMethodRemoteInvoke = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the Stub itself when the binder lives in this process, so same-process calls
         * skip parceling; otherwise it wraps the binder in a Proxy. A null binder yields null.
         */
        public static IRouterMethodRemoteInvokeListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRouterMethodRemoteInvokeListener) {
                return (IRouterMethodRemoteInvokeListener) iin;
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
                case TRANSACTION_onRouterMethodRemoteInvoke: {
                    // Fields are read in exactly the order Proxy writes them: token, URI, extras,
                    // callback binder, monitor binder. A mismatch would misread every later field.
                    data.enforceInterface(DESCRIPTOR);
                    Uri uri = RouterParcels.readUri(data);
                    Bundle extras = RouterParcels.readBundle(data);
                    IAsyncInvokeMethodCallback callback = IAsyncInvokeMethodCallback.Stub.asInterface(data.readStrongBinder());
                    IMethodRouterMonitor monitor = IMethodRouterMonitor.Stub.asInterface(data.readStrongBinder());
                    Bundle result = onRouterMethodRemoteInvoke(uri, extras, callback, monitor);
                    // The no-exception header must come before the result, because the caller's
                    // readException reads it first.
                    reply.writeNoException();
                    RouterParcels.writeBundle(reply, result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRouterMethodRemoteInvokeListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle onRouterMethodRemoteInvoke(Uri uri, Bundle extras, IAsyncInvokeMethodCallback callback, IMethodRouterMonitor monitor) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    RouterParcels.writeUri(data, uri);
                    RouterParcels.writeBundle(data, extras);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeStrongBinder(monitor != null ? monitor.asBinder() : null);
                    // Flags 0 make this a blocking two-way call that waits for the reply.
                    remote.transact(TRANSACTION_onRouterMethodRemoteInvoke, data, reply, 0);
                    // Rethrows on this side any exception that the remote side recorded in the
                    // reply.
                    reply.readException();
                    return RouterParcels.readBundle(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
