/*
 * Parcelable description of an app that joins Falcon. writeToParcel and readFromParcel move the
 * same ten values in the same order: three ints, four strings, two boolean bytes and the alarm
 * manager's class name. The connected flag is not written, so a Client read from a Parcel starts
 * with connected false. Adding a field means changing both methods at the same position.
 */
package com.tencent.bible.falcon.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.falcon.alive.alarm.IAlaramManager;
import com.tencent.bible.falcon.alive.alarm.SimpleAlarmManager;

/**
 * 接入Falcon的客户端信息，随注册一起交给服务，并由服务保存以便重启后恢复
 */
public class Client implements Parcelable {

	private int appId;
	private int serviceId;
	private int terminalType;
	private String v1Tag;
	private String versionChannelId;
	private String originalAppVersion;
	private String channelId;
	/**
	 * These defaults apply to new Client(): push enabled, local mode and SimpleAlarmManager.
	 * readFromParcel overwrites all three.
	 */
	private boolean pushEnabled = true;
	private boolean local = true;
	private Class<? extends IAlaramManager> alarmManagerClass = SimpleAlarmManager.class;

	/** 服务侧的状态：客户端当前是否连着服务(有可用的Messenger)，不参与序列化 */
	private volatile boolean connected;

	public Client() {
	}

	/**
	 * Delegates to the protected readFromParcel so the same read order serves both this
	 * constructor and any subclass.
	 */
	protected Client(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * 读取顺序必须和writeToParcel写入的顺序一致
	 */
	@SuppressWarnings("unchecked")
	protected void readFromParcel(Parcel in) {
		appId = in.readInt();
		serviceId = in.readInt();
		terminalType = in.readInt();
		v1Tag = in.readString();
		versionChannelId = in.readString();
		originalAppVersion = in.readString();
		channelId = in.readString();
		// Booleans travel as single bytes, and any non-zero byte reads as true.
		pushEnabled = in.readByte() != 0;
		local = in.readByte() != 0;
		String alarmClass = in.readString();
		try {
			// Passing false loads the class without running its static initializers. A missing
			// class, a null name or any other failure falls back to SimpleAlarmManager.
			alarmManagerClass = (Class<? extends IAlaramManager>) Class.forName(alarmClass, false, Client.class.getClassLoader());
		} catch (Exception e) {
			alarmManagerClass = SimpleAlarmManager.class;
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(appId);
		dest.writeInt(serviceId);
		dest.writeInt(terminalType);
		dest.writeString(v1Tag);
		dest.writeString(versionChannelId);
		dest.writeString(originalAppVersion);
		dest.writeString(channelId);
		dest.writeByte((byte) (pushEnabled ? 1 : 0));
		dest.writeByte((byte) (local ? 1 : 0));
		// getName writes the binary name that Class.forName expects on the reading side. This line
		// and toString both dereference alarmManagerClass, so the setter must not be given null.
		dest.writeString(alarmManagerClass.getName());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public int getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(int terminalType) {
		this.terminalType = terminalType;
	}

	public void setV1Tag(String v1Tag) {
		this.v1Tag = v1Tag;
	}

	public void setVersionChannelId(String versionChannelId) {
		this.versionChannelId = versionChannelId;
	}

	public void setOriginalAppVersion(String originalAppVersion) {
		this.originalAppVersion = originalAppVersion;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setPushEnabled(boolean pushEnabled) {
		this.pushEnabled = pushEnabled;
	}

	/**
	 * true: Falcon服务逻辑运行在客户端进程里(LocalFalconApi)；false: 绑定独立进程的FalconService
	 */
	public boolean isLocal() {
		return local;
	}

	public Class<? extends IAlaramManager> getAlarmManagerClass() {
		return alarmManagerClass;
	}

	public void setAlarmManagerClass(Class<? extends IAlaramManager> alarmManagerClass) {
		this.alarmManagerClass = alarmManagerClass;
	}

	/**
	 * Not parceled, so its value stays with the object in the process that set it.
	 */
	public boolean isConnected() {
		return connected;
	}

	/**
	 * volatile, so a change made on one thread is seen by other threads without locking.
	 */
	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	@Override
	public String toString() {
		// getSimpleName names the runtime class, so a subclass prints under its own name.
		return getClass().getSimpleName() + "[appId=" + appId + ", serviceId=" + serviceId + ", terminalType=" + terminalType
				+ ", v1Tag=" + v1Tag + ", versionChannelId=" + versionChannelId + ", originalAppVersion=" + originalAppVersion
				+ ", channelId=" + channelId + ", pushEnabled=" + pushEnabled + ", local=" + local
				+ ", alarmManager=" + alarmManagerClass.getSimpleName() + "]";
	}

	public static final Creator<Client> CREATOR = new Creator<Client>() {
		@Override
		public Client createFromParcel(Parcel source) {
			return new Client(source);
		}

		@Override
		public Client[] newArray(int size) {
			return new Client[size];
		}
	};
}
