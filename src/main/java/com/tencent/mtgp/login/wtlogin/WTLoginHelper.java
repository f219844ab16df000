/*
 * Static helpers that configure the WTLogin SDK objects this package uses. One builds a helper
 * instance whose SDK log output follows whether the app is debuggable. Another builds a
 * quick-login parameter that carries the app id and signature mask 64. A third reads the signature
 * for that same mask and turns it into a string.
 */
package com.tencent.mtgp.login.wtlogin;

import android.content.Context;

import com.tencent.bible.utils.DebugUtil;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.tools.util;

/**
 * WTLogin的一系列帮助方法
 */
public class WTLoginHelper {

    // WTLogin分配的应用ID
    static final long APP_ID = 1600000946L;

    private WTLoginHelper() {
        // do nothing
    }

    /**
     * 创建WTLOGIN的Helper
     * @param context   上下文
     * @return          WTHelper
     */
    public static WtloginHelper createHelper(Context context) {
        WtloginHelper helper = new WtloginHelper(context);
        helper.SetImgType(4);
        util.LOGCAT_OUT = DebugUtil.isDebuggable(context);
        return helper;
    }

    /**
     * 快速登录参数
     * @return  快速登录参数
     */
    public static WtloginHelper.QuickLoginParam createQuickLoginParam() {
        WtloginHelper.QuickLoginParam param = new WtloginHelper.QuickLoginParam();
        param.appid = APP_ID;
        param.sigMap = 64;
        return param;
    }

    /**
     * QQ票据
     * @param sigInfo   票据信息
     * @param login_type 未使用
     * @return          Sig
     */
    public static String getTicketSig(WUserSigInfo sigInfo, int login_type) {
        // Requests mask 64, which matches the sigMap set in createQuickLoginParam.
        return util.buf_to_string(WtloginHelper.GetTicketSig(sigInfo, 64));
    }
}
