/*
 * Decides, per account, whether the account-pool step after login has already been handled, and
 * stores the games a guest picked. The flag not_in_pool_and_deal lives in per-user preferences
 * keyed by user id, 0 for a guest, and is cached in notInPoolAndDeal. initPrefs loads it lazily,
 * and resetAccountPrefs or a login_manager event 1 or 3 clears the cache so the next read reloads
 * for the current user. Pool requests go out as protocol 1207, and the response becomes a Boolean
 * for the caller's callback. The special login flow adds jumps to the home_game page on success or
 * cancel.
 */
package com.tencent.mtgp.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.ComponentContext;
import com.tencent.bible.db.EntityManager;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.BibleEntityManagerFactory;
import com.tencent.mtgp.cache.db.OrderEntity;
import com.tencent.mtgp.home.switcher.SwitchGameHelper;
import com.tencent.mtgp.login.LoginEventInterceptor;
import com.tencent.mtgp.login.LoginEventStep;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.LoginStatus;
import com.tencent.mtgp.login.UserInfo;
import com.tencent.mtgp.network.request.LazyProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.request.ProtocolResponse;
import com.tencent.mtgp.proto.tgpmobile_proto.TInAccountPoolRsp;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.schema.SchemaBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 专门处理游客首次登陆选择游戏的逻辑
 */
public class LoginSpecialManager extends BaseModuleManager implements Observer {

    /**
     * Volatile together with the double check in getInstance ensures the instance is constructed
     * only once across threads.
     */
    private static volatile LoginSpecialManager instance = null;

    private EntityManager<GuestSlectGame> guestGameDao;
    private SharedPreferences globalPrefs = null;
    private SharedPreferences accountPrefs = null;

    private boolean notInPoolAndDeal = false;
    private boolean hasSelectedGame = false;

    /**
     * Loads the account flag and reads the global guest flag once. It also subscribes to
     * login_manager events 3 and 1, which onNotify uses to drop the cached account prefs.
     */
    private LoginSpecialManager() {
        initPrefs();

        globalPrefs = PreferenceUtil.getDefaultPreferences(ComponentContext.getAppContext());
        hasSelectedGame = globalPrefs.getBoolean(SP_GUEST_HAS_SELECT_GAME, false);
        EventCenter.getInstance().addObserver(this, "login_manager", 3, 1);
    }

    public static LoginSpecialManager getInstance() {
        if (instance == null) {
            synchronized (LoginSpecialManager.class) {
                if (instance == null) {
                    instance = new LoginSpecialManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty list is ignored and the stored selection is kept. Otherwise all stored rows
     * are deleted and replaced, so the table holds only the last non-empty list.
     */
    public void saveGuestSelectedGames(ArrayList<Long> gameIdList) {
        if (gameIdList != null && gameIdList.size() > 0) {
            ArrayList<GuestSlectGame> guestSlectGameList = new ArrayList<>(0);
            for (Long gameId : gameIdList) {
                guestSlectGameList.add(new GuestSlectGame(gameId));
            }
            // The DAO for table GUEST_HAS_SELECT_GAME_TAB is created on first use, either here or
            // in getGuestSelectedGames.
            if (guestGameDao == null) {
                guestGameDao = BibleEntityManagerFactory.createDefaultFactory(ComponentContext.getAppContext())
                        .getEntityManager(GuestSlectGame.class,
                                "GUEST_HAS_SELECT_GAME_TAB");
            }
            guestGameDao.deleteAll();
            guestGameDao.saveAll(guestSlectGameList);

        }
    }

    /**
     * 游客账户也有可能有缓存游戏
     */
    public List<GuestSlectGame> getGuestSelectedGames() {
        // initPrefs also calls this to decide whether a guest's stored flag still counts.
        if (guestGameDao == null) {
            guestGameDao = BibleEntityManagerFactory.createDefaultFactory(ComponentContext.getAppContext())
                    .getEntityManager(GuestSlectGame.class,
                            "GUEST_HAS_SELECT_GAME_TAB");
        }
        return guestGameDao.findAll();
    }

    // 拦截登陆结果
    private LoginEventInterceptor loginInterceptor = new LoginEventInterceptor() {

        // Clears the cached account prefs first, because the user id may have changed with this
        // login and isNotInPoolAndDeal must read the new account's flag.
        @Override
        public void onInterceptFinishEvent(final UserInfo userInfo,
                final OnInterceptListener listener) {
            resetAccountPrefs();
            DLog.debug("LoginIntercept", "LoginSpecialManager deal account pool time start ="
                    + System.currentTimeMillis());
            if (isNotInPoolAndDeal()) {
                if (listener != null) {
                    listener.onDone();
                }
                return;
            }
            // 获取是否进入登录池
            requestAccountPool(new UIManagerCallback<Boolean>(null) {
                // A null answer is treated as false, which leaves the flag unset; a true answer
                // marks the pool as dealt. listener.onDone runs afterwards in both callbacks.
                @Override
                protected void onResult(int requestId, RequestType requestType, Boolean aBoolean, Object... contextData) {
                    if (aBoolean != null) {
                        onPoolDealFinished(aBoolean.booleanValue());
                    } else {
                        onPoolDealFinished(false);
                    }
                    if (listener != null) {
                        listener.onDone();
                    }
                    DLog.debug("LoginSpecialManager", "LoginSpecialManager HomeGameActivity areadyshow=" + aBoolean);
                }

                // A failed request marks the pool as dealt, unlike a null answer, so the check is
                // not retried for this account.
                @Override
                protected void onCodedResult(int codeId, RequestType requestType, int code, String errMsg, Object... contextData) {
                    onPoolDealFinished(true);
                    if (listener != null) {
                        listener.onDone();
                    }
                }
            });
        }

        // Success and cancel both jump to the home_game page. Failure uses the base getter, which
        // returns null, so no page is opened.
        @Override
        public void onLoginStatus(final Context ctx,
                final UserInfo userInfo,
                final LoginStatus status) {
            DLog.debug("LoginIntercept", "LoginSpecialManager onLoginFinish");
            dispatchLoginResult(status, ctx, new LoginStepUris() {
                @Override
                public Uri getSuccessUri() {
                    DLog.debug("LoginSpecialManager", "LoginSpecialManager getCancelStep");
                    return getHomeGameUri();
                }

                @Override
                public Uri getFailUri() {
                    return super.getFailUri();
                }

                @Override
                public Uri getCancelUri() {
                    DLog.debug("LoginSpecialManager", "LoginSpecialManager getCancelStep");
                    return getHomeGameUri();
                }
            });

        }
    };

    /**
     * 使用专有的登陆流程
     */
    public boolean loginWithSpecialFlow(Context ctx) {
        // Returns false without starting login only when ctx is null. A true result means login
        // was started, not that it succeeded.
        if (ctx == null) {
            return false;
        }
        LoginManager.getInstance().loginWithInterceptor(ctx, null, loginInterceptor);
        return true;
    }

    private Uri getHomeGameUri() {
        SchemaBuilder builder = new SchemaBuilder().appendPath("home_game");
        return builder.build();
    }


    private void dispatchLoginResult(LoginStatus result,
                                     Context ctx,
                                     LoginStepUris uris) {
        // A status other than SUCCESS, FAIL or CANCEL, or a null URI, opens nothing.
        if (uris == null || result == null) {
            return;
        }
        Uri uri = null;
        if (result == LoginStatus.SUCCESS) {
            uri = uris.getSuccessUri();
        } else if (result == LoginStatus.FAIL) {
            uri = uris.getFailUri();
        } else if (result == LoginStatus.CANCEL) {
            uri = uris.getCancelUri();
        }
        if (uri != null) {
            Jumper.open(ctx, uri);
        }
    }

    public void resetAccountPrefs() {
        accountPrefs = null;
    }

    /**
     * Each getter returns null by default, and a null URI means dispatchLoginResult does not jump,
     * so subclasses override only the outcomes that should open a page.
     */
    private static class LoginStepUris extends LoginEventStep {
        public Uri getSuccessUri() {
            return null;
        }

        public Uri getFailUri() {
            return null;
        }

        public Uri getCancelUri() {
            return null;
        }
    }

    // ---------------------游客选择游戏相关---------------------------------
    private static final String SP_GUEST_HAS_SELECT_GAME = "GUEST_HAS_SELECT_GAME"; // 游客是否手动选择过游戏

    /**
     * Stored in the default, not the per-user, preferences, so it survives account switches;
     * commit writes synchronously.
     */
    final void markGameSelected() {
        if (globalPrefs != null) {
            globalPrefs.edit().putBoolean(SP_GUEST_HAS_SELECT_GAME, true).commit();
        }
        hasSelectedGame = true;
    }

    /*
     *首次选择游戏的结果回调
     */
    static class FirstGameChoiceCallback extends UIManagerCallback
    {
        /**
         * Must be set before onResult runs, because onResult calls markGameSelected on it.
         */
        LoginSpecialManager manager;

        @Override
        protected void onResult(int requestId, RequestType requestType, Object result, Object... contextData)
        {
            manager.markGameSelected();
            // Posts choose_game event 1 with payload 0 after the flag is saved.
            EventCenter.getInstance().post("choose_game", 1, Integer.valueOf(0));
        }

        protected FirstGameChoiceCallback()
        {
            super(null);
        }
    }

    /**
     * Reloads the account prefs first if they were reset, so the value matches the current login.
     */
    public boolean isNotInPoolAndDeal() {
        initPrefs();
        return notInPoolAndDeal;
    }

    /**
     * Only a true result is persisted; false leaves the flag as it was, so a later login checks
     * again.
     */
    private void onPoolDealFinished(boolean enterPoolAndFinished) {
        DLog.debug("LoginIntercept", "LoginSpecialManager deal account pool time end ="
                + System.currentTimeMillis());
        if (enterPoolAndFinished) {
            markPoolDealt();
        }

    }

    /**
     * initPrefs makes sure accountPrefs is non-null before the edit. The flag is written to the
     * current account's preferences, which for a guest are those for id 0.
     */
    public void markPoolDealt() {
        initPrefs();
        notInPoolAndDeal = true;
        accountPrefs.edit()
                .putBoolean("not_in_pool_and_deal", notInPoolAndDeal).commit();
    }

    /**
     * The load runs only while accountPrefs is null. For a guest, a stored true is kept only if at
     * least one guest game is saved; a true flag with an empty game table reads as false, so the
     * pool step runs again.
     */
    private void initPrefs() {
        if (accountPrefs == null) {
            boolean isLogined = LoginManager.getInstance().isLogined();
            long uin = 0;
            if (isLogined) {
                uin = LoginManager.getInstance().getCurrentUserId();
            }
            accountPrefs = PreferenceUtil.getUserPreferences(ComponentContext.getAppContext(), uin);
            notInPoolAndDeal = accountPrefs.getBoolean("not_in_pool_and_deal", false);
            if (notInPoolAndDeal && !isLogined) {
                List<LoginSpecialManager.GuestSlectGame> selectGames = getGuestSelectedGames();
                if (selectGames == null || selectGames.size() < 1) {
                    notInPoolAndDeal = false;
                }
            }
        }
    }

    /**
     * Sends protocol 1207 with no body; the outcome reaches the callback through
     * onRequestSucceeded or onRequestFailed.
     */
    public void requestAccountPool(UIManagerCallback<Boolean> callback) {
        requestRefresh(
                LazyProtocolRequest.Builder.create(1207)
                        .setResponseClass(TInAccountPoolRsp.class)
                        .setRequestBody((MessageNano) null)
                        .build(), callback);
    }

    @Override
    protected void onRequestSucceeded(RequestType requestType, int businessId, ProtocolRequest request, ProtocolResponse response) {
        // Starts as true, so a missing response or body yields false for the caller.
        boolean exceedLimit = true;
        switch (businessId) {
            case 1207:
                if (response != null && response.getBody() != null) {
                    TInAccountPoolRsp rsp = (TInAccountPoolRsp) response.getBody();
                    if (rsp != null) {
                        // Worked cases: inPool false with poolFull true gives exceedLimit true,
                        // and the callback gets false. inPool true gives exceedLimit false, and
                        // the callback gets true. Not in the pool with room left also gives true.
                        exceedLimit = !rsp.inPool & rsp.poolFull;
                        RLog.debug("LoginSpecialManager", "LoginSpecialManager show acount=" + rsp.inPool + ",isshow=" +
                                rsp.poolFull);
                    } else {
                        exceedLimit = true;
                    }
                }
                // The callback receives the inverse, so true means the limit was not hit.
                dispatchResult(businessId, request, !exceedLimit, new Object[0]);
                break;
        }
    }

    @Override
    protected void onRequestFailed(RequestType requestType, int businessId, ProtocolRequest request, ProtocolResponse response) {
        // Failures are forwarded as a coded result carrying the response's code and message.
        dispatchCodedResult(businessId, request, response.getResultCode(), response.getResultMsg(), new Object[0]);
    }

    @Override
    public void onNotify(Event event) {
        // Login events 1 and 3 drop the cached account prefs and reset the game switcher's entity
        // manager, so both reload for the next account.
        if ("login_manager".equals(event.source.name)) {
            switch (event.what) {
                case 1:
                case 3:
                    resetAccountPrefs();
                    SwitchGameHelper.getInstance().resetEntityManager();
                    break;
            }
        }
    }

    /**
     * Table row for one guest-selected game, keyed by gameId, which can also be passed in a
     * Parcel.
     */
    @Table(version = 1)
    public static class GuestSlectGame extends OrderEntity implements Parcelable {
        @Id(strategy = 1)
        public long gameId;

        public GuestSlectGame() {
        }

        public GuestSlectGame(long gameId) {
            this.gameId = gameId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only gameId is written, and the Parcel constructor reads it back in the same order.
            dest.writeLong(this.gameId);
        }

        protected GuestSlectGame(Parcel in) {
            this.gameId = in.readLong();
        }

        public static final Parcelable.Creator<GuestSlectGame> CREATOR = new Creator<GuestSlectGame>() {

            @Override
            public GuestSlectGame createFromParcel(Parcel in) {
                return new GuestSlectGame(in);
            }

            @Override
            public GuestSlectGame[] newArray(int size) {
                return new GuestSlectGame[size];
            }

        };
    }
}
