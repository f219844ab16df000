/*
 * Presents the login screen with WeChat, QQ and close buttons and drives each sign-in flow to a
 * user profile. A QQ click starts LoginManagerServer.quickLogin with this activity as listener,
 * and tickets from onTicketsReceived go to LoginManagerServer.login. A WeChat click launches the
 * WeChat SDK, whose callback posts a "wxlogin" event that onNotify turns into an access-token
 * request and then a login. Both flows end in uiCallback, which either caches the profile and
 * finishes through the optional interceptor, or reports failure. Outcomes are posted as
 * "login_manager" events, and the buttons stay disabled while a request runs.
 */
package com.tencent.mtgp.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.EventSource;
import com.tencent.bible.event.Observer;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.login.wtlogin.IWtLoginListener;
import com.tencent.mtgp.login.wtlogin.QQTickets;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.tgpmobile.wxapi.WXLoginHandler;
import com.tencent.tgpmobile.wxapi.WXRequestCallback;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

@Router("login")
public class LoginActivity extends CommonControlActivity implements View.OnClickListener, Observer, UIRequester, IWtLoginListener {

    private static final String TAG = LoginActivity.class.getSimpleName();

    private View qqButton;

    private View weixinButton;

    private View closeButton;

    private UserInfo userInfo;
    /**
     * Read from the "__open_source" extra in onCreate; stays 1 when the extra is absent.
     */
    private int openSource = 1;
    /**
     * Set when a WeChat auth code starts a token request and cleared when result 104 arrives, so
     * onNotify drops further auth-code events while one is in flight.
     */
    private boolean loginInProgress = false;

    /**
     * True from a WeChat click until a wxlogin event arrives or the activity resumes, whichever
     * comes first.
     */
    private boolean weixinClickPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to "wxlogin" events 1 and 2, which wxCallback posts; the observer is removed
        // again in onDestroy.
        EventCenter.getInstance().addObserver(this, "wxlogin", 1, 2);
        Intent intent = getIntent();
        if (intent != null) {
            openSource = intent.getIntExtra("__open_source", 1);
        }
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DLog.debug(TAG, "onResume isWeiXinBtnClick:" + weixinClickPending);
        // The flag still being set means no wxlogin event was handled since the WeChat click, so
        // loading is dismissed and the buttons re-enabled here instead.
        if (weixinClickPending) {
            weixinClickPending = false;
            dismissLoading();
            setButtonsClickable(true);
        }
    }

    @Override
    public String getPageId() {
        return "LOGIN_PAGE";
    }

    private void initViews() {
        setContentView(R.layout.activity_login);

        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

        View container = findViewById(R.id.login_panel);
        weixinButton = container.findViewById(R.id.login_btn_weixin);
        weixinButton.setOnClickListener(this);

        qqButton = container.findViewById(R.id.login_btn_qq);
        qqButton.setOnClickListener(this);
    }

    /**
     * Launches this screen; from is stored as an optional source-module extra and openSource picks
     * the transition.
     */
    public static void start(Context context, String from, int openSource) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        if (!TextUtils.isEmpty(from)) {
            intent.putExtra("__source_module", from);
        }
        intent.putExtra("__open_source", openSource);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // setFlags comes before addFlags so NO_USER_ACTION is added to it rather than replacing
        // it.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        context.startActivity(intent);
        if (context instanceof Activity) {
            // openSource 1 opens without animation, any other value slides the page in from the
            // bottom; non-Activity contexts get no transition override.
            if (openSource != 1) {
                ((Activity) context).overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
            } else {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_btn_qq) {
            // Buttons are disabled before the quick login starts so a second tap cannot launch a
            // parallel attempt; the failure callbacks below re-enable them.
            showDefaultLoading();
            setButtonsClickable(false);
            LoginManagerServer.getInstance().quickLogin(this);

            ReportManager.getUserBehaviorReportAgent().startExposure((IExposureableUI) this, "LOGIN_BTN_CLICK_QQ");

        } else if (v.getId() == R.id.login_btn_weixin) {
            WXLoginHandler.getInstance().register(getApplicationContext());
            // Without WeChat installed only a toast is shown; no loading indicator or pending flag
            // is set.
            if (WXLoginHandler.getInstance().isWxAppInstalled()) {
                weixinClickPending = true;
                setButtonsClickable(false);
                WXLoginHandler.getInstance().login(wxCallback);
                showDefaultLoading();

            } else {
                showToastShort("亲，没有安装微信，可以换用QQ登录哦~");
            }

            WXLoginHandler.getInstance().unregister();

            ReportManager.getUserBehaviorReportAgent().startExposure((IExposureableUI) this, "LOGIN_BTN_CLICK_WX");

        } else if (v.getId() == R.id.btn_close) {
            // Close reports CANCEL to the interceptor and the event bus before finishing.
            notifyLoginStatus(LoginStatus.CANCEL);
            finish();

            ReportManager.getUserBehaviorReportAgent().startExposure((IExposureableUI) this, "LOGIN_BTN_CLICK_LA");
        }

    }

    private void setButtonsClickable(boolean clickable) {
        // Guards calls made before initViews has assigned the buttons.
        if (weixinButton == null || qqButton == null) {
            return;
        }
        weixinButton.setClickable(clickable);
        qqButton.setClickable(clickable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        DLog.debug(TAG, "onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode);
        // These two request codes reach handleQuickLoginResult only on RESULT_OK; any other result
        // code ends the quick-login attempt by restoring the UI, and other request codes go only
        // to super.
        if (requestCode == 0x4B1 || requestCode == 0x4B2) {
            if (RESULT_OK == resultCode) {
                LoginManagerServer.getInstance().handleQuickLoginResult(data, this);
            } else{
                dismissLoading();
                setButtonsClickable(true);
            }
        } 
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().removeObserver(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back reports CANCEL_WITH_KEYCODE_BACK but still returns super's result, so default
            // back handling proceeds.
            notifyLoginStatus(LoginStatus.CANCEL_WITH_KEYCODE_BACK);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The profile is handed to cacheUserInfo before the interceptor sees it, and the success event
     * is posted after finishing has been arranged.
     */
    private void handleLoginSuccess() {
        if (userInfo != null) {
            LoginManagerServer.getInstance().cacheUserInfo(userInfo);
        }
        handleFinishIntercept();
        notifyLoginSuccess();
    }

    @Override
    public void finish() {
        super.finish();
        // Dismissing here covers every exit path, including the interceptor's deferred finish.
        dismissLoading();
    }

    private void handleFinishIntercept() {
        final LoginEventInterceptor interceptor = LoginEventDispatcher.getInstance().getInterceptor();
        DLog.debug("LoginIntercept", "handleFinishEventIntercept:" + interceptor);
        if (interceptor != null) {
            // The interceptor is cleared from the dispatcher before use, so it runs once per
            // login; the activity only finishes once onDone is called, which the base
            // LoginEventInterceptor does at once.
            LoginEventDispatcher.getInstance().setInterceptor(null);
            interceptor.onInterceptFinishEvent(userInfo, new LoginEventInterceptor.OnInterceptListener() {
                @Override
                public void onDone() {
                    DLog.debug("LoginIntercept", "handleFinishEventIntercept onDone.");
                    interceptor.onLoginStatus(LoginActivity.this, userInfo, LoginStatus.SUCCESS);
                    LoginActivity.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    private void handleLoginFailure() {
        // Failure calls LoginManagerServer.clearUserInfo, tells the interceptor with a null user
        // and posts event 2 with -1; unlike success, the interceptor stays registered and the
        // activity stays open.
        LoginManagerServer.clearUserInfo();
        LoginEventInterceptor interceptor = LoginEventDispatcher.getInstance().getInterceptor();
        DLog.debug("LoginIntercept", "handleFinishEventIntercept:" + interceptor);
        if (interceptor != null) {
            interceptor.onLoginStatus(this, null, LoginStatus.FAIL);
        }
        EventCenter.getInstance().post("login_manager", 2, -1);
    }

    private void notifyLoginStatus(LoginStatus status) {
        LoginEventInterceptor interceptor = LoginEventDispatcher.getInstance().getInterceptor();
        if (interceptor != null) {
            interceptor.onLoginStatus(this, null, status);
        }
        // Status events use what 5 and carry the LoginStatus itself, while success and failure use
        // 1 and 2 with -1.
        EventCenter.getInstance().post("login_manager", 5, status);
    }

    private void notifyLoginSuccess() {
        EventCenter.getInstance().post("login_manager", 1, -1);
    }

    private WXRequestCallback wxCallback = new WXRequestCallback() {
        @Override
        public void onResult(BaseResp baseResp) {
            String message = "";
            // Only auth responses are handled; any other BaseResp type is ignored without a toast.
            if (baseResp instanceof SendAuth.Resp) {
                DLog.debug(TAG, "wechat callback. resp.errCode:" + baseResp.errCode);
                switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    message = "用户取消登录";
                    // Denied or cancelled auth posts wxlogin event 2, which onNotify turns into
                    // restoring the buttons.
                    EventCenter.getInstance().post(new EventSource("wxlogin"), 2,
                            Event.EventRank.NORMAL);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    SendAuth.Resp ret = (SendAuth.Resp) baseResp;
                    // An OK response without a code posts nothing, so loading stays until onResume
                    // finds the click still pending.
                    if (ret == null || TextUtils.isEmpty(ret.code)) {
                        RLog.info(TAG, "get auth code onResp: empty");
                    } else {
                        // Only the code's hash is logged; the code itself travels as the event's
                        // first parameter.
                        RLog.info(TAG, "get auth code onResp:" + ret.code.hashCode());
                        EventCenter.getInstance().post(new EventSource("wxlogin"), 1,
                                Event.EventRank.NORMAL, ret.code);
                    }
                    break;
                default:
                    message = "未知错误";
                    EventCenter.getInstance().post(new EventSource("wxlogin"), 2,
                            Event.EventRank.NORMAL);
                    break;
                }

                if (!TextUtils.isEmpty(message)) {
                    UITools.showToastWithDuration(message, Toast.LENGTH_LONG);
                }
            }
        }
    };

    private UIManagerCallback uiCallback = new UIManagerCallback(this) {

        @Override
        protected void onResult(int resultCode, RequestType requestType, Object data, Object... extras) {
            DLog.debug(TAG, "onUISuccess");
            switch (resultCode) {
            // Result 104 carries a Ticket, passed straight to login with this same callback;
            // loginInProgress is cleared so a later auth code can start a new attempt.
            case 104:
                DLog.debug(TAG, "## get we chat access token success. >> onUISuccess.");
                loginInProgress = false;
                LoginManagerServer.getInstance().login((Ticket) data, uiCallback);
                break;
            case 107:
                DLog.debug(TAG, "## 3accountlogin success. >> onUISuccess. user [" + data + "]");
                // Result 107 carries the UserInfo, kept in the field that handleLoginSuccess
                // caches and the interceptor receives; a null value takes the failure path in
                // onUserInfoResult.
                userInfo = (UserInfo) data;
                onUserInfoResult(userInfo);
                break;
            default:
                break;
            }
        }

        @Override
        protected void onCodedResult(int resultCode, RequestType requestType, int returnCode, String msg, Object... extras) {
            RLog.debug(TAG, "fail msg:" + msg + ", code:" + returnCode);
            // A failed 104 only restores the UI, while a failed 107 also runs handleLoginFailure;
            // every failure then shows msg, or a generic retry toast when msg is empty.
            switch (resultCode) {
            case 104:
                loginInProgress = false;
                setButtonsClickable(true);
                dismissLoading();
                break;
            case 107:
                dismissLoading();
                setButtonsClickable(true);
                handleLoginFailure();
                break;
            }

            String toast = TextUtils.isEmpty(msg) ? "处理失败，请重试！" : msg;
            showToastShort(toast);
        }
    };

    @Override
    public void onKicked(int ret) {
        showToastShort("请重新登录！");
        dismissLoading();
        setButtonsClickable(true);
    }

    @Override
    public void onTicketsReceived(QQTickets ticket) {
        // QQ tickets enter the same login call and uiCallback as WeChat tickets.
        LoginManagerServer.getInstance().login(ticket, uiCallback);
    }

    @Override
    public void onSigInfoReceived(String uin, WUserSigInfo sigInfo, int errCode, ErrMsg msg) {
    }

    @Override
    public void onExceptionReceived(ErrMsg errMsg, int cmd, WUserSigInfo sigInfo) {
        // Missing error or signature info is logged as an empty string instead of failing.
        String errMsgStr = (errMsg == null) ? "" : errMsg.getMessage();
        String uin = (sigInfo == null) ? "" : sigInfo.uin;
        RLog.error(TAG, String.format("login exception. cmd:%1$s, msg:%2$s, uin:%3$s", cmd, errMsgStr, uin));
        showToastShort("登录出了点小问题，请稍后重试！");
        dismissLoading();
        setButtonsClickable(true);
    }

    @Override
    public void onFailure(int ret, int wCmd) {
        RLog.error(TAG, String.format("login fail. code:%1$s, action:%2$s", ret, wCmd));
        showToastShort("登录出了点小问题，请稍后重试！");
        dismissLoading();
        setButtonsClickable(true);
    }

    private void onUserInfoResult(UserInfo result) {
        if (result == null) {
            showToastRes(R.string.login_fial_msg);
            handleLoginFailure();
            dismissLoading();
            setButtonsClickable(true);
            return;
        }

        handleLoginSuccess();
    }

    @Override
    public void onNotify(Event event) {
        DLog.debug(TAG, "LoginActivity.onNotify event:" + event.source + ",what:" + event.what);
        if ("wxlogin".equals(event.source.name)) {
            Object[] args = event.params;

            switch (event.what) {
            case 1:
                // Event 1 without parameters, or arriving while a token request is running, is
                // dropped.
                if (args == null || args.length <= 0 || loginInProgress) {
                    return;
                }

                weixinClickPending = false;
                loginInProgress = true;
                showDefaultLoading();

                // The auth code posted by wxCallback is the first parameter.
                String code = args[0].toString();
                LoginManagerServer.getInstance().getWeChatAccessToken(code, uiCallback);
                break;
            case 2:
                weixinClickPending = false;
                dismissLoading();
                setButtonsClickable(true);
                break;
            default:
                break;
            }
        }
    }
}
