/*
 * A Binder interface in the AIDL shape for a monitor that is told when a routed method is missing,
 * is about to run, or has run. It can also veto the call from beforeInvoke. The caller gets either
 * the local object or a Proxy from asInterface. The Proxy funnels all three methods through one
 * call helper that writes the token, uri and bundle; onTransact reads them back in that order and
 * dispatches by transaction code. Only beforeInvoke carries a reply value.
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
 * 模块方法调用的监控，可跨进程传递(按AIDL的Binder接口形式实现)
 */
public interface IMethodRouterMonitor extends IInterface {

    /**
     * 没有找到要调用的方法
     */
    void notFound(Uri uri, Bundle extras) throws RemoteException;

    /**
     * 调用之前
     *
     * @return true 拦截此次调用
     */
    boolean beforeInvoke(Uri uri, Bundle extras) throws RemoteException;

    /**
     * 调用之后
     */
    void afterInvoke(Uri uri, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements IMethodRouterMonitor {
        private static final String DESCRIPTOR = "com.tencent.bible.router.IMethodRouterMonitor";
        /**
         * The three codes are consecutive from FIRST_CALL_TRANSACTION. Stub and Proxy must use the
         * same numbering, or calls land on the wrong method.
         */
        static final int TRANSACTION_notFound = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_beforeInvoke = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_afterInvoke = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it from the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IMethodRouterMonitor asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A same-process monitor is returned directly and called without parceling. Otherwise
            // a Proxy wraps the binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMethodRouterMonitor) {
                return (IMethodRouterMonitor) iin;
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
                    // Answers with the descriptor so the binder framework can identify this
                    // interface.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_notFound: {
                    // Throws SecurityException when the caller's interface token does not match
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the arguments in the order Proxy.call writes them: uri first, then
                    // bundle.
                    notFound(RouterParcels.readUri(data), RouterParcels.readBundle(data));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_beforeInvoke: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = beforeInvoke(RouterParcels.readUri(data), RouterParcels.readBundle(data));
                    reply.writeNoException();
                    // The boolean follows the exception header as an int, 1 for true. This is the
                    // only case that writes a value after the header.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_afterInvoke: {
                    data.enforceInterface(DESCRIPTOR);
                    afterInvoke(RouterParcels.readUri(data), RouterParcels.readBundle(data));
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IMethodRouterMonitor {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notFound(Uri uri, Bundle extras) throws RemoteException {
                // Sends notFound through the shared helper and ignores its return value.
                call(TRANSACTION_notFound, uri, extras);
            }

            @Override
            public boolean beforeInvoke(Uri uri, Bundle extras) throws RemoteException {
                return call(TRANSACTION_beforeInvoke, uri, extras);
            }

            @Override
            public void afterInvoke(Uri uri, Bundle extras) throws RemoteException {
                call(TRANSACTION_afterInvoke, uri, extras);
            }

            private boolean call(int code, Uri uri, Bundle extras) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Writes the interface token, uri and bundle in the order onTransact reads
                    // them.
                    data.writeInterfaceToken(DESCRIPTOR);
                    RouterParcels.writeUri(data, uri);
                    RouterParcels.writeBundle(data, extras);
                    // Flags 0 block the calling thread until the remote monitor method returns.
                    remote.transact(code, data, reply, 0);
                    // Rethrows any exception the monitor side reported before any value is read.
                    reply.readException();
                    // Only beforeInvoke replies carry an int. For the other codes, the
                    // short-circuit avoids reading past the reply and returns false, which their
                    // void wrappers ignore. A beforeInvoke reply of 1 returns true, meaning the
                    // call is intercepted.
                    return code == TRANSACTION_beforeInvoke && reply.readInt() != 0;
                } finally {
                    // Both parcels return to the pool even if transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
