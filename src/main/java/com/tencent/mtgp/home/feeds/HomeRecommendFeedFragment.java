/*
 * Home "推荐" tab fragment: onCreate sets up the title, the publish button and the scroll listener
 * that moves it, adds four controllers (head space, FAQ entrance, publish progress, recommend
 * feeds with video) and registers a login observer that refreshes the FAQ and feed controllers.
 * The publish button and action bar are hidden while a feed video is full screen. The hidden flag,
 * set by onTabShown and onTabHidden, gates the count toast, and the same two callbacks start and
 * end a user-behavior report event for this page id.
 */
package com.tencent.mtgp.home.feeds;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.game.publish.PublishQAEntranceActivity;
import com.tencent.game.publish.draft.RecommondReportHelper;
import com.tencent.mtgp.app.base.util.OnDoubleClickListener;
import com.tencent.mtgp.article.publish.article.PublishProgressController;
import com.tencent.mtgp.home.OnScrollUpOrDownListener;
import com.tencent.mtgp.home.ViewTransferYAnimatorHelper;
import com.tencent.mtgp.home.msgentrance.MsgEntranceManager;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.media.video.player.base.VideoPlayerLayout;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.tgpmobile.R;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayHelper;

public class HomeRecommendFeedFragment extends BaseHomeRecommendFeedFragment {
    static final String TAG18 = HomeRecommendFeedFragment.class.getSimpleName();

    /**
     * fragment是不是已经隐藏
     */
    private boolean hidden = true;
    private com.tencent.mtgp.home.feeds.AllFAQsEntranceController faqController;
    private RecommendFeedsController feedsVideoController;
    private ViewTransferYAnimatorHelper publishButtonAnimator;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRecyclerView();
        setupPublishButton();
        // initControllers must run here, before onCreateView, because
        // attachVideoFullScreenListener reads feedsVideoController.
        initControllers();
        registerLoginObserver();
    }

    private void setupPublishButton() {
        extraView = findViewById(R.id.btn_publish);
        publishButtonAnimator = new ViewTransferYAnimatorHelper(extraView, 250);
        extraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Publishing requires login: the entrance opens only on login success, and a
                // failed login does nothing.
                LoginManager.login(getActivity(), new LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        RecommondReportHelper.reportHomePublishClick();
                        // The clicked button view is passed to getMarginBottom to give the
                        // entrance its bottom margin.
                        PublishQAEntranceActivity.start(getActivity(), PublishQAEntranceActivity.getMarginBottom(v));
                    }

                    @Override
                    public void onLoginFailure() {

                    }
                });
            }
        });
        // The listener is given 30dp converted to pixels for the device density.
        OnScrollUpOrDownListener scrollListener = new OnScrollUpOrDownListener(DensityUtil.dip2px(getContext(), 30.0F)) {
            @Override
            public void onScrollDown(RecyclerView recyclerView) {
                onScrollDirectionChanged(true);
            }

            @Override
            public void onScrollUp(RecyclerView recyclerView) {
                onScrollDirectionChanged(false);
            }
        };
        getRefreshView().getInnerRecyclerView().addOnScrollListener(scrollListener);
    }

    /**
     * Records the last direction applied, so repeated callbacks in the same direction do not start
     * the animation again.
     */
    private boolean scrolledDown = false;

    void onScrollDirectionChanged(boolean scrollDown) {
        if (scrolledDown != scrollDown) {
            // Scrolling down moves the button to 48dp (144px at density 3); scrolling up moves it
            // back to 0, its original position.
            int val = scrollDown? DensityUtil.dip2px(getContext(), 48.0F): 0;
            publishButtonAnimator.translateTo(val);
            scrolledDown = scrollDown;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerLoginObserver in onCreate, so the observer does not outlive the
        // fragment.
        unregisterLoginObserver();
    }

    private void setupRecyclerView() {
        titleView.setText("推荐");

        MsgEntranceManager.Tools.registerActivityLifecycle(actionContainer);

        titleView.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                // Double-tapping the title calls refreshOrScrollTop with false.
                refreshOrScrollTop(false);
            }
        });
    }

    @Override
    public void onTabShown(FragmentActivity activity, int fromPosition) {
        super.onTabShown(activity, fromPosition);
        DLog.debug(TAG18, "onInto:" + getActivity() + ", type:" + fromPosition);
        hidden = false;

        // Started here and ended in onTabHidden with the same page id.
        ReportManager.getUserBehaviorReportAgent().startEvent(getActivity(), getPageId());
    }

    @Override
    public void onTabHidden(FragmentActivity activity, int toPosition) {
        super.onTabHidden(activity, toPosition);
        DLog.debug(TAG18, "onLeave:" + getActivity() + ", type:" + toPosition);
        hidden = true;
        // checkPlayer only checks that the player exists; it does not stop playback.
        feedsVideoController.checkPlayer();

        ReportManager.getUserBehaviorReportAgent().endEvent(getActivity(), getPageId());
    }

    @Override
    public String getPageId() {
        return "HOME_RECOMMEND";
    }

    private void initControllers() {
        addController(new HeadSpaceViewController());

        faqController = new com.tencent.mtgp.home.feeds.AllFAQsEntranceController();
        addController(faqController);

        addController(new PublishProgressController());

        feedsVideoController = new RecommendFeedsController(videoContainer, recyclerView);
        addController(feedsVideoController);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before super.onCreateView; if the helper or its player is not available yet, no
        // listener is added.
        attachVideoFullScreenListener();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void attachVideoFullScreenListener() {
        FeedsVideoPlayHelper videoPlayHelper = feedsVideoController.getVideoPlayHelper();
        if (videoPlayHelper != null && videoPlayHelper.getVideoPlayer() != null) {
            videoPlayHelper.getVideoPlayer().addFullScreenListener(fullScreenListener);
        }
    }

    private VideoPlayerLayout.OnVideoViewFullScreenChangedListener fullScreenListener = new VideoPlayerLayout.OnVideoViewFullScreenChangedListener() {
        @Override
        public void onFullScreenChanged(boolean fullScreen) {
            // Full screen hides both the action bar and the publish button; leaving it shows them
            // again.
            if (fullScreen) {
                actionBar.setVisibility(View.GONE);
                extraView.setVisibility(View.GONE);
            } else {
                actionBar.setVisibility(View.VISIBLE);
                extraView.setVisibility(View.VISIBLE);
            }
        }
    };

    private void registerLoginObserver() {
        // Listens to the "login_manager" source for event codes 1 and 3.
        EventCenter.getInstance().addObserver(loginObserver, "login_manager",
                1, 3);
    }

    private void unregisterLoginObserver() {
        EventCenter.getInstance().removeObserver(loginObserver);
    }

    private Observer loginObserver = new Observer() {
        @Override
        public void onNotify(Event e) {
            // Skips the refresh once the fragment is finishing; the source name is checked again
            // here.
            if (!isFinishing() &&
                    "login_manager".equals(e.source.name)) {
                refreshOnLogin();
            }
        }
    };

    private void refreshOnLogin() {
        // A login change refreshes the FAQ entrance and the feed list.
        faqController.refresh();
        feedsVideoController.refresh();
    }

    void showCountToast(String text) {
        // fragment不可见时不应该显示
        if (!hidden) {
            // hidden starts true and only onTabShown clears it, so no toast is shown before the
            // tab has been displayed or after it was left.
            showToast(getActivity(), getActionBarContainer().getHeight(), text);
        }
    }

    private static void showToast(Context context, int margin, String text) {
        Toast toast = new Toast(context);
        // Placed at the top, offset by the action bar container height so it appears just below
        // the bar.
        toast.setGravity(Gravity.TOP, 0, margin);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.toast_home_recommend_count, null);
        TextView textView = (TextView) layout.findViewById(com.tencent.banner.R.id.text);
        textView.setText(text);
        // The text fills the full screen width at a fixed height of 30dp.
        textView.setLayoutParams(new LinearLayout.LayoutParams(Tools.getScreenWidth(context), DensityUtil.dip2px(context, 30.0F)));
        toast.setView(layout);
        toast.show();
    }
}
