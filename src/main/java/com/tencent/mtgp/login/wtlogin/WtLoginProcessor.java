/*
 * Adapts WTLogin SDK callbacks to a single IWtLoginListener and delivers at most one result: every
 * path that notifies the listener then clears it, so later SDK callbacks reach nobody. Both login
 * callbacks first pass their result code through handleQuickLoginResult. On any non-zero code it
 * reports a kick or a failure and stops further processing. On quick-login success a QQTickets is
 * built from the user id and signature and published to LoginManagerServer before the listener
 * sees it.
 */
package com.tencent.mtgp.login.wtlogin;

import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.login.LoginManagerServer;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

/**
 * WTLogin登录流程监听
 */
public class WtLoginProcessor extends WtloginListener {
    private IWtLoginListener listener;
    private final static String logTag = WtLoginProcessor.class.getSimpleName();

    public WtLoginProcessor(IWtLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void OnException(ErrMsg errmsg, int msgCookie, WUserSigInfo sigInfo) {
        if (listener != null) {
            listener.onExceptionReceived(errmsg, msgCookie, sigInfo);
            listener = null;
        }
    }

    //验证票据(快速登录)
    @Override
    public void onQuickLogin(String userId, WtloginHelper.QuickLoginParam param, int kQuickLoginSuccess,
                             ErrMsg errMsg) {
        if (handleQuickLoginResult(userId, kQuickLoginSuccess, errMsg, 0)) {
            // The ticket is built and stored in LoginManagerServer only while a listener is still
            // attached. Once the listener has been cleared, a successful callback changes nothing.
            if (null != listener) {
                final WUserSigInfo sigInfo = param.userSigInfo;

                String A2 = WTLoginHelper.getTicketSig(sigInfo, 64);

                QQTickets ticket = new QQTickets();
                ticket.userAccount = userId;
                ticket.sinature = A2;
                // 设置信息到全局管理器里面去
                LoginManagerServer.getInstance().setTicket(ticket);
                listener.onTicketsReceived(ticket);
                listener = null;
            }
        }
    }

    @Override
    public void OnGetStWithoutPasswd(String uin, long dwSrcAppid, long dwDstAppid,
                                     int siteCheckTime, long stTimestamp, long[] dateArray,
                                     WUserSigInfo sigInfo, byte[][] stMsgCookies, int quickLoginRet, ErrMsg errMsg) {
        if (handleQuickLoginResult(uin, quickLoginRet, errMsg, 0)) {
            if (listener != null) {
                listener.onSigInfoReceived(uin, sigInfo, quickLoginRet, errMsg);
                listener = null;
            }
        }
    }

    /**
     * 处理快速登录回调
     *
     * @param uin          用户账号，需要踢出时用于清除登录数据
     * @param kickRetCode  结果码
     * @param errMsg       错误信息
     * @param requiredType 失败时回传给监听者的类型参数
     * @return 是否继续处理
     */
    private boolean handleQuickLoginResult(final String uin, int kickRetCode, final ErrMsg errMsg,
                                           final int requiredType) {
        RLog.debug(logTag,"handle quick login code:" + kickRetCode + ",msg:" + errMsg);
        // Zero means success. Any other code ends processing here with false, whether or not a
        // listener remains.
        if (kickRetCode != 0) {
            // For codes the SDK marks as kicks, the stored login data for this uin under APP_ID is
            // cleared before onKicked is called. The clearing runs even when no listener is
            // attached.
            if (true == util.shouldKick(kickRetCode)) {
                // 快速登录失败且需要踢用户的话，需要进行清除数据
                final WtloginHelper helper = LoginManagerServer.getInstance().getWtLoginHelper();
                helper.ClearUserLoginData(uin, WTLoginHelper.APP_ID);

                if (null != listener) {
                    listener.onKicked(kickRetCode);
                    listener = null;
                }
            } else {
                if (null != listener) {
                    // Both callers in this class pass 0 as requiredType.
                    listener.onFailure(kickRetCode, requiredType);
                    listener = null;
                }
            }
            return false;
        }
        return true;
    }

}
