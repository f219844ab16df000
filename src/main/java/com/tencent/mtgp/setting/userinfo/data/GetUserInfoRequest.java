/*
 * Builds the user-info protocol request: command 109 with a body holding only the requested uid,
 * and TGetUserInfoRsp named as the type the reply is parsed into.
 */
package com.tencent.mtgp.setting.userinfo.data;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserInfoReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserInfoRsp;

public class GetUserInfoRequest extends BibleProtocolRequest {

	public long userId = 0;

	public GetUserInfoRequest(long userId) {
		// 109 must match the command id PersonInfoManager switches on.
		super(109);
		this.userId = userId;
	}

	@Override
	protected Class<? extends MessageNano> getResponseType() {
		return TGetUserInfoRsp.class;
	}

	@Override
	protected MessageNano getRequestBody() {
		TGetUserInfoReq req = new TGetUserInfoReq();
		req.uid = userId;
		return req;
	}

}
