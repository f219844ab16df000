/*
 * Shows a forum's home page, driven by a forum id and a game id from the launch intent, with a
 * header, top feeds, an option bar and a two-page pager of feed fragments inside a pull-to-refresh
 * sticky layout. onCreate builds views, listeners, pager, sticky layout and controllers in that
 * order, because each step uses fields set by the one before. Forum info is loaded from cache and
 * then from the server, and either result goes through bindForumInfo, which fills the title and
 * header image and passes the info to controllers and fragments. Scroll callbacks fade the header,
 * swap the title background, zoom the header image and turn the refresh icon. Fragments end a
 * refresh through one shared listener, topic events trigger refreshes, and exposure reporting is
 * started in onResume and ended in onPause.
 */
package com.tencent.mtgp.forum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.controller.ViewController;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.image.dependence.AsyncImageable;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.log.DLog;
import com.tencent.game.UnShelfNoticeDialog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.dialog.StatusOperateDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.util.OnDoubleClickListener;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.stickylayoutout.IStickRefreshListener;
import com.tencent.mtgp.app.base.widget.stickylayoutout.PullToRefreshStickLayout;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayoutHelper;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.forum.home.ChosenFeedsFragment;
import com.tencent.mtgp.forum.home.ForumHomeManager;
import com.tencent.mtgp.forum.home.ForumInfo;
import com.tencent.mtgp.forum.home.HomeFeedsFragment;
import com.tencent.mtgp.forum.home.IOnForumInfoChangedListener;
import com.tencent.mtgp.forum.home.controller.HomeHeaderController;
import com.tencent.mtgp.forum.home.controller.HomeTopFeedsController;
import com.tencent.mtgp.forum.home.controller.OptionBarController;
import com.tencent.mtgp.forum.search.ForumArticleSearch;
import com.tencent.mtgp.forum.search.ForumSearchActivity;
import com.tencent.mtgp.forum.search.ForumSearchManager;
import com.tencent.mtgp.forum.search.ForumUserSearch;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.event.ForumEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The long params named here match the two extras parseIntent reads with getLongExtra.
 */
@Router(value = "home", longParams = {"forum_id", "game_id"})
@com.tencent.bible.router.annotation.Module("forum")
public class ForumHomeActivity extends ActionBarActivity implements IStickRefreshListener {

    private static final String logTag = ForumHomeActivity.class.getSimpleName();

    // Set to -1 when the extra is missing; bindForumInfo later replaces it with the id from the
    // forum info, and refresh, exposure reporting and posting all run only when it is above 0.
    private long forumId;
    private long gameId;

    // View fields are looked up in initViews, except titleText, which is only assigned in
    // initListeners.
    private PullToRefreshStickLayout refreshLayout;
    private ImageView refreshIcon;
    private MTGPAsyncImageView headerBgImage;
    private ImageView titleContainerBg;
    private TextView titleText;
    private View headerContainer;
    private ImageView publishButton;
    private ViewPager viewPager;
    private ImageView searchButton;

    private ForumPagerAdapter pagerAdapter;


    // Last non-positive scrollY seen while pulling, used as the start angle of the next small icon
    // rotation so the icon turns along with the pull distance.
    private int lastScrollY;
    // Both heights stay 0 until the runnables posted in initViews run after layout, so the header
    // scroll range is 0 before then.
    private int headerContainerHeight;
    private int titleContainerHeight;

    private OptionBarController optionBarController;
    private HomeHeaderController headerController;
    private HomeTopFeedsController topFeedsController;

    // Built once on first use and reused, so its highlighted index is only worked out on the first
    // show.
    private StatusOperateDialog statusDialog;

    // Most recent info from either the cache or the server; whichever arrives later replaces the
    // other.
    private ForumInfo forumInfo;

    // Makes sure endEvent in onPause is sent only after a matching startEvent in onResume.
    private boolean exposureReported = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseIntent fails only when there is no intent; an invalid forum id still builds the
        // page.
        if (parseIntent()) {
            // initListeners needs the publish and search buttons from initViews, initStickyLayout
            // hands pagerAdapter to its helper, and controllers must exist before forum info
            // arrives because bindForumInfo calls them directly.
            initViews();

            initListeners();
            initPager();
            initStickyLayout();
            initControllers();
            registerForumEvents();
            // 先加载本地缓存
            ForumHomeManager.getInstance().loadForumInfoFromCache(forumId, gameId, forumInfoLoadListener);
            // 再从服务器请求最新数据
            ForumHomeManager.getInstance().requestForumInfo(forumId, gameId, uiManagerCallback);
        } else {
            showToastShort("进入论坛失败.");
            this.finish();
        }
    }

    private boolean parseIntent() {
        Intent intent = getIntent();
        if (null == intent) {
            DLog.debug(logTag, "get null intent.");
            return false;
        }
        // A missing extra gives -1; a forum id of 0 or less is only logged here, and the later
        // checks on forumId decide what still works.
        forumId = intent.getLongExtra("forum_id", -1);
        gameId = intent.getLongExtra("game_id", -1);
        if (forumId <= 0) {
            DLog.debug(logTag, String.format("get invalid forumId parameter. fid:%1$s, gid:%2$s", forumId, gameId));
        }
        ForumHomeManager.getInstance().initRankType(this);
        return true;
    }

    private void initViews() {
        // Content is laid out under a translucent status bar, so the header image extends to the
        // top edge of the screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.forum_home_activity);
        refreshLayout = (PullToRefreshStickLayout) findView(R.id.refresh_stick);
        refreshIcon = (ImageView) findView(R.id.refresh_view);
        headerBgImage = (MTGPAsyncImageView) findView(R.id.header_bg);
        publishButton = (ImageView) findView(R.id.publish_btn);
        searchButton = (ImageView) findView(R.id.search_btn);
        viewPager = (ViewPager) findView(R.id.viewpager);
        headerContainer = findView(R.id.header_controller_container);
        // post defers the read until after layout, when getHeight returns the measured height
        // instead of 0.
        headerContainer.post(new Runnable() {
            @Override
            public void run() {
                headerContainerHeight = headerContainer.getHeight();
                DLog.debug(logTag, "ContainerHeight mHeaderContainer h:" + headerContainerHeight);
            }
        });
        titleContainerBg = (ImageView) findView(R.id.title_container_bg);
        // Once the title bar height is known, the title background is also redrawn from the header
        // image, since an earlier attempt would have found zero sizes.
        titleContainerBg.post(new Runnable() {
            @Override
            public void run() {
                titleContainerHeight = titleContainerBg.getHeight();
                if (headerBgImage != null) {
                    updateTitleBackground(headerBgImage, 0.4862069f, titleContainerBg);
                }
                DLog.debug(logTag, "ContainerHeight mTitleContainerBg h:" + titleContainerHeight);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull refresh re-requests forum info and top feeds, but refreshes only the fragment on
        // the current page, unlike refreshFeeds, which loops over all pages.
        if (forumId > 0) {
            ForumHomeManager.getInstance().requestForumInfo(forumId, gameId, uiManagerCallback);
            topFeedsController.onRefresh();
            int currentItem = viewPager.getCurrentItem();
            // getItem returns the stored fragment instance from the adapter list, not a new one.
            Fragment currentFragment = pagerAdapter.getItem(currentItem);
            if (currentFragment instanceof IStickRefreshListener) {
                ((IStickRefreshListener) currentFragment).onRefresh();
                // The repeating spin runs until refreshCompleteListener hides the icon; it starts
                // only if the current page can refresh.
                startRefreshAnimation(0, 360, true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (forumId > 0) {
            Properties properties = new Properties();
            properties.put("forumId", forumId);
            // Starts a timed exposure event tagged with the forum id; onPause ends it with the
            // same name and properties.
            ReportManager.getUserBehaviorReportAgent().startEventWithProperties(this, "FORUM_FEEDS_EXPOSURE", properties);
            exposureReported = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (exposureReported) {
            Properties properties = new Properties();
            properties.put("forumId", forumId);
            ReportManager.getUserBehaviorReportAgent().endEventWithProperties(this, "FORUM_FEEDS_EXPOSURE", properties);
            exposureReported = false;
        }
    }

    @Override
    public String getPageName() {
        return "FORUM_FEEDS_PAGE";
    }

    @Override
    public void setActionBarTitle(String title) {
        titleText.setText(title);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the finger lifts and no refresh is running, the icon shown during the pull is
        // dropped and the publish button is shown again.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!refreshLayout.isRefreshing()) {
                    hideRefreshIcon();
                    publishButton.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Touches are always passed on; this method only watches them and never consumes one.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the observer added in registerForumEvents so events stop reaching a destroyed
        // activity.
        unregisterForumEvents();
    }

    private void initListeners() {
        setContentMode(1);
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumHomeActivity.this.finish();
            }
        });
        titleText = (TextView) findView(R.id.title_txt);
        // A double tap on the title scrolls to the top, spins the icon and refreshes every page
        // with its sticky offset reset; it does not re-request forum info.
        findViewById(R.id.title_container).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                refreshLayout.scrollTo(0, 0);
                startRefreshAnimation(0, 360, true);
                pagerAdapter.refreshFeeds(true);
            }
        });

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DLog.debug(logTag, "publish on click. forumId:" + forumId);
                // The post screen opens only after a successful login, and only when the forum id
                // is above 0; otherwise a toast is shown.
                LoginManager.login(ForumHomeActivity.this, new LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        if (forumId > 0) {
                            Schemas.Forum.openForumPost(ForumHomeActivity.this, forumId);
                        } else {
                            showToastShort("该论坛不能发表！");
                        }
                    }

                    @Override
                    public void onLoginFailure() {
                        // do nothing
                    }
                });
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search manager is built on each click, holding a user search and an
                // article search scoped to the game id.
                ForumSearchManager manager = new ForumSearchManager(gameId);
                manager.addSearch(new ForumUserSearch());
                manager.addSearch(new ForumArticleSearch(gameId));
                manager.startSearchActivity(ForumHomeActivity.this, ForumSearchActivity.class);
                ReportManager.getUserBehaviorReportAgent().startExposure(ForumHomeActivity.this, "FORUM_SEARCH_BTN_CLICK");
            }
        });
    }

    private void initPager() {
        // Page 0 is the home feeds and page 1 the chosen feeds; onPageSelected and onTabClick map
        // tab index to page index directly, so this order must match the option bar's tabs.
        List<Fragment> fragments = new ArrayList<Fragment>();
        HomeFeedsFragment homeFeedsFragment = HomeFeedsFragment.newInstance(forumId, gameId);
        // Both fragments share one completion listener, so whichever finishes a refresh ends the
        // refresh state.
        homeFeedsFragment.setRefreshCompleteListener(refreshCompleteListener);
        fragments.add(homeFeedsFragment);
        ChosenFeedsFragment chosenFeedsFragment = ChosenFeedsFragment.newInstance(forumId);
        chosenFeedsFragment.setRefreshCompleteListener(refreshCompleteListener);
        fragments.add(chosenFeedsFragment);
        pagerAdapter = new ForumPagerAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the option bar's selected tab in step with swipes.
                optionBarController.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initStickyLayout() {
        refreshLayout.setOnScrollListener(new StickyLayout.OnScrollListener() {

            @Override
            public void onScrolled(StickyLayout view, float stickProgress, int scrollY) {
                // 移出屏幕时，滚动区域距离
                int scrollRange = getHeaderScrollRange();

                // Example: header 600 and title 150 give a range of 450; scrollY 225 gives 0.5,
                // and a stickProgress of 0.6 wins as the larger value, so the header alpha becomes
                // 0.4.
                float navigationProgress = (float) scrollY / scrollRange;
                navigationProgress = stickProgress > navigationProgress ? stickProgress : navigationProgress;
                if (navigationProgress > 1) {
                    navigationProgress = 1f;
                }
                float alpha = 1 - navigationProgress;
                headerContainer.setAlpha(alpha);
                // The title background is treated as a two-state switch, opaque once scrollY
                // reaches the range and transparent once it drops back to it; other alpha values
                // are left alone.
                if (titleContainerBg.getAlpha() == 0 && scrollY >= scrollRange) {
                    titleContainerBg.setAlpha(1.0f);
                } else if (titleContainerBg.getAlpha() == 1.0f && scrollY <= scrollRange) {
                    titleContainerBg.setAlpha(0f);
                }
                float titleTextAlpha;
                // Above 0.7 progress the text fades in as 1 - (1 - progress) / 0.2: progress 0.9
                // gives 0.5 and progress 1 gives 1, with the result reaching 0 at progress 0.8.
                if (navigationProgress > 0.7f) {
                    titleTextAlpha = 1 - alpha / 0.2f;
                    DLog.debug(logTag, "titleAlpha:" + titleTextAlpha);
                    titleText.setAlpha(titleTextAlpha);
                } else {
                    titleText.setAlpha(0);
                }

                if (scrollY <= 0) {
                    // Pulling down zooms the header image: scrollY -50 gives 50 * 0.8 / 100 + 1 =
                    // 1.4, and scrollY 0 resets the scale to 1.
                    final float scale = (Math.abs(scrollY) * 0.8f) / 100 + 1.0f;
                    DLog.debug(logTag, "scale:" + scale);
                    headerBgImage.setScaleX(scale);
                    headerBgImage.setScaleY(scale);
                }

                if (scrollY <= 0) {
                    // Back at rest with no refresh running, the icon is hidden and search returns;
                    // while pulling, or at 0 during a refresh, search hides and the icon turns
                    // from the last scrollY to the current one, using pixels as degrees.
                    if (scrollY == 0 && !refreshLayout.isRefreshing()) {
                        hideRefreshIcon();
                        searchButton.setVisibility(View.VISIBLE);
                    } else {
                        searchButton.setVisibility(View.GONE);
                        startRefreshAnimation(lastScrollY, scrollY, false);
                    }

                    // Updated only in the non-positive region, so the next pull rotation starts
                    // where the last one stopped.
                    lastScrollY = scrollY;
                }
            }
        });

        // The helper ties the sticky layout to the pager and its adapter, so it must run after
        // initPager has set pagerAdapter.
        new StickyLayoutHelper(refreshLayout, viewPager, pagerAdapter).attach(72);
        // Pull-to-refresh gestures end up in this activity's onRefresh.
        refreshLayout.setOnRefreshListener(this);
    }

    private int getHeaderScrollRange() {
        // Distance the header scrolls before only the title bar is left; 0 until both heights are
        // measured.
        return headerContainerHeight - titleContainerHeight;
    }

    private void hideRefreshIcon() {
        // Clearing the animation is needed because a fill-after rotation would otherwise keep the
        // icon at its last angle.
        refreshIcon.clearAnimation();
        refreshIcon.setVisibility(View.GONE);
    }

    // Either a one-shot rotation that tracks a pull or an endless spin during a refresh; both hide
    // the search button and show the icon.
    private void startRefreshAnimation(int fromDegrees, int toDegrees, boolean repeat) {
        searchButton.setVisibility(View.GONE);
        refreshIcon.setVisibility(View.VISIBLE);
        // Any running rotation is cleared so the new one replaces it instead of stacking on it.
        refreshIcon.clearAnimation();
        LinearInterpolator lin = new LinearInterpolator();
        RotateAnimation rt;
        rt = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rt.setInterpolator(lin);
        if (!repeat) {
            // A 10 ms one-shot with fill-after makes the icon jump to toDegrees and hold that
            // angle.
            rt.setDuration(10);
            rt.setRepeatCount(0);
            rt.setFillAfter(true);
        } else {
            // A 600 ms turn repeated without end, stopped only by hideRefreshIcon clearing it.
            rt.setDuration(600);
            rt.setRepeatCount(Animation.INFINITE);
            rt.setRepeatMode(Animation.RESTART);
        }
        refreshIcon.startAnimation(rt);
    }

    /**
     * 处理ViewController
     */
    private void initControllers() {
        // Each controller is attached to its own container id; all three must exist before forum
        // info arrives, because bindForumInfo and the option bar callbacks use them.
        headerController = new HomeHeaderController();
        addViewController(R.id.header_controller_container, headerController);

        topFeedsController = new HomeTopFeedsController(forumId);
        addViewController(R.id.top_feeds_controller_container, topFeedsController);

        optionBarController = new OptionBarController();
        optionBarController.setOnOptionButtonClickListener(optionButtonListener);
        addViewController(R.id.option_bar_controller_container, (ViewController) optionBarController);
    }

    private void bindForumInfo() {
        // With null info the views are left as they are, but null is still passed to the
        // controllers and fragments below.
        if (forumInfo != null) {
            // The server's forum id replaces the intent value, so later checks and the post screen
            // use it.
            this.forumId = forumInfo.forumId;
            setActionBarTitle(forumInfo.title);
            headerBgImage.setAsyncDefaultImage(R.drawable.forum_home_header_bg);
            headerBgImage.setAsyncFailImage(R.drawable.forum_home_header_bg);
            // With no background URL nothing is loaded, so the title background is cut at once
            // from the default image; otherwise the load listener below redraws it after success
            // or failure.
            if (!TextUtils.isEmpty(forumInfo.bgUrl)) {
                headerBgImage.setAsyncImageUrl(forumInfo.bgUrl);
            } else if (titleContainerBg != null) {
                updateTitleBackground(headerBgImage, 0.4862069f, titleContainerBg);
            }
            headerBgImage.setAsyncImageListener(new AsyncImageable.AsyncImageListener() {
                @Override
                public void onLoadStart(AsyncImageable asyncImageable) {

                }

                @Override
                public void onLoadSuccess(AsyncImageable asyncImageable) {
                    if (titleContainerBg != null) {
                        updateTitleBackground(headerBgImage, 0.4862069f, titleContainerBg);
                    }
                }

                @Override
                public void onLoadFail(AsyncImageable asyncImageable) {
                    if (titleContainerBg != null) {
                        updateTitleBackground(headerBgImage, 0.4862069f, titleContainerBg);
                    }
                }
            });
        }

        headerController.onForumInfoChanged(forumInfo);
        topFeedsController.onForumInfoChanged(forumInfo);
        pagerAdapter.notifyForumInfoChanged(forumInfo);
    }

    private ProtocolCacheManager.LoadCacheListener<ForumInfo> forumInfoLoadListener =
            new ProtocolCacheManager.LoadCacheListener<ForumInfo>() {
                @Override
                public void onLoaded(final List<ForumInfo> results) {
                    // The cache result is handled on the UI thread because it touches views;
                    // runOnUiThread runs it at once if already there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty result is ignored; only the first entry is used.
                            if (results != null && results.size() > 0) {
                                forumInfo = results.get(0);
                                bindForumInfo();
                            }
                        }
                    });
                }
            };
    private UIManagerCallback uiManagerCallback = new UIManagerCallback(this) {
        @Override
        protected void onResult(int taskId, RequestType type, Object responseData, Object... metaData) {
            // Task 1500 is the only one handled here; results for other task ids are ignored.
            switch (taskId) {
                case 1500:
                    forumInfo = (ForumInfo) responseData;
                    bindForumInfo();
                    break;
            }
        }

        @Override
        protected void onCodedResult(int taskId, RequestType requestData, int errorCode, String errorMsg, Object... metaData) {
            super.onCodedResult(taskId, requestData, errorCode, errorMsg, metaData);
            DLog.debug(logTag, "onGetForumInfoCallback Failed: errorCode:" + errorCode + ", errorMsg:" + errorMsg);
            // Error code 20103 shows the unshelf dialog instead of a toast; any other error shows
            // its message, and an empty message shows nothing.
            if (errorCode == 20103) {
                showUnshelfNotice();
            } else if (!TextUtils.isEmpty(errorMsg)) {
                showToastShort(errorMsg);
            }
        }
    };

    private PullToRefreshStickLayout.IRefreshCompleteListener refreshCompleteListener = new PullToRefreshStickLayout
            .IRefreshCompleteListener() {
        @Override
        public void onRefreshComplete() {
            DLog.debug(logTag, "onRefreshComplete");
            // Ends the layout's refresh state, stops the spin and brings the search button back,
            // undoing startRefreshAnimation.
            refreshLayout.finishRefresh();
            hideRefreshIcon();
            searchButton.setVisibility(View.VISIBLE);
        }
    };

    // Draws the view into a bitmap of its own size and keeps the top heightPercent of the rows as
    // the title bar image. Example: height 400 gives (int)(400 * 0.4862069 + 0.5) = 194 rows.
    private void updateTitleBackground(View imageView, float heightPercent, ImageView titleContainerBg) {
        if (imageView == null || titleContainerBg == null) {
            return;
        }
        final int w = imageView.getWidth();
        final int h = imageView.getHeight();
        // Before layout the sizes are 0 and nothing is drawn, which is why this is called again
        // after the posted measure and after each image load.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        imageView.draw(canvas);
        canvas.save();
        int cutHeight = (int) (bitmap.getHeight() * heightPercent + 0.5);
        // With a fraction under 1 the cut always fits; the full bitmap is recycled only after the
        // crop is taken from it.
        if (cutHeight <= bitmap.getHeight()) {
            Bitmap cutBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), cutHeight);
            titleContainerBg.setImageBitmap(cutBitmap);
            bitmap.recycle();
        }
    }

    private OptionBarController.OnOptionButtonClickListener optionButtonListener = new OptionBarController
            .OnOptionButtonClickListener() {
        @Override
        public void onTabClick(View view, int index) {
            // The tab index is used directly as the page index, with a smooth scroll.
            viewPager.setCurrentItem(index, true);

        }

        @Override
        public void onSortClick(View view) {
            showSortDialog();
        }

    };

    private void showSortDialog() {
        if (statusDialog == null) {
            statusDialog = new StatusOperateDialog(this);
            statusDialog.setHighlightColor(getResources().getColor(R.color.CT0));
            // Index 0 is the reply-time item and index 1 the publish-time item, matching the order
            // the menus are added below; any other rank type highlights publish time.
            int targetIndex = 1;
            if (ForumHomeManager.getInstance().getRankType(this)
                    == ForumHomeManager.RankType.FORUM_LIST_RANK_REPLY_TIME_ASC) {
                targetIndex = 0;
            }
            statusDialog.setTargetIndex(targetIndex);

            List<OperateDialog.Menu> menus = new ArrayList<OperateDialog.Menu>();
            OperateDialog.Menu replyTime = new OperateDialog.Menu();
            replyTime.title = ForumHomeManager.RankType.FORUM_LIST_RANK_REPLY_TIME_ASC.name;
            replyTime.listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sort text is always updated, the rank type is saved only when it
                    // changes, and all feeds refresh even if the choice is the same.
                    optionBarController.setSortText(ForumHomeManager.RankType.FORUM_LIST_RANK_REPLY_TIME_ASC.name);
                    if (ForumHomeManager.getInstance().getRankType(getHostContext()) !=
                            ForumHomeManager.RankType.FORUM_LIST_RANK_REPLY_TIME_ASC) {
                        ForumHomeManager.getInstance().setRankType(getHostContext(),
                                ForumHomeManager.RankType.FORUM_LIST_RANK_REPLY_TIME_ASC);
                    }
                    pagerAdapter.refreshAllFeeds();
                }
            };
            menus.add(replyTime);
            OperateDialog.Menu publishTime = new OperateDialog.Menu();
            publishTime.title = ForumHomeManager.RankType.FORUM_LIST_RANK_PUBLISH_TIME_ASC.name;
            publishTime.listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same steps as the reply-time item, for the publish-time rank type.
                    optionBarController.setSortText(ForumHomeManager.RankType.FORUM_LIST_RANK_PUBLISH_TIME_ASC.name);
                    if (ForumHomeManager.getInstance().getRankType(getHostContext()) !=
                            ForumHomeManager.RankType.FORUM_LIST_RANK_PUBLISH_TIME_ASC) {
                        ForumHomeManager.getInstance().setRankType(getHostContext(),
                                ForumHomeManager.RankType.FORUM_LIST_RANK_PUBLISH_TIME_ASC);
                    }
                    pagerAdapter.refreshAllFeeds();
                }
            };
            menus.add(publishTime);

            // Menus are set only while building the dialog; later shows reuse them.
            statusDialog.setMenus(menus, true);
        }
        statusDialog.show();
    }

    private void registerForumEvents() {
        // Listens to one event source for three event types, the same three handled in
        // forumEventObserver.
        EventCenter.getInstance().addObserver(forumEventObserver, "forum_feeds_changed_event",
                ForumEvent.EventType.SET_TOP.value,
                ForumEvent.EventType.CANCEL_SET_TOP.value,
                ForumEvent.EventType.EDIT_TOPIC.value);
    }

    private void unregisterForumEvents() {
        EventCenter.getInstance().removeObserver(forumEventObserver);
    }

    private Observer forumEventObserver = new Observer() {
        @Override
        public void onNotify(Event event) {
            // Events arriving while the activity is finishing are dropped.
            if (!isFinishing()) {
                DLog.debug(logTag, "receive notify " + event);
                if (event != null && "forum_feeds_changed_event".equals(event.source.name)) {
                    // event.what is used as an index into values(), so it is read as the enum
                    // ordinal.
                    ForumEvent.EventType eventType = ForumEvent.EventType.values()[event.what];
                    switch (eventType) {
                        case CANCEL_SET_TOP:
                        case EDIT_TOPIC:
                        case SET_TOP:
                            // Pin, unpin and edit events all refresh the same way: spin the icon,
                            // reload top feeds, and refresh every page with its offset reset.
                            startRefreshAnimation(0, 360, true);
                            topFeedsController.onRefresh();
                            pagerAdapter.refreshFeeds(true);
                            break;
                    }
                }
            }
        }
    };

    private void showUnshelfNotice() {
        new UnShelfNoticeDialog(this).show();
    }

    // Holds a fixed list of fragment instances and returns those same instances instead of
    // creating pages on demand.
    public static class ForumPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments = new ArrayList<Fragment>();
        private List<String> titles;

        public ForumPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            // The list passed in replaces the field's default empty list.
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Gives the forum info, null included, to each page that implements the listener
         * interface.
         */
        public void notifyForumInfoChanged(ForumInfo forumInfo) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof IOnForumInfoChangedListener) {
                    ((IOnForumInfoChangedListener) fragment).onForumInfoChanged(forumInfo);
                }
            }
        }

        /**
         * Same as refreshFeeds(true): every page refreshes and resets its sticky offset.
         */
        public void refreshAllFeeds() {
            refreshFeeds(true);
        }

        /**
         * Calls onRefresh on every page that supports it, visible or not; with clearOffset it also
         * resets each sticky page's scroll offset.
         */
        public void refreshFeeds(boolean clearOffset) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof IStickRefreshListener) {
                    ((IStickRefreshListener) fragment).onRefresh();
                }
                if (clearOffset && fragment instanceof StickyLayout.IStickyContent) {
                    ((StickyLayout.IStickyContent) fragment).onStickyReset();
                }
            }
        }
    }
}
