/*
 * Carries a page's script callback name and request code through a result Intent and reports reply
 * publishing to that callback as JSON. Events posted under EVENT_NAME map what 1 to type 1, and
 * what 2 or 3 to type 2 with resultCode 1 or 0. When success is set, isWebViewRequired is true and
 * onWebViewReady sends the type 2, resultCode 1 result directly.
 */
package com.tencent.mtgp.forum.publish;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.event.Event;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.webview.JSHelper;
import com.tencent.bible.webview.ui.IWebView;
import com.tencent.mtgp.webview.EventHandler;

import org.json.JSONObject;

public class PublishReplyEventHandler extends EventHandler {
	/**
	 * Event name shared by the upload callback in PublishReplayManager and the filter in
	 * handleEvent.
	 */
	public static final String EVENT_NAME = "PublishReplyEventHandler_EVENT_NAME";

	private String jsCallback;
	private int requestCode;
	private boolean success;

    /**
     * Rebuilds the handler through the Parcel constructor when it is read back.
     */
    public static final Parcelable.Creator<PublishReplyEventHandler> CREATOR = new Parcelable.Creator<PublishReplyEventHandler>() {
        @Override
        public PublishReplyEventHandler createFromParcel(Parcel in) {
            return new PublishReplyEventHandler(in);
        }

        @Override
        public PublishReplyEventHandler[] newArray(int size) {
            return new PublishReplyEventHandler[size];
        }
    };

    public PublishReplyEventHandler() {
    }

    /**
     * Reads in the order writeToParcel writes: callback, request code, then success as a
     * one-element boolean array.
     */
    public PublishReplyEventHandler(Parcel in) {
        this.jsCallback = in.readString();
        this.requestCode = in.readInt();
        boolean[] b = new boolean[1];
        in.readBooleanArray(b);
        this.success = b[0];
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public void onWebViewReady(IWebView webview) {
        try {
            JSONObject data = new JSONObject();
            data.put("requestCode", requestCode);
            data.put("type", 2);
            data.put("resultCode",  1);
            JSHelper.invokeCallback(webview, jsCallback, data.toString());
        } catch (Exception e) {
            LogUtil.error("PublishReplyEventHandler", e.toString());
        }
    }

    @Override
	public boolean isWebViewRequired() {
		return success;
	}

	@Override
	public void setCallback(String jsCallback) {
		this.jsCallback = jsCallback;
	}

	@Override
	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	@Override
	public boolean handleEvent(IWebView webview, Event event) {
		// Every event with this name is claimed by returning true, including unknown what values,
		// which send nothing.
		if (event != null && webview != null && event.source.name.equals(EVENT_NAME)) {
			try {
				// Example: what 3 with requestCode 7 sends
				// {"requestCode":7,"type":2,"resultCode":0}.
				JSONObject data = new JSONObject();
				data.put("requestCode", requestCode);
				switch (event.what) {
				case 1: // 开始发送
					data.put("type", 1);
					JSHelper.invokeCallback(webview, jsCallback, data.toString());
					break;
				case 2: // 发送成功
					data.put("type", 2);
					data.put("resultCode", 1);
					JSHelper.invokeCallback(webview, jsCallback, data.toString());
					break;
				case 3: // 发送失败
					data.put("type", 2);
					data.put("resultCode",  0);
					JSHelper.invokeCallback(webview, jsCallback, data.toString());
					break;
				}
			} catch (Exception e) {
				LogUtil.error("PublishReplyEventHandler", e.toString());
			}
			return true;
		}
		return false;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.jsCallback);
        parcel.writeInt(this.requestCode);
        parcel.writeBooleanArray(new boolean[]{this.success});
    }
}
