/*
 * Builds the command 112 request carrying a gender as an int. On success, UserInfoManager matches
 * that number and passes the same gender back with the response body.
 */
package com.tencent.mtgp.setting.userinfo.data;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodySetUserGenderReq;

public class SetUserGenderRequest extends BibleProtocolRequest {

    public int gender;

    public SetUserGenderRequest(int gender) {
        super(112);
        this.gender = gender;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return null;
    }

    @Override
    protected MessageNano getRequestBody() {
        TBodySetUserGenderReq req = new TBodySetUserGenderReq();
        req.gender = this.gender;
        return req;
    }
}
