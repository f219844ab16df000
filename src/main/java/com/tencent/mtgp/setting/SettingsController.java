/*
 * Builds the settings page as a row list controller. onCreate adds, in order: the personal info,
 * community rules, check update, clear cache and about rows, a debug row only in debuggable
 * builds, and the logout row, with placeholder rows between groups. The checkUpdateRow field is
 * shared by the row's click callback, updateRedPoint and requestUpdate. updateRedPoint therefore
 * runs only after the row is created. The controller also observes "login_manager" events. Event 3
 * starts a login flow whose success or cancellation posts a personal-info change and finishes the
 * host activity.
 */
package com.tencent.mtgp.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.tencent.bible.cache.CacheManager;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.DebugUtil;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.ViewControllerContainerActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.rowlist.RowListAdapter;
import com.tencent.mtgp.app.base.widget.rowlist.RowListViewController;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.LoginStatus;
import com.tencent.mtgp.module.personal.api.PersonalEventConstant;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.setting.update.CheckUpdateManager;
import com.tencent.mtgp.setting.update.CheckUpdateResult;
import com.tencent.mtgp.setting.update.EncourageUpdateHandler;
import com.tencent.mtgp.setting.update.ForceUpdateHandler;
import com.tencent.mtgp.setting.update.UpdateHandler;
import com.tencent.mtgp.setting.userinfo.UserInfoActivity;

public class SettingsController extends RowListViewController implements Observer{
    /**
     * Null until onCreate assigns it; it is kept as a field so the badge can change after the row
     * is added.
     */
    public RowListAdapter.DefaultRowInfo checkUpdateRow;

    /**
     * Route target for "setting": launches a container activity that hosts this controller with
     * the given bundle.
     */
    @Router("setting")
    public static void start(Context context, Bundle bundle) {
        ViewControllerContainerActivity.launch(context, SettingsController.class, bundle);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Placeholder rows only separate groups of rows; they have no click callback.
        adapter.addItem(RowListAdapter.newPlaceholderRow());
        adapter.addItem(RowListAdapter.newDefaultRow(0, 0, "个人信息", "", 0, true, new RowListAdapter.ClickCallback() {
            @Override
            public void onItemClick(RowListAdapter.RowInfo rowInfo, RecyclerView.ViewHolder holder, int position) {
                UserInfoActivity.openFromRouter(getActivity(), null);
                SettingReport.reportPersonInfoClick();
            }
        }));
        adapter.addItem(RowListAdapter.newPlaceholderRow());

        // Opens the community rules page at a fixed address, titled from a string resource.
        adapter.addItem(RowListAdapter.newDefaultRow(0, 0, "社区规范", "", new RowListAdapter.ClickCallback() {

            @Override
            public void onItemClick(RowListAdapter.RowInfo rowInfo, RecyclerView.ViewHolder holder, int position) {
                Schemas.WebView.openCommonWebView(getActivity(),
                        "https://cdn.example/mobile/new/rule.html",
                        getActivity().getString(R.string.abount_gamebible_community_stand));
            }
        }));

        // Created apart from addItem so the same instance can be held in checkUpdateRow.
        checkUpdateRow = RowListAdapter.newDefaultRow(0, 0, "检查更新", "",
                1, false, new RowListAdapter.ClickCallback() {

                    @Override
                    public void onItemClick(RowListAdapter.RowInfo rowInfo, RecyclerView.ViewHolder holder, int position) {
                        requestUpdate();
                        // The report reads the badge as it stands right after the request is
                        // issued.
                        SettingReport.reportCheckUpdateClick(checkUpdateRow.smallBadge);
                    }
                });
        adapter.addItem(checkUpdateRow);

        // The subtitle shows the cache size measured once, when the page is created; it changes
        // only through the clear action below.
        adapter.addItem(RowListAdapter.newDefaultRow(0, 0, "清除缓存",
                StringUtils.formatSize(CacheManager.getCacheSize(getActivity()), 0),
                1, false, new RowListAdapter.ClickCallback() {

                    @Override
                    public void onItemClick(final RowListAdapter.RowInfo info, RecyclerView.ViewHolder holder, final int position) {
                        // The cast assumes the host is a CommonControlActivity; the loading
                        // indicator appears before the background work starts.
                        final CommonControlActivity activity = (CommonControlActivity) getActivity();
                        activity.showDefaultLoading();
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Clearing runs on a pool thread so the page is not blocked while
                                // files are removed.
                                CacheManager.clearCache(activity);
                                // The follow-up waits 300 ms after clearing finishes.
                                ThreadPool.executeDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Is false once getActivity() returns null or a different
                                        // host, so nothing is touched after the page is gone.
                                        if (getActivity() instanceof CommonControlActivity) {
                                            activity.dismissLoading();
                                            activity.showToastRes(R.string.clear_success);
                                            if (info instanceof RowListAdapter.DefaultRowInfo) {
                                                ((RowListAdapter.DefaultRowInfo)info).subtitle = "0KB";
                                                adapter.notifyItemChanged(position);
                                            }
                                        }
                                    }
                                }, 300L);
                            }
                        });
                        // Sent immediately, before the clearing finishes.
                        SettingReport.reportClearCacheClick();
                    }
                })
        );


        // The title is "关于" followed by the app name resource.
        adapter.addItem(RowListAdapter.newDefaultRow(0, 0, "关于" + getActivity().getString(R.string.app_name_app), "", 0, true, new RowListAdapter.ClickCallback() {
            @Override
            public void onItemClick(RowListAdapter.RowInfo rowInfo, RecyclerView.ViewHolder holder, int position) {
                AboutActivity.start(getActivity());
                SettingReport.reportAboutClick();
            }
        }));
        adapter.addItem(RowListAdapter.newPlaceholderRow());
        // The debug row exists only when the app is debuggable; it opens the activity registered
        // for action MTGP.DEBUG.LIST.
        if (DebugUtil.isDebuggable(getActivity())) {
            adapter.addItem(RowListAdapter.newDefaultRow(0, 0, "开发调试", "", new RowListAdapter.ClickCallback() {

                @Override
                public void onItemClick(RowListAdapter.RowInfo rowInfo, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent("MTGP.DEBUG.LIST");
                    startActivity(intent);
                }
            }));
        }

        adapter.addItem(RowListAdapter.newPlaceholderRow());
        adapter.addItem(RowListAdapter.newDefaultRow(0, 0, " 退出登录", "",
                3, false, new RowListAdapter.ClickCallback() {

                    @Override
                    public void onItemClick(RowListAdapter.RowInfo rowInfo, RecyclerView.ViewHolder holder, int position) {
                        // Logout is handed to LoginManager with the host activity.
                        LoginManager.logout(getActivity());
                        SettingReport.reportLogoutClick();
                    }
                })
        );

        // Subscribes to what codes 1 and 3 of "login_manager"; onDestroy must remove this
        // observer.
        EventCenter.getInstance().addObserver(this, "login_manager", 1, 3);
        // Must follow the assignment of checkUpdateRow above, or it would dereference null.
        updateRedPoint();
    }

    private void updateRedPoint() {
        // The badge color is set each time; the small badge is on only when the cached last result
        // reports a weak upgrade.
        checkUpdateRow.setBadgeColor(R.drawable.setting_shape_red_point);
        CheckUpdateResult result = CheckUpdateManager.getInstance().getLastUpdateResult();
        if (result != null && result.isWeakUpgrade()) {
            checkUpdateRow.setSmallBadge(true);
        } else {
            checkUpdateRow.setSmallBadge(false);
        }
    }

    private void requestUpdate() {
        // The callback gets null as its owner, so onResult returns early on its own when the
        // activity is finishing or the result is null.
        CheckUpdateManager.getInstance().checkUpdate(true, UpdateHandler.getLastNotifyTime(), new UIManagerCallback<CheckUpdateResult>(null) {
            @Override
            protected void onResult(int reqId, RequestType reqType, CheckUpdateResult result, Object... args) {
                if (getActivity().isFinishing() || result == null) {
                    return;
                }
                UpdateHandler handler = null;
                // Same mapping as in AboutActivity: NONE shows a toast and clears the badge,
                // PROMPT or WEAK use the encourage handler, FORCE uses the force handler.
                switch (result.upgradeType) {
                    case CheckUpdateResult.UPGRADETYPE_NONE:
                        UITools.showToast("已经是最新版本");
                        checkUpdateRow.setSmallBadge(false);
                        break;
                    case CheckUpdateResult.UPGRADETYPE_PROMPT:
                    case CheckUpdateResult.UPGRADETYPE_WEAK:
                        handler = new EncourageUpdateHandler(getActivity());
                        break;
                    case CheckUpdateResult.UPGRADETYPE_FORCE:
                        handler = new ForceUpdateHandler(getActivity());
                        break;
                }

                if (handler != null) {
                    handler.handleResult(result);
                }
            }

            @Override
            protected void onCodedResult(int reqId, RequestType reqType, int errCode, String errMsg, Object... args) {
                // Failures show the error message as a toast.
                UITools.showToast(errMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The observer is removed before the base teardown, so no event reaches a destroyed
        // controller.
        EventCenter.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public String getTitle() {
        return "设置";
    }

    /**
     * Success and a CANCEL status both notify and finish; a login failure does nothing, so the
     * page stays open.
     */
    private void performLogout() {
        LoginManager.startLogin(getActivity(), new LoginListener() {
            @Override
            public void onLoginSuccess() {
                notifyInfoModifiedAndFinish();
            }

            @Override
            public void onLoginFailure() {
            }

            @Override
            public void onStatusChanged(LoginStatus status) {
                if (status == LoginStatus.CANCEL) {
                    notifyInfoModifiedAndFinish();
                }
            }
        });
    }

    private void notifyInfoModifiedAndFinish() {
        // Tells other pages that the user logged out and in again, then closes this page's host
        // activity.
        EventCenter.getInstance().post("modify_persion_info", PersonalEventConstant.ModifyPersionInfo.WHAT_LOGINOUT_AND_LOGIN_SUCESS);
        getActivity().finish();
    }

    @Override
    public void onNotify(Event event) {
        // Events that arrive once finishing has begun are ignored.
        if (isFinishing()) {
            return;
        }

        // The source name is checked again even though the subscription named this source.
        if (!"login_manager".equals(event.source.name)) {
            return;
        }

        // Only what 3 leads to performLogout; any other code, including the subscribed 1, does
        // nothing.
        switch (event.what) {
            case 3:
                performLogout();
                break;
        }
    }

    @Override
    public String getPageName() {
        return "PERSON_CENTER_SETTING";
    }
}
