package com.tencent.tgpmobile.wxapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 持有微信API，把微信的回调按类型交给登录或分享的处理者
 */
public class WXApiHolder implements IWXAPIEventHandler {

    private static final String APP_ID = "YOUR_WX_APP_ID";

    private static final WXApiHolder instance = new WXApiHolder();

    private IWXAPI api;

    public static WXApiHolder get() {
        return instance;
    }

    private WXApiHolder() {
    }

    public synchronized void register(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        }
        api.registerApp(APP_ID);
    }

    public synchronized void unregister() {
        if (api != null) {
            api.unregisterApp();
        }
    }

    public synchronized IWXAPI getApi() {
        return api;
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            WXLoginHandler.getInstance().onResp(resp);
        } else if (resp instanceof SendMessageToWX.Resp) {
            WXShareHandler.getInstance().onResp(resp);
        }
    }
}
