/*
 * Shows one game's detail page: a header with background, title, download and privilege entries
 * above a ViewPager of up to three tabs, inside a pull-to-refresh sticky layout. onCreate binds
 * views, reads the Intent and builds the helpers. For a positive id it calls loadGameInfo, which
 * paints cached GameHeadInfo through cacheListener and requests the network copy through
 * uiCallback. Both paths set gameInfo and call refreshGameViews and setupTabs. loadedGameId marks
 * that the network copy was applied and gates later tab rebuilds, cache reads and the cover blur.
 * A pull forwards the refresh to the current tab and reloads the head.
 */
package com.tencent.game.detail;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.pro.appmodulegame.R;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.image.dependence.AsyncImageable;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.ui.widget.PreventFastDoubleClickListener;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.ImageUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.game.CustomFragmentPagerAdapter;
import com.tencent.game.EventConstant;
import com.tencent.game.GameReportHelper;
import com.tencent.game.GameStateBtn;
import com.tencent.game.IGameSwitchListener;
import com.tencent.game.UnShelfNoticeDialog;
import com.tencent.game.detail.gamedevmomentfeed.GameDevMomentsFragment;
import com.tencent.game.detail.gamehead.GameHeadInfo;
import com.tencent.game.detail.gamehead.GameHeadInfoManager;
import com.tencent.game.detail.gameheadline.GameHeadlineFragment;
import com.tencent.game.detail.topicpublishconfig.TopicPublishConfigManager;
import com.tencent.game.gameinfo.GameInfoFragment;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.stickylayoutout.IStickRefreshListener;
import com.tencent.mtgp.app.base.widget.stickylayoutout.PullToRefreshStickLayout;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayoutHelper;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.downloadbtn.GameDownLoadInfo;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.media.video.player.base.VideoPlayerLayout;
import com.tencent.mtgp.schema.Schemas;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

/**
 * 游戏详情页
 */
@Router(value = {"gamedetail"}, longParams = {"gameid"}, stringParams = {"from"})
public class GameDetailActivity extends RefreshableRecyclerViewActivity implements Observer, VideoPlayerLayout.OnVideoViewFullScreenChangedListener {

    public static final String TAG = GameDetailActivity.class.getSimpleName();
    
    // These fields are filled by GameDetailActivity$$ViewBinder when ButterKnife.bind runs in
    // onCreate, so nothing may read them earlier.
    @BindView(R.id.root_view)
    protected RelativeLayout rootView;

    @BindView(R.id.game_bg)
    MTGPAsyncImageView mGameBg;//游戏背景

    @BindView(R.id.game_bg_pre_load)
    MTGPAsyncImageView mGameBgPreLoad;

    @BindView(R.id.download_btn)
    GameStateBtn mDownloadBtn;//下载按钮

    @BindView(R.id.title_txt)
    TextView mGameTitle;//游戏名字

    @BindView(R.id.refresh_stick)
    PullToRefreshStickLayout mRefreshStickLayout;//游戏刷新layout

    @BindView(R.id.refresh_view)
    ImageView mRefreshView;//刷新图标

    @BindView(R.id.more_image_view)
    ImageView mMoreImageView;//更多...

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * 论坛画面标签
     */
    @BindView(R.id.bbs_layout)
    TextView mBbsTab;//游戏bbs

    @BindView(R.id.title_container)
    FrameLayout mTitleContainer;

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.cover_bg)
    public MTGPAsyncImageView coverBg;//背景图

    @BindView(R.id.eror_view_stub)
    View vgLoadErro;

    /**
     * 关注改游戏相关
     */
    @BindView(R.id.follow_layout)
    LinearLayout followLayout;
    @BindView(R.id.follow_game)
    Button followButton;

    @BindView(R.id.publish_entra)
    FloatingActionButton floatingActionsMenu;

    @BindView(R.id.privilege_btn)
    TextView mPrivilegeBtn;

    @BindView(R.id.privilege_layout)
    View mPrivilegeLayout;

    @BindView(R.id.privilege_red_view)
    TextView mPrivilegeRed;

    @BindView(R.id.privilege_hint_view)
    TextView mPrivilegeHint;

    // Puts only the gameid extra in the Intent, so fromSource stays null on the opened page. A
    // null context starts nothing. The key matches what parseIntent and the @Router longParams
    // read.
    public static void start(Context context, long gameId) {
        if (context != null) {
            Intent intent = new Intent(context, GameDetailActivity.class);
            intent.putExtra("gameid", gameId);
            context.startActivity(intent);
        }
    }

    private String fromSource;
    // Stays -1 when no id was passed. onCreate starts loading only for ids above zero.
    protected long gameId = -1;
    // When true, onResume and onPause send the paired exposure start and end reports.
    protected boolean needReport = true;
    protected boolean isLocalMode;
    private int lastScrollY;
    protected PublishBtnAniHelper publishBtnHelper;
    private FollowGameHelper followHelper;
    private GameDetailOperateMenuHelper operateMenuHelper;
    private GameHeadInfo gameInfo;//全局数据
    //通过协议缓存加载数据高度，但无法当作数据基准
    private GameHeadInfoManager headInfoManager;

    private GamePrivilegeHelper privilegeHelper;
    // Reset to null on every refreshGameViews and then taken from the first operation entry's
    // subtitle. The privilege button does nothing while it is empty.
    private String privilegeUrl = null;
    // tabFragments holds only the pages actually shown, in tab order. After setupTabs, fragments
    // holds all three built pages at indexes 0, 1 and 2. A ViewPager position therefore indexes
    // tabFragments, not fragments.
    protected List<Fragment> tabFragments = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    // Filled in step with tabFragments by setupTabs, so index i in each of these lists describes
    // the same tab.
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<String> tabClassNames = new ArrayList<>();
    private CustomFragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);
        // Must come before the init calls below, because they all use bound views.
        ButterKnife.bind(this);
        // Runs before the helpers are built, because they receive gameId and isLocalMode as values
        // at construction.
        parseIntent();
        initTitleBar();
        initClickListeners();
        initRefreshLayout();
        shouldDrawTitle(mTitleContainer);
        // Registered before any adapter is set; setupTabs later calls this listener's onPageSelected(0)
        // directly to run the first-page logic by hand.
        mViewPager.addOnPageChangeListener(pageChangeListener);
        //游戏详情为本地模式时隐藏 游戏详情-view 和 游戏头部标题
        if (isLocalMode){
            findViewById(R.id.titlebar_back).setVisibility(View.GONE);
            mGameTitle.setVisibility(View.GONE);
        }
        // The helpers exist before registerEvents and loadGameInfo, because event and load
        // callbacks call into followHelper, operateMenuHelper and privilegeHelper.
        headInfoManager = new GameHeadInfoManager();
        publishBtnHelper = new PublishBtnAniHelper(this, floatingActionsMenu, gameId, 0, isLocalMode);
        followHelper = new FollowGameHelper(followLayout, followButton, isLocalMode, gameId);
        privilegeHelper = new GamePrivilegeHelper(this, mPrivilegeRed, mPrivilegeBtn, mPrivilegeHint);
        operateMenuHelper = new GameDetailOperateMenuHelper(this, gameId);
        registerEvents();
        if (gameId > 0) {
            loadGameInfo();
        }
    }

    // Hook for subclasses. Here it returns false, and onCreate ignores the result.
    protected boolean shouldDrawTitle(FrameLayout titleContainer) {
        return false;
    }

    // Created in initRefreshLayout while pagerAdapter is still null. setupTabs hands it each new
    // adapter.
    private StickyLayoutHelper stickyHelper;

    private void initClickListeners() {
        mBbsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without head info the forum still opens for this game id, with bbs id 0.
                if (gameInfo != null) {
                    Schemas.Forum.openForumHome(GameDetailActivity.this, gameInfo.bbsId, gameId);
                    GameReportHelper.reportGameDetailForumClick(getHostContext(), gameId, gameInfo.bbsId);
                } else {
                    Schemas.Forum.openForumHome(GameDetailActivity.this, 0l, gameId);
                    GameReportHelper.reportGameDetailForumClick(getHostContext(), gameId, 0l);
                }
            }
        });
        mPrivilegeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until refreshGameViews has stored a non-empty URL. After opening
                // it, dismissPrivilege is called for this game.
                if (!TextUtils.isEmpty(privilegeUrl)) {
                    Schemas.WebView.openCommonWebView(GameDetailActivity.this, privilegeUrl);
                    GameReportHelper.reportGameDetailPrivilegeClick(getHostContext(), gameId);
                    privilegeHelper.dismissPrivilege(gameId);
                }
            }
        });
        mMoreImageView.setOnClickListener(new PreventFastDoubleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                operateMenuHelper.show();
            }
        });
    }

    // Builds fresh instances of all three pages on every call. The first gets homeRefreshListener
    // and the others get finishRefreshListener, so whichever page refreshes ends the header spin
    // when it finishes. An offscreen limit of 3 keeps every page alive while swiping.
    private void addFragments() {
        GameDevMomentsFragment gameDevMomentsFragment = GameDevMomentsFragment.newInstance(gameId);
        gameDevMomentsFragment.setRefreshCompleteListener(homeRefreshListener);
        fragments.add(gameDevMomentsFragment);

        GameHeadlineFragment headLineFragment = GameHeadlineFragment.newInstance(gameId);
        headLineFragment.setRefreshCompleteListener(finishRefreshListener);
        fragments.add(headLineFragment);

        GameInfoFragment infoFragment = GameInfoFragment.newInstance(LoginManager.getInstance().getCurrentUserId(), gameId, "");
        infoFragment.setRefreshCompleteListener(finishRefreshListener);
        fragments.add(infoFragment);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOffscreenPageLimit(3);
    }


    // Rebuilds every tab from gameInfo and does nothing while it is null. Tab 0 is always the
    // moments page. The headline page is added when isHasRecomm is set, and the info page when
    // type is 1. For example, isHasRecomm true with type 0 gives two tabs, moments then headline,
    // with the indicator shown. This runs from the cache path and from the first network reply for
    // a game, so it can run twice for one id.
    protected void setupTabs() {
        if (gameInfo != null) {
            fragments.clear();
            addFragments();
            tabFragments.clear();
            tabTitles.clear();
            switchListeners.clear();
            tabClassNames.clear();
            //动态资讯
            addTab(fragments.get(0), gameInfo.type == 1 ? "开发者说" : gameInfo.tabname);
            tabClassNames.add(GameDevMomentsFragment.class.getName());
            //游戏阅读
            if (gameInfo.isHasRecomm) {
                addTab(fragments.get(1), "精选阅读");
                tabClassNames.add(GameHeadlineFragment.class.getName());
            }
            //游戏详情
            if (gameInfo.type == 1) {
                addTab(fragments.get(2), "详情");
                tabClassNames.add(GameInfoFragment.class.getName());
            }
            //如果只有一个要隐藏
            if (tabFragments.size() > 1) {
                mTabLayout.setIndicatorHeight(2.0f);
            } else {
                mTabLayout.setIndicatorHeight(0.0f);
            }

            for (IGameSwitchListener listener : switchListeners) {
                if (listener != null) {
                    listener.onGameSwitch(gameInfo.gameId);
                }
            }
            // A new adapter replaces the old pages on every rebuild. tabClassNames was filled in
            // the same order as tabFragments.
            pagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), tabFragments, tabClassNames);
            mViewPager.setAdapter(pagerAdapter);
            mTabLayout.setViewPager(mViewPager, tabTitles.toArray(new String[tabTitles.size()]));
            mViewPager.setCurrentItem(0);
            // On the first build currentTabIndex is still -1, so this call also records an
            // exposure switch from -1 to 0.
            pageChangeListener.onPageSelected(0);
            mTabLayout.setCurrentTab(0);
            // Synced after the direct call, so later page changes are compared against the page
            // actually shown.
            currentTabIndex = mViewPager.getCurrentItem();
            GameReportHelper.reportTabDevDynamicClick(getHostContext(), gameId);
            
            // Null only before initRefreshLayout has run. Otherwise the sticky helper follows the
            // new adapter.
            if (stickyHelper != null) {
                stickyHelper.setAdapter(pagerAdapter);
            }
        }
    }

    // Keeps tabFragments and tabTitles aligned by index. Callers add the matching class name right
    // after.
    private void addTab(Fragment fragment, String tabTitle) {
        tabFragments.add(fragment);
        tabTitles.add(tabTitle);
    }

    // Shows cached head info so the page can draw before the network reply arrives. Results are
    // handled on the UI thread and dropped if the activity is finishing, the list is empty or this
    // game's network reply has already come.
    private ProtocolCacheManager.LoadCacheListener<GameHeadInfo> cacheListener = new ProtocolCacheManager.LoadCacheListener<GameHeadInfo>() {
        @Override
        public void onLoaded(final List<GameHeadInfo> gameInfoCaches) {
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && gameInfoCaches != null && gameInfoCaches.size() > 0
                            && loadedGameId != gameId) {
                        dismissLoading();
                        gameInfo = gameInfoCaches.get(0);
                        // Keeps the follow container hidden until a network result decides its
                        // visibility.
                        fromCache = true;
                        refreshGameViews(true);
                        // loadedGameId is not set here, so the network reply rebuilds the tabs
                        // again.
                        setupTabs();
                        // The helpers get the id from the loaded info, not the requested gameId.
                        followHelper.setGame(gameInfo.gameId, gameInfo.gameName);
                        operateMenuHelper.setGame(gameInfo.gameId, gameInfo.gameName);
                    }
                }
            });
        }
    };

    private void loadGameInfoCache() {
        headInfoManager.loadHeadCache(gameId, cacheListener);
    }

    // Missing extras leave gameId at -1 and fromSource null. The open report is sent only when an
    // Intent exists. isLocalMode is reset to false on every call.
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            gameId = intent.getLongExtra("gameid", -1);
            fromSource = intent.getStringExtra("from");
            GameReportHelper.reportGameDetailOpen(this, fromSource, gameId);
        }
        isLocalMode = false;
    }

    private void initTitleBar() {
        setContentMode(1);
        // The back button sends the back report before finishing, so the report carries the
        // current gameId.
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameReportHelper.reportGameDetailBackClick(getHostContext(), gameId);
                finish();
            }
        });
    }

    //自定义游戏详情修改背景
    private void initRefreshLayout() {
        mRefreshStickLayout.setOnScrollListener(new StickyLayout.OnScrollListener() {
            @Override
            public void onScrolled(StickyLayout layout, float percent, int scrollLength) {
                DLog.debug(TAG, "onScroll percent:" + percent + ", length:" + scrollLength);
                coverBg.setAlpha(percent);
                mDownloadBtn.setAlpha(1 - 2 * percent);
                mPrivilegeLayout.setAlpha(1 - 2 * percent);
                //向上效果，背景特殊效果.
                if (scrollLength <= 0) {
                    // A non-positive length is the pull-down region, where the background grows.
                    // For example, -60 gives 1 + 60 × 0.8 / 120 = 1.4 on both axes.
                    float scale = 1 + Math.abs(scrollLength) * 0.8f / 120;
                    DLog.debug(TAG, "scale:" + scale);
                    mGameBg.setScaleX(scale);
                    mGameBg.setScaleY(scale);

                    // Back at 0, the icon stops unless a refresh is running, in which case it
                    // keeps spinning in full turns.
                    if (scrollLength == 0) {
                        //如果当前的状态是没有刷新完毕，设置为刷新中状态。
                        if (!mRefreshStickLayout.isRefreshing()) {
                            stopRefreshAnim();
                        } else {
                            doRefreshAnim(360, true);
                        }
                    } else {
                        // While pulling, the icon turns by the change since the last callback. For
                        // example, going from -20 to -50 turns it -30 degrees. doRefreshAnim
                        // ignores these steps during a refresh.
                        doRefreshAnim(scrollLength - lastScrollY, false);
                    }
                    // Updated only for non-positive lengths, so the next pull's first step is
                    // measured from the last pull-down value.
                    lastScrollY = scrollLength;
                }
            }
        });
        // pagerAdapter is still null here, because setupTabs has not run yet.
        stickyHelper = new StickyLayoutHelper(mRefreshStickLayout, mViewPager, pagerAdapter);
        stickyHelper.attach(94);
        //下拉刷新
        mRefreshStickLayout.setOnRefreshListener(stickRefreshListener);
    }

    // Shows the loading view, reads the cache only while the network copy for this id has not been
    // applied, and always sends the network request. The two replies may come in either order.
    // cacheListener drops a cache result that comes after the network one.
    protected void loadGameInfo() {
        showDefaultLoading();
        if (loadedGameId != gameId) {
            //从缓存加载出信息；
            loadGameInfoCache();
        }
        headInfoManager.requestHead(gameId, uiCallback);
    }

    // Shared by the headline and info pages. It ends the pull-to-refresh state and hides the icon
    // whether or not the load succeeded.
    private IRefreshCompleteListener finishRefreshListener = new IRefreshCompleteListener() {
        @Override
        public void onRefreshComplete(boolean isSuccess) {
            mRefreshStickLayout.finishRefresh();
            stopRefreshAnim();
        }
    };

    private IRefreshCompleteListener homeRefreshListener = new IRefreshCompleteListener() {

        @Override
        public void onRefreshComplete(boolean isSuccess) {
            // Finishes the refresh exactly as the other pages do, and only then posts the load
            // event.
            finishRefreshListener.onRefreshComplete(isSuccess);
            if (GuideAnimHelper.isGuideAnimEnabled(getHostContext())) {
                if (isSuccess) {
                    EventCenter.getInstance().post(new EventConstant.HomeGameLoadSuccess(1));
                } else {
                    EventCenter.getInstance().post(new EventConstant.HomeGameLoadSuccess(2));
                }
            }
        }
    };

    private void showUnShelfNotice() {
        new UnShelfNoticeDialog(GameDetailActivity.this).show();
    }

    // The endless spin starts only when the current page can refresh itself, because that page's
    // completion listener is what stops it. The head reload and the config request run on every
    // pull.
    private IStickRefreshListener stickRefreshListener = new IStickRefreshListener() {
        @Override
        public void onRefresh() {
            if (pagerAdapter != null) {
                int currentItem = mViewPager.getCurrentItem();
                Fragment fragment = pagerAdapter.getItem(currentItem);
                if (fragment instanceof IStickRefreshListener) {
                    doRefreshAnim(360, true);
                    ((IStickRefreshListener) fragment).onRefresh();
                }
            }
            //下拉刷新动状态
            loadGameInfo();

            TopicPublishConfigManager.getInstance().requestConfig();//刷新配置
        }
    };

    // Starts true, so follow controls stay hidden until the first network result. The cache path
    // sets it to true and the network path sets it to false.
    private boolean fromCache = true;
    private UIManagerCallback uiCallback = new UIManagerCallback<GameHeadInfo>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, GameHeadInfo gameHeadInfo, Object... replies) {
            // Stored even when null, so a null reply clears gameInfo and updates nothing else.
            gameInfo = gameHeadInfo;
            fromCache = false;
            if (gameInfo != null) {
                // The more button is shown only for followed games.
                setMoreVisible(gameInfo.isFollow);
                // For status 50 on an unfollowed game outside local mode, only the dialog appears.
                // Views, tabs and the loading state stay untouched.
                if (!gameInfo.isFollow && gameInfo.statue == 50 && !isLocalMode) {
                    showUnShelfNotice();
                } else {
                    refreshGameViews(false);
                    // A later pull reaches here with loadedGameId equal to gameId, so the tabs and
                    // their fragments are kept and only the header is refreshed.
                    if (loadedGameId != gameId) {
                        setupTabs();
                        followHelper.setGame(gameInfo.gameId, gameInfo.gameName);
                        operateMenuHelper.setGame(gameInfo.gameId, gameInfo.gameName);
                        loadedGameId = gameId;
                    }
                    hideLoadError();
                    dismissLoading();
                }
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int error, String prompt, Object... replies) {
            // Shows the prompt and ends loading. When gameInfo is still null, the failure is also
            // posted as HomeGameLoadSuccess(2), the same code homeRefreshListener posts on
            // failure.
            DLog.debug(TAG, "onRequestGameInfoError:" + requestId + ", requestType:" + requestType + ", errorCode:" + error + ", errorMessage:" + prompt);
            showToastShort(prompt);
            dismissLoading();
            if (gameInfo == null) {
                EventCenter.getInstance().post(new EventConstant.HomeGameLoadSuccess(2));
            }
        }
    };

    private AsyncImageable.AsyncImageListener preloadImageListener = new AsyncImageable.AsyncImageListener() {
        @Override
        public void onLoadStart(AsyncImageable view) {

        }

        @Override
        public void onLoadSuccess(AsyncImageable view) {
            // Once mGameBg has its image, the same URL is loaded into mGameBgPreLoad and that view
            // is hidden, so on the next refresh it holds the previous background.
            mGameBgPreLoad.loadImage(gameInfo.gameBg);
            mGameBgPreLoad.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onLoadFail(AsyncImageable view) {

        }
    };

    // Stays -1 until the network reply for gameId is applied. It is compared with gameId to decide
    // cache reads, tab rebuilds, cache acceptance and the cover blur.
    protected long loadedGameId = -1;

    private AsyncImageable.AsyncImageListener coverImageListener = new AsyncImageable.AsyncImageListener() {
        @Override
        public void onLoadStart(AsyncImageable view) {
        }

        @Override
        public void onLoadSuccess(AsyncImageable view) {
            // The check runs when the second has passed, not when the image loads. A cache-only
            // cover is blurred only if the network copy has been applied by then.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadedGameId == gameId && coverBg.getDrawable() != null) {
                        blurCover();
                    }
                }
            }, 1000);
        }

        @Override
        public void onLoadFail(AsyncImageable view) {

        }
    };

    // Pushes gameInfo into the header. From the cache, the follow container is always hidden. From
    // the network, it depends on publishBtnHelper.getHasRole() and isFollow.
    protected void refreshGameViews(boolean fromCache) {
        if (gameInfo != null) {
            privilegeUrl = null;
            // 如果预加载优先级没有预加载好，再次显示一次预加载图片
            if (!TextUtils.isEmpty(mGameBgPreLoad.getAsyncImageUrl()) && !gameInfo.gameBg.equals(mGameBgPreLoad.getAsyncImageUrl())) {
                mGameBgPreLoad.setVisibility(View.VISIBLE);
            }
            //游戏头部背景预加载
            mGameBg.setAsyncImageListener(preloadImageListener);
            // Each listener is set before loadImage, so the callback for this load is caught.
            mGameBg.loadImage(gameInfo.gameBg);
            coverBg.setAsyncImageListener(coverImageListener);
            coverBg.loadImage(gameInfo.gameBg);
            mGameTitle.setText(gameInfo.gameName);
            if (gameInfo.operationEntryInfos != null && gameInfo.operationEntryInfos.size() > 0) {
                GameHeadInfo.OperationEntryInfo info = gameInfo.operationEntryInfos.get(0);
                // Only the first entry is used, and any later ones are ignored. bind(null) below
                // clears the privilege views when the list is empty.
                privilegeHelper.bind(info);

                privilegeUrl = info == null ? null : info.subtitle;
            } else {
                privilegeHelper.bind(null);
            }
            updateDownloadBtn();
            if (fromCache) {
                followHelper.setContainerVisibility(View.GONE);
            } else {
                // Without a role, an unfollowed game shows the follow container and a followed
                // game hides it. With a role the state is updated, and the container is hidden
                // when there is one tab or page 0 is current. Otherwise its visibility is left as
                // it was.
                if (!publishBtnHelper.getHasRole()) {
                    if (!gameInfo.isFollow) {
                        followHelper.updateFollowState(false);
                        followHelper.setContainerVisibility(View.VISIBLE);
                    } else {
                        followHelper.updateFollowState(true);
                        followHelper.setContainerVisibility(View.GONE);
                    }
                } else if (publishBtnHelper.getHasRole()) {
                    followHelper.updateFollowState(gameInfo.isFollow);
                    if (tabFragments.size() == 1) {
                        followHelper.setContainerVisibility(View.GONE);
                    } else if (mViewPager.getCurrentItem() == 0) {
                        followHelper.setContainerVisibility(View.GONE);
                    }
                } else {
                    followHelper.updateFollowState(gameInfo.isFollow);
                }
            }
        }
    }

    // Only a BitmapDrawable is blurred. Blurry writes the blurred result back into coverBg. Any
    // exception leaves the cover as it was.
    private void blurCover() {
        if (coverBg != null) {
            Drawable drawable = coverBg.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                int sampling = getSampleSize(bitmap);
                int blurRadius = getBlurRadius(sampling);
                try {
                    Blurry.with(getHostContext()).async().sampling(sampling).radius(blurRadius).from(bitmap).into(coverBg);
                } catch (Exception err) {
                }
            }
        }
    }

    // Larger bitmaps get coarser sampling: above 4 MiB gives 16, above 2 MiB gives 8, above 1 MiB
    // gives 4, above 500 KiB gives 2, and anything else gives 1. A null bitmap also gives 1. For
    // example, 3,000,000 bytes is above 2,097,152 but not above 4,194,304, so the result is 8.
    // Each bound is strict, so exactly 1,048,576 bytes gives 2.
    private int getSampleSize(Bitmap bitmap) {
        int bytesOf500K = 1024 * 500;
        int bytesOf1M = 1024 * 1024;
        int bytesOf2M = 1024 * 1024 * 2;
        int bytesOf4M = 1024 * 1024 * 4;
        int defaultSampling = 1;//不处理
        if (bitmap != null) {
            int ByteCount = ImageUtil.getBitmapByteCount(bitmap);
            DLog.debug(TAG, "getSampling SIZE =" + ByteCount);
            if (ByteCount > bytesOf4M) {
                return 16;
            } else if (ByteCount > bytesOf2M) {
                return 8;
            } else if (ByteCount > bytesOf1M) {
                return 4;
            } else if (ByteCount > bytesOf500K) {
                return 2;
            }
        }
        return defaultSampling;
    }

    // Coarser sampling takes a smaller radius: 16 gives 10, 8 gives 14, 4 gives 18, 2 gives 22,
    // and 1 gives 25. The 3,000,000-byte example therefore blurs with sampling 8 and radius 14.
    private int getBlurRadius(int Sampling) {
        int blurRadius = 25;
        //模糊恢复
        if (Sampling >= 16) {
            blurRadius = 10;
        } else if (Sampling >= 8) {
            blurRadius = 14;
        } else if (Sampling >= 4) {
            blurRadius = 18;
        } else if (Sampling >= 2) {
            blurRadius = 22;
        }
        return blurRadius;
    }

    private void updateDownloadBtn() {
        // Status 100 or 50 binds the button with that status and no download info. Any other
        // status binds with -1 plus a GameDownLoadInfo when a download URL exists, or with the raw
        // status when the URL is empty. gameInfo must be non-null, which refreshGameViews ensures.
        if (gameInfo.statue == 100 || gameInfo.statue == 50) {
            mDownloadBtn.bindGame(gameId, gameInfo.statue);
        } else {
            if (!TextUtils.isEmpty(gameInfo.gameDownUrl)) {
                mDownloadBtn.bindGame(gameId, -1);
                GameDownLoadInfo downloadInfo = new GameDownLoadInfo(gameInfo.gameDownUrl, gameInfo.gamePkg, gameId, gameInfo.size, gameInfo.gameVersion, gameInfo.md5, gameInfo.gameName, "");
                mDownloadBtn.setDownloadInfo(downloadInfo);
            } else {
                mDownloadBtn.bindGame(gameId, gameInfo.statue);
            }
        }
    }

    // Created on first use and then reused. It is cancelled before each new turn, so only one spin
    // runs at a time.
    private ObjectAnimator rotateAnimator;

    protected void doRefreshAnim(int degree, boolean restRepeat) {
        // A zero turn returns at once. So does a pull step while a refresh is running, so the pull
        // cannot disturb the spin.
        if (degree == 0 || (!restRepeat && mRefreshStickLayout.isRefreshing())) {
            return;
        }
        mRefreshView.setVisibility(View.VISIBLE);
        setMoreVisible(false);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        } else {
            // The values given here are replaced by setFloatValues before each start.
            rotateAnimator = ObjectAnimator.ofFloat(mRefreshView, "rotation", 0, degree);
            rotateAnimator.setInterpolator(new LinearInterpolator());
        }
        float curRotation = mRefreshView.getRotation();
        float toRotation = curRotation + degree;
        DLog.info("doRefreshAnim", "isRepeat:  " + restRepeat + "  curRotation  " + curRotation + " toRotation  " + toRotation);
        // true loops endlessly, each 900 ms pass going from the current rotation to one turn
        // further. false only adds degree to the icon's rotation, as pull feedback.
        if (restRepeat) {
            rotateAnimator.setFloatValues(curRotation, toRotation);
            rotateAnimator.setDuration(900);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotateAnimator.start();
        } else {
            mRefreshView.setRotation(toRotation);
        }
    }


    private void setMoreVisible(boolean isVisible) {
        if (mMoreImageView != null) {
            if (isVisible) {
                mMoreImageView.setVisibility(View.VISIBLE);
            } else {
                mMoreImageView.setVisibility(View.GONE);
            }
        }
    }

    protected void stopRefreshAnim() {
        mRefreshView.setVisibility(View.GONE);
        // Shows the more button again only for a followed game, the same rule onResult applies.
        setMoreVisible(gameInfo != null && gameInfo.isFollow);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The publishBtnHelper check skips this before onCreate has built the helpers.
        if (publishBtnHelper != null) {
            switch(ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    XLog.log(" mRefreshStickLayout getScrollY = ", mRefreshStickLayout.getScrollY());
                    // On finger up with no refresh running and the layout not pulled past its top
                    // (scrollY at least 0), the icon is hidden. This clears feedback from a pull
                    // that did not start a refresh.
                    if (!mRefreshStickLayout.isRefreshing() && mRefreshStickLayout.getScrollY() >= 0) {
                        stopRefreshAnim();
                    }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (publishBtnHelper != null) {
            publishBtnHelper.unregister();
        }
        // Removes this activity from EventCenter, so later events no longer call reload on it.
        unregisterEvents();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private ArrayList<IGameSwitchListener> switchListeners = new ArrayList<IGameSwitchListener>();
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Sets the publish mode for every page. The button is hidden on pages other than 0,
            // and shown on page 0 only for a role holder.
            if (publishBtnHelper != null) {
                publishBtnHelper.setMode(position);
                if (position != 0) {
                    publishBtnHelper.setVisibility(View.GONE);
                } else if (publishBtnHelper.getHasRole()) {
                    publishBtnHelper.setVisibility(View.VISIBLE);
                }
            }
            updateFollowVisibility(position, fromCache);
            // An exposure switch is recorded only when the index actually changes, and the old
            // index is kept for it.
            if (position != currentTabIndex){
                exposePageChange(position, currentTabIndex, tabFragments);
                currentTabIndex = position;
            }
            if (tabFragments != null) {
                // Every page except the selected one that implements IVideoViewListener is told
                // its video state changed.
                for (int i = 0; i < tabFragments.size(); i++) {
                    if (i != position) {
                        if (tabFragments.get(i) instanceof IVideoViewListener) {
                            ((IVideoViewListener) tabFragments.get(i)).onVideoStateChanged();
                        }
                    }
                }
            }
            //从开发者说切换到其他pager需要重新上报数值。
            if(tabFragments.get(position) instanceof GameDevMomentsFragment){
                GameReportHelper.reportTabDevDynamicClick(getHostContext(), gameId);
            }
            else if(tabFragments.get(position) instanceof GameHeadlineFragment){
                GameReportHelper.reportTabHeadLineClick(getHostContext(), gameId);
            }else if(tabFragments.get(position) instanceof GameInfoFragment){
                GameReportHelper.reportTabGameDetailClick(getHostContext(), gameId);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    //判断是否是发布跟进按钮
    private void updateFollowVisibility(int position, boolean isFromCache) {
        // With cached data the container stays hidden. Otherwise page 0 with a role hides it for
        // the publish button, and any other case shows it only for an unfollowed game. For
        // example, network data on page 1 with isFollow false gives VISIBLE.
        if (isFromCache) {
            followHelper.setContainerVisibility(View.GONE);
        } else {
            if (position == 0 && (publishBtnHelper != null && publishBtnHelper.getHasRole())) {
                if (followHelper != null) {
                    followHelper.setContainerVisibility(View.GONE);
                }
            } else {
                //没有关注就显示
                if (gameInfo != null && followHelper != null) {
                    if (gameInfo.isFollow) {
                        followHelper.setContainerVisibility(View.GONE);
                    } else {
                        followHelper.setContainerVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    // Stays -1 until setupTabs runs, so the first onPageSelected(0) counts as a switch from -1.
    private int currentTabIndex = -1;

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        // Entering full screen hides follow, the publish button and the header. Leaving shows the
        // follow container whatever its earlier state, and shows the publish button only on page
        // 0, in local mode, for a role holder.
        if (fullScreen) {
            followHelper.setContainerVisibility(View.GONE);
            if (publishBtnHelper != null) {
                publishBtnHelper.setVisibility(View.GONE);
            }
            hideHeader();//隐藏游戏详情头部
        } else {
            followHelper.setContainerVisibility(View.VISIBLE);
            if (publishBtnHelper != null && publishBtnHelper.getHasRole()) {
                if (mViewPager != null && mViewPager.getCurrentItem() == 0 && isLocalMode) {
                    publishBtnHelper.setVisibility(View.VISIBLE);
                }
            }
            restoreHeader();
        }
    }

    // Written by hideHeader and read by restoreHeader, so the header returns to its place only
    // when the two calls alternate.
    private int savedScrollY;

    private void restoreHeader() {
        // Brings back the 94 dp reversed head height that hideHeader set to 0, then scrolls back
        // to the saved position.
        mRefreshStickLayout.setHeadHeightReversedMaxScrollLength(DensityUtil.dip2px(this, 94.0f));
        mRefreshStickLayout.scrollTo(0, savedScrollY);
        mTitleContainer.setVisibility(View.VISIBLE);
        // A refresh still running keeps the icon visible and the more button hidden. Otherwise
        // both are reset.
        if (mRefreshStickLayout.isRefreshing()) {
            mRefreshView.setVisibility(View.VISIBLE);
            setMoreVisible(false);
        } else {
            stopRefreshAnim();
        }
    }

    private void hideHeader() {
        // Saved before the limit is changed and the layout is scrolled to its maximum, because
        // those steps move scrollY.
        savedScrollY = mRefreshStickLayout.getScrollY();
        mRefreshStickLayout.setHeadHeightReversedMaxScrollLength(0);
        mRefreshStickLayout.scrollTo(0, mRefreshStickLayout.getMaxScrollLength());
        mTitleContainer.setVisibility(View.GONE);
        stopRefreshAnim();
    }

    @Override
    public String getPageName() {
        return "GAME_DETAIL_PAGE";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so every exposure start and page exposure here has a matching end
        // when the page leaves the foreground.
        if (needReport) {
            GameReportHelper.reportGameDetailExposure(this, gameId);
        }
        exposeCurrentPage();
    }

    private void exposeCurrentPage() {
        if (mViewPager != null) {
            PageExposureUtil.exposePage(mViewPager.getCurrentItem(), tabFragments);
        }
    }

    private void unexposeCurrentPage() {
        if (mViewPager != null) {
            PageExposureUtil.hidePage(mViewPager.getCurrentItem(), tabFragments);
        }
    }

    private void exposePageChange(int current, int last, List<Fragment> tabFragments) {
        PageExposureUtil.switchPage(current, last, tabFragments);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (needReport) {
            GameReportHelper.reportGameDetailExposureEnd(this, gameId);
        }
        unexposeCurrentPage();
    }

    protected void reload() {
        // Shown to the user as a full head reload. The cache is read only while the network copy
        // for this id has not been applied.
        loadGameInfo();
    }

    public void registerEvents() {
        // Both event names go to onNotify, which reloads without checking which event fired.
        EventCenter.getInstance().addObserver(this, "GameFollow", 1, 2);//游戏详情页 头部按钮 关注订阅
        EventCenter.getInstance().addObserver(this, "choose_game", 1, 2);//切换游戏 重新加载游戏详情
    }

    public void unregisterEvents() {
        EventCenter.getInstance().removeObserver(this);
    }

    @Override
    public void onNotify(Event event) {
        reload();
    }


    private void hideLoadError() {
        // Acts only in local mode and only when the error view is a FrameLayout. It runs after
        // each applied network result.
        if (isLocalMode && vgLoadErro instanceof FrameLayout) {
            if (vgLoadErro.getVisibility() != View.GONE) {
                vgLoadErro.setVisibility(View.GONE);
            }
        }
    }

}
