/*
 * Sends link-parse requests and turns their replies into callbacks for the dialog. parseOutlink
 * builds a lazy request of type 1113 with the URL in its body. On success the reply becomes an
 * OutlinkInfo whose url is read back from that request body; on failure the same URL is passed as
 * the extra callback argument.
 */
package com.tencent.mtgp.forum.publish;

import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraseOutlinkReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPraseOutlinkRsp;

public class PublishOutlinkManager extends BaseModuleManager {

	@Override
	protected void onRequestSucceeded(RequestType requestType, int type,
			ProtocolRequest request, ProtocolResponse response) {
		PublishOutlinkDialog.OutlinkInfo originUrl = null;
		// Only type 1113 is answered; replies of any other type reach no callback. A missing
		// response or body gives a null result.
		switch (type) {
		case 1113:
			if (response != null && response.getBody() != null) {
				originUrl = PublishOutlinkDialog.OutlinkInfo
						.fromRsp((TPraseOutlinkRsp) response.getBody());
				if (request instanceof LazyProtocolRequest) {
					originUrl.url = getUrlFromRequest((LazyProtocolRequest) request);
				}
			}
			callbackResult(request, originUrl);
			break;
		}

	}

	@Override
	protected void onRequestFailed(RequestType requestType, int type,
			ProtocolRequest request, ProtocolResponse response) {	
		String originUrl = "";
		if (request instanceof LazyProtocolRequest) {
			originUrl = getUrlFromRequest((LazyProtocolRequest) request);
		}
		// With no response the failure is reported as code 0 with a null message.
		if (response != null) {
			callbackCodedResult(request, response.getResultCode(), response.getResultMsg(), originUrl);
		} else {
			callbackCodedResult(request, 0, null, originUrl);
		}

	}

	public void parseOutlink(String url, UIManagerCallback callback) {
		TPraseOutlinkReq bodyV = new TPraseOutlinkReq();
		// A null URL is sent as empty text.
		bodyV.url = url == null ? "" : url;
		ProtocolRequest request = LazyProtocolRequest.Builder.create(1113).setResponseClass(TPraseOutlinkRsp.class)
				.setRequestBody(bodyV).build();
		requestRefresh(request, callback);
	}
	
	private String getUrlFromRequest(LazyProtocolRequest pRequest) {
		String url = null;
		if (pRequest != null && pRequest.getRequest() != null && pRequest.getRequest() instanceof TPraseOutlinkReq) {
			url = ((TPraseOutlinkReq) pRequest.getRequest()).url;
		}
		return url;
	}

}
