/*
 * Home screen with two fixed tabs, a recommended feed and a personal center, whose tab item views
 * already exist in activity_home. onCreate binds the views, builds a TabManager, registers both
 * tabs, selects the tab from the "select_tab" extra (0 when absent) and, on API 23 and up, asks
 * for storage read permission if it is missing. Tab switches go to TabChild fragments and to a
 * TabIconAnimator through switchTabIcon, and onResume calls showLastFrame for the current tab. The
 * back key is offered to the activity's onKeyEvent, then the current fragment, and otherwise needs
 * a second press within one second to reach the default handling.
 */
package com.tencent.mtgp.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.home.feeds.HomeRecommendFeedFragment;
import com.tencent.mtgp.module.personal.PersonCenterFragment;
import com.tencent.tgpmobile.R;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class HomeActivity extends ActionBarActivity {
    static final String TAG = HomeActivity.class.getSimpleName();
    @BindView(R.id.tabs) View tabContainer;
    @BindView(R.id.iv_divider) View tabDivider;
    private TabManager tabManager;
    private TabIconAnimator tabHelper;
    /**
     * True for one second after a back press that showed the exit toast; a second back press in
     * that time goes to super.onKeyDown.
     */
    private boolean exitPending;
    private Handler handler = new Handler();
    private Runnable resetExitRunnable = new Runnable() {

        @Override
        public void run() {
            exitPending = false;
        }
    };
    private TabManager.OnTabChangeListener tabChangeListener = new TabManager.OnTabChangeListener() {

        @Override
        public void onTabChanged(int newTabId, int lastTabId, Fragment fragment, Fragment
                lastFragment) {
            DLog.debug(TAG, "onTabChanged newTabId:" + newTabId + ", lastTabId:" + lastTabId);
            // When there was no previous fragment only the new fragment's onTabShown runs, so the
            // first selection is announced too.
            if (lastFragment != null && lastFragment instanceof TabChild) {
                ((TabChild) lastFragment).onTabHidden(HomeActivity.this, 0);
            }
            if (fragment instanceof TabChild) {
                ((TabChild) fragment).onTabShown(HomeActivity.this, 0);
            }
            notifyTabChanged(tabManager, newTabId, lastTabId);
        }
    };
    private TabManager.OnTabReselectListener tabFragmentListener = new
            TabManager.OnTabReselectListener() {

                // Reselecting the current tab does nothing here.
                @Override
                public void onTabReselected(int tabId, Fragment selectedFragment) {

                }
            };

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarVisible(false);
        setContentMode(1);
        setContentView(R.layout.activity_home);
        // Binding must follow setContentView so the tabs and divider views exist.
        ButterKnife.bind(this);
        tabManager = new TabManager(this, getSupportFragmentManager(),
                R.id.tab_content);
        // Created before any tab is selected, so notifyTabChanged finds it set.
        tabHelper = new TabIconAnimator(this);
        addTabs();
        tabManager.setOnTabChangeListener(tabChangeListener);
        tabManager.setOnTabReselectListener(tabFragmentListener);
        // The ids registered in addTabs are 0 and 4.
        selectTab(getIntent().getIntExtra("select_tab", 0));
        requestStoragePermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tabHelper.showLastFrame(tabManager, tabManager.getCurrentTabId());
    }

    private void requestStoragePermission() {
        // Runtime permission requests exist only from Android 6.0 (API 23); below that,
        // permissions are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storagePermission = checkSelfPermission(Manifest.permission
                    .READ_EXTERNAL_STORAGE);
            List<String> needRequestPermissionList = new ArrayList<>();
            if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!needRequestPermissionList.isEmpty()) {
                // 4009 is the request code matched in onRequestPermissionsResult.
                requestPermissions(
                        needRequestPermissionList.toArray(new String[needRequestPermissionList
                                .size()]), 4009);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 4009:
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                    }
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Fragment fragment = tabManager.getCurrentFragment();
        // Pause tells the current TabChild it is hidden with 1, as BaseTabActivity does on pause.
        if (fragment != null && fragment instanceof TabChild) {
            ((TabChild) fragment).onTabHidden(this, 1);
        }
    }

    private void addTabs() {
        // Tab views come from the activity layout rather than being inflated; the tab ids are 0
        // and 4.
        addTab(0, R.drawable.anim_ico_home_in, "首页", findViewById(R.id
                .tab_item_home), HomeRecommendFeedFragment.class);
        addTab(4, R.drawable.anim_ico_me_in, "我的", findViewById(R.id
                .tab_item_my), PersonCenterFragment.class);
    }

    private void addTab(int tabId, int iconRes, String title, View tabItem, Class<? extends
            Fragment> fragment) {
        bindTab(tabId, iconRes, title, tabItem, fragment, null);
    }

    private void bindTab(int tabId, int iconRes, String title, View tabItem, Class<? extends
            Fragment> fragment, Bundle args) {
        TextView tvTab = (TextView) tabItem.findViewById(R.id.tv_tab);
        ImageView ivTab = (ImageView) tabItem.findViewById(R.id.iv_tab);
        tvTab.setText(title);
        // The cast requires each icon resource to be an animation drawable; any other drawable
        // type throws ClassCastException here.
        ivTab.setBackgroundDrawable((AnimationDrawable) getResources().getDrawable(iconRes));
        tabManager.addTab(tabId, tabItem, fragment, args);
    }

    private void selectTab(final int tabId) {
        DLog.debug(TAG, "selectTab:" + tabId);
        tabManager.selectTab(tabId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity's own onKeyEvent is consulted first, and only for the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && onKeyEvent(keyCode, event)) {
            return true;
        } else {
            Fragment fragment = tabManager.getCurrentFragment();
            // Otherwise the current fragment may consume any key.
            if (fragment instanceof TabChild && ((TabChild) fragment).onKeyEvent(keyCode, event)) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                // First back press: set the flag, clear it after 1000 ms, show the exit hint and
                // consume the key; a press while the flag is still set falls through.
                if (!exitPending) {
                    exitPending = true;
                    handler.postDelayed(resetExitRunnable, 1000);
                    showToastRes(R.string.press_again_exit_app);
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    private void notifyTabChanged(TabManager tabManager, int newTabId, int lastTabId) {
        // Icon switching is skipped if the animator has not been created yet.
        if (tabHelper != null) {
            tabHelper.switchTabIcon(tabManager, newTabId, lastTabId);
        }
    }

    /**
     * Empty nested class with no members.
     */
    public static class Params {
    }
}
