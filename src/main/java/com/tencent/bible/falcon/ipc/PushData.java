/*
 * Carries push messages between processes as Intent extras. toIntent flattens an array into
 * indexed keys (push.time0, push.data0, push.cmd0, …) plus push.count, and fromIntent rebuilds the
 * array from the time and data keys. PushReceiver calls fromIntent when an intent's push.type is
 * 1.
 */
package com.tencent.bible.falcon.ipc;

import android.content.Intent;
import android.os.Bundle;

public final class PushData {

	private int command;
	private long time = 0;
	private byte[] data = null;

	public static PushData[] fromIntent(Intent intent) {
		int count = intent.getIntExtra("push.count", 0);
		Bundle extras = intent.getExtras();
		int available = extras != null ? extras.size() : 0;
		// Clamps the stated count to the number of extras, so a count of 5 with 3 extras yields 3
		// elements, and a negative count yields an empty array.
		count = Math.max(0, Math.min(count, available));
		PushData[] pushDatas = new PushData[count];

		for (int i = 0; i < pushDatas.length; i++) {
			String idx = String.valueOf(i);
			pushDatas[i] = PushData.create();
			pushDatas[i].setTime(intent.getLongExtra("push.time" + idx, 0));
			pushDatas[i].setData(intent.getByteArrayExtra("push.data" + idx));
		}

		return pushDatas;
	}

	public static void toIntent(Intent intent, PushData[] pushDatas) {
		intent.putExtra("push.count", pushDatas.length);

		for (int i = 0; i < pushDatas.length; i++) {
			// Written once per element, so push.type is present only when the array is non-empty.
			intent.putExtra("push.type", 1);
			intent.putExtra("push.time" + String.valueOf(i), pushDatas[i].getTime());
			intent.putExtra("push.data" + String.valueOf(i), pushDatas[i].getData());
			intent.putExtra("push.cmd" + String.valueOf(i), pushDatas[i].getCommand());
		}

	}

	public static PushData create() {
		return new PushData(System.currentTimeMillis());
	}

	private PushData(long id) {
		setTime(id);
	}

	/**
	 * 推送命令.
	 */
	public int getCommand() {
		return command;
	}
	
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

}
