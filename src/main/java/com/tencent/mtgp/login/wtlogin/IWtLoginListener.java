package com.tencent.mtgp.login.wtlogin;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * 用于接收WTLogin的回调结果
 */
public interface IWtLoginListener {

    /**
     * 登录失败且不需要踢出用户时的回调
     *
     * @param failCode   失败的错误码
     * @param resultCode 处理时传入的类型参数
     */
    void onFailure(int failCode, int resultCode);

    /**
     * 代表第一步快速登录成功,已经获取到票据
     *
     * @param tickets 票据信息
     */
    void onTicketsReceived(QQTickets tickets);

    /**
     * 代表第二步登录成功,已经获取到ST值
     *
     * @param userAccount 用户账号
     * @param sigInfo     ST值的相关信息
     * @param retMsg      错误码
     * @param errMsg      错误信息
     */
    void onSigInfoReceived(final String userAccount, final WUserSigInfo sigInfo, final int retMsg,
                           final ErrMsg errMsg);

    /**
     * 登录过程出现异常
     */
    void onExceptionReceived(ErrMsg localMsg, int errCode, WUserSigInfo userSig);

    /**
     * 踢出用户
     */
    void onKicked(int retMsg);
}
