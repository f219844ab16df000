package com.tencent.mtgp.msgcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.util.FragmentTabExposureHelper;
import com.tencent.mtgp.network.FalconPushManager;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@Router(value = "msgcenter",
    intParams = {
                    MsgCenterActivity.Params.NEW_COMMENT_MSG_COUNT,
                    MsgCenterActivity.Params.NEW_PRAISE_MSG_COUNT,
                    MsgCenterActivity.Params.NEW_SYS_MSG_COUNT
    })
public class MsgCenterActivity extends ActionBarActivity {

  static final String TAG = MsgCenterActivity.class.getSimpleName();

  private ViewPager viewPager;

  private SlidingTabLayout tabLayout;

  private Handler handler = new Handler();

  private FragmentTabExposureHelper exposureHelper;

  private List<TabInfo> tabs;

  private SparseIntArray unreadCounts = new SparseIntArray();

  private MsgCenterManager manager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentMode(CONTENT_MODE_NO_ACTION_BAR);
    setContentView(R.layout.activity_msg_center);
    findViews();
    tabs = createTabs();
    // All tabs are kept alive, so their fragments are not destroyed while swiping.
    viewPager.setOffscreenPageLimit(tabs.size());
    MsgPagerAdapter adapter = new MsgPagerAdapter(getSupportFragmentManager(), tabs);
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(pageChangeListener);

    tabLayout.setViewPager(viewPager);
    exposureHelper = new FragmentTabExposureHelper(viewPager);
    initTabFromIntent();
    requestNewMsgCount();
    registerPush();
  }

  @Override
  protected void onResume() {
    super.onResume();
    exposureHelper.showCurrentTab();
  }

  @Override
  protected void onPause() {
    super.onPause();
    exposureHelper.hideCurrentTab();
  }

  public void back(View view) {
    finish();
  }

  @Override
  public String getPageName() {
    return "MSGCENTER";
  }

  private void initTabFromIntent() {
    Intent intent = getIntent();
    int commentMsgNum = intent.getIntExtra(Params.NEW_COMMENT_MSG_COUNT, 0);
    int sysMsgNum = intent.getIntExtra(Params.NEW_SYS_MSG_COUNT, 0);
    int praiseMsgNum = intent.getIntExtra(Params.NEW_PRAISE_MSG_COUNT, 0);
    DLog.debug(TAG, commentMsgNum + ", " + praiseMsgNum + ", " + sysMsgNum);
    updateBadges(commentMsgNum, sysMsgNum, praiseMsgNum);
    // The first tab holding unread items is opened, checked in the order comment, system, praise.
    // With all counts at zero, tab 0 is used.
    int position = 0;
    if (commentMsgNum == 0) {
      if (sysMsgNum != 0) {
        position = 1;
      } else {
        if (praiseMsgNum != 0) {
          position = 2;
        }
      }
    }
    selectTab(position);
  }

  private void findViews() {
    viewPager = (ViewPager) findViewById(R.id.view_pager);
    tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
  }

  // setCurrentItem(0) on a fresh pager does not fire the page listener, so the selection is
  // replayed by hand after 50 ms.
  private void selectTab(final int position) {
    viewPager.setCurrentItem(position);
    if (position == 0) {
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          onPageSelected(position);
        }
      }, 50);
    }
  }

  // The order of this list matches the tab indexes used by updateBadges and unreadCounts: 0
  // comment (type 1), 1 system (type 3), 2 praise (type 2).
  private List<TabInfo> createTabs() {
    List<TabInfo> list = new ArrayList<TabInfo>();
    list.add(new TabInfo(MsgListFragment.newInstance(1), "消息"));
    list.add(new TabInfo(MsgListFragment.newInstance(3), "通知"));
    list.add(new TabInfo(MsgListFragment.newInstance(2), "点赞"));
    return list;
  }

  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
    @Override
    public void onPageSelected(int position) {
      DLog.debug(TAG, "onPageSelected:" + position);
      MsgCenterActivity.this.onPageSelected(position);
    }
  };

  private void onPageSelected(final int position) {
    DLog.debug(TAG, "onPageSelected in activity:" + position);
    if (tabs == null || position >= tabs.size()) {
      return;
    }

    // Reading runs 150 ms later, so badge counts set just before still count as unread. If the
    // fragment does not handle the selection itself, a positive unread count triggers a reload.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        TabInfo info = tabs.get(position);
        Integer unreadCount = unreadCounts.get(position);
        if (!info.fragment.onPageSelected()) {
          if (unreadCount != null && unreadCount > 0) {
            // unread messages exist, reload to fetch the newer ones
            info.fragment.reloadList();
          }
        }

        // Runs after the unread check, because clearing zeroes the stored count.
        clearBadge(position);
        reportTabSelected(position, unreadCount != null && unreadCount > 0);
      }
    }, 150);
  }

  private void reportTabSelected(int position, boolean hasUnread) {
    Properties properties = new Properties();
    properties.setProperty("tabIndex", String.valueOf(position));
    properties.setProperty("hasRedDot", hasUnread ? "1" : "0");
    ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(getReportPageName(), "MSG_TAB_SELECTED", properties);
  }

  private void requestNewMsgCount() {
    if (manager == null) {
      manager = new MsgCenterManager();
    }
    manager.requestNewMsgCount(msgCountCallback);
  }

  private UIManagerCallback<MsgCenterManager.NewMsgCount> msgCountCallback = new UIManagerCallback<MsgCenterManager.NewMsgCount>(
      null) {

    @Override
    protected void onResult(int cmd, RequestType requestType,
        MsgCenterManager.NewMsgCount msgCount, Object... requestParams) {
      if (msgCount != null) {
        updateBadges(msgCount.commentMsgNum, msgCount.sysMsgNum, msgCount.praiseMsgNum);
      }
    }

    @Override
    protected void onCodedResult(int cmd, RequestType requestType, int resultCode, String msg,
        Object... requestParams) {
      super.onCodedResult(cmd, requestType, resultCode, msg, requestParams);
      DLog.debug(TAG, "on request new msg count failed errorCode:" + resultCode + ", errorMsg:"
          + msg);
    }
  };

  // Stores the counts and updates the badges, then clears the tab on screen at once, so the open
  // tab never shows a badge.
  private void updateBadges(int commentNum, int sysNum, int praiseNum) {
    if (commentNum > 0) {
      tabLayout.showMsg(0, commentNum);
    } else {
      tabLayout.hideMsg(0);
    }

    if (sysNum > 0) {
      tabLayout.showMsg(1, sysNum);
    } else {
      tabLayout.hideMsg(1);
    }

    if (praiseNum > 0) {
      tabLayout.showMsg(2, praiseNum);
    } else {
      tabLayout.hideMsg(2);
    }

    unreadCounts.put(0, commentNum);
    unreadCounts.put(1, sysNum);
    unreadCounts.put(2, praiseNum);

    clearBadge(viewPager.getCurrentItem());
  }

  private void clearBadge(int position) {
    // Only indexes 0 to 2 have badges; anything else is ignored.
    if (position < 0 || position > 2) {
      return;
    }

    tabLayout.hideMsg(position);
    unreadCounts.put(position, 0);
  }

  private static class TabInfo {
    final MsgListFragment fragment;

    final String title;

    public TabInfo(MsgListFragment fragment, String title) {
      this.fragment = fragment;
      this.title = title;
    }
  }

  private static class MsgPagerAdapter extends FragmentStatePagerAdapter {

    private final List<TabInfo> tabs;

    public MsgPagerAdapter(FragmentManager fm, List<TabInfo> tabs) {
      super(fm);
      this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
      return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
      return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabs.get(position).title;
    }
  }

  private FalconPushManager.IPushCallback pushCallback = new FalconPushManager.IPushCallback() {
    @Override
    public void onPush(final int cmd, byte[] data) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          // Push code 1002 refreshes the counts and reloads the tab on screen. It runs on the main
          // thread through the handler.
          if (cmd == 1002) {
            requestNewMsgCount();
            int currentItem = viewPager.getCurrentItem();
            tabs.get(currentItem).fragment.reloadList();
          }
        }
      });
    }
  };

  private void registerPush() {
    FalconPushManager.getInstance().subscribe(pushCallback,
            new int[]{1002});
  }

  private void unregisterPush() {
    FalconPushManager.getInstance().unsubscribe(pushCallback);
  }

  // The push subscription is dropped here; without this, the callback would keep a reference to
  // the destroyed activity.
  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterPush();
  }

  public static class Params {

    static final String NEW_COMMENT_MSG_COUNT = "newCommentMsgCount";

    static final String NEW_PRAISE_MSG_COUNT = "newPraiseMsgCount";

    static final String NEW_SYS_MSG_COUNT = "newSysMsgCount";
  }
}
