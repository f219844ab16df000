/*
 * Shows the app's About page: logo, name, version build number, and four actions. Views are
 * injected by ButterKnife.bind in onCreate, which then fills in the version text and sets the red
 * point from the last cached update result. Three actions open fixed web pages in the common web
 * view. The check-update action asks CheckUpdateManager again and passes the answer to an update
 * handler chosen by upgrade type, or shows a toast. The field names must match what
 * AboutActivity$$ViewBinder assigns.
 */
package com.tencent.mtgp.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.Global;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.setting.update.CheckUpdateManager;
import com.tencent.mtgp.setting.update.CheckUpdateResult;
import com.tencent.mtgp.setting.update.EncourageUpdateHandler;
import com.tencent.mtgp.setting.update.ForceUpdateHandler;
import com.tencent.mtgp.setting.update.UpdateHandler;

/**
 * The bound fields stay package-private, because the binder in the same package writes to them
 * directly.
 */
public class AboutActivity extends ActionBarActivity {
    @BindView(R.id.about_logo)
    ImageView aboutLogo;
    @BindView(R.id.about_app_name)
    TextView aboutAppName;
    @BindView(R.id.about_version_name)
    TextView aboutVersionName;
    @BindView(R.id.gamehall_about_visgov)
    TextView gamehallAboutVisgov;
    @BindView(R.id.gamehall_about_low)
    TextView lawDecleartionView;
    @BindView(R.id.check_update_red_point)
    ImageView checkUpdateRedPoint;
    @BindView(R.id.check_update_btn)
    TextView checkUpdate;
    @BindView(R.id.gamehall_about_privacy)
    TextView privacy;

    /**
     * Fixed addresses, exposed as static methods so that callers outside this page can reuse them.
     */
    public static final String getLawUrl() {
        return "https://assets.example/app/agreement.html";
    }

    public static final String getNewFunctionUrl() {
        return "https://cdn.example/mobile/new/new.html";
    }

    /**
     * Needs only a Context; the intent carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        setTitle(R.string.setting_about);
        // Must run after setContentView, because binding looks the views up in the layout that has
        // just been set.
        ButterKnife.bind(this);

        // A long press shows the current user id through a debug toast; returning false leaves the
        // long press unconsumed.
        aboutLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                UITools.showDebugToastWithDuration("uid:" + LoginManager.getInstance().getCurrentUserId(), Toast.LENGTH_LONG);
                return false;
            }
        });

        // The version line is the string resource formatted with the build number of the patch app
        // version.
        aboutVersionName.setText(String.format(getString(R.string.about_gamebible_version_build), Global.Const.getPatchAppVersion().getBuildNumber()));

        // Reads only the cached last result, with no new request; the red point shows only when
        // that result reports a weak upgrade, and stays hidden when there is none.
        CheckUpdateResult result = CheckUpdateManager.getInstance().getLastUpdateResult();
        if (result != null && result.isWeakUpgrade()) {
            checkUpdateRedPoint.setVisibility(View.VISIBLE);
        } else {
            checkUpdateRedPoint.setVisibility(View.GONE);
        }
    }

    private void checkForUpdate() {
        // The callback is built with this activity, unlike the one in SettingsController, which
        // passes null.
        CheckUpdateManager.getInstance().checkUpdate(true, UpdateHandler.getLastNotifyTime(), new UIManagerCallback<CheckUpdateResult>(this) {
            @Override
            protected void onResult(int reqId, RequestType reqType, CheckUpdateResult result, Object... args) {
                // A null result does nothing, with no toast or handler.
                if (result != null) {
                    UpdateHandler handler = null;
                    // NONE shows a toast and hides the red point; PROMPT and WEAK share the
                    // encourage handler; FORCE uses the force handler. Any other value leaves
                    // handler null, so nothing happens.
                    switch (result.upgradeType) {
                        case CheckUpdateResult.UPGRADETYPE_NONE:
                            showToastShort("已经是最新版本");
                            checkUpdateRedPoint.setVisibility(View.GONE);
                            break;
                        case CheckUpdateResult.UPGRADETYPE_PROMPT:
                        case CheckUpdateResult.UPGRADETYPE_WEAK:
                            handler = new EncourageUpdateHandler(AboutActivity.this);
                            break;
                        case CheckUpdateResult.UPGRADETYPE_FORCE:
                            handler = new ForceUpdateHandler(AboutActivity.this);
                            break;
                    }

                    if (handler != null) {
                        handler.handleResult(result);
                    }
                }
            }

            @Override
            protected void onCodedResult(int reqId, RequestType reqType, int errCode, String errMsg, Object... args) {
                // Errors show the server's message as a short toast.
                showToastShort(errMsg);
            }
        });
    }

    @OnClick(R.id.gamehall_about_visgov)
    public void newFunction() {
        Schemas.WebView.openCommonWebView(this, AboutActivity.getNewFunctionUrl(), getString(R.string.abount_gamebible_button_new_function));
    }

    @OnClick(R.id.gamehall_about_low)
    public void low() {
        Schemas.WebView.openCommonWebView(this, AboutActivity.getLawUrl(), getString(R.string.about_gamebible_button_law));
    }

    @OnClick(R.id.check_update_btn)
    public void checkupdate() {
        checkForUpdate();
    }

    @OnClick(R.id.gamehall_about_privacy)
    public void goPrivacy() {
        // This address is written inline instead of coming from a getter like the other two pages.
        Schemas.WebView.openCommonWebView(this, "https://assets.example/app/secret.html", "隐私政策");
    }

}
