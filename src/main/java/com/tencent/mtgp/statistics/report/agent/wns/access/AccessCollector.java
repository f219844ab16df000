/*
 * Collects access statistics in a singleton and sends them over HTTP in batches. enqueue posts
 * each Statistic to a dedicated handler thread. There, handleMessage keeps only every
 * flushCount-th statistic, buffers it, and flushes when the buffer reaches maxBatchSize. A
 * repeating MSG_FLUSH timer also flushes every intervalMillis. A flush drains the buffer, adds the
 * batch left over from the last failed send, and sends everything as one request. A connectivity
 * receiver tracks the network type that newStatistic stamps into each new statistic. setContext
 * must be called before the first getInstance.
 */
package com.tencent.mtgp.statistics.report.agent.wns.access;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.bible.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AccessCollector extends BroadcastReceiver implements Handler.Callback {

	/**
	 * Carries the client identity that newStatistic copies into each statistic. Equality and hash
	 * use only clientId.
	 */
	public static final class Client implements Parcelable {

		@SuppressWarnings("hiding")
		public static final Parcelable.Creator<Client> CREATOR = new Parcelable.Creator<Client>() {

			@Override
			public Client createFromParcel(Parcel in) {
				Client object = new Client();
				object.readFromParcel(in);
				return object;
			}

			@Override
			public Client[] newArray(int size) {
				return new Client[size];
			}

		};

		private int clientId = 0;
		private int sessionId = 0;
		private String ip = "N/A";
		private String host = "N/A";
		private String region = "N/A";
		private int flags = 0;

		/**
		 * The read order must match writeToParcel: two ints, then ip, host and region. flags is
		 * not written, so a copy rebuilt from a Parcel has flags 0.
		 */
		public void readFromParcel(Parcel in) {
			setClientId(in.readInt());
			setSessionId(in.readInt());
			setIp(in.readString());
			setHost(in.readString());
			setRegion(in.readString());
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(getClientId());
			dest.writeInt(getSessionId());
			dest.writeString(getIp());
			dest.writeString(getHost());
			dest.writeString(getRegion());
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public String toString() {
			// Fields are joined with ';' and end with a trailing one; with the defaults this gives
			// "0;0;N/A;N/A;N/A;0;".
			StringBuilder result = new StringBuilder();
			result.append(clientId);
			result.append(';');
			result.append(sessionId);
			result.append(';');
			result.append(ip);
			result.append(';');
			result.append(host);
			result.append(';');
			result.append(region);
			result.append(';');
			result.append(flags);
			result.append(';');
			return result.toString();
		}

		@Override
		public boolean equals(Object opponent) {
			if (this == opponent) {
				return true;
			}
			if (opponent == null) {
				return false;
			}
			if (getClass() != opponent.getClass()) {
				return false;
			}
			Client anotherObject = (Client) opponent;
			// Two clients with the same id but different ip, host or region are equal.
			if (this.clientId != anotherObject.clientId) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			return clientId;
		}

		public int getClientId() {
			return clientId;
		}

		public void setClientId(int clientId) {
			this.clientId = clientId;
		}

		public int getSessionId() {
			return sessionId;
		}

		public void setSessionId(int sessionId) {
			this.sessionId = sessionId;
		}

		public String getIp() {
			return ip;
		}

		public void setIp(String ip) {
			this.ip = ip;
		}

		public String getHost() {
			return host;
		}

		public void setHost(String host) {
			this.host = host;
		}

		public String getRegion() {
			return region;
		}

		public void setRegion(String region) {
			this.region = region;
		}

		public void setFlags(int flags) {
			this.flags = flags;
		}

	}

	public interface Access {

	}

	private static final int MSG_FLUSH = 1024;
	private static final int MSG_STATISTIC = 1025;

	/**
	 * Shared by the constructor's receiver registration, onReceive and getReportUrl. If it is
	 * null, registerReceiver throws inside the constructor's try, the receiver is never
	 * registered, and networkType stays "wifi".
	 */
	private static Context context = null;

	private static volatile AccessCollector instance = null;

	public static void setContext(Context context) {
		AccessCollector.context = context;
	}


	/**
	 * Double-checked locking; the volatile instance field makes the fully built collector visible
	 * to other threads.
	 */
	public static AccessCollector getInstance() {
		if (instance == null) {
			synchronized (AccessCollector.class) {
				if (instance == null) {
					instance = new AccessCollector();
				}
			}
		}
		return instance;
	}

	private static final String sdkVersion = Statistic.encode("2.0 ACO");

	private static final String deviceModel = Statistic.encode(Build.MODEL + "(" + Build.VERSION.RELEASE + ")");

	private Client client;
	private String deviceInfo;
	private volatile int sendFrequency = 0;
	private String networkType = "wifi";

	private volatile long intervalMillis = 600000;
	private volatile int maxBatchSize = 50;
	private volatile int flushCount = 10;
	/**
	 * Only changed on the handler thread, so it needs no locking. It counts every statistic
	 * received, including the ones that sampling drops.
	 */
	private int messageCount;
	private String reportUrl = "http://stats.example/w.cgi";
	private String proxyHost = null;
	private TwinBuffer<Statistic> buffer;
	/**
	 * Stops a flush from starting inside another one.
	 */
	private volatile boolean flushing = false;
	private volatile boolean paused = false;
	private final Random random = new Random();
	/**
	 * Starts untried and moves to Direct or ViaProxy after the first send that succeeds, then
	 * stays there.
	 */
	private Http.HttpProxyMode proxyMode = Http.HttpProxyMode.NeverTry;

	/**
	 * Holds the batch from the last failed send, to be retried once with the next flush.
	 */
	private List<Statistic> pendingList;
	private HandlerThreadEx handlerThread;

	public AccessCollector() {
		buffer = new TwinBuffer<>();
		pendingList = new ArrayList<>();
		handlerThread = new HandlerThreadEx("Wns.Access.Collector", false, 0, this);

		// Arms the first timer with whatever intervalMillis holds at construction time. Later
		// setIntervalMillis calls only affect the timers armed after it fires.
		scheduleFlush();
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		try {
			context.registerReceiver(this, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			ConnectivityManager manager = (ConnectivityManager) AccessCollector.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (manager == null) {
				this.networkType = "wifi";
				return;
			}
			// If no active network is found or the lookup throws, the previous networkType is
			// kept.
			NetworkInfo networkInfo = null;
			try {
				networkInfo = manager.getActiveNetworkInfo();
			} catch (RuntimeException e) {
			}
			if (networkInfo != null) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					this.networkType = "wifi";
				} else {
					// Non-Wi-Fi networks report the network's extra info string, which may be
					// null.
					this.networkType = networkInfo.getExtraInfo();
				}
			}
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		if (message.what == MSG_FLUSH) {
			flush();
			// Re-arming after each flush turns the one-shot delayed message into a repeating
			// timer.
			scheduleFlush();
		} else if (message.what == MSG_STATISTIC) {
			Statistic statistic = (Statistic) message.obj;
			messageCount++;
			boolean sendFlag = true;
			int flushCount = getFlushCount();
			// Sampling: with flushCount 10 only messages 10, 20, 30 and so on are buffered; the
			// others are dropped without being recycled. With 1, every statistic is kept.
			if (flushCount > 1) {
				sendFlag = (messageCount % flushCount == 0);
			}
			// The flush happens when the value returned by buffer.add reaches the current max
			// batch size, which is 5 as set by WnsAccessReportAgent.
			if (sendFlag && buffer.add(statistic) >= getMaxBatchSize()) {
				flush();
			}
		}
		return true;
	}

	private void scheduleFlush() {
		Handler handler = handlerThread.getHandler();
		handler.sendEmptyMessageDelayed(MSG_FLUSH, getIntervalMillis());
	}

	private void flush() {
		if (!flushing) {
			flushing = true;
			// The frequency reported is the sampling count, so the server sees how many events
			// each sent one stands for.
			sendBatch(getFlushCount());
			flushing = false;
		}
	}

	private boolean sendBatch(int flushCount) {
		boolean success = true;
		// Trace of retries: batch A fails and becomes pending. Batch B is then sent together with
		// A. If that send fails too, A is recycled and B becomes pending, so each statistic gets
		// at most one retry.
		ArrayList<Statistic> list = buffer.drain();
		ArrayList<Statistic> statistics = new ArrayList<Statistic>(list);
		if (pendingList != null) {
			statistics.addAll(pendingList);
		}
		// With nothing drained and nothing pending, no request is made and the flush counts as a
		// success.
		if (statistics.size() >= 1) {
			StringBuilder body = new StringBuilder();
			String deviceInfo = Statistic.encode(this.deviceInfo);
			body.append("device").append('=').append(deviceModel).append('&');
			body.append("deviceinfo").append('=').append(deviceInfo).append('&');
			body.append("sdkversion").append('=').append(sdkVersion).append('&');
			body.append("frequency").append('=').append(flushCount);
			String entity = Statistic.buildEntity(body, statistics);
			String method = "GET";
			// A single statistic goes as GET; two or more go as POST.
			if (statistics.size() > 1) {
				method = "POST";
			}
			success = sendRequest(method, entity);
			// The earlier pending batch is recycled whatever the result, so it is never tried a
			// third time.
			if (pendingList != null) {
				for (Statistic statistic : pendingList) {
					statistic.recycle();
				}
				pendingList.clear();
			}
			if (success) {
				for (Statistic statistic : list) {
					statistic.recycle();
				}
			} else {
				if (pendingList != null) {
					pendingList.addAll(list);
				}
			}
		}
		return success;
	}

	private boolean sendRequest(String method, String entity) {
		// The configured or default report URL is tried first. The proxy URL is used only when it
		// is non-null, and then with an explicit host header value.
		boolean success = sendViaMode(getReportUrl(), null, method, entity);
		if (!success) {
			String proxyUrl = getProxyUrl();
			if (proxyUrl != null) {
				success = sendViaMode(proxyUrl, "stats.example", method, entity);
			}
		}
		return success;
	}

	private boolean sendViaMode(String reportUrl, String requestHost, String method, String entity) {
		boolean success = false;
		Http.HttpResponse response;
		// In NeverTry mode a failed direct send is retried through the default proxy. Whichever
		// route works first is kept for later sends and the other route is no longer tried. Both
		// timeouts are set to 60000.
		switch (proxyMode) {
		case NeverTry:
			response = Http.execute(reportUrl, method, entity, true, null, 60000, 60000, requestHost);
			success = Http.isSuccess(response);
			if (success) {
				proxyMode = Http.HttpProxyMode.Direct;
			} else {
				response = Http.execute(reportUrl, method, entity, true, Http.HttpProxy.DEFAULT, 60000, 60000, requestHost);
				success = Http.isSuccess(response);
				if (success) {
					proxyMode = Http.HttpProxyMode.ViaProxy;
				}
			}
			break;
		case Direct:
			response = Http.execute(reportUrl, method, entity, true, null, 60000, 60000, requestHost);
			success = Http.isSuccess(response);
			break;
		case ViaProxy:
			response = Http.execute(reportUrl, method, entity, true, Http.HttpProxy.DEFAULT, 60000, 60000, requestHost);
			success = Http.isSuccess(response);
			break;
		default:
			break;
		}
		return success;
	}

	public Statistic newStatistic() {
		Statistic statistic = Statistic.obtain();
		// Stamps network type under key 0, epoch seconds under key 1 and sendFrequency under key
		// 19. Client id, ip, host and region go under keys 2 to 5 only once a client has been set.
		statistic.setValue(0, networkType);
		statistic.setValue(1, System.currentTimeMillis() / 1000L);
		statistic.setValue(6, 0 + "");
		statistic.setValue(7, "");
		statistic.setValue(19, sendFrequency);
		if (client != null) {
			statistic.setValue(2, client.getClientId());
			statistic.setValue(3, client.getIp());
			statistic.setValue(4, client.getHost());
			statistic.setValue(5, client.getRegion());
		}
		return statistic;
	}

	public void enqueue(Statistic statistic) {
		// A null statistic is ignored. Otherwise processing happens later, in order, on the
		// collector's thread.
		if (statistic != null) {
			Message message = new Message();
			message.what = MSG_STATISTIC;
			message.obj = statistic;
			Handler handler = handlerThread.getHandler();
			handler.sendMessage(message);
		}
	}

	public long getIntervalMillis() {
		return intervalMillis;
	}

	public void setIntervalMillis(long intervalMillis) {
		this.intervalMillis = intervalMillis;
	}

	public int getMaxBatchSize() {
		return maxBatchSize;
	}

	public void setMaxBatchSize(int maxBatchSize) {
		this.maxBatchSize = maxBatchSize;
	}

	public int getFlushCount() {
		return flushCount;
	}

	public void setFlushCount(int flushCount) {
		this.flushCount = flushCount;
	}

	/**
	 * The "access_report_url" setting, when present, is the report address.
	 */
	public String getReportUrl() {
		// A null context, a missing setting or an empty setting all fall back to the built-in
		// reportUrl.
		String configured = context != null
				? PreferenceUtil.getDefaultPreferences(context).getString("access_report_url", null) : null;
		return TextUtils.isEmpty(configured) ? reportUrl : configured;
	}

	public String getProxyUrl() {
		// A null proxyHost means no proxy fallback is attempted.
		return proxyHost == null ? null : "http://" + proxyHost + "/w.cgi";
	}

	public void setClient(Client client) {
		this.client = client;
	}
}
