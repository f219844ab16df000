/*
 * Keeps the signed-in user for the whole process in one singleton. init() opens a database-backed
 * cache, restores the first cached UserInfo whose ticket has not expired, subscribes to
 * login_manager events and starts a token refresh. The static @MethodRouter readers load that user
 * lazily and query the cache again whenever the in-memory copy is null. Login, WeChat-token and
 * refresh requests go out through requestRefresh. Their replies come back through
 * onRequestSucceeded, which picks a handler by command number; the handler updates the pending
 * ticket or the current user and dispatches the result. init() must run before any reader or
 * clear, because userInfoCache is only created there.
 */
package com.tencent.mtgp.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.falcon.util.ProtoUtil;
import com.tencent.bible.router.annotation.MethodRouter;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.Global;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.BibleEntityManagerFactoryConfig;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.login.request.GetWeChatAccessTokenRequest;
import com.tencent.mtgp.login.request.LoginProtocolRequest;
import com.tencent.mtgp.login.request.RefreshUserTokenRequest;
import com.tencent.mtgp.login.wtlogin.IWtLoginListener;
import com.tencent.mtgp.login.wtlogin.QQTickets;
import com.tencent.mtgp.login.wtlogin.WTLoginHelper;
import com.tencent.mtgp.login.wtlogin.WtLoginProcessor;
import com.tencent.mtgp.login.wxlogin.WXTickets;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodyGetWeChatAccessTokenRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TBodyLoginBy3rdAccountRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TQQWtLoginInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TRefreshUserTokenRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TThirdLoginInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TWeChatLoginInfo;

import java.nio.charset.Charset;
import java.util.List;

import oicq.wlogin_sdk.request.WtloginHelper;

/**
 * 登录模块控制.
 */
public class LoginManagerServer extends BaseModuleManager implements Observer {
    private static final String TAG = LoginManagerServer.class.getSimpleName();
    /**
     * Created eagerly when the class loads, and the constructor is private, so this is the only
     * instance; it stays unusable until init() builds userInfoCache.
     */
    private static LoginManagerServer INSTANCE = new LoginManagerServer();

    /**
     * Built lazily by initWtLoginHelper. It is volatile so a helper created on one thread is seen
     * by readers on other threads.
     */
    private volatile WtloginHelper wtLoginHelper = null;
    /**
     * Holds only an application context, taken once from the first non-null context passed in, so
     * no Activity is kept alive here.
     */
    private Context context = null;

    /**
     * Null means signed out or not yet loaded; readers go through getUserInfo, which retries the
     * cache while this is null.
     */
    private UserInfo currentUserInfo;
    /**
     * Ticket of a login in progress, set by setTicket or by the WeChat token reply and read by
     * onLoginResponse to build the new UserInfo.
     */
    private Ticket ticket;
    private ProtocolCacheManager<UserInfo> userInfoCache;

    private LoginManagerServer() {
    }

    /**
     * Creates the helper at most once. A null context leaves it null, so callers that then use
     * wtLoginHelper directly need a non-null context.
     */
    private void initWtLoginHelper(Context context) {
        if (wtLoginHelper == null && context != null) {
            if (this.context == null) {
                this.context = context.getApplicationContext();
            }
            wtLoginHelper = WTLoginHelper.createHelper(this.context);
        }
    }

    public void init() {
        //初始化
        BibleEntityManagerFactoryConfig.Builder builder = new BibleEntityManagerFactoryConfig.Builder();
        builder.setDbName("mtgp_default")
                .setVersion(4);
        BibleEntityManagerFactoryConfig config = builder.build();
        // Every UserInfo is saved to this single cache, but loadCachedUserInfo only ever reads
        // back the first row.
        userInfoCache = new ProtocolCacheManager<UserInfo>(config, UserInfo.class, null, null);

        // The last session is restored first, so refreshUserToken below can see its token.
        currentUserInfo = loadCachedUserInfo();
        DLog.debug(TAG, "init login manager:" + currentUserInfo);

        // Registers for login_manager events; only event 4 is acted on, in onNotify.
        EventCenter.getInstance().addObserver(this, "login_manager", 4);
        // Does nothing when no unexpired user was restored, because refreshUserToken returns early
        // on a null access token.
        refreshUserToken();
    }

    /**
     * @return 登录管理单例对象
     */
    public static LoginManagerServer getInstance() {
        return INSTANCE;
    }

    /**
     * 获取当前登录的用户信息
     *
     * @return 若已经登录，返回当前用户的用户信息
     * 否则返回null
     */
    @MethodRouter("getCurrentUserInfo")
    public static UserInfo getCurrentUserInfo() {
        return getInstance().getUserInfo();
    }

    /**
     * While signed out, each call queries the cache again, so a user saved through another path is
     * picked up without an explicit set.
     */
    private UserInfo getUserInfo() {
        DLog.debug(TAG, "get current user info. user:" + currentUserInfo);
        if (currentUserInfo == null) {
            currentUserInfo = loadCachedUserInfo();
        }

        return currentUserInfo;
    }

    /**
     * Called only for its side effect, so the find methods below read a reloaded currentUserInfo.
     */
    private void checkUserInfo() {
        DLog.debug(TAG, "checkAndCreateUserInfo");
        getUserInfo();
    }

    /**
     * 获取当前登录用户的用户id
     *
     * @return 用户id，未登录则返回0
     */
    @MethodRouter("getCurrentUserId")
    public static long getCurrentUserId() {
        return getInstance().getUserId();
    }

    private long getUserId() {
        checkUserInfo();
        // When signed out this returns 0, so callers must treat 0 as the no-user id.
        return currentUserInfo != null ? currentUserInfo.getUserId() : 0;
    }

    /**
     * 是否已经登录
     *
     * @return 是否已经登录
     */
    @MethodRouter("isLogined")
    public static boolean isLogined() {
        return getInstance().hasAccessToken();
    }

    private boolean hasAccessToken() {
        checkUserInfo();
        boolean logined = false;
        if (currentUserInfo != null) {
            RLog.info(TAG, "### Logined ");
            // A user whose token is null or zero-length counts as not logged in, even though
            // currentUserInfo is set.
            logined = currentUserInfo.getAccessTokenData() != null && currentUserInfo.getAccessTokenData().length > 0;
        } else {
            RLog.info(TAG, "### UnLogined ");
        }
        return logined;
    }

    /**
     * @return 若当前登录的账号是微信账号，返回微信账号的Ticket，否则返回null
     */
    @MethodRouter("getCurWXTickets")
    public static WXTickets getWXTickets() {
        return getInstance().findWXTickets();
    }

    private WXTickets findWXTickets() {
        checkUserInfo();
        if (currentUserInfo != null && currentUserInfo.isWeixinAccount()) {
            // Requires that a WeChat-type user holds a WXTickets instance; any other Ticket class
            // here makes the cast throw ClassCastException.
            return (WXTickets) currentUserInfo.getTicket();
        }
        return null;
    }

    /**
     * @return 若当前登录的账号是QQ账号，返回QQ账号的Ticket，否则返回null
     */
    @MethodRouter("getCurQQTickets")
    public static QQTickets getQQTickets() {
        return getInstance().findQQTickets();
    }

    private QQTickets findQQTickets() {
        checkUserInfo();
        if (currentUserInfo != null && currentUserInfo.isQQAccount()) {
            // Requires that a QQ-type user holds a QQTickets instance; any other Ticket class here
            // makes the cast throw ClassCastException.
            return (QQTickets) currentUserInfo.getTicket();
        }
        return null;
    }

    @MethodRouter("getAccountType")
    public static int getAccountType() {
        UserInfo info = getCurrentUserInfo();
        // 0 matches none of the ACCOUNT_TYPE constants in Ticket, so it stands for no signed-in
        // user.
        return info != null ? info.getAccountType() : 0;
    }

    /**
     * 获取用户的AccessToken
     *
     * @return AccessToken，若未登录，则返回null
     */
    @MethodRouter("getAccessToken")
    public static byte[] getAccessToken() {
        return getInstance().findAccessToken();
    }

    private byte[] findAccessToken() {
        checkUserInfo();
        return currentUserInfo != null ? currentUserInfo.getAccessTokenData() : null;
    }

    /**
     * 获取用于web页面请求的AccessToken
     *
     * @return 用于web页面请求的AccessToken，若未登录，则返回空字符串
     */
    @MethodRouter("getWebAccessToken")
    public static String getWebAccessToken() {
        return getInstance().findWebAccessToken();
    }

    private String findWebAccessToken() {
        checkUserInfo();
        // Returns an empty string, not null, when signed out.
        return currentUserInfo != null ? currentUserInfo.getWebAccessToken() : "";
    }

    @MethodRouter("saveUserInfo")
    public static void saveUserInfo(Bundle bundle) {
        if (bundle != null) {
            // The class loader must be set before getParcelable, so Android can find UserInfo when
            // it unmarshals the bundle.
            bundle.setClassLoader(UserInfo.class.getClassLoader());
            UserInfo info = bundle.getParcelable("userInfo");
            // A missing userInfo key yields null, which becomes the current user and is passed on
            // to the cache's save.
            getInstance().cacheUserInfo(info);
        }
    }

    @MethodRouter("clearUserInfo")
    public static void clearUserInfo() {
        getInstance().clearLoginState();
    }

    public WtloginHelper getWtLoginHelper() {
        // Uses the stored application context, so this returns null if no earlier call has
        // supplied a context.
        initWtLoginHelper(context);
        return wtLoginHelper;
    }

    public void quickLogin(Activity activity) {
        initWtLoginHelper(activity);
        // logout passes the same app id to ClearUserLoginData, so the two values must stay equal.
        int appId = 1600000946;

        // 快速登录
        int ret = wtLoginHelper.quickLogin(activity, appId, 1, Global.Const.getChannelId(), null);
        // A nonzero return is only logged. The login data itself is read later from the result
        // Intent in handleQuickLoginResult, which depends on the wtLoginHelper set here.
        if (ret != 0) {
            RLog.error(TAG, "quickLogin failed ret:" + ret);
        }
    }

    public void handleQuickLoginResult(Intent data, IWtLoginListener loginListener) {
        if (wtLoginHelper != null) {
            WtLoginProcessor processor = new WtLoginProcessor(loginListener);
            // The processor is installed as the listener before the result is parsed, so it is in
            // place when the helper reports back.
            wtLoginHelper.SetListener(processor);

            // 处理快速登录
            int ret = wtLoginHelper.onQuickLoginActivityResultData(WTLoginHelper.createQuickLoginParam(), data);

            // -1001 is the only return value that is not logged as an error here.
            if (ret != -1001) {
                RLog.error(TAG, "handle quickLogin failed failed : " + ret);
            }
        } else {
            RLog.error(TAG, "handle quickLogin failed.");
        }
    }

    protected void login(Ticket ticket, final UIManagerCallback callback) {
        try {
            // If building the request throws IllegalArgumentException, nothing is sent and the
            // callback gets a coded result with code 0 and the exception's message.
            requestRefresh(new LoginProtocolRequest(ticket), callback);
        } catch (IllegalArgumentException e) {
            if (callback != null) {
                callback.notifyCodedResult(0, RequestType.Refresh, 0, e.getMessage());
            }
        }
    }

    protected void refreshUserToken() {
        // A non-null token implies that checkUserInfo left currentUserInfo non-null, and the
        // dereferences below rely on that.
        if (getAccessToken() == null) {
            return;
        }
        TThirdLoginInfo loginInfo = this.buildThirdLoginInfo(this.currentUserInfo.getTicket());
        // The callback is null, so the reply is only consumed by onRefreshUserTokenResponse.
        this.requestRefresh(new RefreshUserTokenRequest(this.currentUserInfo.getUserId(), this.currentUserInfo.getAccessTokenData(), loginInfo), null);
        DLog.debug(TAG, "refreshUserToken user_token");
    }

    protected void logout(Context context) {
        // Only QQ sessions clear the helper's stored data, keyed by the uin as a string; other
        // account types only drop local state.
        if (currentUserInfo != null && currentUserInfo.isQQAccount() && context != null) {
            initWtLoginHelper(context);
            wtLoginHelper.ClearUserLoginData("" + currentUserInfo.QQUin, 1600000946L);

            DLog.debug(TAG, "logout qq uin:" + currentUserInfo.QQUin);
        }

        // Runs for every account type, and also when nobody is signed in.
        clearLoginState();
    }

    protected void getWeChatAccessToken(String code, UIManagerCallback callback) {
        // The reply arrives through onRequestSucceeded and becomes the pending ticket for the
        // login call that follows.
        requestRefresh(new GetWeChatAccessTokenRequest(code), callback);
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    /**
     * Encodes a ticket for the server: platform 2 carries the open id and access token, platform 4
     * carries the uin and signature. Any other account type gets an object with default fields
     * only, and a null ticket returns null.
     */
    public static TThirdLoginInfo buildThirdLoginInfo(Ticket ticket) {
        TThirdLoginInfo token = null;
        if (ticket != null) {
            token = new TThirdLoginInfo();
            if (ticket.isWeiXinAccount()) {
                token.platform = 2;
                TWeChatLoginInfo weixinToken = new TWeChatLoginInfo();
                weixinToken.token = ticket.openId.getBytes(Charset.forName("UTF-8"));
                weixinToken.sessionKey = ticket.accessToken.getBytes(Charset.forName("UTF-8"));
                token.token = ProtoUtil.toBytes(weixinToken);

                DLog.debug(TAG, "get3LoginInfoByTicket [wechat]");
            } else if (ticket.isQQAccount()) {
                token.platform = 4;
                TQQWtLoginInfo loginInfo = new TQQWtLoginInfo();
                if (ticket instanceof QQTickets) {
                    // userAccount must parse as a long, otherwise NumberFormatException reaches
                    // the caller. A QQ-type ticket that is not a QQTickets leaves uin and
                    // signature unset.
                    loginInfo.uin = Long.parseLong(((QQTickets) ticket).userAccount);
                    loginInfo.wtLoginSig = ((QQTickets) ticket).sinature.getBytes(Charset.forName("UTF-8"));
                }
                token.token = ProtoUtil.toBytes(loginInfo);

                DLog.debug(TAG, "get3LoginInfoByTicket [qq]");
            }
        }
        return token;
    }

    /**
     * 缓存用户信息
     *
     * @param userInfo 用户信息
     */
    public void cacheUserInfo(UserInfo userInfo) {
        // Before init() the cache is null, and this call changes nothing, not even the in-memory
        // user.
        if (userInfoCache != null) {
            setUserInfo(userInfo);
            userInfoCache.save(userInfo);
        }
    }

    /**
     * 已经废弃
     */
    @Deprecated
    protected void onLoggedOut() {
    }

    protected void setUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    private void clearLoginState() {
        currentUserInfo = null;
        // Throws if called before init(), because userInfoCache is created there.
        userInfoCache.clear();
        ticket = null;

        onLoggedOut();
    }

    /**
     * Only the first row counts. A row that is expired or has no ticket yields null, so the user
     * reads as signed out while the row stays in the cache.
     */
    private UserInfo loadCachedUserInfo() {
        List<UserInfo> infos = userInfoCache.loadAll();
        UserInfo userInfo = null;
        if (infos != null && infos.size() > 0) {
            userInfo = infos.get(0);
            RLog.info(TAG, "getCacheUserInfo >>> currentUserInfo:" + (userInfo != null ? userInfo.toString() : "##"));
        }
        if (userInfo != null && userInfo.ticket != null && !userInfo.ticket.isAccessTokenExpired()) {
            return userInfo;
        } else {
            return null;
        }
    }

    /**
     * Returns an empty string for ACCOUNT_TYPE_BIBLE, for 0 and for any other unmatched value.
     */
    public static String getLoginTypeName(int loginType) {
        String name = "";
        switch (loginType) {
            case Ticket.ACCOUNT_TYPE_WEIBO:
                name = "微博登录";
                break;
            case Ticket.ACCOUNT_TYPE_WEIXIN:
                name = "微信登录";
                break;
            case Ticket.ACCOUNT_TYPE_QQ:
                name = "QQ登录";
                break;
        }
        return name;
    }

    private void onLoginResponse(int cmd, ProtocolRequest request, ProtocolResponse response) {
        String webAccessToken = "";
        TBodyLoginBy3rdAccountRsp body = (TBodyLoginBy3rdAccountRsp) response.getBody();
        if (body != null) {
            // ticket must be set before the login reply arrives; without it the result is code
            // -97, and a missing body gives -98.
            if (ticket != null) {
                // For QQ the signature is blanked after the exchange, so the ticket kept in
                // UserInfo carries none.
                if (ticket.isQQAccount()) {
                    ((QQTickets) ticket).sinature = "";
                }
                ticket.accessTokenData = body.sessionKey;
                ticket.webAccessToken = new String(body.token);
                // expireTime is read as seconds from now; for example, 7200 sets a deadline two
                // hours after this call.
                ticket.setAccessTokenExpiresIn(body.expireTime);
                // Only the in-memory user is replaced; this method does not write the new UserInfo
                // to the cache.
                this.currentUserInfo = new UserInfo(body.uid, this.ticket, false, body.userInfo, webAccessToken);
                RLog.info(TAG, "on get mUserInfo " + this.currentUserInfo.toString());

                dispatchResult(cmd, request, this.currentUserInfo);
            } else {
                dispatchCodedResult(cmd, request, -97, "登录失败！");
            }
        } else {
            dispatchCodedResult(cmd, request, -98, "登录失败！");
        }
    }

    private void onWeChatAccessTokenResponse(int cmd, ProtocolRequest request, ProtocolResponse response) {
        DLog.debug(TAG, "alex >> handleGetWechatAccessTokenResponse");

        TBodyGetWeChatAccessTokenRsp body = (TBodyGetWeChatAccessTokenRsp) response.getBody();

        if (body != null) {
            WXTickets tickets = new WXTickets();
            tickets.accessToken = new String(body.accessTokenData);
            tickets.expiresIn = Integer.toString(body.expiresIn);
            tickets.refreshToken = new String(body.openIdData);
            tickets.openId = new String(body.unionIdData);
            tickets.scope = new String(body.refreshData);
            tickets.unionid = new String(body.extraData);
            // Stores the new tickets as the pending ticket that onLoginResponse later reads.
            setTicket(tickets);

            dispatchResult(cmd, request, tickets);

        }
    }

    private void onRefreshUserTokenResponse(ProtocolRequest request, ProtocolResponse response) {
        // The cast assumes the request behind command 113 is a RefreshUserTokenRequest.
        long userId = ((RefreshUserTokenRequest) request).getUserId();
        RLog.debug(TAG, "handle refresh user token response. uid :" + userId);
        TRefreshUserTokenRsp resp = (TRefreshUserTokenRsp) response.getBody();
        // The assignment inside the condition reloads currentUserInfo. The reply is dropped if the
        // user signed out, or if the user id no longer matches the one in the request.
        if (resp == null || resp.accessToken == null
                || (currentUserInfo = getCurrentUserInfo()) == null || userId != currentUserInfo.getUserId()) {
            RLog.debug(TAG, "handle refresh user token response. rsp:" + resp
                    + ", user info:" + currentUserInfo + ", request user id:" + userId);
            return;
        }

        Ticket ticket = currentUserInfo.getTicket();
        // Changes the ticket in place, then saves the whole UserInfo so the new token and deadline
        // survive a restart.
        ticket.accessTokenData = resp.accessToken;
        ticket.webAccessToken = new String(resp.newRefreshToken, Charset.forName("UTF-8"));
        ticket.setAccessTokenExpiresIn(resp.expireTime);
        currentUserInfo.setTicket(ticket);
        cacheUserInfo(currentUserInfo);

        // Event 6 is posted after the save, so observers read the refreshed token.
        EventCenter.getInstance().post("login_manager", 6);
        RLog.debug(TAG, "handle refresh user token response. save user info");
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        switch (cmd) {
            // The command number picks the handler; a successful reply to any other command is
            // ignored here.
            case 107:
                onLoginResponse(cmd, request, response);
                break;
            case 104:
                onWeChatAccessTokenResponse(cmd, request, response);
                break;
            case 113:
                onRefreshUserTokenResponse(request, response);
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int cmd, ProtocolRequest request, ProtocolResponse response) {
        // Every failed command, including refreshes sent with a null callback, is forwarded with
        // the server's result code and message.
        DLog.debug(TAG, "fail msg:" + response.getResultMsg() + ", code:" + response.getResultCode());
        dispatchCodedResult(cmd, request, response.getResultCode(), response.getResultMsg());
    }

    @Override
    public void onNotify(final Event event) {
        // Events from any other source are ignored.
        if (!"login_manager".equals(event.source.name)) {
            return;
        }
        switch (event.what) {
            case 4:
                // Logs out before opening the login screen, so that screen starts with no current
                // user.
                logout(ComponentContext.getAppContext());
                Object[] args = event.params;
                // 刷新token失败时延迟打开登录页
                if (args != null && args.length > 1
                        && ((Integer) args[1]).intValue() == 113) {
                    ThreadPool.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoginActivity.start(ComponentContext.getAppContext(), "login_screen", 0);
                        }
                    }, 500);
                } else {
                    LoginActivity.start(ComponentContext.getAppContext(), "login_screen", 0);
                }
                break;
        }
    }
}
