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
	protected void a(RequestType requestType, int type,
			ProtocolRequest request, ProtocolResponse response) {
		PublishOutlinkDialog.OutlinkInfo originUrl = null;
		switch (type) {
		case 1113:
			// On an empty response, a null result is still delivered, so the callback always
			// fires.
			if (response != null && response.a() != null) {
				originUrl = PublishOutlinkDialog.OutlinkInfo
						.fromRsp((TPraseOutlinkRsp) response.a());
				if (request instanceof LazyProtocolRequest) {
					originUrl.url = getUrlFromRequest((LazyProtocolRequest) request);
				}
			}
			a(request, originUrl);
			break;
		}

	}

	@Override
	protected void b(RequestType requestType, int type,
			ProtocolRequest request, ProtocolResponse response) {	
		// The request url is passed as the extra parameter, so the dialog can tell which url
		// failed. A response of null reports reason 0 and no message.
		String originUrl = "";
		if (request instanceof LazyProtocolRequest) {
			originUrl = getUrlFromRequest((LazyProtocolRequest) request);
		}
		if (response != null) {
			a(request, response.b(), response.c(), originUrl);
		} else {
			a(request, 0, null, originUrl);
		}

	}

	public void parseOutlink(String url, UIManagerCallback callback) {
		TPraseOutlinkReq bodyV = new TPraseOutlinkReq();
		// A null url is sent as an empty string rather than left unset.
		bodyV.a = url == null ? "" : url;
		ProtocolRequest request = LazyProtocolRequest.Builder.a(1113).a(TPraseOutlinkRsp.class)
				.a(bodyV).a();
		d(request, callback);
	}
	
	/**
	 * Returns null unless the lazy request body is a TPraseOutlinkReq.
	 */
	private String getUrlFromRequest(LazyProtocolRequest pRequest) {
		String url = null;
		if (pRequest != null && pRequest.c() != null && pRequest.c() instanceof TPraseOutlinkReq) {
			url = ((TPraseOutlinkReq) pRequest.c()).a;
		}
		return url;
	}

}
