/*
 * Hosts the main three-tab screen (recommend feed, discover, personal centre) and registers it
 * under the router name home_game. onCreate builds its helpers first and then selects the tab
 * given by the select_tab extra, 0 when absent. It then asks for storage permission, adds a
 * check-update controller and registers the message entrance. Permission results and key presses
 * are forwarded to the helpers, and the tab bar is hidden while a video plays full screen.
 */
package com.tencent.mtgp.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.home.discover.DiscoverFragment;
import com.tencent.mtgp.home.discover.ShowDiscoverHotHelper;
import com.tencent.mtgp.home.feeds.HomeRecommendFeedFragment;
import com.tencent.mtgp.module.personal.PersonCenterFragment;
import com.tencent.mtgp.media.video.player.base.VideoPlayerLayout;
import com.tencent.mtgp.setting.update.CheckUpdateController;
import com.tencent.tgpmobile.R;

import java.util.Arrays;
import java.util.List;

@Router("home_game")
public class HomeTabActivity extends BaseTabActivity implements
		VideoPlayerLayout.OnVideoViewFullScreenChangedListener {
	static final String TAG = HomeTabActivity.class.getSimpleName();
	private ExitConfirmHelper keyHandler;
	private PermissionHelper permissionHelper;
	private ShowDiscoverHotHelper discoverHotHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		permissionHelper = new PermissionHelper(this);
		keyHandler = new ExitConfirmHelper(this);
		discoverHotHelper = new ShowDiscoverHotHelper(this);
		// select_tab picks the starting tab; with the tabs below, 0 is the feed, 1 is discover and
		// 2 is the personal centre.
		int indexTab = getIntent().getIntExtra("select_tab", 0);
		selectTab(indexTab);
		initPermissionHelper();
		checkAppUpdate();
		HomeInitHelper.initMsgEntrance(this);
	}

	@Override
	public List<Tab> getTabs() {
		// Each Tab's first argument, 0 to 2, matches its position in this list.
		return Arrays.asList(new Tab[] {
				new Tab(0, R.drawable.selector_tab_home, "推荐",
						HomeRecommendFeedFragment.class),
				new Tab(1, R.drawable.selector_tab_discover, "发现",
						DiscoverFragment.class),
				new Tab(2, R.drawable.selector_tab_my, "我的",
						PersonCenterFragment.class) });
	}

	private void checkAppUpdate() {
		addGhostController(new CheckUpdateController(null));
	}

	private void initPermissionHelper() {
		permissionHelper.requestStoragePermission();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// The parent sees the result first, and then PermissionHelper gets the same arguments.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		permissionHelper.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
	}

	@Override
	protected void onTabFragmentSelected(int index, Fragment fragment) {
		super.onTabFragmentSelected(index, fragment);
		// Selecting the feed tab calls refreshOrScrollTop(false) on it; other tabs get only the
		// parent's handling.
		if (fragment instanceof HomeRecommendFeedFragment) {
			((HomeRecommendFeedFragment) fragment).refreshOrScrollTop(false);
		}
	}

	@Override
	protected boolean isSwipeEnabled() {
		return false;
	}

	@Override
	public String getPageName() {
		// The page name follows the visible tab: a fragment implementing TabChild supplies its
		// page id, and otherwise null is returned.
		Fragment currentFragment = tabManager.getCurrentFragment();
		if (currentFragment != null && currentFragment instanceof TabChild) {
			return ((TabChild) currentFragment).getPageId();
		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key handling order is the activity's own onKeyEvent, then the current child, then the
		// exit-confirm helper, and the default handling only if all of them decline. Any handler
		// that consumes the key ends the chain with true.
		if (!onKeyEvent(keyCode, event)) {
			// 给 child 处理一下按键
			if (dispatchKeyToChild(keyCode, event)) {
				return true;
			} else if (!keyHandler.handleKeyDown(keyCode, event)) {
				return super.onKeyDown(keyCode, event);
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	public static class Params {

	}

	@Override
	public void onFullScreenChanged(boolean isFullScreen) {
		// Hides the tab bar while a video is full screen, and shows it again when full screen
		// ends.
		if (isFullScreen) {
			tabsContainer.setVisibility(View.GONE);
		} else {
			tabsContainer.setVisibility(View.VISIBLE);
		}
	}
}
