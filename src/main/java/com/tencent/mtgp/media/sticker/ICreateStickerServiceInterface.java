/*
 * This is the Binder contract for the sticker service, with one call, createStickers, which sends
 * a list of StickerCreationData and reads the updated list back. Proxy runs in the client: it
 * parcels the list, transacts synchronously, then overwrites the caller's list from the reply.
 * Stub runs in the service: it unparcels the list, calls the implementation, and writes the
 * changed list into the reply. asInterface returns the Stub itself when the binder is local, or
 * wraps a remote binder in a Proxy.
 */
package com.tencent.mtgp.media.sticker;

public interface ICreateStickerServiceInterface extends android.os.IInterface {

    public abstract static class Stub extends android.os.Binder implements com.tencent.mtgp.media.sticker.ICreateStickerServiceInterface {
        /**
         * Both ends must use this exact token: writeInterfaceToken puts it in the request and
         * enforceInterface checks it before the call runs.
         */
        private static final java.lang.String DESCRIPTOR = "com.tencent.mtgp.media.sticker.ICreateStickerServiceInterface";

        /**
         * This is the only call code handled besides INTERFACE_TRANSACTION.
         */
        static final int TRANSACTION_createStickers = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.tencent.mtgp.media.sticker.ICreateStickerServiceInterface asInterface(
                android.os.IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            // In the same process the stub is returned directly, so calls skip parceling and the
            // implementation edits the caller's own objects.
            android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.tencent.mtgp.media.sticker.ICreateStickerServiceInterface))) {
                return ((com.tencent.mtgp.media.sticker.ICreateStickerServiceInterface) iin);
            }
            return new com.tencent.mtgp.media.sticker.ICreateStickerServiceInterface.Stub.Proxy(binder);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_createStickers: {
                    data.enforceInterface(descriptor);
                    java.util.List<com.tencent.mtgp.media.sticker.StickerCreationData> _arg0;
                    // A fresh list is built from the parcel, so the implementation works on copies
                    // of the caller's entries.
                    _arg0 = data.createTypedArrayList(com.tencent.mtgp.media.sticker.StickerCreationData.CREATOR);
                    this.createStickers(_arg0);
                    reply.writeNoException();
                    // Writing the list back after the call is what returns the filled imagePath,
                    // width and height to the client.
                    reply.writeTypedList(_arg0);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.tencent.mtgp.media.sticker.ICreateStickerServiceInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void createStickers(
                    java.util.List<com.tencent.mtgp.media.sticker.StickerCreationData> stickerCreationDataList)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(stickerCreationDataList);
                    // Flags 0 make this a blocking two-way call that waits for the service to
                    // finish rendering.
                    mRemote.transact(Stub.TRANSACTION_createStickers, _data, _reply, 0);
                    // This rethrows, in the client, an exception that the service wrote into the
                    // reply.
                    _reply.readException();
                    // The returned entries are read into the caller's list, making the argument
                    // in-out.
                    _reply.readTypedList(stickerCreationDataList, com.tencent.mtgp.media.sticker.StickerCreationData.CREATOR);
                } finally {
                    // Both parcels are recycled in finally, even when transact or readException
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void createStickers(
            java.util.List<com.tencent.mtgp.media.sticker.StickerCreationData> stickerCreationDataList)
            throws android.os.RemoteException;
}
