/*
 * Receives the one WeChat response for a request, passed on from onResp.
 */
package com.tencent.tgpmobile.wxapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface WXRequestCallback {
    void onResult(BaseResp resp);
}
