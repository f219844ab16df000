/*
 * Runs the app's deferred startup: doStart sets up globals, crash handling and crash reporting,
 * routing and the network stack, then, in the main process only, login, push, statistics and
 * web-view services. One lastUserId field is shared across these steps: it is loaded lazily from
 * cache preferences or falls back to the device id, feeds crash and statistics reporting, and is
 * rewritten on login and logout. Login events from the event center drive push registration,
 * account binding on the network engine and the statistics user id. Network and Falcon results go
 * through one reporting method that drops certain result codes before building an access report.
 */
package com.tencent.mtgp.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.app.AppActivityManager;
import com.tencent.bible.app.AppUILifecycleManager;
import com.tencent.bible.app.BaseUILifecycleManager;
import com.tencent.bible.app.ExceptionManager;
import com.tencent.bible.app.StethoInitializer;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.EventInterceptor;
import com.tencent.bible.falcon.data.AccountType;
import com.tencent.bible.falcon.ipc.Account;
import com.tencent.bible.falcon.report.FalconReporter;
import com.tencent.bible.net.NetworkManager;
import com.tencent.bible.os.info.DeviceDash;
import com.tencent.bible.router.RouterManager;
import com.tencent.bible.router.annotation.Modules;
import com.tencent.bible.router.ui.SimpleRouterCallback;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.PreferenceUtil;
import com.tencent.bible.utils.ProcessUtils;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.biblex.app.MultiDexLoader;
import com.tencent.biblex.app.Startup;
import com.tencent.mtgp.cache.db.BibleEntityManagerFactory;
import com.tencent.mtgp.cache.db.IEnviromentManager;
import com.tencent.mtgp.home.HomeTabActivity;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.LoginManagerServer;
import com.tencent.mtgp.login.UserInfo;
import com.tencent.mtgp.msgcenter.push.xg.XgPushManager;
import com.tencent.mtgp.network.FalconPushManager;
import com.tencent.mtgp.network.NetworkEngine;
import com.tencent.mtgp.network.dependence.IPrototolReporter;
import com.tencent.mtgp.network.dependence.NetworkDependence;
import com.tencent.mtgp.report.download.ImageDownloadReporter;
import com.tencent.mtgp.report.leak.LeakReport;
import com.tencent.mtgp.report.mail.QQMailLogSender;
import com.tencent.mtgp.report.self.SelfBehaviorReportAgent;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.start.StartManager;
import com.tencent.mtgp.statistics.dependence.ILoginManager;
import com.tencent.mtgp.statistics.dependence.StatisticsDependence;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.statistics.report.StatisticsModule;
import com.tencent.mtgp.statistics.report.agent.MergeUserBehaviorReportAgent;
import com.tencent.mtgp.statistics.report.agent.ReportArgsBuilder;
import com.tencent.mtgp.statistics.report.agent.UserBehaviorReportAgent;
import com.tencent.mtgp.upload.log.LogReporter;
import com.tencent.mtgp.webview.jsplugin.CommJsPluginInitializer;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tgpmobile.R;

import java.util.UUID;

/**
 * 懒加载
 */

@Modules(value = {"app", "login", "game", "share", "setting", "msgcenter", "forum", "person", "feeds", "topic", "show", "quora", "article"})
public class LazyStartup extends Startup implements AppUILifecycleManager.ApplicationStateMonitor{
    // Id handed to crash and statistics reporting; null means not yet loaded. It is volatile
    // because onLoginSuccess can write it from a thread-pool thread while other code reads it.
    private volatile String lastUserId;

    @Override
    public void doStart(Context context) {
        Global.initialize(context);
        // Crash handling is installed before the remaining setup steps, so an exception thrown by
        // any later step reaches the installed handler.
        initCrashHandling(context);
        // This is usually the first call to getLastUserId, so it triggers the lazy load from
        // preferences before any login event has run.
        StatisticsModule.initCrashReport(context, getLastUserId());
        initRouter(context);
        // The network engine is started only outside the process MultiDexLoader reports as its dex
        // process; router, crash handling and leak reporting still run there.
        if (!MultiDexLoader.isDexProcess(context)){
            initNetwork(context);
        }
        LeakReport.getInstance().init((Application)context.getApplicationContext());
        //开启严格模式
        if (Build.VERSION.SDK_INT >= 23) {
            // Detects every VM-level violation on API 23 and above, in every process that runs
            // doStart, not only the main one.
            StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .build();
            StrictMode.setVmPolicy(vmPolicy);
        }

        //预加载AsyncTask
        preloadAsyncTask();

        // Secondary processes stop here after strict mode and the AsyncTask preload; login, push,
        // statistics and X5 are set up only in the main process.
        final boolean mainProcess = ProcessUtils.isMainProcess(context);
        if (mainProcess) {
            initAppServices(context);
        }
    }

    // Class.forName runs the AsyncTask static initializer on the startup thread, so its static
    // state is created here rather than on whichever thread first uses it. A missing class is
    // silently ignored.
    private void preloadAsyncTask() {
        try {
            Class.forName(AsyncTask.class.getName());
        } catch (ClassNotFoundException ignored) {
        }
    }

    private void initEntityManager() {
        // getId asks the network engine on every call, so the entity factory follows the current
        // environment rather than a value captured at startup.
        BibleEntityManagerFactory.setEnvironmentManager(new IEnviromentManager() {
            @Override
            public int getId() {
                return NetworkEngine.getInstance().getEnv();
            }
        });
    }

    private void initX5InBackground(final Context context) {
        // X5 setup runs on the thread pool so startup does not wait for it; JS plugins are
        // registered after the X5 call returns, even if it threw, because initX5Environment
        // catches its own exceptions.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                initX5Environment(context);
                CommJsPluginInitializer.registerPlugins();
            }
        });
    }

    private void initX5Environment(Context context) {
        // Both callbacks are empty, so nothing waits on or reacts to the X5 core finishing.
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                //x5内核初始化完成的回调
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        try {
            QbSdk.initX5Environment(context, callback);
        } catch (Exception e) {
            // Failures are logged at debug level and swallowed, letting plugin registration
            // continue.
            RLog.debug("QbSdk","initX5Environment"+e);
        }
    }

    private void initCrashHandling(final Context context) {
        ExceptionManager.getInstance().init(context);

        UncaughtExceptionHandler.getInstance(context).install();
        // On an uncaught exception the interceptor logs it, flushes the log and sleeps 500 ms on
        // the crashing thread so the flush has time to complete before the handler proceeds.
        UncaughtExceptionHandler.getInstance(context).setInterceptor(new UncaughtExceptionHandler.UncaughtExceptionInterceptor() {
            @Override
            public boolean onException(Thread thread, Throwable throwable) {
                RLog.errorWithThrowable("LazyStartup", throwable.getMessage(), throwable);
                RLog.flush();
                SystemClock.sleep(500);
                return false;
            }

            @Override
            public boolean onExit(Thread thread, Throwable throwable) {
                //退出所有界面
                AppActivityManager.getInstance(context).finishAll();
                // Closes every activity tracked by AppActivityManager before exit; both callbacks
                // return false.
                return false;
            }
        });
        // The handler is installed in every process but enabled for the main process only through
        // this extra call.
        final boolean mainProcess = ProcessUtils.isMainProcess(context);
        if (mainProcess) {
            UncaughtExceptionHandler.getInstance(context).enableInMainProcess();
        }
    }

    private void initAppServices(Context context) {
        // The login interceptor is registered before LoginManager and LoginManagerServer are
        // created and initialized, so any login event raised from this point on passes through it.
        initEntityManager();
        registerLoginEvents();
        LoginManager.getInstance();
        LoginManagerServer.getInstance().init();
        StartManager.start();
        FalconPushManager.getInstance().register();
        // For a user already logged in, onLoginSuccess runs on the pool and registers push itself;
        // otherwise push is registered directly here, since onLoginSuccess will not run now.
        if (LoginManager.getInstance().isLogined()) {
            onLoginSuccessInBackground();
        } else {
            XgPushManager.getInstance().registerPush();
        }

        AppUILifecycleManager.getInstance().registerStateMonitor(this);

        initStatistics(context);
        if (DebugUtil.isDebuggable(context)) {
            //init stetho
            StethoInitializer.init(context);
        }

        // When a page opened from an external intent is destroyed and HomeTabActivity is not in
        // the stack, the home_game schema is opened so the user does not leave the app with no
        // home screen. A null activity is skipped.
        AppUILifecycleManager.getInstance().registerActivityLifecycleCallbacks(new BaseUILifecycleManager.SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                //外部拉起的页面销毁时，若首页不在栈中则打开首页
                if (activity != null && Schemas.Utils.isExternalIntent(activity) && !AppActivityManager.getInstance(activity.getApplicationContext()).isActivityInStack(HomeTabActivity.class.getName())) {
                    Jumper.openSchema(activity, "home_game");
                }
            }
        });
        initX5InBackground(context);
    }

    private void initRouter(Context context) {
        // The first getInstance creates the router; the router service starts only in the main
        // process, while init runs in every process that reaches here.
        RouterManager.getInstance(context);
        if (ProcessUtils.isMainProcess(context)) {
            RouterManager.getInstance(context).startRouterService();
        }
        RouterManager.getInstance(context).init();
        // Unmatched URIs fall back: an http or https URI opens in the common web view, and
        // anything else, including a null URI, shows the client-version-too-old toast.
        Jumper.registerGlobalCallback(new SimpleRouterCallback(){
            @Override
            public void notFound(Context context, Uri uri) {
                if (uri != null && URLUtil.isNetworkUrl(uri.toString())) {
                    Schemas.WebView.openCommonWebView(context, uri.toString());
                } else {
                    UITools.showToastRes(R.string.client_version_too_old_tips);
                }
            }
        });
    }

    private void registerLoginEvents() {
        // Only events whose source is named login_manager are handled, for what codes 1, 3 and 6;
        // the interceptor always returns false.
        EventCenter.getInstance().addInterceptor(new EventInterceptor() {
            @Override
            public boolean intercept(Event event) {
                if ("login_manager".equals(event.source.name)) {
                    switch (event.what) {
                        case 1: {
                            onLoginSuccess();
                        }
                        break;
                        case 3: {
                            // For what 3, push is re-registered, the account is unbound and
                            // lastUserId becomes the device id. That reset is not written to
                            // preferences, so the next cold start still reads the previously saved
                            // user id.
                            XgPushManager.getInstance().registerPush();
                            NetworkEngine.getInstance().unbindAccount();
                            lastUserId = DeviceDash.getInstance().getDeviceId();
                            StatisticsModule.setDefaultUserId(ComponentContext.getAppContext());
                            break;
                        }
                        case 6: {
                            // For what 6, the account is re-bound with the current user's token;
                            // push and the saved id are left unchanged, and the log masks the
                            // token.
                            UserInfo user = LoginManager.getInstance().getCurrentUserInfo();
                            if (user != null) {
                                Account account = bindAccount(user);
                                if (account != null) {
                                    DLog.debug("LazyStartup", String.format("onRefreshToken oldUserId:%1$s, userId:%2$s, type:%3$s, token:%4$s"
                                            , "###"
                                            , account.uid
                                            , account.accountType
                                            , "***"
                                    ));
                                }
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    private void onLoginSuccessInBackground() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                onLoginSuccess();
            }
        });
    }

    // Sequence: register push, persist the id, bind the network account, then set the statistics
    // user id; checkReports runs even when no current user exists.
    private void onLoginSuccess() {
        UserInfo user = LoginManager.getInstance().getCurrentUserInfo();
        if (user != null) {
            long userId = user.getUserId();
            XgPushManager.getInstance().registerPush();
            // String.valueOf of a long is never empty, so this always persists the id and updates
            // lastUserId.
            saveUserId(String.valueOf(userId));
            Account account = bindAccount(user);
            if (account != null) {
                DLog.debug("LazyStartup", String.format("onLoginSuccess oldUserId:%1$s, userId:%2$s, type:%3$s, token:%4$s"
                        , "###"
                        , account.uid
                        , account.accountType
                        , "***"
                        ));
            }
            StatisticsModule.setUserIdFromLong(ComponentContext.getAppContext(), userId);
        }
        LogReporter.getInstance().checkReports();
    }

    // Returns null without binding when the user or its token is null. Account type is set only
    // for QQ or WeChat users; any other account keeps the Account default.
    private Account bindAccount(UserInfo user) {
        Account account = null;
        if (user != null && user.getAccessTokenData() != null) {
            account = new Account();
            account.uid = user.getUserId();
            account.token = user.getAccessTokenData();
            if (user.isQQAccount()) {
                account.accountType = AccountType.QQ.getValue();
            } else if (user.isWeixinAccount()) {
                account.accountType = AccountType.WEIXIN.getValue();
            }

            NetworkEngine.getInstance().bindAccount(account);
        }else {
            RLog.debug("LazyStartup","bindAccount fail user:"+user);
        }
        return account;
    }


    private void initStatistics(Context context) {
        // Both adapters query NetworkEngine and LoginManager on each call, so statistics see the
        // current environment and user rather than startup values.
        com.tencent.mtgp.statistics.dependence.IEnviromentManager enviromentManager = new com.tencent.mtgp.statistics.dependence.IEnviromentManager() {
            @Override
            public int getEnvironment() {
                return NetworkEngine.getInstance().getEnv();
            }
        };
        ILoginManager loginManager = new ILoginManager() {
            @Override
            public long getUserId() {
                return LoginManager.getInstance().getCurrentUserId();
            }

            @Override
            public int getLoginType() {
                return LoginManager.getInstance().getAccountType();
            }
        };

        StatisticsDependence.getInstance().init(enviromentManager, loginManager);
        StatisticsModule.initStatistics(context, getLastUserId());
        UserBehaviorReportAgent agent = ReportManager.getUserBehaviorReportAgent();
        // The self-report agent is added only when the current agent is a merge agent; instanceof
        // is already false for null.
        if (agent != null && agent instanceof MergeUserBehaviorReportAgent) {
            SelfBehaviorReportAgent reportAgent = new SelfBehaviorReportAgent();
            ((MergeUserBehaviorReportAgent) agent).addAgent(reportAgent);
        }
        NetworkManager.getInstance(context).setDownloadReporter(new ImageDownloadReporter(context));
    }

    // Codes -1, -10519 and -10600 are always ignored; the nine codes in the second check are
    // ignored only while the app is in the background. Example: -10515 is reported in the
    // foreground but dropped in the background.
    private static boolean isIgnoredErrorCode(int resultCode) {
        if (resultCode == -1 || resultCode == -10519 || resultCode == -10600) {
            return true;
        }

        if (AppUILifecycleManager.getInstance().isInBackground() && (resultCode == -10515 || resultCode == -10528 || resultCode == -10529
                || resultCode == -10514 || resultCode == -10527 || resultCode == -10611 || resultCode == -10612 || resultCode == -10613 || resultCode == -10700)) {
            return true;
        }

        return false;
    }

    // Exceptions are logged so reporting never propagates back into the network or Falcon caller.
    private static void reportNetworkEvent(String eventName, int resultCode, long beginMillis, long size, long length, String message) {
        try {
            if (!isIgnoredErrorCode(resultCode)) {
                // Timing is kept only for success: resultCode 0 with beginMillis 120 reports 120,
                // while resultCode -5 with beginMillis 120 reports 0; a negative beginMillis is
                // also clamped to 0.
                if (resultCode != 0) {
                    beginMillis = 0;
                }

                ReportArgsBuilder builder = new ReportArgsBuilder();
                builder.withArg10(eventName);
                builder.withArg11(resultCode);
                builder.withArg12(beginMillis > 0 ? beginMillis : 0);
                builder.withArg13(size);
                builder.withArg14(length);
                builder.withArg17(message);
                ReportManager.getAccessReportAgent().report(builder);
            }
        } catch (Exception e) {
            RLog.errorWithThrowable("LazyStartup", e.getMessage(), e);
        }
    }


    private void initNetwork(Context context) {
        // The engine is started before its dependencies are attached; login and reporter callbacks
        // set afterwards apply from then on.
        NetworkEngine.getInstance().start(context);
        NetworkDependence.getInstance().setLoginManager(new com.tencent.mtgp.network.dependence.ILoginManager() {
            @Override
            public long getUserId() {
                return LoginManager.getInstance().getCurrentUserId();
            }
        });
        //设置网络参数上报
        NetworkDependence.getInstance().setReporter(new IPrototolReporter() {
            @Override
            public void report(int resultCode, String eventName, long beginMillis, long size, long length, String message) {
                // The protocol reporter passes resultCode first, so arguments are reordered into
                // reportNetworkEvent's eventName-first order.
                reportNetworkEvent(eventName, resultCode, beginMillis, size, length, message);
            }
        });
        // 初始化falcon的上报处理
        FalconReporter.setReportAgent(new FalconReporter.IReportAgent() {
            @Override
            public void report(String eventName, int resultCode, long beginMillis) {
                // Falcon reports carry no size, length or message, so those are sent as zero and
                // empty.
                reportNetworkEvent(eventName, resultCode, beginMillis, 0, 0, "");
            }

            @Override
            public void sendLog(final String info, final String zipLog) {
                try {
                    // The log info is prefixed with the patch version name and code; if the mail
                    // send reports failure, the original info is uploaded through LogReporter
                    // under a fresh random UUID instead.
                    AppVersion versionInfo = Global.Const.getPatchAppVersion();
                    QQMailLogSender.sendLog(
                            String.format("[versionName:%s,versionCode:%d]%s", versionInfo.getVersionName(), versionInfo.getVersionCode(),
                                    info), zipLog, 0, 0, new QQMailLogSender.OnMailLogListener() {
                                @Override
                                public void onResult(boolean result) {
                                    if (!result) {
                                        LogReporter.uploadLog(UUID.randomUUID().toString(), info, 0, 0, null);
                                    }
                                }
                            });
                } catch (Exception e) {
                    RLog.errorWithThrowable("LazyStartup", e.getMessage(), e);
                }
            }
        });
    }

    // Lazily loads the id from cache preferences; a missing or empty value falls back to the
    // device id. Access is not synchronized, so two first callers may both load, each writing the
    // same value.
    private String getLastUserId() {
        if (lastUserId == null) {
            lastUserId = PreferenceUtil.getCachePreferences(ComponentContext.getAppContext()).getString("__last_user_id___", "");
            if (TextUtils.isEmpty(lastUserId)) {
                lastUserId = DeviceDash.getInstance().getDeviceId();
            }
        }

        return lastUserId;
    }

    private void saveUserId(String userId) {
        // Empty ids are ignored, leaving both the field and the stored value unchanged; apply
        // writes to disk asynchronously.
        if (!TextUtils.isEmpty(userId)) {
            lastUserId = userId;
            SharedPreferences preferences = PreferenceUtil.getCachePreferences(ComponentContext.getAppContext());
            preferences.edit().putString("__last_user_id___", userId).apply();
        }
    }

    // Foreground and background transitions are received as a state monitor but trigger no action.
    @Override
    public void onForeground() {}

    @Override
    public void onBackground() {}
}
