package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's BaseReq (not part of this build): a request the app sends to
 * WeChat.
 */
public abstract class BaseReq {

    public String transaction;

    /**
     * There is no checkArgs here, so requests are never checked before they are sent, unlike in
     * the SDK.
     */
    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_type", getType());
        bundle.putString("wx_req_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("wx_req_transaction");
    }
}
