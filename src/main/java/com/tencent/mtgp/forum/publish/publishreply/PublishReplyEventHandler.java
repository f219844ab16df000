/*
 * A Parcelable bridge object that the reply page puts in its result intent, and which later
 * reports the publish outcome to a web page's JavaScript callback. Its three fields cross the
 * parcel in the order callback name, request code, finish flag. onWebViewReady reports success at
 * once, while handleEvent maps events named "PublishReplyEventHandler_EVENT_NAME" to messages by
 * event code. Each message is a JSON string with requestCode and type, plus resultCode when type
 * is 2.
 */
package com.tencent.mtgp.forum.publish.publishreply;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bible.event.Event;
import com.tencent.bible.utils.log.LogUtil;
import com.tencent.bible.webview.JSHelper;
import com.tencent.bible.webview.ui.IWebView;
import com.tencent.mtgp.webview.EventHandler;

import org.json.JSONObject;

/**
 * 功能：WebBridge - 回贴发表同步事件
 */
public class PublishReplyEventHandler extends EventHandler
{

    private String jsCallbackName;
    private int requestCode;
    private boolean finishAfterEvent;
    /**
     * Rebuilds objects through the Parcel constructor, which must read fields in the same order as
     * writeToParcel.
     */
    public static final Parcelable.Creator<PublishReplyEventHandler> CREATOR = new Parcelable
            .Creator<PublishReplyEventHandler>() {
        public PublishReplyEventHandler createFromParcel(Parcel source) {
            return new PublishReplyEventHandler(source);
        }

        public PublishReplyEventHandler[] newArray(int size) {
            return new PublishReplyEventHandler[size];
        }
    };

    public PublishReplyEventHandler() {
    }

    public PublishReplyEventHandler(Parcel in) {
        jsCallbackName = in.readString();
        requestCode = in.readInt();
        // The flag is read as a one-element array to match writeBooleanArray in writeToParcel.
        boolean[] finishAfterEventArr = new boolean[1];
        in.readBooleanArray(finishAfterEventArr);
        finishAfterEvent = finishAfterEventArr[0];
    }

    /**
     * Always sends type 2 with resultCode 1; any exception while building or sending is logged,
     * not thrown.
     */
    @Override
    public void onWebViewReady(IWebView iWebView) {
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("requestCode", requestCode);
            jsonParams.put("type", 2);
            jsonParams.put("resultCode", 1);
            JSHelper.invokeCallback(iWebView, jsCallbackName, jsonParams.toString());
        } catch (Exception ex) {
            LogUtil.error("PublishReplyEventHandler", ex.toString());
        }
    }

    public void setFinishAfterEvent(boolean finishAfterEvent) {
        this.finishAfterEvent = finishAfterEvent;
    }

    /**
     * Returns the flag set by the reply page: true after server success on the no-picture path,
     * false on the picture path.
     */
    @Override
    public boolean isWebViewRequired() {
        return finishAfterEvent;
    }

    @Override
    public void setCallback(String callback) {
        jsCallbackName = callback;
    }

    @Override
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Returns false only for a null event, a null web view or another event name. Every other case
     * returns true, including unknown codes and exceptions. Code 2 sends type 2 with resultCode 1,
     * code 1 sends type 1 alone, and code 3 sends type 2 with resultCode 0.
     */
    @Override
    public boolean handleEvent(IWebView iWebView, Event event) {
        if (event == null || iWebView == null || !event.source.name.equals("PublishReplyEventHandler_EVENT_NAME")) {
            return false;
        } else {
            try {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("requestCode", requestCode);
                switch (event.what) {
                    case 2: {
                        jsonParams.put("type", 2);
                        jsonParams.put("resultCode", 1);
                        JSHelper.invokeCallback(iWebView, jsCallbackName, jsonParams.toString());
                        return true;
                    }
                    case 1:{
                        jsonParams.put("type", 1);
                        JSHelper.invokeCallback(iWebView, jsCallbackName, jsonParams.toString());
                        return true;
                    }
                    case 3:{
                        jsonParams.put("type", 2);
                        jsonParams.put("resultCode", 0);
                        JSHelper.invokeCallback(iWebView, jsCallbackName, jsonParams.toString());
                        return true;
                    }
                    default:
                        return true;
                }
            } catch (Exception ex) {
                LogUtil.error("PublishReplyEventHandler", ex.toString());
                return true;
            }
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reading order in the Parcel constructor.
        dest.writeString(jsCallbackName);
        dest.writeInt(requestCode);
        dest.writeBooleanArray(new boolean[]{finishAfterEvent});
    }
}
