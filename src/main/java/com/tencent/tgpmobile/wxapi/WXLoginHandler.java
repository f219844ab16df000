/*
 * Starts a WeChat authorization login. login stores the callback, sends a SendAuth request with
 * fixed scope and state strings, and returns whether sendReq accepted it. The result later comes
 * back through onResp.
 */
package com.tencent.tgpmobile.wxapi;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXLoginHandler extends BaseWXEventHandler {

    private static final String TAG = WXLoginHandler.class.getSimpleName();

    private static WXLoginHandler instance = null;

    public static WXLoginHandler getInstance() {
        if (instance == null) {
            instance = new WXLoginHandler();
        }
        return instance;
    }

    public boolean login(WXRequestCallback callback) {
        // The callback must be stored before sendReq, because the response arrives asynchronously
        // through onResp, which reads and then clears it.
        setRequestCallback(callback);

        final SendAuth.Req req = new SendAuth.Req();
        // 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message";
        req.state = "none";
        // 向微信发送请求
        return WXApiHolder.get().getApi().sendReq(req);
    }

}
