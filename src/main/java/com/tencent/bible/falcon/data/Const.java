/*
 * Groups the numeric constants shared by the connection, request and client-notification code into
 * nested holder classes; none of them holds state.
 */
package com.tencent.bible.falcon.data;

/**
 * Falcon常量
 */
public final class Const {

	private Const() {
	}

	/**
	 * 心跳间隔(毫秒)，服务器在Hello应答里下发的间隔不能低于下限
	 */
	public static final class HeartBeat {
		/**
		 * In milliseconds: 60000 is one minute and 180000 is three minutes.
		 */
		public static final int MIN_INTERVAL = 60 * 1000;
		public static final int MIN_IDLE_INTERVAL = 3 * 60 * 1000;
		/**
		 * 600000 ms, ten minutes; the L suffix makes the arithmetic long.
		 */
		public static final long DEFAULT_IDLE_INTERVAL = 10 * 60 * 1000L;
	}

	/**
	 * Falcon自身的命令字，业务命令字都小于它们
	 */
	public static final class Command {
		/**
		 * In decimal, 0xF001 to 0xF003 are 61441 to 61443.
		 */
		public static final int HELLO = 0xF001;
		public static final int BIND_USER = 0xF002;
		public static final int UNBIND_USER = 0xF003;
	}

	/**
	 * 长连接上的包：4字节大端长度 + access_client_proto 包(TPackageReq上行，TPackageRsp/TPackagePush下行)
	 */
	public static final class Packet {
		/** TPkgReqHead.version */
		public static final int VERSION = 1;
		/** 下行包头的type：应答 */
		public static final int TYPE_RESPONSE = 1;
		/** 下行包头的type：推送 */
		public static final int TYPE_PUSH = 2;
		/** TPkgReqHead.flags：包体经过deflate压缩 */
		public static final int FLAG_COMPRESSED = 1;
		/** 单包上限，超过即视为数据错误 */
		public static final int MAX_LENGTH = 4 * 1024 * 1024;
	}

	/**
	 * 服务器列表与超时
	 */
	public static final class Server {
		/** 服务器列表设置的缺省值：本机 */
		public static final String DEFAULT_LIST = "127.0.0.1:14000";
		/**
		 * Both in milliseconds: 10000 to connect and 30000 for a request by default.
		 */
		public static final int CONNECT_TIMEOUT = 10 * 1000;
		public static final int DEFAULT_REQUEST_TIMEOUT = 30 * 1000;
	}

	/**
	 * Falcon错误码(TransferResult.falconCode)
	 */
	public static final class Error {
		/** 没有可用的服务器地址 */
		public static final int NO_SERVER = -10514;
		/** 连接服务器失败 */
		public static final int CONNECT_FAILED = -10515;
		/** 发送失败 */
		public static final int SEND_FAILED = -10527;
		/** 连接断开，请求没有收到应答 */
		public static final int CONNECTION_CLOSED = -10528;
		/** 请求超时 */
		public static final int TIMEOUT = -10529;
		/** 应答包无法解析 */
		public static final int DECODE_FAILED = -10611;
	}

	/**
	 * 服务通知客户端的事件(Message.what)
	 */
	public static final class Event {
		/**
		 * FalconObserver matches these against Message.what and handles only ATTACHED,
		 * UUID_CHANGED and CLEAR_USER_INFO.
		 */
		public static final int SUICIDE = 4;
		public static final int ATTACHED = 10;
		public static final int UUID_CHANGED = 11;
		public static final int RESTORE = 12;
		public static final int CLEAR_USER_INFO = 13;
	}
}
