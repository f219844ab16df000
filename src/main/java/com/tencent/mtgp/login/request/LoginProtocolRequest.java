/*
 * Third-party login request that keeps the caller's Ticket. When the body is built, it converts
 * that ticket with LoginManagerServer.buildThirdLoginInfo and expects a TBodyLoginBy3rdAccountRsp
 * in reply.
 */
package com.tencent.mtgp.login.request;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.login.LoginManagerServer;
import com.tencent.mtgp.login.Ticket;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodyLoginBy3rdAccountReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodyLoginBy3rdAccountRsp;

/**
 * 第三方登录请求
 */
public class LoginProtocolRequest extends BibleProtocolRequest {

    private static final String TAG = LoginProtocolRequest.class.getSimpleName();
    private Ticket ticket;


    public LoginProtocolRequest(Ticket ticket) {
        super(107);
        this.ticket = ticket;
    }

    @Override
    protected MessageNano getRequestBody() {
        TBodyLoginBy3rdAccountReq req = new TBodyLoginBy3rdAccountReq();
        // The conversion runs on every body build, so the ticket's fields at that moment are sent,
        // not those at construction.
        req.thirdLoginInfo = LoginManagerServer.buildThirdLoginInfo(ticket);
        return req;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TBodyLoginBy3rdAccountRsp.class;
    }
}
