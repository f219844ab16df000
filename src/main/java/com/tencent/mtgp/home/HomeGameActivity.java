/*
 * Sets up a full-screen refreshable page built from person-info, game-card and update-check
 * controllers. When no user is logged in, it starts login with an interceptor that decides whether
 * the user must pick games. The interceptor asks LoginSpecialManager whether this account's pool
 * step is done: if so, login continues at once; if not, it requests the account pool and maps the
 * answer to a boolean for notifyLoginResult. A false result opens the game chooser, and every
 * result is posted as a login_manager event. The page also asks for storage read permission when
 * it is missing.
 */
package com.tencent.mtgp.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.home.recomgame.HomeGameCardViewController;
import com.tencent.mtgp.home.recomgame.HomePersonInfoViewController;
import com.tencent.mtgp.login.LoginEventInterceptor;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.UserInfo;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.setting.update.CheckUpdateController;
import com.tencent.tgpmobile.R;

import java.util.ArrayList;
import java.util.List;

//首页切换游戏页面（旧）
@Deprecated
public class HomeGameActivity extends RefreshableRecyclerViewActivity
{
    private HomeGameCardViewController cardViewController;
    // 登录结束时处理账户池逻辑
    private LoginEventInterceptor loginInterceptor = new LoginEventInterceptor() {

        // Runs when login finishes. listener.onDone is called on every path, the early return and
        // both callbacks, so the login flow can complete.
        @Override
        public void onInterceptFinishEvent(final UserInfo userInfo,
                final OnInterceptListener listener) {
            DLog.debug("LoginIntercept", "deal account pool time start ="
                    + System.currentTimeMillis());
            // A stored flag for this account means the pool was already handled, so no request is
            // sent and no login event is posted.
            if (LoginSpecialManager.getInstance().isNotInPoolAndDeal()) {
                if (listener != null) {
                    listener.onDone();
                }
                return;
            }
            // 获取是否进入登录池
            LoginSpecialManager.getInstance().requestAccountPool(new UIManagerCallback<Boolean>(HomeGameActivity.this) {
                // Maps the answer this way: null gives false, which opens the game chooser; a
                // Boolean first context datum of true passes the answer through; anything else
                // gives true. For example, aBoolean false with show true opens the chooser, while
                // aBoolean false with no context data does not.
                @Override
                protected void onResult(int requestId, RequestType requestType, Boolean aBoolean, Object... contextData) {
                    boolean show = false;
                    if (contextData != null && contextData.length > 0 && contextData[0] instanceof Boolean) {
                        show = ((Boolean) contextData[0]).booleanValue();
                    }
                    if (aBoolean != null) {
                        if (show) {
                            notifyLoginResult(aBoolean.booleanValue());
                        } else {
                            notifyLoginResult(true);
                        }
                    } else {
                        notifyLoginResult(false);
                    }
                    // The flag is marked after every successful response, including null or false
                    // answers, so this account is not checked again.
                    LoginSpecialManager.getInstance().markPoolDealt();
                    if (listener != null) {
                        listener.onDone();
                    }
                    DLog.debug("HomeGameActivity", "HomeGameActivity show=" + show
                            + ",aBoolean=" + aBoolean);
                }

                @Override
                protected void onCodedResult(int codeId, RequestType requestType, int code, String errMsg, Object... contextData) {
                    // On a coded error the user is treated as allowed in, so the chooser is not
                    // opened. The flag is also not marked here, so a later login asks again.
                    notifyLoginResult(true);
                    if (listener != null) {
                        listener.onDone();
                    }
                }
            });

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the action bar and lays content out behind the status bar before any controller is
        // added.
        setActionBarVisible(false);
        setImmersiveMode();
        setContentMode(1);
        addController(new HomePersonInfoViewController());
        cardViewController = new HomeGameCardViewController(this);
        addController(cardViewController);

        addController(new CheckUpdateController(null));

        // Lets the list keep scrolling while a refresh runs and paints the card background behind
        // it.
        getRefreshView().setScrollingWhileRefreshingEnabled(true);
        getRefreshView().setMode(0);
        getRefreshView().setBackgroundResource(R.drawable.home_game_card_bg);


        // Only guests go through login here; a logged-in user skips the interceptor and the pool
        // check entirely.
        if (!LoginManager.getInstance().isLogined()) {
            LoginManager.getInstance().loginWithInterceptor(this, null, loginInterceptor);
        }
        requestStoragePermissions();
    }

    /**
     * Combines stable full-screen layout flags with a translucent status bar, so content is drawn
     * under the status bar while the layout insets stay fixed.
     */
    private void setImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DLog.debug("HomeGameActivity", "HomeGameActivity redultcode = " + resultCode + ",reqcode="
                + requestCode);
    }


    /**
     * 检查并申请存储卡读写权限
     */
    private void requestStoragePermissions() {
        // 权限请求只有在Android6.0以上才有
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only ungranted permissions are collected, so requestPermissions is not called when
            // read access is already held.
            int readPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            List<String> needAskForPermissions = new ArrayList<>();
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                needAskForPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!needAskForPermissions.isEmpty()) {
                String[] permissions = new String[needAskForPermissions.size()];
                needAskForPermissions.toArray(permissions);
                requestPermissions(permissions, REQUEST_STORAGE_PERMISSIONS);
            }
        }
    }

    /**
     * Request code that ties the requestPermissions call to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSIONS = 4001;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSIONS: {
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    }
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public String getPageName() {
        // Tracking name for this page; HomeGameReport sends its home page events under the same
        // HOME_GAME_PAGE name.
        return "HOME_GAME_PAGE";
    }

    /**
     * Receives the final pool decision: false opens the game chooser first, and then the status is
     * posted as login_manager event 101 for observers.
     */
    private void notifyLoginResult(boolean status) {
        DLog.debug("LoginIntercept", "deal account pool time end ="
                + System.currentTimeMillis());
        if (!status) {
            Schemas.ChooseGame.openChooseGame(this, 0);
        }
        EventCenter.getInstance().post("login_manager", 101, Boolean.valueOf(status));
    }
}
