/*
 * Holds the client-side callback types. TransferCallback implements LocalCallback by turning every
 * outcome into exactly one onTransferFinished call. It casts the request data to TransferArgs, so
 * it can only be used with transfer requests; any other type throws ClassCastException.
 */
package com.tencent.bible.falcon.ipc;

import android.os.Bundle;

import com.tencent.bible.falcon.data.Const;

/**
 * 客户端一侧的回调
 */
public final class RemoteCallback {

	private RemoteCallback() {
	}

	/**
	 * 一次远程调用的结果
	 */
	public interface LocalCallback {
		/**
		 * @return true表示调用完成，不再等待后续结果
		 */
		boolean onRemoteResult(RemoteData data, Bundle result);

		void onTimeout(RemoteData data, int remoteState);

		void onError(RemoteData data, int remoteState, int errorCode);
	}

	/**
	 * 透传请求的回调：成功、失败、超时都以一个TransferResult结束，失败时falconCode非0
	 */
	public static abstract class TransferCallback implements LocalCallback {

		@Override
		public boolean onRemoteResult(RemoteData data, Bundle result) {
			onTransferFinished((RemoteData.TransferArgs) data, new RemoteData.TransferResult(result));
			// Any result ends the transfer; the Bundle goes unchanged into a TransferResult.
			return true;
		}

		@Override
		public void onTimeout(RemoteData data, int remoteState) {
			RemoteData.TransferResult result = new RemoteData.TransferResult();
			// Timeout and error both build an otherwise empty TransferResult with only falconCode
			// set; remoteState is not passed on.
			result.setFalconCode(Const.Error.TIMEOUT);
			onTransferFinished((RemoteData.TransferArgs) data, result);
		}

		@Override
		public void onError(RemoteData data, int remoteState, int errorCode) {
			RemoteData.TransferResult result = new RemoteData.TransferResult();
			result.setFalconCode(errorCode);
			onTransferFinished((RemoteData.TransferArgs) data, result);
		}

		public abstract void onTransferFinished(RemoteData.TransferArgs args, RemoteData.TransferResult result);
	}
}
