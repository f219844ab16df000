package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * Stand-in for the QQ sign-in SDK's WtloginListener: the results WtloginHelper reports. Each does
 * nothing unless overridden.
 */
public class WtloginListener {

    public void onQuickLogin(String userAccount, WtloginHelper.QuickLoginParam param, int ret, ErrMsg errMsg) {
    }

    public void OnGetStWithoutPasswd(String userAccount, long dwSrcAppid, long dwDstAppid, int dwMainSigMap,
                                     long dwSubDstAppid, long[] dwSubDstAppidList, WUserSigInfo userSigInfo,
                                     byte[][] data, int ret, ErrMsg errMsg) {
    }

    public void OnException(ErrMsg errMsg, int cmd, WUserSigInfo userSigInfo) {
    }
}
