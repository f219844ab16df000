/*
 * Shows the launch screen and then leaves it for home, a game channel, or login. onCreate loads
 * the cached splash operations, and cacheListener picks the first one. It shows that operation
 * only if its image is downloaded, the server-adjusted time lies in its valid window, and its show
 * count is under the limit. Otherwise it calls scheduleJump, which later opens the destination,
 * handles any notification intent, and finishes with a fade. Every cached outcome also asks
 * SplashManager for a fresh splash list.
 */
package com.tencent.mtgp.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.log.XLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.home.splash.SplashManager;
import com.tencent.mtgp.home.splash.SplashOpertion;
import com.tencent.mtgp.home.splash.SplashOpertionView;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.msgcenter.push.PushJumpManager;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.schema.SchemaBuilder;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.start.StartManager;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.tgpmobile.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * 欢迎界面
 */
@Router("splash")
public class SplashActivity extends CommonControlActivity {

    /**
     * This is the delay before leaving when no operation is shown: 0 by default, or 1500 ms when
     * onCreate runs below API 19. Being static, it keeps its value for the whole process.
     */
    public static long delayMillis = 0L;
    private Handler jumpHandler = new Handler();

    private SplashManager splashManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            delayMillis = 1500;
        }
        splashManager = new SplashManager();
        // The cached list is delivered to cacheListener, which decides between showing an
        // operation and jumping on.
        splashManager.loadSplashList(cacheListener);
        setControlEnabled(false);
    }

    private void showSplashOperation(SplashOpertion op) {
        // With no operation, the code jumps after the standard delay.
        if (op == null) {
            scheduleJump(delayMillis, null);
        } else {
            SplashOpertionView splashOperationView = (SplashOpertionView) findViewById(R.id
                    .splash_operation_view);
            splashOperationView.setSplashChannleInfo(op);
            // After 300 ms, the default splash view becomes invisible and plays a 300 ms fade-out,
            // which reveals the operation view. This branch schedules no jump itself.
            jumpHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final View view = findViewById(R.id.splash_default_view);
                    view.setVisibility(View.INVISIBLE);
                    final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                    animation.setDuration(300);
                    view.startAnimation(animation);
                }
            }, 300);
            // 上报曝光
            Properties properties = new Properties();
            // jump_enable reports whether the operation carries a schema URL.
            if (!TextUtils.isEmpty(op.schemaUrl)) {
                properties.put("jump_enable", true);
            } else {
                properties.put("jump_enable", false);
            }
            reportExposure("SPLASH_EXPOR", properties);
        }
    }

    @Override
    public String getPageId() {
        return "SPLASH";
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to an existing splash instance is handed to the push jump manager
        // straight away.
        PushJumpManager.getInstance().parseNotifyIntent(this, intent);
    }

    public void scheduleJump(long delay, final String channelId) {
        XLog.log("delay:", delay, "channelId:", channelId);
        jumpHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A finishing activity does nothing, so a run after the activity has already
                // finished opens no page.
                if (isFinishing()) {
                    return;
                }
                // A channel id opens that game channel. Otherwise a logged-in user goes to
                // home_game, and anyone else enters the special login flow.
                if (!TextUtils.isEmpty(channelId)) {
                    Schemas.Main.openHomeGame(SplashActivity.this, channelId);
                } else {
                    if (LoginManager.getInstance().isLogined()) {
                        Jumper.open(SplashActivity.this,
                                new SchemaBuilder()
                                        .appendPath("home_game")
                                        .build());
                    } else {
                        LoginSpecialManager.getInstance().loginWithSpecialFlow(SplashActivity.this);
                    }
                }
                // 处理通知栏 Intent
                PushJumpManager.getInstance().parseNotifyIntent(SplashActivity.this, getIntent());
                // The activity finishes after the destination is opened, and the next call
                // replaces the default transition with fade animations.
                SplashActivity.this.finish();
                SplashActivity.this.overridePendingTransition(com.pro.appmodulegame.R.anim.activity_alph_in,
                        com.pro.appmodulegame.R.anim.activity_alph_out);

            }
        }, delay);
    }

    /**
     * This receives the cached splash operations and chooses, in order, among an empty cache, an
     * undownloaded first entry, an entry without a source URL, and the time and count checks.
     */
    private ProtocolCacheManager.LoadCacheListener<SplashOpertion> cacheListener = new ProtocolCacheManager
            .LoadCacheListener<SplashOpertion>() {

        @Override
        public void onLoaded(List<SplashOpertion> t) {
            if (t == null || t.size() <= 0) {
                scheduleJump(delayMillis, null);
                splashManager.requestSplash();
                return;
            }

            SplashOpertion mSplashOperation = t.get(0);
            // Only the first entry is considered. It must be marked done, and its file at savePath
            // must exist.
            if (!mSplashOperation.hasDone || !new File(mSplashOperation.savePath).exists()) {
                scheduleJump(delayMillis, null);
                splashManager.requestSplash();
                return;
            }
            XLog.log("loadSplashCache", mSplashOperation);

            // The current time estimates server time in milliseconds: server time at start plus
            // local time elapsed since the start time, both scaled from seconds. For example,
            // server 1000, start 990, and a local clock of 995000 give 1000000 + 5000 = 1005000.
            if (!TextUtils.isEmpty(mSplashOperation.sourceUrl)) {
                // 展示广告图片的判定
                long current = StartManager.getServerTime() * 1000 + (System.currentTimeMillis() -
                        StartManager.getStartTime() * 1000);
                XLog.log("current:", formatTime(current), " in? (", formatTime(mSplashOperation
                        .validBeginTime),
                        ",", formatTime(mSplashOperation.validEndTime) + ")", "shownCount:",
                        mSplashOperation.showCount,
                        "maxCount:", mSplashOperation.maxLimitCount);
                // The window is inclusive at both ends. A showCount equal to maxLimitCount already
                // blocks display.
                if (current >= mSplashOperation.validBeginTime && current <= mSplashOperation
                        .validEndTime && (mSplashOperation.showCount < mSplashOperation
                        .maxLimitCount)) {
                    showSplashOperation(mSplashOperation);
                } else {
                    scheduleJump(delayMillis, null);
                }
            } else {
                scheduleJump(delayMillis, null);
            }

            // A fresh list is requested after every decision made from the cache.
            splashManager.requestSplash();
        }
    };

    private String formatTime(long timestamp) {
        // Negative timestamps are clamped to the epoch, so the log still gets a readable date.
        if (timestamp < 0) {
            timestamp = 0;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        return f.format(new Date(timestamp));
    }

    private void reportExposure(String eventId, Properties attributes) {
        // 上报曝光
        ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(this, eventId, attributes);
    }

}
