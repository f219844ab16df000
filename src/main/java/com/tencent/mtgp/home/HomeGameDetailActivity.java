/*
 * Home screen activity built on GameDetailActivity. It adds a game-switching header and refreshes
 * it on "choose_game" and "GameFollow" EventCenter events. On create and on each resume it runs
 * the account-pool login check. That check can call Schemas.ChooseGame.a with 101, and when that
 * request returns RESULT_OK, needShowGuide is set. A guide check scheduled from onResume then
 * overlays a GameGuideView. The activity also opens a splash jump url passed in the intent, asks
 * for storage permission, and requires two back presses to leave.
 */
package com.tencent.mtgp.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.NetworkUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.game.detail.GameDetailActivity;
import com.tencent.game.detail.GuideAnimHelper;
import com.tencent.game.detail.gamedevmomentfeed.GameDevMomentsFragment;
import com.tencent.game.detail.widget.GameGuideView;
import com.tencent.game.publish.business.PublishManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.forum.publish.PublishForumTopicManager;
import com.tencent.mtgp.home.recomgame.HomeGameHeadView;
import com.tencent.mtgp.home.switcher.SwitchGameHelper;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.setting.update.CheckUpdateController;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description | 游戏详情页面的主类
 */
@Router("home_game")
public class HomeGameDetailActivity extends GameDetailActivity implements Observer{

    /**
     * Null until showGuideIfNeeded first shows a guide; each later guide replaces it with a new
     * helper.
     */
    private GuideAnimHelper guideAnimHelper;

    /**
     * The previous guide view is removed before a new one is added, so at most one overlay from
     * this class is attached.
     */
    private GameGuideView guideView;
    /**
     * Set by onActivityResult for request 101 with RESULT_OK, and cleared once the guide is shown.
     * While it is true, onResume skips the p() call.
     */
    private boolean needShowGuide;
    private HomeGameHeadView headView;

    /**
     * True between a first unhandled back press and the run of resetBackPressRunnable; a back
     * press during that time reaches super.onKeyDown.
     */
    private boolean backPressed;

    /**
     * Handed to ThreadPool.b with 1000 after a first back press; once it runs, the next back press
     * counts as a first press again.
     */
    private Runnable resetBackPressRunnable = new Runnable() {
        @Override
        public void run() {
            backPressed = false;
        }
    };

    /**
     * Passes header switch callbacks unchanged to a(gameId, topForumId, force).
     */
    private HomeGameHeadView.GameSwitchListener switchListener = new HomeGameHeadView.GameSwitchListener() {
        @Override
        public void switchGameChanged(long gameId, long topForumId, boolean force) {
            a(gameId, topForumId, force);
        }
    };

    /**
     * Only registered after showGuideIfNeeded has created guideAnimHelper, so the helper is set by
     * the time this runs. r may be null, and every GameDevMomentsFragment in it, not just the
     * first, is passed on.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            XLog.a(" onGlobalLayout in to");
            guideAnimHelper.b(layoutListener);
            GuideAnimHelper.b(HomeGameDetailActivity.this);
            if (r != null) {
                for (int i = 0; i < r.size(); ++i) {
                    if (r.get(i) instanceof GameDevMomentsFragment) {
                        guideAnimHelper.a(((GameDevMomentsFragment) r.get(i)).Q());
                    }
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c(false);
        p = false; // 游戏详情页特殊处理的标识点
        // Both sources are observed for what codes 1 and 2, matching the cases in onNotify;
        // onDestroy removes the observer.
        EventCenter.getInstance().addObserver(this, "choose_game", 1, 2);
        EventCenter.getInstance().addObserver(this, "GameFollow", 1, 2);

        if (NetworkUtil.b(this)) {
            PublishForumTopicManager.getUploadTaskManager(this, LoginManager.getInstance().getCurrentUserId());
            PublishManager.getUploadTaskManager(this, LoginManager.getInstance().getCurrentUserId());
        }

        // When this check is true the splash jump is handled here; otherwise checkLoginAndGuide
        // handles it from onResume through onLoginChecked.
        if(LoginSpecialManager.getInstance().isNotInPoolAndDeal()){
            handleSplashJump();
        }

        a(new CheckUpdateController(null));

        requestStoragePermission();
    }

    @Override
    protected boolean shouldDrawTitle(FrameLayout rootView) {
        super.shouldDrawTitle(rootView);
        q = true; // 游戏详情页特殊处理的标识点
        headView = new HomeGameHeadView(this);
        // Full width (-1) by content height (-2), centred horizontally over the root frame.
        // Created only here, which is why the other methods check headView for null.
        rootView.addView(headView, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER_HORIZONTAL));
        headView.setSwitchListener(switchListener);
        headView.setTopView(coverBg);
        headView.setBottomView(mHomeGameHeadBgBottom);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkLoginAndGuide();
        if (headView != null) {
            headView.b();
        }
        // Guarded by o > 0 like the q() call in onPause, but it is also skipped while a guide is
        // still pending.
        if (o > 0 && !needShowGuide) {
            XLog.a("Expro : beginTracePageExpro gameId = ", o);
            p();
        }

        // onActivityResult runs before onResume, so a needShowGuide set by a chooser returning
        // RESULT_OK is already visible to this check.
        scheduleGuideCheck();
    }

    /**
     * Android 6.0 及以上未授予读取存储权限时申请该权限
     */
    private void requestStoragePermission() {
        // Runtime permission requests exist only from API 23 on. The 4001 request code is the one
        // onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasRead = checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
            List<String> permissions = new ArrayList<>();
            if (hasRead != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.READ_EXTERNAL_STORAGE");
            }
            if (!permissions.isEmpty()) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), 4001);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 4001:
                for (int i = 0; i < permissions.length; i++) {
                    int grantResult = grantResults[i];
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    } else if (grantResult == PackageManager.PERMISSION_DENIED) {
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void scheduleGuideCheck() {
        // A delay of 200 is passed with the runnable, and showGuideIfNeeded itself tests
        // needShowGuide, so scheduling it on every resume is harmless.
        ThreadPool.b(new Runnable() {
            @Override
            public void run() {
                showGuideIfNeeded();
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (headView != null) {
            headView.c();
        }
        if (o > 0) {
            XLog.a("Expro : endTracePageExpro gameId = ", o);
            q();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the EventCenter observer added in onCreate before the base class tears down.
        EventCenter.getInstance().removeObserver(this);
        SwitchGameHelper.getInstance().b();
        LoginSpecialManager.getInstance().c();
        super.onDestroy();

    }

    /**
     * 处理闪屏跳转启动
     */
    private void handleSplashJump(){
        // The extra key is read exactly as "splahs_jump_url", so the sender has to use the same
        // spelling. A missing or empty value opens nothing.
        String jumpUrl = getIntent().getStringExtra("splahs_jump_url");
        if(!TextUtils.isEmpty(jumpUrl)){
            Jumper.openSchema(h(), jumpUrl);
        }
    }

    @Override
    public void onNotify(Event event) {
        // Events that arrive while the activity is finishing are ignored.
        if (!isFinishing()) {
            if ("choose_game".equals(event.source.name)) {
                switch (event.what) {
                    case 1:
                        if (headView != null) {
                            headView.d();
                        }
                        break;

                    case 2:
                        long gameId = 0;
                        if (event.params != null && event.params.length > 0) {
                            // params[0] has to be a Long, or the cast throws; without params,
                            // gameId stays 0 and headView.a(0) is still called.
                            gameId = (Long) event.params[0];
                        }
                        if (headView != null) {
                            headView.a(gameId);
                        }
                        break;

                    default:
                        break;
                }
            } else if ("GameFollow".equals(event.source.name)) {
                // Handled the same way as "choose_game": what 1 calls headView.d(), and what 2
                // calls headView.a with the id from params.
                long gameId = 0;
                switch (event.what) {
                    case 1:
                        if (headView != null) {
                            headView.d();
                        }
                        break;

                    case 2:
                        if (event.params != null && event.params.length > 0) {
                            gameId = (Long) event.params[0];
                        }
                        if (headView != null) {
                            headView.a(gameId);
                        }
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * 账号池账号展示接口调用
     */
    private void  checkLoginAndGuide(){
        // Not logged in leads to onLoginChecked(false). When logged in, the pool reply decides the
        // flag. A null aBoolean gives false, and objects[0] == true passes aBoolean on as it is.
        // Anything else gives true, so aBoolean=false with no objects still calls
        // onLoginChecked(true).
        if (!LoginSpecialManager.getInstance().isNotInPoolAndDeal()) {
            if(!LoginManager.getInstance().isLogined()){
                onLoginChecked(false);
            } else {
                LoginSpecialManager.getInstance().requestAccountPool(new UIManagerCallback<Boolean>(this) {
                    @Override
                    protected void onResult(int requestId, RequestType requestType, Boolean aBoolean, Object... objects) {
                        boolean afterLoginCheck = false;
                        if(objects != null && objects.length > 0 && objects[0] instanceof Boolean){
                            afterLoginCheck = (Boolean)objects[0];
                        }
                        if(aBoolean != null) {
                            if(afterLoginCheck){
                                onLoginChecked(aBoolean);
                            } else {
                                onLoginChecked(true);
                            }
                        } else {
                            onLoginChecked(false);
                        }
                        DLog.debug("HomeGameActivity", "HomeGameActivity show afterLoginCheck=" + afterLoginCheck + ",aBoolean="+aBoolean);
                    }

                    @Override
                    protected void onCodedResult(int requestId, RequestType requestType, int code, String message, Object... objects) {

                    }
                });
            }
        }
    }

    /**
     * 展示游戏选择页面
     */
    private void onLoginChecked(boolean isAccountReset){
        DLog.debug("LoginIntercept", "deal account pool time end =" + System.currentTimeMillis());
        // On false, Schemas.ChooseGame.a is called with 101, the value onActivityResult tests
        // before it sets needShowGuide. On true, LoginSpecialManager.e() runs instead, and both
        // paths then handle the splash jump.
        if(!isAccountReset) {
            Schemas.ChooseGame.a(HomeGameDetailActivity.this, 0, 101);
        } else {
            LoginSpecialManager.getInstance().e();
        }
        handleSplashJump();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is first offered to onKeyEvent(keyCode, event); only if unhandled does the double-press exit
        // logic apply.
        if(keyCode == KeyEvent.KEYCODE_BACK && onKeyEvent(keyCode, event)){
            result = true;
        } else if(keyCode == KeyEvent.KEYCODE_BACK && !backPressed){
            backPressed = true;
            ThreadPool.b(resetBackPressRunnable, 1000);
            a("再按一次退出程序");
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // Logs the value it had before being set to true.
            XLog.a(" needShowGuide = ", needShowGuide);
            needShowGuide = true;
        }
    }

    private void showGuideIfNeeded() {
        XLog.a(" needShowGuide = ", needShowGuide, " checkeNeedGuide ", GuideAnimHelper.isGuideAnimEnabled(this));
        // needShowGuide is cleared before the view is built, so one chooser return shows at most
        // one guide.
        if (GuideAnimHelper.isGuideAnimEnabled(this) && needShowGuide) {
            needShowGuide = false;
            if (guideView != null) {
                rootView.removeView(guideView);
            }
            guideView = new GameGuideView(this);
            rootView.addView(guideView, new RelativeLayout.LayoutParams(-1, -1));
            guideAnimHelper = new GuideAnimHelper(guideView);
            // The global layout listener is registered only after the new helper and view exist.
            guideAnimHelper.a(layoutListener);
        }
    }

    @Override
    public String getPageName() {
        return "HOME_GAME_DETAIL";
    }
}
