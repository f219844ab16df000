/*
 * A Binder interface in the AIDL shape for a router service. It invokes registered methods by URI
 * and records which service owns which URIs. Clients get a Proxy from asInterface; each Proxy
 * method writes its arguments in a fixed order, and onTransact in the service reads them back in
 * the same order before calling the implementation. Callbacks, monitors and listeners travel as
 * binders and are rewrapped with their own asInterface, so the service can call back into the
 * client's process. Every call blocks until the service has returned.
 */
package com.tencent.bible.router;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * 跨进程的模块方法路由服务(按AIDL的Binder接口形式实现)，由RouterService提供，实现为RouterManagerServer
 */
public interface IRouterManager extends IInterface {

    /**
     * Returns a result Bundle directly. callback and monitor may be null; they cross as binders so
     * the service can call back into the caller's process.
     */
    Bundle invokeRouterMethod(Uri uri, Bundle bundle, IAsyncInvokeMethodCallback callback, IMethodRouterMonitor monitor) throws RemoteException;

    void registeMethodRouter(String serviceName, Uri uri) throws RemoteException;

    /**
     * The list form of registeMethodRouter, sent as one typed list of Uris in a single
     * transaction.
     */
    void registeMethodRouters(String serviceName, List<Uri> uris) throws RemoteException;

    void registeRouterMethodRemoteInvokeListener(String serviceName, IRouterMethodRemoteInvokeListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IRouterManager {
        private static final String DESCRIPTOR = "com.tencent.bible.router.IRouterManager";
        /**
         * The four codes are consecutive from FIRST_CALL_TRANSACTION. Stub and Proxy must use the
         * same numbering.
         */
        static final int TRANSACTION_invokeRouterMethod = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registeMethodRouter = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registeMethodRouters = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_registeRouterMethodRemoteInvokeListener = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface finds it from the
            // same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IRouterManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When the service runs in the caller's process, this returns the real implementation
            // and calls skip parceling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IRouterManager) {
                return (IRouterManager) iin;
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
                case TRANSACTION_invokeRouterMethod: {
                    // Throws SecurityException when the caller's interface token does not match
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    Uri uri = RouterParcels.readUri(data);
                    Bundle bundle = RouterParcels.readBundle(data);
                    // Reads in the Proxy's write order: uri, bundle, callback binder, monitor
                    // binder. A null binder reads back as null and asInterface(null) returns null,
                    // so an absent callback or monitor stays null here.
                    IAsyncInvokeMethodCallback callback = IAsyncInvokeMethodCallback.Stub.asInterface(data.readStrongBinder());
                    IMethodRouterMonitor monitor = IMethodRouterMonitor.Stub.asInterface(data.readStrongBinder());
                    // When called from another process, this runs on a binder thread of the
                    // service process, not on its main thread.
                    Bundle result = invokeRouterMethod(uri, bundle, callback, monitor);
                    reply.writeNoException();
                    // The result goes after the exception header, matching readException followed
                    // by readBundle in the Proxy.
                    RouterParcels.writeBundle(reply, result);
                    return true;
                }
                case TRANSACTION_registeMethodRouter: {
                    data.enforceInterface(DESCRIPTOR);
                    // serviceName is read before the uri, mirroring the Proxy's write order.
                    String serviceName = data.readString();
                    registeMethodRouter(serviceName, RouterParcels.readUri(data));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registeMethodRouters: {
                    data.enforceInterface(DESCRIPTOR);
                    String serviceName = data.readString();
                    // createTypedArrayList with Uri.CREATOR mirrors writeTypedList in the Proxy. A
                    // null list sent from the Proxy reads back as null.
                    registeMethodRouters(serviceName, data.createTypedArrayList(Uri.CREATOR));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registeRouterMethodRemoteInvokeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    String serviceName = data.readString();
                    // The listener binder is rewrapped the same way as the callback and monitor in
                    // invokeRouterMethod, so a null listener stays null.
                    registeRouterMethodRemoteInvokeListener(serviceName, IRouterMethodRemoteInvokeListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRouterManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public Bundle invokeRouterMethod(Uri uri, Bundle bundle, IAsyncInvokeMethodCallback callback, IMethodRouterMonitor monitor) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Writes the token, uri, bundle, callback and monitor in the exact order
                    // onTransact reads them.
                    data.writeInterfaceToken(DESCRIPTOR);
                    RouterParcels.writeUri(data, uri);
                    RouterParcels.writeBundle(data, bundle);
                    // A missing callback or monitor is sent as a null binder rather than being
                    // left out, so the positions of later fields do not shift.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeStrongBinder(monitor != null ? monitor.asBinder() : null);
                    // Flags 0 make the call synchronous. It blocks until the service's
                    // invokeRouterMethod returns its result.
                    remote.transact(TRANSACTION_invokeRouterMethod, data, reply, 0);
                    // A reply that reports an exception holds no bundle, so the exception is
                    // rethrown before any attempt to read the result.
                    reply.readException();
                    return RouterParcels.readBundle(reply);
                } finally {
                    // Both parcels return to the pool even if the transaction or the read throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registeMethodRouter(String serviceName, Uri uri) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // serviceName goes before the uri, matching the read order in onTransact.
                    data.writeString(serviceName);
                    RouterParcels.writeUri(data, uri);
                    remote.transact(TRANSACTION_registeMethodRouter, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registeMethodRouters(String serviceName, List<Uri> uris) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(serviceName);
                    // Sends all Uris as one typed list. The service side rebuilds it with
                    // Uri.CREATOR.
                    data.writeTypedList(uris);
                    remote.transact(TRANSACTION_registeMethodRouters, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registeRouterMethodRemoteInvokeListener(String serviceName, IRouterMethodRemoteInvokeListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(serviceName);
                    // A null listener is sent as a null binder, which the service sees as a null
                    // listener.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(TRANSACTION_registeRouterMethodRemoteInvokeListener, data, reply, 0);
                    reply.readException();
                } finally {
                    // The parcels are recycled on every path, including when transact throws
                    // RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
