/*
 * Shows a compact card for one game's newest headline feed: a section title, the feed's title,
 * time, read count and an optional icon. onCreate inflates and binds the views, creates a
 * GameHeadlineManager, draws whatever the manager has cached, and then asks it to load the latest
 * headlines through dataCallback. refreshUi hides the whole card whenever there is no feed to
 * show.
 */
package com.tencent.game.detail.gameheadline;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pro.appmodulegame.R;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.BaseRefreshableViewController;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ForumItem;
import com.lanvevan.appfeeds.model.ForumPicture;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.appfeeds.util.ViewNumFormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows a summary of the latest game headline.
 */
@Deprecated
public class GameHeadlineEntranceViewController extends BaseRefreshableViewController {
    static final String TAG = GameHeadlineEntranceViewController.class.getSimpleName();

    /**
     * Bound to the main looper so the delayed refresh runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private long gameId;

    private View rootView;
    private TextView headlineTitleView;
    private TextView titleView;
    private TextView timeView;
    private TextView readCountView;
    private MTGPAsyncImageView iconView;

    private int selectedIndex;
    private String headlineTitle;
    private List<Feed> feeds;

    private GameHeadlineManager manager;

    private View.OnClickListener clickListener;

    private UIManagerCallback<GameHeadlineManager.Data> dataCallback;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are bound before loadData because loadData calls refreshUi, which writes into
        // them.
        initViews();

        manager = new GameHeadlineManager(getActivity(), gameId);

        loadData();
        requestData();
    }

    @Override
    public void refresh() {
        // The request is sent 300 ms after refresh is called, not at once.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                requestData();
            }
        }, 300);
    }

    private void initViews() {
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

    /**
     * Draws the cached title and feeds immediately so the card can appear before the network
     * answers.
     */
    private void loadData() {
        headlineTitle = manager.getSavedHeadlineTitle();
        DLog.debug(TAG, "cache headLineTitle:" + headlineTitle);

        feeds = manager.getCachedLatestHeadlines();

        refreshUi();
    }

    private void requestData() {
        manager.loadLatestHeadlines(dataCallback);
    }

    /**
     * Returns null for a null or empty list; a selectedIndex outside the list falls back to the
     * first feed, so index 5 with three feeds shows feeds.get(0).
     */
    private Feed currentFeed() {
        if (feeds == null || feeds.size() == 0) {
            return null;
        }

        int index = selectedIndex;
        if (index < 0 || index >= feeds.size()) {
            index = 0;
        }

        return feeds.get(index);
    }

    private void refreshUi() {
        Feed currFeed = currentFeed();
        if (feeds == null || feeds.size() == 0 || currFeed == null) {
            ViewUtils.hide(rootView);
            return;
        }

        ViewUtils.show(rootView);

        String headLineTitle = headlineTitle;
        if (TextUtils.isEmpty(headLineTitle)) {
            headLineTitle = "开发者精选阅读";
        }
        headlineTitleView.setText(headLineTitle);

        ForumItem forumItem = currFeed.forumItem;

        titleView.setText(forumItem.title);
        // The 1000L factor makes the product long, so a large createTime such as 1,700,000,000
        // multiplied by 1000 does not overflow int.
        timeView.setText(DateUtil.formatTime(forumItem.createTime * 1000L));
        String show = ViewNumFormatUtil.format(forumItem.status);
        // The formatted status number is followed by a fixed suffix, formatted with the device's
        // default locale.
        readCountView.setText(String.format(Locale.getDefault(), "%s阅读", show));

        ArrayList<ForumPicture> images = forumItem.pictures;
        // With no pictures the icon is hidden and the method returns, leaving the texts set above.
        if (images == null || images.size() <= 0) {
            ViewUtils.hide(iconView);
            return;
        }

        // Only the first picture whose type is 2 is loaded; if none matches, the loop ends and the
        // icon is hidden.
        for (int i = 0; i < images.size(); i++) {
            ForumPicture image = images.get(i);

            if (image.type == 2) {
                String iconUrl = image.picture.url;
                iconView.loadImage(iconUrl);
                ViewUtils.show(iconView);
                return;
            }
        }

        ViewUtils.hide(iconView);
    }
}
