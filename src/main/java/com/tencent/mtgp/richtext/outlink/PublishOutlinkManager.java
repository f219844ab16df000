/*
 * Sends a request asking the server to parse an outlink URL and turns the reply into a
 * PublishOutlinkDialog.OutlinkInfo for the UI callback. parseOutlink wraps a TPraseOutlinkReq in a
 * LazyProtocolRequest tagged TO_PARSE_OUTLINK and passes it to requestRefresh, and the base
 * manager then calls onRequestSucceeded or onRequestFailed. Both handlers read the URL back out of
 * the request body through getRequestUrl, so the callback can report which URL a result or error
 * belongs to.
 */
package com.tencent.mtgp.richtext.outlink;

import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraseOutlinkReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraseOutlinkRsp;

public class PublishOutlinkManager extends BaseModuleManager {
    /**
     * 解析文章外链
     */
    public static final int TO_PARSE_OUTLINK = 1113;

    @Override
    protected void onRequestSucceeded(RequestType requestType, int errCode, ProtocolRequest request, ProtocolResponse response) {

        // Only the TO_PARSE_OUTLINK code is handled; any other code produces no callback at all.
        switch (errCode) {
            case TO_PARSE_OUTLINK: {
                PublishOutlinkDialog.OutlinkInfo outlinkInfo = null;
                // With no response or no body, outlinkInfo stays null and the callback still fires
                // with that empty result.
                if (response != null && response.getBody() != null) {
                    TPraseOutlinkRsp res = (TPraseOutlinkRsp) response.getBody();
                    outlinkInfo = PublishOutlinkDialog.OutlinkInfo.fromResponse(res);
                    if (request instanceof LazyProtocolRequest) {
                        // The URL is taken from the original request body rather than from the
                        // response.
                        outlinkInfo.url = getRequestUrl((LazyProtocolRequest) request);
                    }
                }
                callbackResult(request, outlinkInfo);
            }
            break;

        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int errorCode, ProtocolRequest request, ProtocolResponse response) {
        // Starts as an empty string, so a request that is not a LazyProtocolRequest reports ""
        // rather than null.
        String url = "";
        if (request instanceof LazyProtocolRequest) {
            url = getRequestUrl((LazyProtocolRequest) request);
        }
        if (response != null) {
            callbackCodedResult(request, response.getResultCode(), response.getResultMsg(), url);
        } else {
            // Without a response there is no server code or message, so 0 and null are passed
            // along with the URL.
            callbackCodedResult(request, 0, null, url);
        }
    }

    public void parseOutlink(String url, UIManagerCallback uiManagerCallback) {
        TPraseOutlinkReq req = new TPraseOutlinkReq();
        // A null URL is sent as an empty string.
        req.url = url == null ? "" : url;
        ProtocolRequest request = LazyProtocolRequest.Builder
                .create(TO_PARSE_OUTLINK)
                .setResponseClass(TPraseOutlinkRsp.class)
                .setRequestBody(req)
                .build();
        requestRefresh(request, uiManagerCallback);
    }

    /**
     * Returns the url field of the TPraseOutlinkReq body, or null when the request or its body is
     * missing or of another type.
     */
    private String getRequestUrl(LazyProtocolRequest request) {
        if (request != null && request.getRequest() != null && request.getRequest() instanceof TPraseOutlinkReq) {
            TPraseOutlinkReq req = (TPraseOutlinkReq) request.getRequest();
            return req.url;
        }
        return null;
    }
}
