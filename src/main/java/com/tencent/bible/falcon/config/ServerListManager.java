/*
 * Lazily created singleton that reads and writes, through Settings, the chosen server environment
 * and one server list per environment. getServerList builds its key from the current environment's
 * int value, splits the stored text on commas and turns each host:port into an unresolved
 * InetSocketAddress, so no DNS lookup happens here.
 */
package com.tencent.bible.falcon.config;

import com.tencent.bible.falcon.data.Const;
import com.tencent.bible.falcon.util.log.FLog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * 长连接服务器列表。每个环境的列表来自配置项 "ServerList.&lt;环境值&gt;"(如 "ServerList.1")，
 * 格式为逗号分隔的 host:port；没有配置时使用本机地址 {@link Const.Server#DEFAULT_LIST}
 */
public final class ServerListManager {

	private static final String TAG = "ServerListManager";

	private static final String KEY_SERVER_TYPE = "ServerType";

	private static final String KEY_SERVER_LIST = "ServerList.";

	private static volatile ServerListManager instance;

	public static ServerListManager getInstance() {
		if (instance == null) {
			synchronized (ServerListManager.class) {
				if (instance == null) {
					instance = new ServerListManager();
				}
			}
		}
		return instance;
	}

	private ServerListManager() {
	}

	public ServerType getServerType() {
		// The value is written with putInt and read back with getLong, then cast to int. A missing
		// or unparsable value gives RELEASE, and so does an unknown number through fromValue.
		return ServerType.fromValue((int) Settings.getInstance().getLong(KEY_SERVER_TYPE, ServerType.RELEASE.getValue()));
	}

	public void setServerType(ServerType serverType) {
		if (serverType != null) {
			FLog.info(TAG, "set server type => " + serverType);
			Settings.getInstance().putInt(KEY_SERVER_TYPE, serverType.getValue());
		}
	}

	/**
	 * 设置某个环境的服务器列表("host:port,host:port")
	 */
	public void setServerList(ServerType serverType, String serverList) {
		// serverType must not be null; unlike setServerType, a null value throws
		// NullPointerException here.
		Settings.getInstance().putString(KEY_SERVER_LIST + serverType.getValue(), serverList);
	}

	/**
	 * @return 当前环境的服务器地址，按配置顺序；格式不对的项被跳过
	 */
	public List<InetSocketAddress> getServerList() {
		String value = Settings.getInstance().getString(KEY_SERVER_LIST + getServerType().getValue(), Const.Server.DEFAULT_LIST);
		List<InetSocketAddress> servers = new ArrayList<InetSocketAddress>();
		for (String item : value.split(",")) {
			String server = item.trim();
			int colon = server.lastIndexOf(':');
			if (colon <= 0) {
				continue;
			}
			try {
				int port = Integer.parseInt(server.substring(colon + 1));
				servers.add(InetSocketAddress.createUnresolved(server.substring(0, colon), port));
			} catch (IllegalArgumentException e) {
				FLog.error(TAG, "bad server address: " + server);
			}
		}
		return servers;
	}
}
