/*
 * Immutable holder of a retry flag and a retry count, both set once in the constructor; toString
 * prints both for logging.
 */
package com.tencent.bible.falcon.data;

/**
 * 请求的重试设置：超时或连接断开后是否重发，最多重发几次
 */
public final class RetryInfo {

	private final boolean supportRetry;

	private final short retryCount;

	public RetryInfo(boolean supportRetry, short retryCount) {
		this.supportRetry = supportRetry;
		this.retryCount = retryCount;
	}

	public boolean isSupportRetry() {
		return supportRetry;
	}

	public short getRetryCount() {
		return retryCount;
	}

	@Override
	public String toString() {
		return "RetryInfo[supportRetry=" + supportRetry + ", retryCount=" + retryCount + "]";
	}
}
