/*
 * Builds the command 114 request that sends a new mood string. UserInfoManager matches that number
 * and reports the sent mood back when the result code is 0.
 */
package com.tencent.mtgp.setting.userinfo.data;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodySetUserMoodReq;

public class ModifyUserMoodRequest extends BibleProtocolRequest {

    public String mood;

    public ModifyUserMoodRequest(String mood) {
        super(114);
        this.mood = mood;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return null;
    }

    @Override
    protected MessageNano getRequestBody() {
        TBodySetUserMoodReq req = new TBodySetUserMoodReq();
        req.mood = mood;
        return req;
    }
}
