/*
 * Runs the home screen of one photo-show topic: a header with topic details, a two-column
 * staggered grid of feeds with pull-to-refresh and load-more, and a bottom bar that opens either
 * the user's own entry or the publish page. onCreate builds the views and then calls loadData,
 * which first reads cached topic info and feeds and then sends network requests for both. Cache
 * listeners and uiCallback write into the shared fields showInfo and feedsData, and
 * refreshHeaderViews and updateRefreshState redraw from those fields. A publish event reloads the
 * data and a delete event either closes the screen or removes one feed. Both subscribers are
 * registered at the end of onCreate and unregistered in onDestroy.
 */
package com.tencent.mtgp.show;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.router.annotation.Module;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.ui.widget.pulltorefresh.base.BasePullToRefresh;
import com.tencent.bible.ui.widget.pulltorefresh.listener.OnRefreshListener;
import com.tencent.bible.ui.widget.recyclerView.BindViewRecyclerViewAdapter;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.cache.db.ProtocolCacheManager;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.show.photoshow.HomeHeaderView;
import com.tencent.mtgp.show.photoshow.PhotoShowManager;
import com.tencent.mtgp.show.photoshow.ScrollShowTitleHelper;
import com.tencent.mtgp.show.photoshow.ShowFeedsData;
import com.tencent.mtgp.show.photoshow.ShowFeedsDetailsActivity;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.tencent.mtgp.show.photoshow.ShowFeedsItemView;
import com.tencent.mtgp.show.publish.PhotoShowPbBean;
import com.lanvevan.appfeeds.model.TopicExtra;

import java.util.List;

/**
 * 晒图通用Home页
 */
@Module(value = "show", useModuleNameAsHost = false)
@Router(value = "photo_show_home", longParams = {"show_id"})
public class PhotoShowHomeActivity extends ActionBarActivity implements OnRefreshListener {

    // Used as the log tag for the spacing debug output in SpaceItemDecoration.
    private static final String TAG = PhotoShowHomeActivity.class.getSimpleName();

    private TextView titleView, layoutTitle, layoutTips;
    private LinearLayout titleLayout;
    private PullToRefreshRecyclerView refreshRecyclerView;
    private ShowFeedsAdapter feedsAdapter;
    private HomeHeaderView headerView;
    private TextView joinButton;
    private View bottomLayout;
    // Set to -1 when the intent has no "show_id" extra, and onRefresh refuses negative ids. It can
    // later be replaced by the id that comes back in the topic info response.
    private long showId;
    // The intent value replaces the "0" default whenever an intent exists, so this can become null
    // when the extra is missing. It is passed unchanged to the publish page.
    private String algorithmId = "0";
    private PhotoShowManager photoShowManager;
    private ShowFeedsInfo showInfo;
    // Starts as an empty instance so that initRecyclerView and the cache listener can read it
    // before any result has arrived.
    private ShowFeedsData feedsData = new ShowFeedsData();
    private OperateMenuHelper operateMenuHelper;
    private UserRoleHelper userRoleHelper;
    private ScrollShowTitleHelper scrollTitleHelper;

    /**
     * 外部跳转
     */
    public static void start(Context context, long showId, String algId) {
        // A null context is ignored and nothing is started.
        if (context != null) {
            Intent intent = new Intent(context, PhotoShowHomeActivity.class);
            intent.putExtra("show_id", showId);
            intent.putExtra("algorithmId", algId);
            context.startActivity(intent);
        }
    }

    /**
     * 从数据库读取缓存的回调
     */
    private ProtocolCacheManager.LoadCacheListener<ShowFeedsInfo> feedsCacheListener = new ProtocolCacheManager.LoadCacheListener<ShowFeedsInfo>() {
        @Override
        public void onLoaded(final List<ShowFeedsInfo> infos) {
            // Posts to the UI thread because the adapter and views may only be changed there.
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cache results only fill a list the network has not filled yet, so a late
                    // cache load neither duplicates the feeds nor resets the paging cursors.
                    if (feedsData == null) {
                        feedsData = new ShowFeedsData();
                    } else if (feedsData.getFeedCount() > 0) {
                        return;
                    }
                    if (infos != null && infos.size() > 0) {
                        feedsData.feeds.addAll(infos);
                        feedsAdapter.addAll(infos);
                    }
                    // Runs even when the cache is empty, so the header can show its empty view for
                    // zero feeds.
                    updateRefreshState();
                }
            });
        }
    };

    // Only the first cached entry is used as the topic info. An empty or null cache result leaves
    // showInfo unchanged.
    private ProtocolCacheManager.LoadCacheListener<ShowFeedsInfo> showInfoCacheListener = new ProtocolCacheManager.LoadCacheListener<ShowFeedsInfo>() {
        @Override
        public void onLoaded(final List<ShowFeedsInfo> infos) {
            ThreadPool.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (infos != null && infos.size() > 0) {
                        showInfo = infos.get(0);
                        refreshHeaderViews();
                    }
                }
            });
        }
    };

    /**
     * UI回调
     */
    private UIManagerCallback uiCallback = new UIManagerCallback(PhotoShowHomeActivity.this) {
        @Override
        protected void onResult(int moduleId, RequestType type, Object t, Object... params) {
            // 1131: 晒图列表，1117: 话题基本信息
            if (moduleId == 1131) {
                if (t != null && ((ShowFeedsData) t).feeds != null) {
                    ShowFeedsData result = (ShowFeedsData) t;
                    // A Refresh result replaces the whole list, cursors included. Any other
                    // request type keeps the current feeds, copies both cursors from the response
                    // and appends the new page.
                    if (type == RequestType.Refresh) {
                        feedsData = result;
                        feedsAdapter.setData(feedsData.feeds);
                    } else {
                        feedsData.nextCursor = result.nextCursor;
                        feedsData.prevCursor = result.prevCursor;
                        feedsData.addFeeds(((ShowFeedsData) t).feeds);
                        feedsAdapter.addAll(((ShowFeedsData) t).feeds);
                    }
                    // hasMore on the merged data decides whether load-more stays enabled.
                    refreshRecyclerView.onRefreshComplete(true, feedsData.hasMore(), "");
                } else {
                    // A null result or a null feed list clears the data and the adapter and turns
                    // load-more off.
                    feedsData.reset();
                    feedsAdapter.clearItems();
                    refreshRecyclerView.onRefreshComplete(true, false, "");
                }
                updateRefreshState();
            } else if (moduleId == 1117) {
                showInfo = (ShowFeedsInfo) t;
                refreshHeaderViews();

                // Example: the screen is opened with show_id 5 and the response carries
                // showTopicId 7. showId becomes 7 and the first issue list is requested again for
                // 7, so later refreshes and load-more also use 7.
                if (showInfo != null && showInfo.showTopicId != showId) {
                    // 参数中的话题ID以及获取到的不一样了，需要重新加载
                    showId = showInfo.showTopicId;
                    // 获取第一期晒
                    photoShowManager.requestFirstIssueTopicList(showInfo.showTopicId, uiCallback);
                }
            }
        }

        @Override
        protected void onCodedResult(int moduleId, RequestType requestType, int retCode, String retMsg, Object... ext1) {
            super.onCodedResult(moduleId, requestType, retCode, retMsg, ext1);
            // On an error code the server message is shown as a toast. Load-more stays enabled
            // only if the adapter still holds items.
            UITools.showToast(retMsg);
            boolean hasFeeds = feedsAdapter.getItemCount() > 0;
            refreshRecyclerView.onRefreshComplete(true, hasFeeds, "");
        }
    };

    /**
     * 监听删除分享的事件
     */
    private Subscriber<ShowTopicEvents.DeleteEvent> deleteSubscriber = new Subscriber<ShowTopicEvents.DeleteEvent>() {
        @Override
        public void onEvent(ShowTopicEvents.DeleteEvent deleteEvent) {
            // If the deleted topic is this show itself, the screen closes. Otherwise the matching
            // feed is removed from the list.
            if (deleteEvent != null && showInfo != null) {
                if (showInfo.showTopicId == deleteEvent.topicId) {
                    finish();
                } else {
                    if (feedsData != null && feedsData.getFeedCount() > 0) {
                        if (feedsData.removeFeed(deleteEvent.topicId)) {
                            feedsAdapter.setData(feedsData.feeds);
                            // After a successful removal the topic is marked with setHasNotShow,
                            // and updateJoinButton re-reads hasShow to rebuild the bottom bar.
                            showInfo.setHasNotShow();
                            updateJoinButton();
                            updateRefreshState();
                        }
                    }
                }
            }
        }
    };

    /**
     * 监听PB回调
     */
    private Subscriber<PhotoShowPbBean> pbSubscriber = new Subscriber<PhotoShowPbBean>() {
        @Override
        public void onEvent(PhotoShowPbBean pb) {
            // A publish event reloads the topic info and the first page, so the new entry and the
            // new join state both appear.
            photoShowManager.requestTopicInfo(showId, uiCallback);
            photoShowManager.requestFirstIssueTopicList(showId, uiCallback);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initData reads the intent before anything uses showId, and
        // initRecyclerView creates feedsAdapter before initHeader adds the header to it. The
        // helpers are created before loadData, because results can reach the operate menu and the
        // title helper.
        setContentView(R.layout.activity_photo_show_home);
        initData();
        initTitleBar();
        initRecyclerView();
        initHeader();
        operateMenuHelper = new OperateMenuHelper(this);
        scrollTitleHelper = new ScrollShowTitleHelper(titleView, titleLayout);
        loadData();
        registerEvents();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            showId = intent.getLongExtra("show_id", -1);
            algorithmId = intent.getStringExtra("algorithmId");
        }
        joinButton = (TextView) findView(R.id.btn_join);
        bottomLayout = findViewById(R.id.bottom_layout);
        photoShowManager = new PhotoShowManager();
    }

    private void initTitleBar() {
        // Inflated without a parent and installed as the action bar's custom title. titleLayout
        // starts fully transparent, and scrollTitleHelper changes its visibility as the list
        // scrolls.
        View titleViews = LayoutInflater.from(this).inflate(R.layout.view_photo_show_title_layout, null);
        titleView = (TextView) titleViews.findViewById(R.id.tv_title);
        titleLayout = (LinearLayout) titleViews.findViewById(R.id.title_layout);
        titleLayout.setAlpha(0f);
        layoutTitle = (TextView) titleViews.findViewById(R.id.tv_layout_title);
        layoutTips = (TextView) titleViews.findViewById(R.id.tv_layout_tips);
        setCustomTitleView(titleViews);
        addIconAction(R.drawable.ico_opera_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu only opens once topic info has been loaded from the cache or the
                // network.
                if (showInfo != null) {
                    operateMenuHelper.showMenu(showInfo);
                }
            }
        });
    }

    private void initRecyclerView() {
        refreshRecyclerView = (PullToRefreshRecyclerView) findView(R.id.pull_to_refresh_recyclerview);
        refreshRecyclerView.setMode(3);
        // Two vertical columns. Default layout params are full width with wrapped height, so item
        // height follows content.
        refreshRecyclerView.getInnerRecyclerView().setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        // No item animator, so setData and addAll redraw items without change animations.
        refreshRecyclerView.getInnerRecyclerView().setItemAnimator(null);
        // Spacing of 16 dp, converted to pixels inside SpaceItemDecoration.
        refreshRecyclerView.getInnerRecyclerView().addItemDecoration(new SpaceItemDecoration(this, 16));
        refreshRecyclerView.setOnRefreshListener(this);
        feedsAdapter = new PhotoShowHomeActivity.ShowFeedsAdapter(this, ShowFeedsItemView.class);
        refreshRecyclerView.getInnerRecyclerView().setAdapter(feedsAdapter);
        feedsAdapter.setupLayoutManager(refreshRecyclerView.getInnerRecyclerView());

        refreshRecyclerView.getInnerRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Passes the scroll delta and the header's bottom edge so the helper can decide
                // how much of the title to show. headerView is set in initHeader, before any
                // scroll can happen.
                scrollTitleHelper.onScrolled(dy, headerView.getBottom());
            }
        });
        // Adds whatever feedsData holds at this moment, which is empty for a new instance.
        feedsAdapter.addAll(feedsData.feeds);
    }

    private void initHeader() {
        headerView = new HomeHeaderView(this);
        // Added as an adapter header so it scrolls together with the grid.
        feedsAdapter.addHeaderView(headerView);
    }

    private void registerEvents() {
        EventCenter.getInstance().register(pbSubscriber, PhotoShowPbBean.class);
        EventCenter.getInstance().register(deleteSubscriber, ShowTopicEvents.DeleteEvent.class);
    }

    private void unregisterEvents() {
        EventCenter.getInstance().unregister(pbSubscriber);
        EventCenter.getInstance().unregister(deleteSubscriber);
    }

    private void loadData() {
        // 先从数据库读取缓存
        photoShowManager.loadTopicFromCache(showId, showInfoCacheListener);
        photoShowManager.loadListFromCache(showId, feedsCacheListener);
        // 获取话题基本信息
        photoShowManager.requestTopicInfo(showId, uiCallback);
        // 获取第一期晒图话题列表
        photoShowManager.requestFirstIssueTopicList(showId, uiCallback);
        // Created here, just before loadUserRole, which does nothing while this field is null.
        userRoleHelper = new UserRoleHelper();
        // The value "0" is sent as the request's roleName field.
        loadUserRole("0");
    }

    private void loadUserRole(String sourcePage) {
        if (userRoleHelper != null) {
            userRoleHelper.requestUserRole(sourcePage, new UIManagerCallback<UserRoleInfo>(PhotoShowHomeActivity.this) {
                @Override
                protected void onResult(int moduleId, RequestType type, UserRoleInfo userRoleInfo, Object... params) {
                    // Role info reaches the menu helper whenever the response arrives, which may
                    // be after the menu is already usable.
                    if (operateMenuHelper != null) {
                        operateMenuHelper.setUserRoleInfo(userRoleInfo);
                    }
                }
            });
        }
    }

    private void refreshHeaderViews() {
        headerView.bindData(showInfo);
        updateTitleViews();
        updateJoinButton();
    }

    private void updateJoinButton() {
        // When the user has already posted, the bar opens their own entry. The subject id is
        // stored as the view tag and read back on click.
        if (showInfo != null && showInfo.hasShow()) {
            joinButton.setText("查看我的晒");
            bottomLayout.setTag(showInfo.feed.topic.extra.subjectId);
            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read back as the Long stored above, and the click is skipped if
                    // it is missing.
                    Long topicId = (Long) v.getTag();
                    if (showInfo != null && topicId != null) {
                        ShowFeedsDetailsActivity.start(PhotoShowHomeActivity.this, showInfo.showTopicId, topicId, showInfo.getTitle(), true);
                        TopicExtra extra = showInfo.getTopicExtra();
                        if (extra != null) {
                            ReportConstant.reportWithTopicAndSubject("PHOTO_SHOW_HOME", "click_my_show", showInfo.showTopicId, extra.subjectId);
                        }
                    }
                }
            });
        } else {
            joinButton.setText("我要晒");
            // When the user has not posted, login is required first, and the publish page only
            // opens after a successful login.
            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginManager.login(v.getContext(), new LoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            if (showInfo != null) {
                                    // The title labels become the publish tags, with an empty
                                    // string when any link in the chain is null.
                                    String tags = showInfo.feed != null && showInfo.feed.topic != null
                                            && showInfo.feed.topic.extra != null && showInfo.feed.topic.extra.titleLabels != null
                                            ? showInfo.feed.topic.extra.titleLabels : "";
                                Schemas.ModuleShow.openPhotoShowPublish(PhotoShowHomeActivity.this, showInfo.showTopicId, tags, algorithmId);
                                ReportConstant.reportWithTopic("PHOTO_SHOW_HOME", "click_join_show", showInfo.showTopicId);
                            }
                        }

                        @Override
                        public void onLoginFailure() {
                        }
                    });
                }
            });
        }
    }

    private void updateRefreshState() {
        if (refreshRecyclerView != null && feedsData != null) {
            // completeRefresh receives false for an empty list and true otherwise.
            if (feedsData.getFeedCount() == 0) {
                refreshRecyclerView.completeRefresh(false);
            } else {
                refreshRecyclerView.completeRefresh(true);
            }
        }
        updateHeaderEmptyState();
    }

    private void updateHeaderEmptyState() {
        if (headerView != null) {
            // The empty view shows when feedsData is null or has no feeds.
            headerView.showEmptyView(feedsData == null || feedsData.getFeedCount() == 0);
        }
    }

    private void updateTitleViews() {
        if (showInfo != null) {
            layoutTitle.setText(showInfo.getTitle());
            int count = showInfo.getAttendUserCount();
            // Example: a count of 12 shows "12人参晒". A count of zero or less hides the tips line.
            if (count > 0) {
                layoutTips.setVisibility(View.VISIBLE);
                layoutTips.setText(String.format("%1$s人参晒", count));
            } else {
                layoutTips.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh(BasePullToRefresh pullToRefresh) {
        // 刷新
        if (showId < 0) {
            showToastShort("话题不存在！");
        } else {
            // 获取话题基本信息
            photoShowManager.requestTopicInfo(showId, uiCallback);
            // 获取第一期晒图话题列表
            photoShowManager.requestFirstIssueTopicList(showId, uiCallback);
        }
    }

    @Override
    public void onLoadMore(BasePullToRefresh pullToRefresh) {

        // 加载更多
        if (feedsData != null) {
            // Requests the next page with the prevCursor kept from the latest response.
            photoShowManager.requestIssueTopicListPage(showId, feedsData.prevCursor, uiCallback);
        }
    }

    // A thin generic subclass of BindViewRecyclerViewAdapter. Here it is created raw and bound to
    // ShowFeedsItemView.
    public static class ShowFeedsAdapter<T> extends BindViewRecyclerViewAdapter<T> {
        public ShowFeedsAdapter(Context context, Class<? extends BindView> bindViewClazz) {
            super(context, bindViewClazz);
        }
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int itemSpace;

        public SpaceItemDecoration(Context context, int itemSpace) {
            // Converted from dp to pixels once, at construction.
            this.itemSpace = UITools.dpToPx(itemSpace, context);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Full-span items get zero insets.
            if (layoutParams.isFullSpan()) {
                outRect.set(0, 0, 0, 0);
                return;
            }
            int spanIndex = layoutParams.getSpanIndex(); // 第几列，从0开始
            int layoutPosition = layoutParams.getViewLayoutPosition(); // viewholder 的 position
            int itemCount = parent.getAdapter().getItemCount();
            DLog.debug(TAG, String.format("spanIndex:%d, layoutPosition:%d, itemCount:%d", spanIndex, layoutPosition, itemCount));
            boolean left = spanIndex == 0;
            boolean right = spanIndex == 1;
            // Example: with itemSpace at 48 px, topAndBottom is 12. A left-column item gets insets
            // 48, 12, 12, 12 (left, top, right, bottom) and a right-column item gets 12, 12, 48,
            // 12. The gap between the columns is 12 + 12 = 24 px.
            int topAndBottom = itemSpace / 4;
            outRect.set(left ? itemSpace : topAndBottom, topAndBottom, right ? itemSpace : topAndBottom, topAndBottom);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here means the event center stops delivering to this destroyed screen.
        unregisterEvents();
    }
}
