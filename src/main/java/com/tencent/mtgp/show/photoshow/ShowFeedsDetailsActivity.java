/*
 * Shows a show's images as a swipeable gallery, with the author, praise count and a position
 * indicator for each image. onCreate binds views, reads the launch extras, wires listeners and the
 * pager, then requests the first page; the result comes back through uiManagerCallback.
 * handleFeedsData merges each result into feedsDetailData, the list that the adapter, the page
 * views and every click handler read by pager position. Swiping onto an empty slot makes
 * loadMoreFeeds fetch the earlier or later page, one request at a time. A praise is toggled
 * locally and undone if the server reports failure, and a delete event removes the feed and
 * rebuilds the pages. Read exposure is reported per page.
 */
package com.tencent.mtgp.show.photoshow;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.media.photo.library.PhotoView;
import com.tencent.mtgp.media.photo.view.SavePicHelper;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.show.OperateMenuHelper;
import com.tencent.mtgp.show.PhotoShowHomeActivity;
import com.tencent.mtgp.show.R;
import com.tencent.mtgp.show.ReportConstant;
import com.tencent.mtgp.show.ShowTopicEvents;
import com.tencent.mtgp.show.UserRoleHelper;
import com.tencent.mtgp.show.UserRoleInfo;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.model.ImageShow;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.model.TopicUserInfo;
import com.lanvevan.appfeeds.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The route lists show_id and feed_id as longs and show_title_name as a string, the same extra
 * names parseIntent reads; from_feeds_list and algorithmId are not listed, and when absent
 * parseIntent uses false and "0".
 */
@Router(value = "photo_show_details", longParams = {"show_id", "feed_id"}, stringParams = "show_title_name")
public class ShowFeedsDetailsActivity extends ActionBarActivity {
    private static final String TAG = ShowFeedsDetailsActivity.class.getSimpleName();
    // These view fields are filled by ButterKnife.bind in onCreate and are null before it runs.
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.bottom_layout)
    LinearLayout mBottomLayout;
    @BindView(R.id.tv_indicator)
    TextView mTvIndicator;
    @BindView(R.id.tv_praise_count)
    TextView mTvPraiseCount;
    @BindView(R.id.tv_view_all_btn)
    TextView mTvViewAllBtn;
    @BindView(R.id.praise_layout)
    LinearLayout mPraiseLayout;
    @BindView(R.id.im_praise_icon)
    ImageView mPraiseIcon;
    @BindView(R.id.bottom_btn_layout)
    View mBottomBtnLayout;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.author_icon)
    AvatarImageView mAuthorIcon;
    @BindView(R.id.author_name)
    TextView mAuthorName;
    // Created in initViewPager; the delete subscriber and refreshFeeds both call it, so they rely
    // on onCreate having run.
    private ImagePagerAdapter imagePagerAdapter;
    private PhotoShowManager photoShowManager = new PhotoShowManager();
    // Replaced by handleFeedsData when the first page arrives; its feeds list is indexed by pager
    // position, and its cursors, offsetCount and loadedCount record which part of the list has
    // been filled.
    private ShowFeedsDetailData feedsDetailData = new ShowFeedsDetailData();
    // True while an earlier-page or later-page request is pending; it is cleared when a 1139
    // result or any coded error arrives, so loadMoreFeeds never sends a second request while one
    // is outstanding.
    private boolean loadingMore = false;
    private long showId;
    private long feedId;
    private String showTitleName;
    private boolean fromFeedsList;
    private OperateMenuHelper operateMenuHelper;
    private String algorithmId;
    private UserRoleHelper userRoleHelper;
    // Removes the feed whose id equals event.topicId, then decrements feedsDetailData.topicId,
    // which the indicator shows as the total; the screen closes once that value reaches zero or
    // below.
    private Subscriber<ShowTopicEvents.DeleteEvent> deleteEventSubscriber = new Subscriber<ShowTopicEvents.DeleteEvent>() {
        @Override
        public void onEvent(ShowTopicEvents.DeleteEvent event) {
            if (event != null && feedsDetailData != null) {
                if (feedsDetailData.removeFeed(event.topicId)) {
                    feedsDetailData.topicId--;
                    if (feedsDetailData.topicId <= 0) {
                        finish();
                    } else {
                        //删除数据后重新刷新
                        imagePagerAdapter.setSelectedPosition(PagerAdapter.POSITION_NONE);
                        imagePagerAdapter.notifyDataSetChanged();
                        updatePageViews(mViewPager.getCurrentItem());
                        // selectedIndex follows the current item so that loadMoreFeeds measures
                        // later swipe directions from where the pager now stands.
                        feedsDetailData.selectedIndex = mViewPager.getCurrentItem();
                        // Switching back to POSITION_UNCHANGED keeps later notifyDataSetChanged
                        // calls from rebuilding every page.
                        imagePagerAdapter.setSelectedPosition(PagerAdapter.POSITION_UNCHANGED);
                    }
                }
            }
        }
    };
    private ActionBar actionBar;
    // The page requests and the praise requests share this callback; reqCode decides which handler
    // receives the result.
    private UIManagerCallback uiManagerCallback = new UIManagerCallback(this) {
        @Override
        protected void onResult(int reqCode, RequestType reqType, Object data, Object... obj1s) {
            if (reqCode == 1139) {
                dismissLoading();
                loadingMore = false;
                // handleFeedsData must run before refreshFeeds, which re-reads feedsDetailData to
                // count the pages and to jump to selectedIndex.
                handleFeedsData((ShowFeedsDetailData) data);
                refreshFeeds();
            } else if (reqCode == 1102 || reqCode == 1106) {
                handlePraiseResult((OperateResult) data);
            }
        }

        @Override
        protected void onCodedResult(int reqCode, RequestType reqType, int errCode, String errMsg, Object... obj1s) {
            dismissLoading();
            loadingMore = false;
            if (TextUtils.isEmpty(errMsg)) {
                errMsg = "处理失败，请稍后再试！";
            }
            showToastShort(errMsg);
        }
    };

    // A null context does nothing. algorithmId is not put into the intent here, so parseIntent
    // falls back to "0".
    public static void start(Context context, long showId, long feedId, String showTitle, boolean fromFeedsList) {
        if (context != null) {
            Intent intent = new Intent(context, ShowFeedsDetailsActivity.class);
            intent.putExtra("show_id", showId);
            intent.putExtra("feed_id", feedId);
            intent.putExtra("from_feeds_list", fromFeedsList);
            intent.putExtra("show_title_name", showTitle);
            context.startActivity(intent);
        }
    }

    // ButterKnife.bind must come before initListeners and initViewPager, which touch the bound
    // views, and parseIntent must come before initActionBar, which reads showTitleName.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show_feeds_details);
        ButterKnife.bind(this);

        parseIntent();
        initListeners();

        initActionBar();
        initViewPager();
        showDefaultLoading();

        operateMenuHelper = new OperateMenuHelper(this);
        userRoleHelper = new UserRoleHelper();
        loadUserRole("0");

        // The response's selectedIndex becomes the first page shown when refreshFeeds calls
        // setCurrentItem.
        photoShowManager.requestIssueTopicPage(showId, feedId, uiManagerCallback);
        // The subscriber is registered only after the adapter exists, because it calls the
        // adapter; onDestroy unregisters it.
        EventCenter.getInstance().register(deleteEventSubscriber, ShowTopicEvents.DeleteEvent.class);
    }

    /**
     * 读取启动参数
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing id becomes -1 and is still sent as-is in the requests and in the
            // home-screen start.
            showId = intent.getLongExtra("show_id", -1);
            feedId = intent.getLongExtra("feed_id", -1);
            fromFeedsList = intent.getBooleanExtra("from_feeds_list", false);
            showTitleName = intent.getStringExtra("show_title_name");
            // algorithmId comes only from the intent; it becomes "0" when it is missing or empty,
            // and it is attached to every report.
            algorithmId = intent.getStringExtra("algorithmId");
            if (TextUtils.isEmpty(algorithmId)) {
                algorithmId = "0";
            }
        }
    }

    private void initListeners() {
        mBottomBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the screen came from the feed list, finishing alone returns there;
                // otherwise the show home screen is opened first.
                if (!fromFeedsList) {
                    PhotoShowHomeActivity.start(v.getContext(), showId, algorithmId);
                }
                finish();
            }
        });

        mPraiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowFeedsInfo feed = getFeedsInfo(mViewPager.getCurrentItem());
                if (feed != null) {
                    // The praise flips before any request is sent, and handlePraiseResult reverts
                    // it if the server fails. Example: an unpraised feed with count 5 shows 6 and
                    // red at once, and goes back to 5 on failure.
                    if (feed.hasPraise()) {
                        feed.setHasPraise(false);
                        feed.setPraiseCount(feed.getPraiseCount() - 1);
                    } else {
                        feed.setHasPraise(true);
                        feed.setPraiseCount(feed.getPraiseCount() + 1);
                    }
                    photoShowManager.praiseTopic(feed.feedId, feed.hasPraise(), uiManagerCallback);
                    updatePraiseViews(feed);

                    //点赞统计
                    Properties props = ReportConstant.createPropsWithAlgorithm(feed.feedId, algorithmId, feed.getFeedType());
                    ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(ShowFeedsDetailsActivity.this, "PRAISE", props);

                    //赞统计
                    ReportConstant.reportWithTopicSubjectAndType("PHOTO_SHOW_DETAILS",
                            "click_praise",
                            feed.showTopicId,
                            feed.feedId,
                            !feed.hasPraise() ? 1 : 0);
                }
            }
        });

        mAuthorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowFeedsInfo feedInfo = getFeedsInfo(mViewPager.getCurrentItem());
                // Taps on an unloaded slot or on a feed without a user do nothing.
                if (feedInfo != null) {
                    TopicUserInfo topicUserInfo = feedInfo.getUser();
                    if (topicUserInfo != null) {
                        Schemas.Person.openGuestPersonCenter(v.getContext(), topicUserInfo.userId);
                    }
                }
            }
        });
    }

    private void initActionBar() {
        setContentMode(CONTENT_MODE_OVERLAY);
        setActionBarTitle(showTitleName);
        actionBar = getTitleBar();
        if (actionBar != null) {
            actionBar.setBackgroundResource(R.color.C11_44);
            actionBar.getBottomLine().setVisibility(View.GONE);
            actionBar.getTitleView().setTextColor(getResources().getColor(R.color.CT6));
        }
        setLeftIconRes(R.drawable.ic_back_w);

        //右上角操作区
        addIconAction(R.drawable.ico_opera_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu acts on the feed under the current pager item; an empty slot does
                // nothing.
                ShowFeedsInfo feed = getFeedsInfo(mViewPager.getCurrentItem());
                if (feed != null) {
                    operateMenuHelper.showMenu(feed);
                }
            }
        });
    }

    private void initViewPager() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The views update first so the screen follows the swipe; loadMoreFeeds sends a
                // request only when the new slot has no feed yet.
                updatePageViews(position);
                trackPageChange(position);
                loadMoreFeeds(position);

                ShowFeedsInfo feed = getFeedsInfo(position);
                if (feed != null) {
                    ReportConstant.reportWithTopicAndSubject("PHOTO_SHOW_DETAILS",
                            "switch_image",
                            feed.showTopicId,
                            feed.feedId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        imagePagerAdapter = new ImagePagerAdapter(this);
        imagePagerAdapter.setOnImageClickListener(new OnImageClickListener() {
            @Override
            public void onImageClick(Picture picture, View v) {
                // A tap on any image fades the action bar and the bottom bar together, so both are
                // either shown or hidden.
                toggleViewAlpha(actionBar);
                toggleViewAlpha(mBottomLayout);
            }
        });
        mViewPager.setAdapter(imagePagerAdapter);
    }

    private void updatePageViews(int position) {
        ShowFeedsInfo feed = getFeedsInfo(position);
        if (feed != null && feed.feed != null) {
            // feedsDetailData.topicId is the total here. Example: the second page of 12 reads "2 /
            // 12", and the button counts 12 images.
            mTvIndicator.setText(String.format("%d / %d", position + 1, feedsDetailData.topicId));
            mTvViewAllBtn.setText(String.format("查看全部（%d张）", feedsDetailData.topicId));
            updateAuthorViews(feed);
            updatePraiseViews(feed);
        }
    }

    private void updatePraiseViews(ShowFeedsInfo feed) {
        if (feed != null) {
            int praiseCount = feed.getPraiseCount();
            // A count of zero or less shows blank text rather than a number.
            mTvPraiseCount.setText(praiseCount > 0 ? praiseCount + "" : "");
            if (feed.hasPraise()) {
                mPraiseIcon.setImageResource(R.drawable.ic_feed_like_red_v2);
            } else {
                mPraiseIcon.setImageResource(R.drawable.ic_feed_like_gray_v2);
            }
        }
    }

    private void updateAuthorViews(ShowFeedsInfo feed) {
        if (feed != null) {
            TopicUserInfo userInfo = feed.getUser();
            if (userInfo != null) {
                mAuthorIcon.loadAvatar(userInfo.avatarUrl);
                mAuthorName.setText(userInfo.nickname);
            }
        }
    }

    private void refreshFeeds() {
        if (feedsDetailData != null) {
            imagePagerAdapter.notifyDataSetChanged();
            // Passing false jumps without animation. When the item actually changes, the pager
            // calls onPageSelected, which also runs updatePageViews, read tracking and
            // loadMoreFeeds.
            mViewPager.setCurrentItem(feedsDetailData.selectedIndex, false);

            ShowFeedsInfo feedsInfo = getFeedsInfo(mViewPager.getCurrentItem());
            // The current feed's title replaces the launch title only when it is not empty.
            if (feedsInfo != null && !TextUtils.isEmpty(feedsInfo.getTitle())) {
                setActionBarTitle(feedsInfo.getTitle());
            }
            updatePageViews(mViewPager.getCurrentItem());
        }
    }

    private void loadUserRole(String algorithmId) {
        if (userRoleHelper != null) {
            userRoleHelper.requestUserRole(algorithmId, new UIManagerCallback<UserRoleInfo>(this) {
                @Override
                protected void onResult(int handle, RequestType requestType, UserRoleInfo userRoleInfo, Object... objects) {
                    if (operateMenuHelper != null) {
                        operateMenuHelper.setUserRoleInfo(userRoleInfo);
                    }
                }
            });
        }
    }

    // Returns null for a negative index, an index past the end, missing data or a null entry, so
    // every caller must null-check the result.
    private ShowFeedsInfo getFeedsInfo(int index) {
        if (index >= 0 && feedsDetailData != null && feedsDetailData.feeds != null && feedsDetailData.feeds.size() > index) {
            return feedsDetailData.feeds.get(index);
        }
        return null;
    }

    // Acts only when alpha is exactly 0 or 1, so taps during a running fade are ignored. Example:
    // alpha 1 animates to 0 over 250 ms, and the next tap brings it back to 1.
    private static void toggleViewAlpha(View view) {
        if (view != null) {
            if (view.getAlpha() == 0 || view.getAlpha() == 1) {
                float alpha = view.getAlpha();
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, alpha, 1 - alpha);
                animator.setDuration(250).start();
            }
        }
    }

    private void loadMoreFeeds(int position) {
        // An empty slot at the swiped-to position is what triggers a load; a slot that already
        // holds a feed needs nothing.
        if (feedsDetailData != null && getFeedsInfo(position) == null) {
            if (!loadingMore) {
                // When position equals selectedIndex neither branch sends a request, and
                // loadingMore stays false.
                if (feedsDetailData.selectedIndex > position) {
                    // Landing before selectedIndex fetches the earlier page with prevCursor;
                    // landing after it fetches the later page with nextCursor.
                    loadingMore = true;
                    photoShowManager.requestIssueTopicPageNoPrev(showId, feedsDetailData.prevCursor, uiManagerCallback);
                } else if (feedsDetailData.selectedIndex < position) {
                    loadingMore = true;
                    photoShowManager.requestIssueTopicPageNoNext(showId, feedsDetailData.nextCursor, uiManagerCallback);
                }
            }
        }
    }

    @Override
    public void showDefaultLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoading() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops delete events from reaching an activity that has been
        // destroyed.
        EventCenter.getInstance().unregister(deleteEventSubscriber);
    }

    // Each page view is inflated fresh and returned as its own key, and isViewFromObject matches
    // it by identity. getCount and all page lookups read the activity's feedsDetailData, so
    // notifyDataSetChanged must follow every change to that data.
    private class ImagePagerAdapter extends PagerAdapter {

        private OnImageClickListener onImageClickListener;
        private int selectedPosition = PagerAdapter.POSITION_UNCHANGED;
        private int thumbWidth;
        private int thumbHeight;
        private LayoutInflater inflater;

        ImagePagerAdapter(Context context) {
            //尽量加载大一点的图片
            this.thumbWidth = (int) (Tools.getScreenWidth(context) * 1.3);
            this.thumbHeight = (int) (Tools.getScreenHeight(context) * 1.3);
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return feedsDetailData != null && feedsDetailData.feeds != null ? feedsDetailData.feeds.size() : 0;
        }

        private ShowFeedsInfo getFeedsInfo(int position) {
            return ShowFeedsDetailsActivity.this.getFeedsInfo(position);
        }

        /**
         * Gives null if any link in the feed, topic, base chain is null; instantiateItem then adds
         * the page with no image bound.
         */
        private ImageShow getImageShow(ShowFeedsInfo feedsInfo) {
            return feedsInfo != null
                    && feedsInfo.feed != null
                    && feedsInfo.feed.topic != null
                    && feedsInfo.feed.topic.base != null
                    ? feedsInfo.feed.topic.base.imageShow : null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DLog.debug(TAG, "instantieateItem:" + position);
            View photoView = inflater.inflate(R.layout.view_photo_show_feeds_detail_item, container, false);
            PhotoView photo = (PhotoView) photoView.findViewById(com.lanvevan.appfeeds.R.id.photo_view);
            ProgressBar progress = (ProgressBar) photoView.findViewById(com.lanvevan.appfeeds.R.id.progress_bar);
            ShowFeedsInfo feedsInfo = getFeedsInfo(position);
            ImageShow imageShow = getImageShow(feedsInfo);
            if (imageShow != null) {
                bindPhoto(photo, progress, imageShow.picture);
            }
            // The view is added even when it has no image, so the pager keeps one page for each
            // position.
            container.addView(photoView);
            return photoView;
        }

        private void bindPhoto(final PhotoView photo, final ProgressBar progress, final Picture picture) {
            if (picture != null) {
                photo.reset(); //清除之前图片显示
                photo.setImageSize(thumbWidth, thumbHeight);
                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImageClickListener != null) {
                            onImageClickListener.onImageClick(picture, v);
                        }
                    }
                });
                // The long-press save uses url plus largeUrl, while the shown image loads from url
                // and middleUrl.
                photo.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // The save menu gets the base url with its size part largeUrl appended.
                        new SavePicHelper().showSaveMenu(view.getContext(), picture.url + picture.largeUrl);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
                ImageLoaderHelper imageLoaderHelper = new ImageLoaderHelper(photo, progress);
                imageLoaderHelper.loadImage(picture.url, picture.middleUrl);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            DLog.debug(TAG, "destroyItem:" + position);
            container.removeView((View) object);
        }

        public void setOnImageClickListener(OnImageClickListener listener) {
            onImageClickListener = listener;
        }

        @Override
        public int getItemPosition(Object object) {
            DLog.debug(TAG, "getItemPosition:" + selectedPosition + ",object:" + object);
            return selectedPosition;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }
    }

    public interface OnImageClickListener {
        void onImageClick(Picture picture, View v);
    }

    // When nothing has loaded yet, the response becomes the whole state. Later responses are
    // merged by writing their feeds into the existing slots and moving only the cursor on the side
    // that was fetched. A later response with neither hasPrevious nor hasNext changes nothing.
    private void handleFeedsData(ShowFeedsDetailData data) {
        if (data != null && data.feeds != null) {
            if (feedsDetailData == null || feedsDetailData.feeds == null || feedsDetailData.feeds.size() == 0) {
                feedsDetailData = new ShowFeedsDetailData(data.topicId);
                feedsDetailData.selectedIndex = data.selectedIndex;
                feedsDetailData.prevCursor = data.prevCursor;
                feedsDetailData.nextCursor = data.nextCursor;
                copyFeedsList(data.offsetCount, data.feeds, feedsDetailData.feeds);
                feedsDetailData.offsetCount = data.offsetCount;
                feedsDetailData.loadedCount = data.loadedCount;
                feedsDetailData.topicId = data.topicId;
            } else {
                if (data.hasPrevious) {
                    feedsDetailData.prevCursor = data.prevCursor;
                    // offsetCount moves back by the number of feeds received. Example: an offset
                    // of 20 and 10 earlier feeds gives 10.
                    feedsDetailData.offsetCount = feedsDetailData.offsetCount - data.feeds.size();

                    copyFeedsList(data.offsetCount, data.feeds, feedsDetailData.feeds);
                    // selectedIndex takes the current item so that the next swipe direction is
                    // measured from here.
                    feedsDetailData.selectedIndex = mViewPager.getCurrentItem();
                } else if (data.hasNext) {
                    feedsDetailData.nextCursor = data.nextCursor;
                    copyFeedsList(data.loadedCount, data.feeds, feedsDetailData.feeds);
                    // loadedCount grows by the number received. Example: 30 plus 10 gives 40.
                    feedsDetailData.loadedCount = feedsDetailData.loadedCount + data.feeds.size();
                    feedsDetailData.selectedIndex = mViewPager.getCurrentItem();
                }
            }
        }
    }

    // Overwrites target slots in order, starting at offsetCount, using set; the list never grows,
    // so target's size limits how much is written. Nothing is copied when offsetCount is at or
    // past the end, and a negative offset starts at 0. Example: with target size 10, offset 8 and
    // five source items, len becomes 2, slots 8 and 9 are filled, and the other three items are
    // dropped.
    private static void copyFeedsList(int offsetCount, List<ShowFeedsInfo> source, ArrayList<ShowFeedsInfo> target) {
        if (target != null && source != null && offsetCount < target.size()) {
            if (offsetCount < 0) {
                offsetCount = 0;
            }

            int len = source.size();
            // Caps the copy length at the slots left from offsetCount to the list end.
            if (len > target.size() - offsetCount) {
                len = target.size() - offsetCount;
            }

            for (int i = 0; i < len; i++) {
                target.set(offsetCount, source.get(i));
                offsetCount++;
            }
        }
    }

    // Finds the first feed whose feedId equals result.id. A failure undoes the toggle made by the
    // praise click, and the views are redrawn only if that feed is the current page. A success
    // posts a PraiseEvent through EventCenter: cancel when the feed is now unpraised, praise
    // otherwise.
    private void handlePraiseResult(OperateResult result) {
        if (result != null && feedsDetailData != null && feedsDetailData.feeds != null) {
            for (int i = 0; i < feedsDetailData.feeds.size(); i++) {
                ShowFeedsInfo feedsInfo = feedsDetailData.feeds.get(i);
                if (feedsInfo != null && feedsInfo.feedId == result.id) {
                    if (feedsInfo.hasPraise() && !result.success) { //赞失败
                        feedsInfo.setPraiseCount(feedsInfo.getPraiseCount() - 1);
                        feedsInfo.setHasPraise(false);
                        if (i == mViewPager.getCurrentItem()) {
                            updatePraiseViews(feedsInfo);
                        }
                    } else if (!feedsInfo.hasPraise() && !result.success) { //取消赞失败
                        feedsInfo.setPraiseCount(feedsInfo.getPraiseCount() + 1);
                        feedsInfo.setHasPraise(true);
                        if (i == mViewPager.getCurrentItem()) {
                            updatePraiseViews(feedsInfo);
                        }
                    } else {
                        sendPraiseEvent(feedsInfo.feedId, !feedsInfo.hasPraise() ? ShowTopicEvents.PraiseEvent.TYPE_CANCEL : ShowTopicEvents.PraiseEvent.TYPE_PRAISE);
                    }
                    break;
                }
            }
        }
    }

    private void sendPraiseEvent(long feedId, int praiseType) {
        ShowTopicEvents.PraiseEvent praiseEvent = new ShowTopicEvents.PraiseEvent();
        praiseEvent.topicId = feedId;
        praiseEvent.type = praiseType;

        EventCenter.getInstance().post(praiseEvent);
    }

    // This always ends index minus one, even after a backward swipe; trackEndRead reports only
    // when that feed's id equals lastBeginTopicId, so an end for any other feed is skipped.
    private void trackPageChange(int index) {
        trackEndRead(index - 1);
        trackBeginRead(index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mViewPager != null) {
            // onResume begins the read for the visible page and onPause ends it for the same page.
            trackBeginRead(mViewPager.getCurrentItem());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mViewPager != null) {
            trackEndRead(mViewPager.getCurrentItem());
        }
    }

    // Holds the id of the last feed whose read began and starts at 0. A begin is skipped for the
    // same id, and an end fires only for that id.
    private long lastBeginTopicId;

    private void trackBeginRead(int index) {
        DLog.debug(TAG, "trackBeginRead:" + index);
        ShowFeedsInfo showFeedsInfo = getFeedsInfo(index);
        if (showFeedsInfo != null && lastBeginTopicId != showFeedsInfo.feedId) {
            lastBeginTopicId = showFeedsInfo.feedId;
            DLog.debug(TAG, "trackBeginRead lastBeginTopicId:" + lastBeginTopicId + ",feed.feedId:" + showFeedsInfo.feedId);
            Properties props = ReportConstant.createPropsWithAlgorithm(showFeedsInfo.feedId, algorithmId, showFeedsInfo.getFeedType());
            ReportManager.getUserBehaviorReportAgent().startExposureEvent(ShowFeedsDetailsActivity.this, ShowFeedsDetailsActivity.this, "", "READ", props);
        }
    }

    private void trackEndRead(int index) {
        DLog.debug(TAG, "trackEndRead:" + index);
        ShowFeedsInfo showFeedsInfo = getFeedsInfo(index);
        if (showFeedsInfo != null && lastBeginTopicId == showFeedsInfo.feedId) {
            DLog.debug(TAG, "trackEndRead lastBeginTopicId:" + lastBeginTopicId + ",feed.feedId:" + showFeedsInfo.feedId);
            Properties props = ReportConstant.createPropsWithAlgorithm(showFeedsInfo.feedId, algorithmId, showFeedsInfo.getFeedType());
            ReportManager.getUserBehaviorReportAgent().endExposureEvent(ShowFeedsDetailsActivity.this, ShowFeedsDetailsActivity.this, "", "READ", props);
        }
    }

    @Override
    public String getPageName() {
        return "PHOTO_SHOW_DETAILS";
    }


}
