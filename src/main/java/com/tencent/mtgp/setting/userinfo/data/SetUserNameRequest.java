/*
 * Builds the command 110 request that sets the user name. Unlike the mood and gender requests, it
 * names TBodySetUserNameRsp as its response type. UserInfoManager casts the body to that class
 * when command 110 succeeds.
 */
package com.tencent.mtgp.setting.userinfo.data;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodySetUserNameReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodySetUserNameRsp;

public class SetUserNameRequest extends BibleProtocolRequest {

    public String name;

    public SetUserNameRequest(String name) {
        super(110);
        this.name = name;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TBodySetUserNameRsp.class;
    }

    @Override
    protected MessageNano getRequestBody() {
        TBodySetUserNameReq userNameReq = new TBodySetUserNameReq();
        userNameReq.userName = name;
        return userNameReq;
    }
}
