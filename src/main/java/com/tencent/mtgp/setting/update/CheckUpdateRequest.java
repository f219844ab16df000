/*
 * Carries the update-check parameters and maps them onto a TUpgradeReq body, with the reply
 * decoded as TUpgradeRsp.
 */
package com.tencent.mtgp.setting.update;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TUpgradeReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TUpgradeRsp;

public class CheckUpdateRequest extends BibleProtocolRequest {

    public long requestTime;
    public String lastVersion;
    public int checkType;

    public CheckUpdateRequest() {
        super(2);
    }

    @Override
    protected MessageNano getRequestBody() {
        TUpgradeReq req = new TUpgradeReq();
        // Divides the millisecond time by 1000 before the int cast, so 90500 ms is sent as 90.
        req.versionCode = (int) (requestTime / 1000);
        req.channel = lastVersion;
        req.platform = checkType;
        return req;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TUpgradeRsp.class;
    }

}
