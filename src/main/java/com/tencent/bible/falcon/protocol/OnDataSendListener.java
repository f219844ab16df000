package com.tencent.bible.falcon.protocol;

/**
 * 长连接请求的结果，在会话线程上回调，每个请求只回调一次
 */
public interface OnDataSendListener {

	/**
	 * @param sequence  请求序列号
	 * @param errorCode 服务器应答包头的结果码，0为成功
	 * @param data      应答数据，由请求解析(透传请求为应答包体的字节)
	 */
	void onSendResult(long sequence, int errorCode, Object data);

	/**
	 * @param errorCode Falcon错误码(Const.Error)
	 */
	void onSendFailed(long sequence, int errorCode, String errMsg);
}
