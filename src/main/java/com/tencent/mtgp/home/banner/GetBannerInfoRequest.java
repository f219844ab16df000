/*
 * Describes the banner fetch sent under command 1031. The constructor stores the banner type,
 * getRequestBody wraps it in a TGetCommBannerReq, and getResponseType tells the base request to
 * parse the reply as TGetCommBannerRsp, which BannerInfoManager then casts.
 */
package com.tencent.mtgp.home.banner;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCommBannerReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetCommBannerRsp;

public class GetBannerInfoRequest extends BibleProtocolRequest {

	private int index;

	public GetBannerInfoRequest(int bannerType) {
		super(1031);
		index = bannerType;
	}

	@Override
	protected MessageNano getRequestBody() {
		TGetCommBannerReq tGetCommBannerReq = new TGetCommBannerReq();
		tGetCommBannerReq.type = index;
		return tGetCommBannerReq;
	}

	@Override
	protected Class<? extends MessageNano> getResponseType() {
		return TGetCommBannerRsp.class;
	}


}
