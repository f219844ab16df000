package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Part of the WeChat SDK stand-in: the IWXAPI that WXAPIFactory makes. It plays WeChat on this
 * machine; nothing leaves it. A sign-in request opens WXAuthActivity, which asks for the account;
 * a share request is taken at once. Either way the answer goes, as WeChat would send it, to the
 * app's entry activity "<package>.wxapi.WXEntryActivity", whose handleIntent call hands it on.
 */
final class LocalWXAPI implements IWXAPI {

    private static final String TAG = "WXAPI";
    /**
     * The API level this stand-in reports: the one that can share to the timeline.
     */
    private static final int SUPPORTED_API = 0x21020001;
    static final String EXTRA_TYPE = "wx_type";

    private final Context context;
    private String appId;

    LocalWXAPI(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        // This always returns true and only keeps the id; the SDK reports failure when WeChat is
        // missing.
        this.appId = appId;
        return true;
    }

    /**
     * The body is empty here, so the app id stays set.
     */
    @Override
    public void unregisterApp() {
    }

    /**
     * The stand-in is the WeChat app, so it is always there.
     */
    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        // This is a fixed value here, where the SDK reads the level from the installed WeChat.
        return SUPPORTED_API;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req instanceof SendAuth.Req) {
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            Intent intent = new Intent(context, WXAuthActivity.class).putExtras(bundle)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        if (req instanceof SendMessageToWX.Req) {
            SendMessageToWX.Req shareReq = (SendMessageToWX.Req) req;
            Log.d(TAG, "app " + appId + " shares to scene " + shareReq.scene + ": "
                    + (shareReq.message != null ? shareReq.message.title + ", " + shareReq.message.mediaObject : null));
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = req.transaction;
            deliver(context, resp);
            return true;
        }
        // Any other request type is refused with false here, where the SDK would hand it on to
        // WeChat.
        return false;
    }

    /**
     * Sends an answer to the app's entry activity.
     */
    static void deliver(Context context, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent().setClassName(context.getPackageName(),
                context.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtras(bundle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null || handler == null) {
            return false;
        }
        switch (extras.getInt(EXTRA_TYPE, 0)) {
            case SendAuth.TYPE:
                handler.onResp(new SendAuth.Resp(extras));
                return true;
            case SendMessageToWX.TYPE:
                handler.onResp(new SendMessageToWX.Resp(extras));
                return true;
            default:
                return false;
        }
    }
}
