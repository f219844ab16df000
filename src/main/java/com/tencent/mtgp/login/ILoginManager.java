/*
 * Receives Binder calls for a login service and dispatches them to eight abstract methods that a
 * subclass supplies. Stub.onTransact matches each transaction code, checks the interface token,
 * calls the method and writes the result into the reply. Parcelable results are written as an int
 * presence flag followed by the object, with 0 meaning null, and saveUserInfo reads its argument
 * back in the same form.
 */
package com.tencent.mtgp.login;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.tencent.mtgp.login.wtlogin.QQTickets;
import com.tencent.mtgp.login.wxlogin.WXTickets;

public interface ILoginManager extends IInterface {

	/**
	 * Subclasses implement the eight interface methods; the stub only unmarshals arguments and
	 * marshals results.
	 */
	public static abstract class Stub extends Binder implements ILoginManager {

		/**
		 * Interface token returned for INTERFACE_TRANSACTION and checked by enforceInterface in
		 * every call case.
		 */
		private static final String DESCRIPTOR = "com.tencent.mtgp.login.ILoginManager";
		/**
		 * Codes run consecutively from FIRST_CALL_TRANSACTION, getSessionBytes at +0 up to
		 * saveUserInfo at +7; a caller must send exactly these values, so renumbering changes
		 * which method a code reaches.
		 */
		static final int TRANSACTION_getSessionBytes = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_getAccessToken = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_isLogined = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getUserId = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_getUserInfo = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_getWxTickets = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_getQqTickets = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_saveUserInfo = IBinder.FIRST_CALL_TRANSACTION + 7;

		public Stub() {
			// Registering this object under the descriptor lets queryLocalInterface return it
			// directly to callers in the same process.
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public boolean onTransact(int what, Parcel data, Parcel reply, int flag) throws RemoteException {
			boolean ret;
			switch (what) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				ret = true;
				break;
			}
			case TRANSACTION_getSessionBytes: {
				// enforceInterface throws a SecurityException when the caller's token differs from
				// the descriptor, so the method is never invoked.
				data.enforceInterface(DESCRIPTOR);
				byte[] bytes = getSessionBytes();
				reply.writeNoException();
				reply.writeByteArray(bytes);
				ret = true;
				break;
			}
			case TRANSACTION_getAccessToken: {
				data.enforceInterface(DESCRIPTOR);
				String bytes = getAccessToken();
				reply.writeNoException();
				reply.writeString(bytes);
				ret = true;
				break;
			}
			case TRANSACTION_isLogined: {
				data.enforceInterface(DESCRIPTOR);
				boolean flag1 = isLogined();
				reply.writeNoException();
				// Booleans travel as an int, 1 for true and 0 for false.
				reply.writeInt(flag1 ? 1 : 0);
				ret = true;
				break;
			}
			case TRANSACTION_getUserId: {
				data.enforceInterface(DESCRIPTOR);
				long userId = getUserId();
				reply.writeNoException();
				reply.writeLong(userId);
				ret = true;
				break;
			}
			case TRANSACTION_getUserInfo: {
				data.enforceInterface(DESCRIPTOR);
				UserInfo userInfo = getUserInfo();
				reply.writeNoException();
				// Presence flag first: the caller reads 1 followed by the UserInfo fields, or only
				// 0 when the result is null.
				if (userInfo != null) {
					reply.writeInt(1);
					userInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				ret = true;
				break;
			}
			case TRANSACTION_getWxTickets: {
				data.enforceInterface(DESCRIPTOR);
				WXTickets wxTickets = getWxTickets();
				reply.writeNoException();
				if (wxTickets != null) {
					reply.writeInt(1);
					wxTickets.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				ret = true;
				break;
			}
			case TRANSACTION_getQqTickets: {
				data.enforceInterface(DESCRIPTOR);
				QQTickets qqTickets = getQqTickets();
				reply.writeNoException();
				if (qqTickets != null) {
					reply.writeInt(1);
					qqTickets.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				ret = true;
				break;
			}
			case TRANSACTION_saveUserInfo: {
				data.enforceInterface(DESCRIPTOR);
				UserInfo userInfo;
				// Mirrors the reply convention: a leading 0 means the caller passed null, and null
				// is forwarded to saveUserInfo.
				if (data.readInt() != 0) {
					userInfo = UserInfo.CREATOR.createFromParcel(data);
				} else {
					userInfo = null;
				}
				saveUserInfo(userInfo);
				reply.writeNoException();
				ret = true;
				break;
			}
			default:
				// Unknown codes fall through to Binder's default handling.
				ret = super.onTransact(what, data, reply, flag);
			}
			return ret;
		}

	}

	public byte[] getSessionBytes();
	public String getAccessToken();
	public boolean isLogined();
	public long getUserId();
	public UserInfo getUserInfo();
	public WXTickets getWxTickets();
	public QQTickets getQqTickets();
	public void saveUserInfo(UserInfo info);
}
