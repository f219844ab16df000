/*
 * A Binder interface in the AIDL shape that carries a result Bundle back across processes. The
 * receiving side subclasses Stub. asInterface gives a caller either that same object, when in the
 * same process, or a Proxy that parcels the call. Both sides write and read the Bundle through
 * RouterParcels, so the two must stay in step.
 */
package com.tencent.bible.router;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 跨进程调用模块方法时的异步结果回调(按AIDL的Binder接口形式实现)，结果放在Bundle中
 */
public interface IAsyncInvokeMethodCallback extends IInterface {

    void onInvokeFinish(Bundle result) throws RemoteException;

    abstract class Stub extends Binder implements IAsyncInvokeMethodCallback {
        private static final String DESCRIPTOR = "com.tencent.bible.router.IAsyncInvokeMethodCallback";
        /**
         * The single transaction code. Stub and Proxy must agree on it.
         */
        static final int TRANSACTION_onInvokeFinish = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it from the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IAsyncInvokeMethodCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder lives in this process. In that case calls go to the
            // object directly, without parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAsyncInvokeMethodCallback) {
                return (IAsyncInvokeMethodCallback) iin;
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
                // Answers with the descriptor so the binder framework can identify this interface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onInvokeFinish:
                    // Checks the token written by writeInterfaceToken and throws SecurityException
                    // when it names a different interface.
                    data.enforceInterface(DESCRIPTOR);
                    onInvokeFinish(RouterParcels.readBundle(data));
                    // The empty exception header tells Proxy.readException that no error occurred.
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IAsyncInvokeMethodCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onInvokeFinish(Bundle result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    RouterParcels.writeBundle(data, result);
                    // Flags 0 make the call synchronous, so it blocks until the other side's
                    // onInvokeFinish returns.
                    remote.transact(TRANSACTION_onInvokeFinish, data, reply, 0);
                    // Rethrows here any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Both parcels return to the pool even if transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
