package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request, handed to the app's
 * entry activity.
 */
public abstract class BaseResp {

    /**
     * This stub defines only three of the SDK's error codes.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_type", getType());
        bundle.putInt("wx_err_code", errCode);
        bundle.putString("wx_err_str", errStr);
        bundle.putString("wx_resp_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_err_code");
        errStr = bundle.getString("wx_err_str");
        transaction = bundle.getString("wx_resp_transaction");
    }
}
