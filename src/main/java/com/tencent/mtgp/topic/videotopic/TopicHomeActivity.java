/*
 * Shows one video topic's home page: a header with image, title, end time, description and join
 * button above a pager holding a newest and a hottest feed tab, inside a pull-to-refresh sticky
 * layout. onCreate reads the topic id, builds views, pager and sticky layout in that order, then
 * requests the cached topic and a fresh copy. Each answer is stored in topicInfo and passed
 * through bindTopicInfo and pushTopicToFeeds, so the later one wins. Scrolling fades the header,
 * pulling down scales it and turns the refresh icon, and a refresh reloads the topic and the
 * visible tab.
 */
package com.tencent.mtgp.topic.videotopic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.bible.image.dependence.AsyncImageable;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.util.FragmentTabExposureHelper;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.stickylayoutout.IStickRefreshListener;
import com.tencent.mtgp.app.base.widget.stickylayoutout.PullToRefreshStickLayout;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayoutHelper;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.topic.R;
import com.tencent.mtgp.topic.topicdetail.helper.TopicOperateMenuHelper;
import com.tencent.mtgp.topic.videotopic.home.HotVideoFeedsFragment;
import com.tencent.mtgp.topic.videotopic.home.NewlyVideoFeedsFragment;
import com.tencent.mtgp.topic.videotopic.home.VideoFeedsManager;
import com.tencent.mtgp.topic.videotopic.home.VideoTopicInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频话题主页
 */
@Router(value = "video_topic", longParams = {"topic_id"})
public class TopicHomeActivity extends ActionBarActivity implements IStickRefreshListener {

    private  static final String TAG = TopicHomeActivity.class.getSimpleName();

    // Tab names in pager order: index 0 is the newly fragment and index 1 the hot fragment added
    // in setupViewPager.
    private static final String[] TAB_TITLES = new String[]{"最新", "最热"};

    // Built in setupViewPager; the sticky layout helper, tab reporting, pushTopicToFeeds and
    // onRefresh all read fragments from it by position.
    private TopicHomePagerAdapter pagerAdapter;

    @BindView(R.id.sliding_tab_layout)
    View mSlidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.refresh_view)
    ImageView mRefreshView;
    @BindView(R.id.refresh_stick)
    PullToRefreshStickLayout mRefreshStickLayout;

    @BindView(R.id.header_bg)
    MTGPAsyncImageView mHeaderBg;
    @BindView(R.id.header_controller_container)
    View mHeaderContainer;
    @BindView(R.id.help_layout)
    View mHelpLayout;
    @BindView(R.id.title_txt)
    TextView mTitleView;
    @BindView(R.id.topic_name)
    TextView mTopicTitleView;
    @BindView(R.id.date_time)
    TextView mEndTimeView;
    @BindView(R.id.help)
    TextView mHelpView;
    @BindView(R.id.ic_help)
    MTGPAsyncImageView mIconHelp;
    @BindView(R.id.tv_topic_desc)
    TextView mTopicDescView;
    @BindView(R.id.btn_join)
    Button mJoinBtn;

    @BindView(R.id.root_layout)
    View mRootLayout;
    @BindView(R.id.topic_desc_layout)
    View mTopicDescLayout;
    @BindView(R.id.opera_btn)
    View mOperaBtnView;

    @BindView(R.id.title_container_bg)
    ImageView mTitleContainerBg;
    @BindView(R.id.tv_video_count)
    TextView mVideoCountView;

    // Created in setupViewPager; stays null if onCreate returns early for a missing topic id,
    // hence the null checks in onPause and onResume.
    private FragmentTabExposureHelper exposureHelper;

    /**
     * 滚动下拉刷新前last位置
     */
    private int scrollY;
    /**
     * 头部高度
     */
    private int headerHeight;
    // headerHeight and titleBgHeight stay 0 until the posted measurements in setupViews run; their
    // difference is the scroll range.
    private int titleBgHeight;
    // -1 means no id was supplied; parseIntent keeps this default when the extra is absent.
    private long topicId = -1;

    // Latest topic data from either the cache or the network; null until one of them delivers.
    private VideoTopicInfo topicInfo;
    /**
     * 缓存
     */
    private String cachedBgColor = "#", cachedHighFontColor = "#", cachedFontColor = "#";

    // Receives cached topic entries; only the first element is used, and a null or empty list
    // changes nothing.
    private ProtocolCacheManager.LoadCacheListener<VideoTopicInfo> cacheListener = new ProtocolCacheManager.LoadCacheListener<VideoTopicInfo>() {
        @Override
        public void onLoaded(final List<VideoTopicInfo> list) {
            // The work is posted to the UI thread because binding touches views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (list != null && list.size() > 0) {
                        topicInfo = list.get(0);
                        bindTopicInfo();
                        pushTopicToFeeds();
                    }
                }
            });
        }
    };

    // Set from topicInfo.title in bindTopicInfo and passed to the publish screen; null until topic
    // data arrives.
    private String topicTitle;

    // Receives the results of fetchTopicDetail; request code 2401 carries the VideoTopicInfo, and
    // other codes are ignored here.
    private UIManagerCallback uiCallback = new UIManagerCallback(this) {
        @Override
        protected void onResult(int requestWhat, RequestType requestType, Object data, Object... extra) {
            switch (requestWhat) {
                case 2401:
                    topicInfo = (VideoTopicInfo) data;
                    bindTopicInfo();
                    pushTopicToFeeds();
                    break;
            }
        }

        @Override
        protected void onCodedResult(int messageId, RequestType requestType, int code, String errTips, Object... extra) {
            super.onCodedResult(messageId, requestType, code, errTips, extra);
            // After the base handling, a non-empty error text is shown as a toast; empty or null
            // tips show nothing.
            if (!TextUtils.isEmpty(errTips)) {
                showToastShort((CharSequence) errTips);
            }
        }
    };

    // Given to both feed fragments. When the refreshing tab finishes, it ends the layout's refresh
    // state, stops and hides the spinning icon, and brings back the operations button that was
    // hidden during the pull.
    private PullToRefreshStickLayout.IRefreshCompleteListener refreshCompleteListener = new PullToRefreshStickLayout.IRefreshCompleteListener() {
        @Override
        public void onRefreshComplete() {
            DLog.debug(TAG, "onRefreshComplete");
            mRefreshStickLayout.finishRefresh();
            hideRefreshView();
            mOperaBtnView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 页面点击事件。
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Publishing requires a logged-in user: the publish screen opens only from
            // onLoginSuccess, with the topic id and the title known at that moment; a failed login
            // does nothing.
            if (v == mJoinBtn) {
                LoginManager.login(TopicHomeActivity.this, new LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        Schemas.PublishVideo.openPublishVideo(TopicHomeActivity.this, 1, topicId, topicTitle);
                    }

                    @Override
                    public void onLoginFailure() {

                    }
                });

                // The click is reported whether or not login succeeds.
                ReportManager.getUserBehaviorReportAgent().startExposure(TopicHomeActivity.this, "JOIN_BUTTON_CLICK");
            } else if (v == mHelpLayout) {
                // The help page opens only once topic data with a non-empty capture URL is
                // present; the click is reported either way.
                if (topicInfo != null && !TextUtils.isEmpty(topicInfo.screenCapUrl)) {
                    Schemas.WebView.openCommonWebView(TopicHomeActivity.this, topicInfo.screenCapUrl);
                }

                ReportManager.getUserBehaviorReportAgent().startExposure(TopicHomeActivity.this, "RECORD_HELP_CLICK");
            } else if (v == mOperaBtnView) {
                if (topicInfo != null) {
                    // The share text uses feedsCount, so 12 gives 共12个视频, while the header count
                    // shows contentCount.
                    String desc = String.format("共%1$s个视频", topicInfo.feedsCount);
                    TopicOperateMenuHelper.share(
                            TopicHomeActivity.this,
                            topicInfo.shareUrl,
                            topicInfo.backgroundUrl,
                            topicInfo.title,
                            desc);
                }

                ReportManager.getUserBehaviorReportAgent().startExposure(TopicHomeActivity.this, "RIGHT_OPERA_BUTTON_CLICK");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: the -1 default from a missing extra ends the page before any view is
        // built.
        parseIntent();
        if (topicId < 0) {
            showToastShort("话题不存在");
            finish();
            return;
        }

        setupViews();
        setupTitleBar();
        // The pager must be built before the sticky layout, because setupStickyLayout hands
        // pagerAdapter to StickyLayoutHelper.
        setupViewPager();
        setupStickyLayout();

        // The cache load and the network fetch run independently; whichever result is delivered
        // later overwrites topicInfo and rebinds the header.
        VideoFeedsManager.getInstance().loadCachedTopic(topicId, cacheListener);
        VideoFeedsManager.getInstance().fetchTopicDetail(topicId, uiCallback);
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            topicId = intent.getLongExtra("topic_id", -1);
        }
    }

    private void setupViews() {
        // 沉浸式状态栏，内容布局延伸到状态栏下
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_video_topic_home);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout; the listeners set below depend on these fields.
        ButterKnife.bind(this);
        mJoinBtn.setOnClickListener(clickListener);
        mHelpLayout.setOnClickListener(clickListener);
        mOperaBtnView.setOnClickListener(clickListener);

        // Heights are read in posted runnables because getHeight returns 0 until the first layout
        // pass has run.
        mHeaderContainer.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = mHeaderContainer.getHeight();
                DLog.debug(TAG, "ContainerHeight mHeaderContainer h:" + headerHeight);
            }
        });
        mTitleContainerBg.post(new Runnable() {
            @Override
            public void run() {
                titleBgHeight = mTitleContainerBg.getHeight();
                DLog.debug(TAG, "ContainerHeight mTitleContainerBg h:" + titleBgHeight);
                // First crop, taken from whatever the header shows at this point; bindTopicInfo
                // crops again once the background image has loaded.
                cropHeaderBitmap(mHeaderBg, mTitleContainerBg);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_UP:
                // Lifting the finger ends a pull, so unless a refresh started, the rotated icon is
                // hidden. getAction is not masked, so only a plain ACTION_UP matches, and the
                // event always continues to normal dispatch.
                if (!mRefreshStickLayout.isRefreshing()) {
                    hideRefreshView();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public String getPageName() {
        return "VIDEO_TOPIC_HOME_PAGE";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the exposure helper that the current tab is hidden while the page is paused;
        // onResume shows it again.
        if (exposureHelper != null) {
            exposureHelper.hideCurrentTab();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (exposureHelper != null) {
            exposureHelper.showCurrentTab();
        }
    }

    private void setupStickyLayout() {
        mRefreshStickLayout.setOnScrollListener(new StickyLayout.OnScrollListener() {
            @Override
            public void onScrolled(StickyLayout stickyLayout, float delta, int scrollY) {
                // The larger of delta and the scroll fraction wins, capped at 1. Worked example
                // with headerHeight 600 and titleBgHeight 200: the range is 400, so scrollY 380
                // gives alpha1 0.95, and with delta 0.5, alpha stays 0.95.
                int scrollDistance = getScrollRange();
                float alpha1 = scrollY / (float) scrollDistance;
                float alpha = delta > alpha1 ? delta : alpha1;
                if (alpha > 1) {
                    alpha = 1;
                }

                // 改变标题栏透明度。
                float headerAlpha = 1 - alpha;
                mHeaderContainer.setAlpha(headerAlpha);
                // The title bar background snaps between 0 and 1 instead of fading: it turns
                // opaque once scrollY reaches the range and clear again when scrollY is at the
                // range or below it.
                if (mTitleContainerBg.getAlpha() == 0 && scrollY >= scrollDistance) {
                    mTitleContainerBg.setAlpha(1);
                } else if (mTitleContainerBg.getAlpha() == 1 && scrollY <= scrollDistance) {
                    mTitleContainerBg.setAlpha(0);
                }

                // The title text appears only in the last part of the scroll: with alpha 0.95,
                // headerAlpha is 0.05 and the title alpha becomes 1 - 0.05 / 0.2 = 0.75; at alpha
                // 1 the title is fully opaque.
                if (alpha > 0.7f) {
                    mTitleView.setAlpha(1 - headerAlpha / 0.2f);
                } else {
                    mTitleView.setAlpha(0);
                }

                // 下拉缩放
                if (scrollY <= 0) {
                    // The pull-down distance sets the header zoom: scrollY -50 gives 50 * 0.8 /
                    // 100 + 1 = 1.4 on both axes.
                    float scaleX = Math.abs(scrollY) * 0.8f / 100 + 1;
                    DLog.debug(TAG, "scale:" + scaleX);
                    mHeaderBg.setScaleX(scaleX);
                    mHeaderBg.setScaleY(scaleX);

                    // 展示刷新控件
                    if (scrollY == 0 && !mRefreshStickLayout.isRefreshing()) {
                        hideRefreshView();
                        mOperaBtnView.setVisibility(View.VISIBLE);
                    } else {
                        mOperaBtnView.setVisibility(View.GONE);
                        startRotateAnimation(TopicHomeActivity.this.scrollY, scrollY, false);
                    }
                    // Keeps the last non-positive scroll position, so the next rotation step
                    // starts where this one ended.
                    TopicHomeActivity.this.scrollY = scrollY;
                }
            }
        });

        // Needs the adapter built in setupViewPager; setOnRefreshListener routes pull-to-refresh
        // to onRefresh below.
        StickyLayoutHelper layoutHelper = new StickyLayoutHelper(mRefreshStickLayout, mViewPager, pagerAdapter);
        layoutHelper.attach(72);
        mRefreshStickLayout.setOnRefreshListener(this);
    }

    private void setupTitleBar() {
        setContentMode(1);

        // The back button reports its click before closing the page.
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportManager.getUserBehaviorReportAgent().startExposure(TopicHomeActivity.this, "LEFT_BACK_BUTTON_CLICK");
                finish();
            }
        });
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Order matters: the newly fragment is position 0 and the hot one position 1, matching
        // TAB_TITLES and the index used by pushTopicToFeeds.
        NewlyVideoFeedsFragment newlyFeedsFragment = NewlyVideoFeedsFragment.newInstance(topicId);
        newlyFeedsFragment.setRefreshCompleteListener(refreshCompleteListener);
        fragments.add(newlyFeedsFragment);

        HotVideoFeedsFragment hotFeedsFragment = HotVideoFeedsFragment.newInstance(topicId);
        hotFeedsFragment.setRefreshCompleteListener(refreshCompleteListener);
        fragments.add(hotFeedsFragment);

        // Titles are passed as null, so getPageTitle would throw if called; the tab strip takes
        // its names from TAB_TITLES instead.
        pagerAdapter = new TopicHomePagerAdapter(getSupportFragmentManager(), fragments, null);
        mViewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        mViewPager.setAdapter(pagerAdapter);
        exposureHelper = new FragmentTabExposureHelper(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }


            @Override
            public void onPageSelected(int position) {
                if (pagerAdapter != null) {
                    // The adapter returns the stored fragment instances, so the type check tells
                    // which tab was selected and which event to report.
                    Fragment fragment = pagerAdapter.getItem(position);
                    if (fragment instanceof NewlyVideoFeedsFragment) {
                        ReportManager.getUserBehaviorReportAgent().startExposure(TopicHomeActivity.this, "NEWLY_TAB_CLICK");
                    } else if (fragment instanceof HotVideoFeedsFragment) {
                        ReportManager.getUserBehaviorReportAgent().startExposure(TopicHomeActivity.this, "HOT_TAB_CLICK");
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tab names come from TAB_TITLES; notifyDataSetChanged rebuilds the tabs for them.
        mTabLayout.setViewPager(mViewPager, TAB_TITLES);
        mTabLayout.notifyDataSetChanged();
    }

    private int getScrollRange() {
        // The distance the content scrolls before the title bar becomes opaque, for example 600 -
        // 200 = 400; it is 0 until both heights are measured.
        return headerHeight - titleBgHeight;
    }

    /**
     * 隐藏刷新控件
     */
    private void hideRefreshView() {
        // clearAnimation also drops the angle held by a fillAfter rotation, so the icon starts
        // level the next time it is shown.
        mRefreshView.clearAnimation();
        mRefreshView.setVisibility(View.GONE);
    }

    /**
     * 开启刷新动画
     */
    private void startRotateAnimation(int preRotateDegrees, int degrees, boolean repeat) {
        // The operations button and the refresh icon share a spot; showing one hides the other.
        mOperaBtnView.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.VISIBLE);
        // Any running rotation is cleared before a new one starts from the given angle, and the
        // new one turns around the icon's centre.
        mRefreshView.clearAnimation();

        LinearInterpolator interpolator = new LinearInterpolator();
        RotateAnimation rotateAnimation = new RotateAnimation(preRotateDegrees, degrees, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setInterpolator(interpolator);
        // A one-shot 10 ms turn with fillAfter holds the icon at the pulled angle. The repeating
        // form spins a full turn every 600 ms until hideRefreshView clears it.
        if (!repeat) {
            rotateAnimation.setDuration(10);
            rotateAnimation.setRepeatCount(0);
            rotateAnimation.setFillAfter(true);
        } else {
            rotateAnimation.setDuration(600);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
        }
        mRefreshView.startAnimation(rotateAnimation);
    }

    /**
     * 更新头部信息
     */
    private void bindTopicInfo() {
        // Called from both the cache and the network paths; a null topic leaves the header as it
        // is.
        if (topicInfo == null) {
            return;
        }
        applyBackgroundColor();
        applyFontColors();

        // The listener is set before loadImage, so the title bar crop is redone from the header
        // once the new image is shown.
        mHeaderBg.setAsyncImageListener(new AsyncImageable.AsyncImageListener() {
            @Override
            public void onLoadStart(AsyncImageable asyncImageable) {

            }

            @Override
            public void onLoadSuccess(AsyncImageable asyncImageable) {
                cropHeaderBitmap(mHeaderBg, mTitleContainerBg);
            }

            @Override
            public void onLoadFail(AsyncImageable asyncImageable) {

            }
        });

        mHeaderBg.loadImage(topicInfo.backgroundUrl);
        mIconHelp.loadImage(topicInfo.screenCapIcon);

        topicTitle = topicInfo.title;
        mTitleView.setText(topicTitle);
        // An empty or null title shows as an empty string in the header.
        mTopicTitleView.setText(!TextUtils.isEmpty(topicTitle) ? topicTitle : "");

        mEndTimeView.setText(formatEndTime(topicInfo.endTime));

        mTopicDescView.setText("" + topicInfo.desc);
        mVideoCountView.setText(topicInfo.contentCount + " 条视频");
        // Relies on topicInfo being non-null, which the check at the top of this method ensures.
        updateJoinButton();
    }

    private void applyBackgroundColor() {
        if (topicInfo == null) {
            return;
        }
        int color = parseColor(topicInfo.backgroundColor);
        // A colour is applied only when the string parses and differs from the last applied one.
        // The cache fields start at #, which never parses, so the first valid colour is always
        // applied, and a second delivery of the same colour is skipped.
        if (color != -1 && !cachedBgColor.equals(topicInfo.backgroundColor)) {
            cachedBgColor = topicInfo.backgroundColor;

            mRootLayout.setBackgroundColor(color);
            mTopicDescLayout.setBackgroundColor(color);
            mSlidingTabLayout.setBackgroundColor(color);
        }
    }

    private void applyFontColors() {
        if (topicInfo == null) {
            return;
        }
        // The high colour drives the title, end time, help text, indicator and selected tab. The
        // plain colour below drives the description, unselected tabs and video count, and each
        // colour is cached separately.
        int color = parseColor(topicInfo.fontHighColor);
        if (color != -1 && !cachedHighFontColor.equals(topicInfo.fontHighColor)) {
            cachedHighFontColor = topicInfo.fontHighColor;

            mTopicTitleView.setTextColor(color);
            mEndTimeView.setTextColor(color);
            mHelpView.setTextColor(color);
            mTabLayout.setIndicatorColor(color);
            mTabLayout.setTextSelectColor(color);
        }

        color = parseColor(topicInfo.fontColor);
        if (color != -1 && !cachedFontColor.equals(topicInfo.fontColor)) {
            cachedFontColor = topicInfo.fontColor;

            mTopicDescView.setTextColor(color);
            mTabLayout.setTextUnselectColor(color);
            mVideoCountView.setTextColor(color);
        }
    }

    private void updateJoinButton() {
        // The button is enabled only in state 2. Every state other than 3 shows the join text,
        // including disabled states.
        mJoinBtn.setEnabled(topicInfo.sate == 2);
        if (topicInfo.sate == 3) {//话题已结束
            mJoinBtn.setText("话题已截止");
        } else {
            mJoinBtn.setText("我要参与");
        }
    }

    /**
     * 推送话题信息到最新列表页。
     */
    private void pushTopicToFeeds() {
        // Hands the topic to position 0, which setupViewPager fills with the newly fragment.
        if (pagerAdapter != null && topicInfo != null) {
            Fragment fragment = pagerAdapter.getItem(0);
            if (fragment != null && fragment instanceof NewlyVideoFeedsFragment) {
                ((NewlyVideoFeedsFragment) fragment).setTopicInfo(topicInfo);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Rejects 0 as well as negative ids, while onCreate rejects only negative ones.
        if (topicId <= 0) {
            showToastShort("话题不存在！");
            return;
        }

        // The topic is fetched again alongside the feed refresh; its result rebinds the header
        // through uiCallback.
        VideoFeedsManager.getInstance().fetchTopicDetail(topicId, uiCallback);

        // 刷新feeds列表
        int currentItem = mViewPager.getCurrentItem();
        Fragment fragment = pagerAdapter.getItem(currentItem);
        // Only a fragment that handles refresh gets the call and the endless spin; the spin stops
        // when that fragment fires refreshCompleteListener.
        if (fragment instanceof IStickRefreshListener) {
            IStickRefreshListener listener = (IStickRefreshListener) fragment;
            listener.onRefresh();
            startRotateAnimation(0, 360, true);
        }
    }

    // Serves a fixed list of fragment instances by position; the list passed in is kept by
    // reference.
    public static class TopicHomePagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments = new ArrayList<>();
        private List<String> titles;

        public TopicHomePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Throws if titles is null, which is what this activity passes.
            return titles.get(position);
        }
    }

    // Takes seconds since the epoch and multiplies by 1000 to get milliseconds. The pattern uses
    // the default locale and time zone, and any formatting error yields an empty string.
    private static String formatEndTime(long unixTime) {
        String timeStr = "";
        try {
            SimpleDateFormat ft = new SimpleDateFormat("截至日期: MM/dd HH:mm");
            timeStr = ft.format(1000L * unixTime);
        } catch (Exception e) {

        }
        return timeStr == null ? "" : timeStr;
    }

    private static int parseColor(String color) {
        // Returns -1 when the string is null or is not a colour that Color.parseColor accepts;
        // callers treat -1 as no colour.
        int result = -1;
        try {
            result = Color.parseColor(color);
        } catch (Exception e) {
        }
        return result;
    }

    // Share of the header snapshot's height that is kept for the title bar background; see
    // cropHeaderBitmap.
    private static final float headerScale = 0.59016395f;

    // Snapshots the header view into a bitmap of its own size and puts the top part into the title
    // bar background, so the bar shows the same image once it becomes opaque. A view that has not
    // been laid out yet, with width or height 0, leaves the background unchanged.
    private static void cropHeaderBitmap(View headerView, ImageView containerBgView) {
        if (headerView == null || containerBgView == null) {
            return;
        }
        int w = headerView.getWidth();
        int h = headerView.getHeight();
        if (w > 0 && h > 0) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            headerView.draw(canvas);
            canvas.save();

            // The kept height is rounded: a 1080 x 610 snapshot gives (int)(0.59016395 * 610 +
            // 0.5) = 360 rows.
            int targetHeight = (int) (headerScale * bitmap.getHeight() + 0.5);
            if (targetHeight > 0 && bitmap.getWidth() > 0 && targetHeight <= bitmap.getHeight()) {
                Bitmap cropBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), targetHeight);
                containerBgView.setImageBitmap(cropBitmap);
                // The full snapshot is recycled after the crop, while the cropped bitmap stays in
                // use by the view.
                bitmap.recycle();
            }
        }
    }
}
