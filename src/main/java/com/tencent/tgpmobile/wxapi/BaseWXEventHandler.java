/*
 * Base for WeChat event handlers. Registration, unregistration and the install check go through
 * the shared WXApiHolder instance. A response arriving in onResp goes to the callback stored by
 * setRequestCallback. That callback is one-shot, so each request must set a new one before it
 * sends.
 */
package com.tencent.tgpmobile.wxapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public abstract class BaseWXEventHandler implements IWXAPIEventHandler {
    private WXRequestCallback requestCallback;

    protected void setRequestCallback(WXRequestCallback callback) {
        this.requestCallback = callback;
    }

    public void register(Context context) {
        // 将该app注册到微信
        WXApiHolder.get().register(context);
    }

    public void unregister() {
        // 将该app注销到微信
        WXApiHolder.get().unregister();
    }

    public boolean isWxAppInstalled() {
        return WXApiHolder.get().getApi().isWXAppInstalled();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // A response with no callback set, or one arriving after the first, is dropped silently.
        if (requestCallback != null) {
            requestCallback.onResult(resp);
            // Clearing the callback means a second response for the same request never reaches the
            // old callback.
            requestCallback = null;
        }
    }
}
