/*
 * Drives a game's headline entry view: one headline title and one feed with its title, time, read
 * count and optional icon. onCreate inflates and binds the views, builds a GameHeadlineManager,
 * shows cached data and then requests fresh headlines; refresh repeats that request after 300 ms.
 * Each successful non-empty result replaces the feed list and advances feedIndex, so repeated
 * refreshes rotate through the returned feeds. Clicks open the headline list or the shown feed's
 * link, and each click sends a user behavior event.
 */
package com.tencent.game.detail.gameheadline;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pro.appmodulegame.R;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.BaseRefreshableViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ForumItem;
import com.lanvevan.appfeeds.model.ForumPicture;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.appfeeds.util.ViewNumFormatUtil;
import com.tencent.mtgp.app.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public class GameHeadlineViewController extends BaseRefreshableViewController{
    static final String TAG = GameHeadlineViewController.class.getSimpleName();
    private long gameId;
    private String sourceTag;
    private GameHeadlineManager manager;
    private String headlineTitle;
    private List<Feed> feeds;

    /**
     * Starts at -1 so the first successful result moves it to 0; getCurrentFeed treats -1 as 0 for
     * cached feeds.
     */
    private int feedIndex = -1;
    /**
     * Handler bound to the constructing thread's looper; the delayed request in refresh runs on
     * it.
     */
    private Handler handler = new Handler();

    private View rootView;
    private TextView headlineTitleView;
    private TextView titleView;
    private TextView timeView;
    private TextView readCountView;
    private MTGPAsyncImageView iconView;

    public static GameHeadlineViewController newInstance(long gameId, String sourceTag) {
        return new GameHeadlineViewController(gameId, sourceTag);
    }

    public GameHeadlineViewController(long gameId, String sourceTag) {
        this.gameId = gameId;
        this.sourceTag = sourceTag;
    }

    private String getExposurePageId() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof IExposureableUI) { //如果自己本身是上报的就有
            return ((IExposureableUI) activity).getPageId();
        }
        // An empty page id is used when the activity does not report exposure.
        return "";
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The views must be bound before loadCache, which calls refreshView. The manager must
        // exist before loadCache and requestHeadline use it.
        initLayout();
        manager = new GameHeadlineManager(getActivity(), gameId);
        loadCache();
        requestHeadline();
    }

    @Override
    public void refresh() {
        // The request is delayed by 300 ms and posted on the handler; several quick calls each
        // send their own request.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestHeadline();
            }
        }, 300);
    }

    private void initLayout() {
        inflateView(R.layout.view_controller_game_headline);
        bindViews();
    }

    private void bindViews() {
        rootView = findView(R.id.root);
        headlineTitleView = (TextView) findView(R.id.tv_headline_title);
        titleView = (TextView) findView(R.id.tv_title);
        timeView = (TextView) findView(R.id.tv_time);
        readCountView = (TextView) findView(R.id.tv_read_count);
        iconView = (MTGPAsyncImageView) findView(R.id.iv_icon);
        iconView.setForeground(R.color.transparent);

        findView(R.id.head_container).setOnClickListener(clickListener);
        findView(R.id.content_container).setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.head_container) {
                GameHeadlineActivity.launch(getActivity(), gameId, headlineTitle);

                Properties properties = new Properties();
                properties.setProperty("gameId", String.valueOf(gameId));
                ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(getExposurePageId(), "GAME_HEAD_ENTRANCE_CLICK", properties);
            } else if (id == R.id.content_container) {
                Feed feed = getCurrentFeed();
                if (feed != null) {
                    Jumper.openSchema(getActivity(), feed.forumItem.link);
                    // The read count is raised locally and redrawn right away, without waiting for
                    // new data.
                    feed.forumItem.viewCount++;
                    refreshView();

                    Properties properties = new Properties();
                    properties.setProperty("gameId", String.valueOf(gameId));
                    properties.setProperty("feedId", String.valueOf(feed.forumItem.id));
                    ReportManager.getUserBehaviorReportAgent().startNamedEventWithProperties(getExposurePageId(), "GAME_HEAD_ENTRANCE_FEED_CLICK", properties);
                }
            }
        }
    };

    private void loadCache() {
        headlineTitle = manager.getSavedHeadlineTitle();
        DLog.info(TAG, "cache headLineTitle:" + headlineTitle);
        feeds = manager.getCachedLatestHeadlines();
        refreshView();
    }

    private void requestHeadline() {
        manager.loadLatestHeadlines(dataCallback);
    }

    private UIManagerCallback<GameHeadlineManager.Data> dataCallback = new UIManagerCallback<GameHeadlineManager.Data>(null) {

        @Override
        protected void onResult(int requestCode, RequestType requestType, GameHeadlineManager.Data data, Object... args) {
            List<Feed> list = data.feeds;
            DLog.info(TAG, "onSuccess: " + list);
            // An empty title from the server keeps the cached or earlier title.
            if (!TextUtils.isEmpty(data.title)) {
                headlineTitle = data.title;
            }
            DLog.info(TAG, "request headLineTitle:" + headlineTitle);
            // A null or empty list keeps the old feeds and index. Otherwise the index advances and
            // wraps: with 3 feeds and feedIndex 2 it becomes 3, which is out of range, so it
            // resets to 0.
            if (list != null && list.size() > 0) {
                feeds = list;
                feedIndex++;
                if (feedIndex >= list.size()) {
                    feedIndex = 0;
                }
            }
            refreshView();
        }

        @Override
        protected void onCodedResult(int requestCode, RequestType requestType, int errorCode, String message, Object... args) {
            // Failures are only logged, so the view keeps showing cached or earlier data.
            DLog.error(TAG, "onRequestLatestHeadlineFailed:" + requestCode + ", errorCode:" + errorCode + ", errorMsg:" + message);
        }
    };

    private Feed getCurrentFeed() {
        Feed currentFeed = null;
        if (feeds != null && feeds.size() != 0) {
            int index = feedIndex;
            // An index outside the list falls back to the first feed, as with feedIndex -1 while
            // showing cached feeds.
            if (index < 0 || index >= feeds.size()) {
                index = 0;
            }
            currentFeed = feeds.get(index);
        }
        return currentFeed;
    }

    private void refreshView() {
        Feed currentFeed = getCurrentFeed();
        // The root view is hidden while there is no feed to show.
        if (feeds != null && feeds.size() != 0 && currentFeed != null) {
            ViewUtils.show(rootView);

            String headTitle = headlineTitle;
            if (TextUtils.isEmpty(headTitle)) {
                // Fallback heading used when neither the cache nor the server gave a title.
                headTitle = "开发者精选阅读";
            }
            headlineTitleView.setText(headTitle);
            ForumItem forumItem = currentFeed.forumItem;
            titleView.setText(forumItem.title);
            // createTime is in seconds; it is multiplied into milliseconds as a long so it cannot
            // overflow int.
            timeView.setText(DateUtil.formatTime(forumItem.createTime * 1000L));
            // The read count is formatted by ViewNumFormatUtil, followed by the fixed label and
            // formatted in the device locale.
            readCountView.setText(String.format(Locale.getDefault(), "%s阅读", ViewNumFormatUtil.format(forumItem.viewCount)));
            ArrayList<ForumPicture> pictureInfos = forumItem.pictures;
            if (pictureInfos != null && pictureInfos.size() > 0) {
                // The first picture of type 2 is loaded into the icon view and the method returns,
                // skipping the hide below; with no such picture the icon is hidden.
                for (int i=0; i<pictureInfos.size(); i++) {
                    ForumPicture picture = pictureInfos.get(i);
                    if (picture.type == 2) { //icon
                        iconView.loadImage(picture.picture.url);
                        ViewUtils.show(iconView);
                        return;
                    }
                }
            }
            ViewUtils.hide(iconView);
        } else {
            ViewUtils.hide(rootView);
        }
    }

}
