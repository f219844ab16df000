package oicq.wlogin_sdk.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.security.SecureRandom;

import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.util;

/**
 * Stand-in for the QQ sign-in SDK's WtloginHelper (not part of this build). Nothing leaves this
 * machine: quickLogin opens QuickLoginActivity, which stands in for the QQ app and asks for the
 * QQ number; the activity result, handed to onQuickLoginActivityResultData, signs that account
 * in with a ticket made here and kept on this device until ClearUserLoginData, and the listener is
 * told through onQuickLogin.
 */
public class WtloginHelper {

    /**
     * The request code quickLogin starts QuickLoginActivity with.
     */
    public static final int REQUEST_QUICK_LOGIN = 0x4B1;
    /**
     * Returned by onQuickLoginActivityResultData: the result goes to the listener.
     */
    public static final int RESULT_PENDING = -1001;
    /**
     * Given to the listener when no account came back from QuickLoginActivity.
     */
    public static final int RESULT_NO_ACCOUNT = 1;

    private static final String PREFS = "wlogin_sdk_tickets";
    private static final int TICKET_LENGTH = 16;

    /**
     * Which tickets a quick sign-in asks for (a bit mask of ticket types), and what it got.
     */
    public static class QuickLoginParam {
        public long appid;
        public long sigMap;
        public WUserSigInfo userSigInfo = new WUserSigInfo();
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WtloginListener listener;

    public WtloginHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The picture format for verification images; this stand-in never asks for one.
     */
    public void SetImgType(int imgType) {
    }

    public void SetListener(WtloginListener listener) {
        this.listener = listener;
    }

    /**
     * @param extras unused here
     * @return 0 once QuickLoginActivity has been started
     */
    public int quickLogin(Activity activity, long appid, long subAppid, String channel, Bundle extras) {
        Intent intent = new Intent(activity, QuickLoginActivity.class);
        intent.putExtra(QuickLoginActivity.EXTRA_APPID, appid);
        activity.startActivityForResult(intent, REQUEST_QUICK_LOGIN);
        if (util.LOGCAT_OUT) {
            android.util.Log.d("wlogin_sdk", "quickLogin appid " + appid + ", sub " + subAppid + ", channel " + channel);
        }
        return 0;
    }

    /**
     * Signs in the account QuickLoginActivity returned and tells the listener on the main thread.
     */
    public int onQuickLoginActivityResultData(final QuickLoginParam param, Intent data) {
        final String uin = data != null ? data.getStringExtra(QuickLoginActivity.EXTRA_UIN) : null;
        final int ret;
        final ErrMsg errMsg;
        if (TextUtils.isEmpty(uin)) {
            ret = RESULT_NO_ACCOUNT;
            errMsg = new ErrMsg("", "没有输入QQ号");
        } else {
            WUserSigInfo sigInfo = new WUserSigInfo(uin);
            sigInfo.tickets.put((int) param.sigMap, ticketFor(uin));
            param.userSigInfo = sigInfo;
            ret = 0;
            errMsg = new ErrMsg();
        }
        final WtloginListener target = listener;
        if (target != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.onQuickLogin(uin != null ? uin : "", param, ret, errMsg);
                }
            });
        }
        return RESULT_PENDING;
    }

    /**
     * The account's ticket kept on this device, made on its first sign-in.
     */
    private byte[] ticketFor(String uin) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = sp.getString(uin, null);
        if (stored != null) {
            return hexToBytes(stored);
        }
        byte[] ticket = new byte[TICKET_LENGTH];
        new SecureRandom().nextBytes(ticket);
        sp.edit().putString(uin, util.buf_to_string(ticket)).apply();
        return ticket;
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Forgets the account's sign-in on this device.
     */
    public void ClearUserLoginData(String uin, long appid) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(uin).apply();
    }

    /**
     * The ticket of the given type in the sign-in, or null.
     */
    public static byte[] GetTicketSig(WUserSigInfo userSigInfo, int sigType) {
        return userSigInfo != null ? userSigInfo.tickets.get(sigType) : null;
    }
}
