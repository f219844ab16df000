/*
 * Token-refresh request that stores a user id, refresh token bytes and third-party login info when
 * constructed. It copies them into a TRefreshUserTokenReq when the body is built and expects a
 * TRefreshUserTokenRsp as the reply.
 */
package com.tencent.mtgp.login.request;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TRefreshUserTokenReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TRefreshUserTokenRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TThirdLoginInfo;

/**
 * 刷新用户token协议
 *
 */
public class RefreshUserTokenRequest extends BibleProtocolRequest {

    private long userId;
    private byte[] tokenData;
    private TThirdLoginInfo thirdLoginInfo;

    public RefreshUserTokenRequest(long userId, byte[] refreshToken, TThirdLoginInfo loginInfo) {
        super(113);
        this.userId = userId;
        // The array is kept as given, not copied, so any later change the caller makes to it shows
        // up in the sent body.
        this.tokenData = refreshToken;
        this.thirdLoginInfo = loginInfo;
    }

    public long getUserId() {
        return userId;
    }


    @Override
    protected MessageNano getRequestBody() {
        TRefreshUserTokenReq refreshUserTokenReq = new TRefreshUserTokenReq();
        // Each body build makes a new request object, but the token array and login info inside it
        // are the same references this request holds.
        refreshUserTokenReq.userId = userId;
        refreshUserTokenReq.refreshToken = tokenData;
        refreshUserTokenReq.thirdLoginInfo = thirdLoginInfo;
        return refreshUserTokenReq;

    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TRefreshUserTokenRsp.class;
    }

}
