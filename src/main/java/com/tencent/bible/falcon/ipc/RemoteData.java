/*
 * Typed wrappers around an Android Bundle for arguments and results passed across the service IPC
 * boundary. Each nested class reads and writes fixed string keys in the shared bundle field. The
 * Bundle-taking constructors copy a received bundle into that field, so a receiver rebuilds the
 * same view the sender filled. Getters return the Bundle defaults (0, false or null) for keys that
 * were never set.
 */
package com.tencent.bible.falcon.ipc;

import android.os.Bundle;

import com.tencent.bible.falcon.config.ServerType;

public abstract class RemoteData {

	/**
	 * Created with this class's loader so Parcelable values such as Account can be unmarshalled
	 * when read back.
	 */
	protected Bundle bundle = new Bundle(getClass().getClassLoader());

	public RemoteData() {

	}

	public RemoteData(Bundle bundle) {
		this();
		// The loader is set on the incoming bundle before putAll because copying its contents
		// unparcels it, and the values may be classes from this package; a null bundle fails here
		// with a NullPointerException.
		bundle.setClassLoader(getClass().getClassLoader());
		mergeBundle(bundle);
	}

	public void mergeBundle(Bundle bundle) {
		// putAll overwrites keys already present, so values from the merged bundle win.
		this.bundle.putAll(bundle);
	}

	public Bundle getBundle() {
		return bundle;
	}

	@Override
	public String toString() {
		// Subclasses without their own override report only their simple class name.
		return this.getClass().getSimpleName();
	}

	public final static class LoginArgs extends RemoteData {
		public LoginArgs() {
			super();
		}

		public LoginArgs(Bundle bundle) {
			super(bundle);
		}

		public void setAccount(Account account) {
			bundle.putParcelable("account", account);
		}

		/**
		 * Returns null when no Parcelable was stored under account.
		 */
		public Account getAccount() {
			return (Account) bundle.getParcelable("account");
		}
	}

	public final static class TransferArgs extends RemoteData {

		public TransferArgs() {
			super();
		}

		public TransferArgs(Bundle bundle) {
			super(bundle);
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			// Reports only whether business data is present, not its bytes.
			builder.append("TransferArgs [uid=").append(getAccountUid()).append(", command=").append(getCommand()).append(", needCompress=")
					.append(isNeedCompress()).append(", timeout=").append(getTimeout()).append(", retryFlag=").append(isSupportRetry())
					.append(", retryCount=").append(getRetryCount()).append(",clientSeq=").append(getClientSeqNo()).append(",priority=").append(getPriority())
					.append(", bizData=").append(getBusiData() != null).append("]");
			return builder.toString();
		}

		public void setClientSeqNo(int clientSeqNo) {
			bundle.putInt("clientSeqNo", clientSeqNo);
		}

		public int getClientSeqNo() {
			return bundle.getInt("clientSeqNo");
		}

		public long getAccountUid() {
			return bundle.getLong("accountUid");
		}

		public void setAccountUid(long accountUid) {
			bundle.putLong("accountUid", accountUid);
		}

		public int getCommand() {
			return bundle.getInt("command");
		}

		public void setCommand(int command) {
			bundle.putInt("command", command);
		}

		public boolean isNeedCompress() {
			return bundle.getBoolean("needCompress");
		}

		public void setNeedCompress(boolean needCompress) {
			bundle.putBoolean("needCompress", needCompress);
		}

		public int getTimeout() {
			return bundle.getInt("timeout");
		}

		public void setTimeout(int timeout) {
			bundle.putInt("timeout", timeout);
		}

		public boolean isSupportRetry() {
			return bundle.getBoolean("isSupportRetry");
		}

		public void setSupportRetry(boolean supportRetry) {
			bundle.putBoolean("isSupportRetry", supportRetry);
		}

		public int getRetryCount() {
			return bundle.getInt("retryCount");
		}

		public void setRetryCount(int retryCount) {
			bundle.putInt("retryCount", retryCount);
		}

		public byte[] getBusiData() {
			return bundle.getByteArray("busiData");
		}

		public void setBusiData(byte[] busiData) {
			bundle.putByteArray("busiData", busiData);
		}

		/**
		 * Reads the byte stored under priority, returning 0 when the received bundle has none.
		 */
		public byte getPriority() {
			return bundle.getByte("priority");
		}

	}

	public final static class TransferResult extends RemoteData {

		public TransferResult() {
			super();
		}

		public TransferResult(Bundle bundle) {
			super(bundle);
		}

		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append("TransferResult [falconCode=").append(getFalconCode()).append(", bizCode=").append(getBizCode()).append(", bizMsg=")
					.append(getBizMsg()).append(", bizBuffer=").append(getBizBuffer() != null).append("]");
			return builder.toString();
		}

		/**
		 * FalconBinder fills this with the code from a successful transfer, or with the error code
		 * on failure.
		 */
		public int getFalconCode() {
			return bundle.getInt("falconCode");
		}

		public void setFalconCode(int falconCode) {
			bundle.putInt("falconCode", falconCode);
		}

		public int getBizCode() {
			return bundle.getInt("bizCode");
		}

		public void setBizCode(int bizCode) {
			bundle.putInt("bizCode", bizCode);
		}

		public String getBizMsg() {
			return bundle.getString("bizMsg");
		}

		public void setBizMsg(String msg) {
			bundle.putString("bizMsg", msg);
		}

		public byte[] getBizBuffer() {
			return bundle.getByteArray("bizBuffer");
		}

		public void setBizBuffer(byte[] buffer) {
			bundle.putByteArray("bizBuffer", buffer);
		}
	}

	public final static class LogoutArgs extends RemoteData {
		public LogoutArgs() {
			super();
		}

		public LogoutArgs(Bundle bundle) {
			super(bundle);
		}

		public long getUid() {
			return bundle.getLong("uid");
		}

		public void setUid(long uid) {
			bundle.putLong("uid", uid);
		}
	}

	public final static class ServerTypeArgs extends RemoteData {
		public ServerTypeArgs() {
			super();
		}

		public ServerTypeArgs(Bundle bundle) {
			super(bundle);
		}

		/**
		 * Reads the int under serverType and converts it through ServerType.fromValue; an absent
		 * key passes 0.
		 */
		public ServerType getServerType() {
			return ServerType.fromValue(bundle.getInt("serverType"));
		}
	}

	public final static class SetServerTypeResult extends RemoteData {
		public SetServerTypeResult() {
			super();
		}

		public SetServerTypeResult(Bundle bundle) {
			super(bundle);
		}

		/**
		 * Only stores a flag under isSuccess; FalconBinder always sets it to true after applying
		 * the server type.
		 */
		public void setSuccess(boolean flag) {
			bundle.putBoolean("isSuccess", flag);
		}
	}
}
