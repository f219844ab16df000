/*
 * Shows another user's profile page, with a collapsible header above a tabbed pager of that user's
 * post and comment lists. The router entry redirects to the own-profile screen when the uid is the
 * logged-in user's, and otherwise opens this activity with the uid as a long extra. onCreate
 * builds the views, pager and pull-to-refresh sticky layout, but the tabs appear only once the
 * info controller reports brief counts; initTabs then fills tabBundles in the same order as the
 * parallel tabCounts array. Pulling down scales the background and turns the refresh icon, refresh
 * work goes to the current tab's fragment, and its completion callback stops the spinner.
 */
package com.tencent.mtgp.module.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.Observer;
import com.tencent.bible.image.dependence.AsyncImageable;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.StringUtils;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.app.base.RefreshableRecyclerViewActivity;
import com.tencent.mtgp.app.base.widget.stickylayoutout.IStickRefreshListener;
import com.tencent.mtgp.app.base.widget.stickylayoutout.PullToRefreshStickLayout;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;
import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayoutHelper;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.media.video.player.base.VideoPlayerLayout;
import com.tencent.mtgp.module.personal.api.PersonBriftInfo;
import com.tencent.mtgp.module.personal.api.PersonInfo;
import com.tencent.mtgp.module.personal.api.PersonalEventConstant;
import com.tencent.mtgp.module.personal.comment.PersonalCommentListFragment;
import com.tencent.mtgp.module.personal.post.ArticlePostListFragment;
import com.tencent.mtgp.module.personal.post.BasePostFragment;
import com.tencent.mtgp.module.personal.post.DeveloperPostListFragment;
import com.tencent.mtgp.module.personal.post.PostListContainerFragment;
import com.tencent.mtgp.module.personal.post.QAPostListFragment;
import com.tencent.mtgp.module.personal.post.ShowPostListFragment;
import com.tencent.mtgp.module.personal.post.UserForumPostListFragment;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

/**
 * 游客个人中心
 */
public class PersonGuestActivity extends RefreshableRecyclerViewActivity
        implements Observer, VideoPlayerLayout.OnVideoViewFullScreenChangedListener, GuestPersonInfoController.OnGuestInfoChangeListener {

    /**
     * Log tag used by the refresh and scroll debug output below.
     */
    private static final String TAG = PersonGuestActivity.class.getSimpleName();
    private FragmentStatePagerAdapter pagerAdapter;
    /**
     * Sticky pull-to-refresh container; assigned in initRefreshLayout, so it is null until
     * onCreate reaches that step.
     */
    PullToRefreshStickLayout refreshLayout;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private ImageView refreshView;
    private FrameLayout titleContainer;
    /**
     * Uid of the profile being viewed; 0 when the intent carries no "personuid" extra.
     */
    private long personUid;
    private View tabLayoutTop;
    private AsyncImageView backgroundImage;
    private TextView titleText;
    private View tabDivider;
    private GuestPersonInfoController infoController;
    /**
     * Last brief info received; getTabTitle adds counts to titles only after this is set.
     */
    private PersonBriftInfo briefInfo;
    /**
     * Pull-down offset from the previous scroll callback, used as the start angle of the next icon
     * rotation; it is updated only while scrolledLength is zero or negative.
     */
    private int lastScrollY;

    @Router("guestpersoncenter")
    public static void launch(Context context, Bundle bundle) {
        if (context != null) {
            long personUid = 0;
            if (bundle != null) {
                String strPersonUid = bundle.getString("personuid", "0");
                personUid = StringUtils.toLong(strPersonUid);
            }
            // Viewing one's own uid while logged in opens the personal center instead, so this
            // screen only ever shows other users.
            if (LoginManager.getInstance().isLogined() && LoginManager.getInstance().getCurrentUserId()
                    == personUid) {
                PersonCenterActivity.start(context);
            } else {
                Intent intent = new Intent(context, PersonGuestActivity.class);
                intent.putExtra("personuid", personUid);
                context.startActivity(intent);
            }
        }
    }

    /**
     * One entry per visible tab, in display order; the adapter reads its size live, so the pager
     * stays empty until initTabs fills it.
     */
    private List<FramgmentBundle> tabBundles = new ArrayList<>();


    /**
     * Post counts parallel to tabBundles, indexed by tab position; null until onBriftInfoChanged
     * runs.
     */
    int[] tabCounts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The uid has to be read before initViews, which hands it to the info
        // controller.
        readPersonUid();
        initViews();

        // The view and pager steps must run in this order: initPager needs viewPager from
        // initViews, and initRefreshLayout hands the pagerAdapter built by initPager to
        // StickyLayoutHelper.
        initTitleBar();

        initPager();
        initRefreshLayout();
        initListeners();
    }

    /**
     * Fires an exposure report for each selected tab and triggers the lazy first load of container
     * fragments.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            FramgmentBundle bundle = tabBundles.get(position);
            bundle.reportExposure(PersonGuestActivity.this);

            // The fragment comes from the tab's bundle builder, not from the pager adapter.
            Fragment fragment = bundle.build(PersonGuestActivity.this);
            if (fragment instanceof PostListContainerFragment) {
                PostListContainerFragment f = (PostListContainerFragment) fragment;
                boolean isLoaded = f.isInitialized();
                f.lazyLoad();

                // isInitialized is read before lazyLoad, so initVelocityTracker runs only on the
                // first load of that fragment.
                if (!isLoaded) {
                    refreshLayout.initVelocityTracker();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void initViews() {
        setContentView(R.layout.person_guest_activity_layout);

        // The controller is built with personUid here, which is why readPersonUid must run first.
        infoController = new GuestPersonInfoController(personUid);
        addViewController(R.id.user_guest_info, infoController);
        infoController.setOnGuestInfoChangeListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive, so switching among the
        // six tabs rarely rebuilds a fragment.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        titleText = findView(R.id.title_txt);
        titleContainer = findView(R.id.title_container);
        backgroundImage = findView(R.id.personal_guest_bg);
        backgroundImage.setBackgroundResource(R.drawable.person_info_head_bg);
        backgroundImage.setForeground(R.drawable.bg_foreground);
        refreshView = findView(R.id.refresh_view);
        tabLayoutTop = findViewById(R.id.tab_layout_top);
        tabDivider = findViewById(R.id.tab_divider);
    }

    private void readPersonUid() {
        personUid = getIntent().getLongExtra("personuid", 0);
    }

    private void initTitleBar() {
        setContentMode(CONTENT_MODE_NO_ACTION_BAR);
        findViewById(R.id.titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the tab list after brief info arrives; the developer tab goes first only when
     * hasDeveloperTab is true, and this order must match the tabCounts order set in
     * onBriftInfoChanged.
     */
    private void initTabs(boolean hasDeveloperTab) {
        // One bundle is shared by every tab, carrying the viewed uid and the refresh mode value.
        Bundle bundle = new Bundle();
        bundle.putLong("__user_id__", personUid);
        bundle.putInt("__refresh_mode__", 2);

        if (hasDeveloperTab) {
            tabBundles.add(FramgmentBundle.of(bundle, DeveloperPostListFragment.class)
                    .setTitleResId(R.string.title_developer_post_list).setExposureKey("PERSON_GUEST_CENTER_DEV_TAB"));
        }

        tabBundles.add(FramgmentBundle.of(bundle, QAPostListFragment.class)
                .setTitleResId(R.string.title_qa_post_list).setExposureKey("PERSON_GUEST_CENTER_QA_TAB"));

        tabBundles.add(FramgmentBundle.of(bundle, ShowPostListFragment.class)
                .setTitleResId(R.string.title_show_post_list).setExposureKey("PERSON_GUEST_CENTER_SHOW_TAB"));
        tabBundles.add(FramgmentBundle.of(bundle, ArticlePostListFragment.class)
                .setTitleResId(R.string.title_article_post_list).setExposureKey("PERSON_GUEST_CENTER_ARTICEL_TAB"));
        tabBundles.add(FramgmentBundle.of(bundle, UserForumPostListFragment.class)
                .setTitleResId(R.string.title_user_forum_post_list).setExposureKey("PERSON_GUEST_CENTER_BBS_TAB"));
        tabBundles.add(FramgmentBundle.of(bundle, PersonalCommentListFragment.class)
                .setTitleResId(R.string.title_user_comment_list).setExposureKey("PERSON_GUEST_CENTER_COMMENT_TAB"));

        // notifyDataSetChanged lets the adapter see the new count before setViewPager builds the
        // tab strip from getPageTitle.
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

        // Posting the call runs it after the pager has taken in the new data, so the first tab
        // gets its exposure report and lazy load even though selecting item 0 need not fire the
        // listener on its own.
        post(new Runnable() {
            @Override
            public void run() {
                pageChangeListener.onPageSelected(viewPager.getCurrentItem());
            }
        });
    }

    private void initPager() {
        // The adapter reads tabBundles live; every tab class must extend BasePostFragment because
        // of the cast in getItem.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns null for a position past the current list rather than throwing.
                if (position > tabBundles.size() - 1) {
                    return null;
                }
                BasePostFragment fragment = (BasePostFragment) tabBundles.get(position).build(getHostContext());
                // Wires the fragment's refresh completion back to this activity so the spinner
                // stops and the sticky layout finishes refreshing.
                fragment.setRefreshCompleteListener(refreshCompleteListener);
                return fragment;
            }

            @Override
            public int getCount() {
                return tabBundles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getTabTitle(position);
            }
        };

        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }


    /**
     * Pull-to-refresh handler: forwards the refresh to the current tab's fragment, using
     * pagerAdapter.getItem to get it.
     */
    private IStickRefreshListener refreshListener = new IStickRefreshListener() {

        @Override
        public void onRefresh() {
            int currentItem = viewPager.getCurrentItem();
            Fragment item = pagerAdapter.getItem(currentItem);
            if (item instanceof IStickRefreshListener) {
                IStickRefreshListener listener = (IStickRefreshListener) item;
                listener.onRefresh();

                // The continuous spin starts only when the fragment can refresh, so a tab without
                // IStickRefreshListener shows no spinner.
                startRotateAnimation(0, 360, true);
            }
        }
    };

    /**
     * Called by tab fragments through the listener set in getItem; ends the layout's refresh state
     * and hides the icon.
     */
    private PullToRefreshStickLayout.IRefreshCompleteListener refreshCompleteListener = new PullToRefreshStickLayout.IRefreshCompleteListener() {
        @Override
        public void onRefreshComplete() {
            DLog.debug(TAG, "onRefreshComplete");
            refreshLayout.finishRefresh();
            stopRotateAnimation();
        }
    };

    private void initRefreshLayout() {
        refreshLayout = findView(R.id.refresh_stick);
        refreshLayout.setOnScrollListener(new StickyLayout.OnScrollListener() {
            @Override
            public void onScrolled(StickyLayout stickyLayout, float scrolledPercent, int scrolledLength) {
                DLog.debug(TAG, "onScroll percent:" + scrolledPercent + ", length:" + scrolledLength);
                View contentLayout = (View) infoController.getContent();
                // Header content fades as the layout collapses: 30% scrolled leaves alpha 0.7.
                contentLayout.setAlpha(1.0f - scrolledPercent);
                if (scrolledPercent > 0.8f) {
                    // The title fades in over the last 20% of the collapse; for example, 0.9 gives
                    // 1 - 0.1/0.2 = 0.5, and 0.8 gives 0, so it joins the zero branch without a
                    // jump.
                    float alpha = (1.0f - (1.0f - scrolledPercent) / 0.2f);
                    DLog.debug(TAG, "titleAlpha:" + alpha);
                    titleText.setAlpha(alpha);
                } else {
                    titleText.setAlpha(0);
                }
                int pullDownScrolledLength = scrolledLength;
                // Zero or negative lengths mean the header is pulled down past its rest position.
                if (pullDownScrolledLength <= 0) {
                    // 下拉时放大背景并转动刷新图标
                    float scrollXY = 1.0f + (0.8f * Math.abs(pullDownScrolledLength)) / 300.0f;
                    DLog.debug(TAG, "scale:" + scrollXY);
                    backgroundImage.setScaleX(scrollXY);
                    backgroundImage.setScaleY(scrollXY);
                    // Back at rest with no refresh running, the icon is hidden; while refreshing,
                    // a zero offset still goes to the else branch.
                    if (pullDownScrolledLength == 0 && !refreshLayout.isRefreshing()) {
                        stopRotateAnimation();

                    } else {
                        // Turns the icon from the previous offset to the current one, read as
                        // degrees, so its angle follows the pull distance.
                        startRotateAnimation(lastScrollY, pullDownScrolledLength,
                                false);
                    }
                    lastScrollY = pullDownScrolledLength;
                }
            }
        });
        // Links the sticky layout to the pager's pages so their scrolling coordinates with the
        // header collapse.
        StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper(refreshLayout, viewPager, pagerAdapter);
        stickyLayoutHelper.attach(48);

        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * When stopAnim is true, the icon spins endlessly with a 600 ms period; when false, it makes
     * one 10 ms turn held at its end angle by fillAfter.
     */
    private void startRotateAnimation(int from, int to, boolean stopAnim) {
        refreshView.setVisibility(View.VISIBLE);
        // Clearing first makes each new animation replace the running one instead of stacking.
        refreshView.clearAnimation();
        LinearInterpolator lin = new LinearInterpolator();
        // The pivot is the icon's own center, at 0.5 of its width and height.
        RotateAnimation rotateAnim = new RotateAnimation(from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnim.setInterpolator(lin);
        if (!stopAnim) {
            rotateAnim.setDuration(10);
            rotateAnim.setRepeatCount(0);
            rotateAnim.setFillAfter(true);
        } else {
            // 更新时，图标一直显示
            rotateAnim.setDuration(600);
            rotateAnim.setRepeatCount(Animation.INFINITE);
            rotateAnim.setRepeatMode(Animation.RESTART);
        }
        refreshView.startAnimation(rotateAnim);
    }

    /**
     * Hides the icon as well as stopping it, so the next start has to make it visible again.
     */
    private void stopRotateAnimation() {
        refreshView.clearAnimation();
        refreshView.setVisibility(View.GONE);
    }

    private void initListeners() {
    }


    /**
     * A null or empty URL keeps the default background resource set in initViews.
     */
    private void loadBackground(String bgUrl) {
        if (!TextUtils.isEmpty(bgUrl)) {
            // The listener is set before the URL so it is in place when the load completes.
            backgroundImage.setAsyncImageListener(new AsyncImageable.AsyncImageListener() {
                @Override
                public void onLoadStart(AsyncImageable imageable) {
                }

                @Override
                public void onLoadSuccess(AsyncImageable imageable) {
                    // The loaded image is blurred in place into the same view; only bitmap
                    // drawables can be blurred, and failures are only logged.
                    if (backgroundImage.getDrawable() != null) {
                        Drawable ds = backgroundImage.getDrawable();
                        if (ds instanceof BitmapDrawable) {
                            try {
                                Blurry.with(getHostContext())
                                        .from(((BitmapDrawable) ds).getBitmap()).into(backgroundImage);
                            } catch (Exception e) {
                                RLog.info("PersonGuestActivity", "PersonGuestActivity updateBg blurry exceptio=" + e);
                            }
                        }
                    }
                }

                @Override
                public void onLoadFail(AsyncImageable imageable) {

                }
            });

            backgroundImage.setAsyncImageUrl(bgUrl);
        }
    }

    @Override
    public void onPersonInfoChanged(PersonInfo info) {
        // A null userInfo skips both the title and the background; info itself is not
        // null-checked.
        if (titleText != null && info.userInfo != null) {
            titleText.setText(info.userInfo.getNickName());
            loadBackground(info.userInfo.userIcon);
        }
    }

    @Override
    public void onBriftInfoChanged(PersonBriftInfo info) {
        // Sets up the counts and then builds the tabs, so titles can show counts on the first
        // build.
        if (info != null) {
            // briefInfo must be set before initTabs, because setViewPager there calls getTabTitle,
            // which checks it.
            this.briefInfo = info;
            tabCounts = new int[tabBundles.size()];

            int tabCountIndex = 0;
            // A developer tab exists only when the user has developer posts; for example, 3 such
            // posts gives tabCounts [3, qa, show, article, forum, comment] across six tabs.
            boolean isDev = info.developerPostCount > 0;
            if (!isDev) {
                tabCounts = new int[5];
            } else {
                tabCounts = new int[6];
                tabCounts[tabCountIndex++] = info.developerPostCount;
            }

            tabCounts[tabCountIndex++] = info.qaPostCount;
            tabCounts[tabCountIndex++] = info.showPostCount;
            tabCounts[tabCountIndex++] = info.articlePostCount;
            tabCounts[tabCountIndex++] = info.forumPostCount;
            tabCounts[tabCountIndex++] = info.commentCount;
            initTabs(isDev);
        }
    }

    /**
     * Out-of-range positions give an empty title; a count is appended only when it is positive.
     */
    private CharSequence getTabTitle(int position) {
        CharSequence title = "";
        if (tabBundles != null && position < tabBundles.size()) {
            title = getString(tabBundles.get(position).titleResId);
            if (briefInfo != null) {
                int count = getTabCount(position);
                if (count > 0) {
                    // With a four-character title and count 12, the text is the title plus " 12",
                    // and the 0.9 span covers indices 4 to 7, shrinking only the count part.
                    SpannableString s = new SpannableString(title + " " + (count > 0 ? count : ""));
                    s.setSpan(new RelativeSizeSpan(0.9f), title.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    title = s;
                }
            }
        }
        return title;
    }

    private int getTabCount(int position) {
        // Returns -1 when counts are unknown or the position is past the array, which getTabTitle
        // treats as no count.
        return tabCounts != null && position < tabCounts.length ? tabCounts[position] : -1;
    }


    @Override
    public void onRefreshFinished(boolean isSuccess, boolean hasMore, String desc) {
        super.onRefreshFinished(isSuccess, hasMore, desc);
        DLog.debug(TAG, "onRefreshComplete success=" + isSuccess + ",hasMore=" + hasMore + ",resultMsg=" + desc);
    }

    @Override
    public void onRefreshMessage(boolean isSuccess, String desc) {
        super.onRefreshMessage(isSuccess, desc);
        DLog.debug(TAG, "onRefreshComplete success=" + isSuccess + ",resultMsg=" + desc);
    }

    @Override
    public String getPageName() {
        return "PERSON_GUEST_CENTER";
    }

    @Override
    public void onNotify(Event event) {
        // Events arriving while the activity is finishing are ignored.
        if (isFinishing()) {
            return;
        }
        if ("modify_persion_info".equals(event.source.name)) {
            switch (event.what) {
                // After a logout and fresh login the screen closes, since the viewed uid may now
                // be the current user's.
                case PersonalEventConstant.ModifyPersionInfo.WHAT_LOGINOUT_AND_LOGIN_SUCESS:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the page listener before the base teardown so no page callbacks reach this
        // activity afterwards.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        super.onDestroy();
    }

    /**
     * Scroll offset captured on entering fullscreen and restored on leaving it.
     */
    private int savedScrollY;

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        if (refreshLayout != null) {
            if (isFullScreen) {
                //进入全屏
                savedScrollY = refreshLayout.getScrollY();
                // With the reserved head height at 0, scrolling to the max length collapses the
                // header completely for the fullscreen video.
                refreshLayout.setHeadHeightReversedMaxScrollLength(0);
                refreshLayout.scrollTo(0, refreshLayout.getMaxScrollLength());
            } else {
                //退出全屏
                refreshLayout.setHeadHeightReversedMaxScrollLength(DensityUtil.dip2px(this, 72));
                refreshLayout.scrollTo(0, savedScrollY);
            }
        }

        // Header chrome is hidden during fullscreen and shown again afterwards.
        int visibility = isFullScreen ? View.GONE : View.VISIBLE;
        getTitleBar().setVisibility(visibility);
        if (infoController != null) {
            ((View) infoController.getContent()).setVisibility(visibility);
        }
        if (titleContainer != null) {
            titleContainer.setVisibility(visibility);
        }
        if (tabLayoutTop != null) {
            tabLayoutTop.setVisibility(visibility);
        }
        if (backgroundImage != null) {
            backgroundImage.setVisibility(visibility);
        }
        // Unlike the views above, tabDivider is not null-checked; it is set in initViews
        // during onCreate.
        tabDivider.setVisibility(visibility);
    }
}
