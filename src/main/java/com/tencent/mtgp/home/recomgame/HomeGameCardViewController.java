/*
 * Shows the home screen's recommended games as a horizontal pager of cards with a matching icon
 * indicator. onCreate inflates and binds the layout, sets up the pager and scroll listeners, shows
 * cached games and then requests fresh ones. Results arrive in followGameCallback, which refills
 * the adapter, rebuilds the indicator and returns to page 0. Scrolling scales and fades cards and
 * moves the indicator, and page changes report exposure. A global layout pass measures the space
 * below the content to resize cards and margins. Login and game-choice events trigger a refresh,
 * and a guide popup may follow onResume.
 */
package com.tencent.mtgp.home.recomgame;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.app.BaseActivity;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observer;
import com.tencent.bible.ui.widget.recyclerView.RecyclerViewPager;
import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.BaseRefreshableViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.home.HomeGameReport;
import com.tencent.mtgp.home.recomgame.data.RecommFollowGameInfo;
import com.tencent.mtgp.home.recomgame.guide.HomeGuideHelper;
import com.tencent.mtgp.home.recomgame.indicator.GameIndicView;
import com.tencent.mtgp.home.recomgame.indicator.IndicatorInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TGetUserFollowAuroraGameRsp;
import com.tencent.tgpmobile.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 首页游戏卡片推荐viewPager滚动逻辑
 */
public class HomeGameCardViewController extends BaseRefreshableViewController implements Observer, HomeGuideHelper.HomeGuideCallback, GameIndicView.GameIndicViewCallback {
    private static final String TAG = HomeGameCardViewController.class.getSimpleName();

    /**
     * 缓存管理
     */
    private UserFollowGameManager userFollowGameManager;

    /**
     * 游戏卡片
     */
    @BindView(R.id.game_viewpager)
    RecyclerViewPager gameViewpager;

    /**
     * 游戏指示器
     */
    @BindView(R.id.game_indic_layout)
    GameIndicView gameIndicLayout;

    /**
     * 游戏卡片视图Pager适配
     */
    private GameCardViewPagerAdapter gameCardAdapter;

    /**
     * 游戏卡片尺寸调整
     */
    private HomeGameViewAdjustHelper viewAdjustHelper;

    /**
     * 游戏卡片尺寸调整完成
     */
    private boolean cardParamsAdjusted = false;

    /**
     * 引导提示
     */
    private HomeGuideHelper guideHelper;

    /**
     * 是否可视
     */
    private boolean resumed = false;

    /**
     * Used only to inflate the guide popup layout; everything else uses getActivity().
     */
    private Context context;

    /**
     * Null until showGuide builds it; a tap on it or onGuideHidden dismisses it.
     */
    private PopupWindow guidePopup;

    public HomeGameCardViewController(Context context) {
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // 游戏卡片尺寸调整
        DLog.debug(TAG, "onViewHolderCreate adjustCardParam");
        View rootView = View.inflate(getActivity(), R.layout.home_game_recommend_layout, null);
        setView(rootView);

        // Binding must come before setupViewPager and the listener setup, which both dereference
        // gameViewpager and gameIndicLayout.
        ButterKnife.bind(this, rootView);
        setupViewPager();
        setupScrollListeners();
        // initData also creates guideHelper, which onResume reads without a null check.
        initData();
        gameIndicLayout.setGameIndicCallback(this);

        // 监听登录和选择游戏事件
        EventCenter.getInstance().addObserver(this, "login_manager", 1, 3, 101);
        // Together with the login_manager ids above, these are exactly the event ids onNotify acts
        // on.
        EventCenter.getInstance().addObserver(this, "choose_game", 1);

        ((View) getContent()).getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // 显示首页操作引导
        resumed = true;
        // The guide is shown 200 ms later, and only if the controller is not finishing and the
        // activity is still resumed at that moment.
        if (guideHelper.getShowGuide()) {
            ThreadPool.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && ((BaseActivity) (getActivity())).isActivityResumed()) {
                        showGuide();
                    }
                }
            }, 200);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // guideHelper is created in initData; the null check covers a destroy that happens before
        // that.
        if (guideHelper != null) {
            guideHelper.cancelPendingHide();
        }
        super.onDestroy();
    }

    @Override
    public void refresh() {
        // The result is not returned here; it arrives in followGameCallback, which redraws the
        // cards.
        requestGames();
    }

    /**
     * 装载游戏卡片视图点
     */
    private void setupViewPager() {
        // Resetting the flag lets the next layout pass run adjustCardParams again.
        cardParamsAdjusted = false;
        viewAdjustHelper = new HomeGameViewAdjustHelper(getActivity());
        gameCardAdapter = new GameCardViewPagerAdapter(getActivity());
        // The starting card height comes from the helper before any layout has been measured;
        // adjustCardParams may later replace it.
        gameCardAdapter.setCardHeight(viewAdjustHelper.getAdjustHeight());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gameViewpager.setLayoutManager(linearLayoutManager);
        gameViewpager.setAdapter(gameCardAdapter);

        // Has no effect unless the adjusted height exceeds 20dp.
        adjustIndicatorMargin(viewAdjustHelper.getAdjustHeight());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        userFollowGameManager = new UserFollowGameManager();

        // 显示缓存数据
        List<RecommFollowGameInfo> list = userFollowGameManager.getRecommendGames();
        // Cached games are drawn first, so the pager shows content while the request runs; the
        // callback later replaces them.
        showGames(list);

        // 重新拉取数据刷新
        requestGames();

        guideHelper = new HomeGuideHelper(getActivity());
        guideHelper.setCallback(this);
    }

    /**
     * 请求首页推荐
     */
    private void requestGames() {
        userFollowGameManager.requestHomeFollowGames(followGameCallback);
    }

    /**
     * 显示游戏列表
     */
    private void showGames(final List<RecommFollowGameInfo> list) {
        // Cached data has no search info, so the add card gets empty text and game id 0.
        showGamesWithInfo(list, "", 0);
    }

    private void showGamesWithInfo(final List<RecommFollowGameInfo> list, String searchInfoText, long searchInfoGameId) {
        // The adapter is filled on the calling thread, while the indicator update is posted to the
        // UI thread.
        fillAdapter(list, searchInfoText, searchInfoGameId);
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateIndicator(list);
            }
        });

        // 设置到第一屏
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // The 100 ms delay lets the refilled adapter lay out before the pager is reset to
                // the first card.
                gameViewpager.scrollToPage(0);
            }
        }, 100);

    }

    /**
     * Only result code 1210 redraws; any other code leaves the current cards. When the first extra
     * argument is a TGetUserFollowAuroraGameRsp, its result becomes the adapter's game sum, its
     * message the add card's text and its timestamp the add card's game id.
     */
    private UIManagerCallback<ArrayList<RecommFollowGameInfo>> followGameCallback = new UIManagerCallback<ArrayList<RecommFollowGameInfo>>(this) {
        @Override
        protected void onResult(int resultCode, RequestType from, ArrayList<RecommFollowGameInfo> result, Object... extend) {
            switch (resultCode) {
                case 1210:
                    String msg = "";
                    long addUnOpenListGameId = 0L;
                    if (extend != null && extend.length > 0) {
                        Object obj = extend[0];
                        if ( obj != null && obj instanceof TGetUserFollowAuroraGameRsp) {
                            TGetUserFollowAuroraGameRsp rsp = (TGetUserFollowAuroraGameRsp) obj;
                            if ( gameCardAdapter != null) {
                                gameCardAdapter.setGameSum(rsp.result);
                            }
                            msg = rsp.message;
                            addUnOpenListGameId = rsp.timestamp;
                        }

                    }
                    // A null result is allowed: fillAdapter and updateIndicator then leave just
                    // the add card and an empty indicator.
                    showGamesWithInfo(result,msg, addUnOpenListGameId); // 显示游戏
                    break;
            }
        }
    };

    /**
     * Registered in onCreate and run on every layout pass until adjustCardParams succeeds; the
     * pass after that removes it.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            DLog.debug(TAG, "onGlobalLayout adjustCardParam");
            adjustCardParams();
        }
    };

    /**
     * 填充数据
     */
    private void fillAdapter(List<RecommFollowGameInfo> list, String searchInfoText, long searchInfoGameId) {
        // The adapter is rebuilt from scratch as the games plus one trailing add card, so 3 games
        // give 4 items with the add card at index 3, and a null list gives 1.
        gameCardAdapter.clearItems();
        if (list != null) {
            gameCardAdapter.addAll(((Collection<RecommFollowGameInfo>) list));
        }

        int marginLeftSize = 0;
        if (list != null && list.size() > 0) {
            // 游戏聚合量
            RecommFollowGameInfo info = list.get(0);
            if (info != null) {
                // Only the first entry's gameAuroraNum is passed on; an empty list or a null first
                // entry gives 0.
                marginLeftSize = info.gameAuroraNum;
            }
        }
        // 添加最后一栏游戏
        gameCardAdapter.addItem(RecommFollowGameInfo.createAddInfo(marginLeftSize, searchInfoText, searchInfoGameId));
        // The first card's exposure is reported here; later pages are reported from onPageChanged.
        reportExposure(0);
    }

    /**
     * 更新指示器
     */
    private void updateIndicator(List<RecommFollowGameInfo> list) {
        // One icon per non-null game; the trailing add card gets no indicator entry.
        ArrayList<IndicatorInfo> indicatorInfos = new ArrayList<>(0);
        if (list != null) {
            for (RecommFollowGameInfo info : list) {
                if ( info != null) {
                    indicatorInfos.add(new IndicatorInfo(info.gameIcon));
                }
            }
        }
        gameIndicLayout.setGames(indicatorInfos);
    }

    /**
     * 设置滚动监听
     */
    private void setupScrollListeners() {
        int padding = DensityUtil.dip2px(getActivity(), 25.0F);
        gameViewpager.setPadding(padding, 0, padding, 0);
        // Flings move at most one page, and the padding is 25dp on each side.
        gameViewpager.setFlingSinglePage(true);
        gameViewpager.setHasFixedSize(true);
        gameViewpager.setLongClickable(true);
        gameViewpager.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
                DLog.debug(TAG, "onScrollStateChanged scrollState=" + scrollState + ",cur=" + gameViewpager.getCurrentPosition());
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    int curr = gameViewpager.getCurrentPosition(); // 当前位置
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each attached card is scaled and faded by how far its left edge is from the
                // centred slot at x = padding.
                int childCount = gameViewpager.getChildCount();
                if (childCount < 1) {
                    return;
                }
                View child = gameViewpager.getChildAt(0);
                if (child == null) {
                    return;
                }
                int width = child.getWidth();
                // padding is half the space left beside one card, taken from the first child:
                // pager 1080 wide with cards 980 wide gives 50.
                int padding = (gameViewpager.getWidth() - width) / 2;

                DLog.debug(TAG, "onScrolled width:" + width + ",padding=" + padding + ",childCount=" + childCount + ",dx=" + dx + ",dy=" + dy);
                float rate = 0;
                for (int k = 0; k < childCount; k++) {
                    child = recyclerView.getChildAt(k);
                    if (child == null) {
                        continue;
                    }

                    // At or left of the slot the card shrinks and fades as it leaves: left = -440
                    // gives rate (50 + 440) / 980 = 0.5, scale 0.975, alpha 0.65; more than a full
                    // width past the slot clamps rate to 1, giving scale 0.95 and alpha 0.3.
                    if (child.getLeft() <= padding) {
                        if (child.getLeft() >= padding - child.getWidth()) {
                            rate = (padding - child.getLeft()) * 1f / child.getWidth();
                        } else {
                            rate = 1;
                        }
                        child.setScaleY(1 - 0.05f * rate);
                        child.setScaleX(1 - 0.05f * rate);
                        child.setAlpha(1 - 0.7f * rate);
                    } else {
                        // Right of the slot the card grows as it nears: left = 1030 gives rate 0
                        // (scale 0.95, alpha 0.3), and left = 540 gives (1080 - 50 - 540) / 980 =
                        // 0.5, scale 0.975, alpha 0.65.
                        if (child.getLeft() <= recyclerView.getWidth() - padding) {
                            rate = (recyclerView.getWidth() - padding - child.getLeft()) * 1f / child.getWidth();
                        } else {
                            rate = 0;
                        }
                        child.setScaleY(0.95f + 0.05f * rate);
                        child.setScaleX(0.95f + 0.05f * rate);
                        child.setAlpha(0.3f + 0.7f * rate);
                    }
                }
                if (childCount == 1) {
                    child = recyclerView.getChildAt(1);
                    if (child == null) {
                        return;
                    }
                    child.setAlpha(1);
                }
                // The indicator moves by the scroll measured in card widths: dx 490 with width 980
                // moves it half a step.
                gameIndicLayout.scrollByOffset(dx * 1f / width);
            }
        });
        // A settled page change keeps the indicator selection and the exposure report in step with
        // the pager.
        gameViewpager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void onPageChanged(int oldPosition, int newPosition) {
                gameIndicLayout.onPageSelected(newPosition);
                reportExposure(newPosition);
            }
        });
    }

    @Override
    public void onIndicatorClick(int position) {
        // Tapping an indicator icon scrolls the pager, whose page change then updates the
        // indicator through onPageSelected.
        gameViewpager.scrollToPage(position);
    }

    @Override
    public void onNotify(Event msg) {
        // Events that arrive after the controller starts finishing are dropped.
        if (isFinishing()) {
            return;
        }
        if ("login_manager".equals(msg.source.name)) {
            switch (msg.what) {
                case 1:
                case 3:
                    refresh();
                    break;
                // Event 101 refreshes only when its first parameter is Boolean true; missing or
                // other parameters are ignored.
                case 101:
                    if (msg.params != null && msg.params.length > 0) {
                        if (msg.params[0] instanceof Boolean && (boolean) msg.params[0]) {
                            refresh();
                        }
                    }

                    break;
            }
        } else if ("choose_game".equals(msg.source.name)) {
            switch (msg.what) {
                case 1:
                    refresh();
                    break;
            }
        }
    }

    /**
     * 统计游戏曝光
     */
    private void reportExposure(int curr) {
        // Positions with no item or a game id of 0 or below are not reported.
        if (gameCardAdapter != null && gameCardAdapter.getItem(curr) != null) {
            RecommFollowGameInfo gameInfo = gameCardAdapter.getItem(curr);
            if (gameInfo != null && gameInfo.gameid> 0L) {
                HomeGameReport.reportGameExposure(gameInfo.gameid);
            }
        }
    }


    /**
     * 调整卡片尺寸
     */
    private void adjustCardParams() {
        // Once a measurement has been applied, the next layout pass removes the listener, so only
        // the first successful measurement counts.
        if (cardParamsAdjusted) {
            ((View) getContent()).getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
            return;
        }

        // The flag is set only when the screen height and the content bottom are both positive, so
        // passes that run before the content is placed try again.
        ThreadPool.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int screenHeight = Tools.getScreenHeight(getActivity()); // 屏幕高度
                int conH = ((View) getContent()).getBottom();

                if (screenHeight > 0 && conH > 0) {
                    cardParamsAdjusted = true;
                    // 调整大小
                    if (viewAdjustHelper.adjustIfNeeded(screenHeight - conH)) {
                        // A negative height shrinks the attached cards and rebinds them; a
                        // positive one only moves the pager and indicator down through
                        // adjustIndicatorMargin.
                        if (viewAdjustHelper.getAdjustHeight() < 0) {
                            updateCardHolders(viewAdjustHelper.getAdjustHeight());
                            gameCardAdapter.notifyDataSetChanged();
                        }

                        // 调整指示器相对位置
                        adjustIndicatorMargin(viewAdjustHelper.getAdjustHeight());
                    }
                }
                DLog.debug(TAG, "adjustCardParam screenHeight=" + screenHeight + ",conH=" + conH + ",conT=" + ((View) getContent()).getTop());

            }
        });
    }

    /**
     * 更新卡片视图
     */
    private void updateCardHolders(int margin) {
        // The adapter keeps the new height for holders it creates later, and the loop applies it
        // to holders already attached; the caller notifies the adapter afterwards.
        gameCardAdapter.setCardHeight(margin);
        int childCount = gameViewpager.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childView = gameViewpager.getChildAt(i);
                if (childView != null) {
                    RecyclerView.ViewHolder viewHolder = gameViewpager.getChildViewHolder(childView);
                    if (viewHolder != null && viewHolder instanceof GameCardViewPagerAdapter.GameCardBaseViewHolder) {
                        gameCardAdapter.adjustHolderHeight((GameCardViewPagerAdapter.GameCardBaseViewHolder) viewHolder);
                    }
                }
            }
        }
    }

    /**
     * 调整指示器边距
     */
    private void adjustIndicatorMargin(int adaptorHeight) {
        // Heights of 20dp or less are ignored. Larger ones push the indicator and pager down by a
        // third, so 150px adds 50px of top margin to each, on top of their current margins.
        if (adaptorHeight > 0 && adaptorHeight > DensityUtil.dip2px(getActivity(), 20.0F)) {

            // The casts require both views to sit in a RelativeLayout.
            RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) gameIndicLayout.getLayoutParams();
            indicatorParams.setMargins(indicatorParams.leftMargin, indicatorParams.topMargin + adaptorHeight / 3, indicatorParams.rightMargin, indicatorParams.bottomMargin);
            gameIndicLayout.setLayoutParams(indicatorParams);


            RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) gameViewpager.getLayoutParams();
            pagerParams.setMargins(pagerParams.leftMargin, pagerParams.topMargin + adaptorHeight / 3, pagerParams.rightMargin, pagerParams.bottomMargin);
            gameViewpager.setLayoutParams(pagerParams);

        }
    }

    /**
     * 取消提醒操作指引
     */
    @Override
    public void onGuideHidden() {
        // A hide request after the controller starts finishing is ignored.
        if (isFinishing()) {
            return;
        }

        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
        }
    }

    /**
     * 显示指引
     */
    private void showGuide() {
        // Without a more-info button on the first attached card, no popup is shown and
        // guideHelper.hideGuide is not called.
        View moreView = findMoreInfoView();
        if (moreView != null) {
            View guidePopupView = LayoutInflater.from(context).inflate(R.layout.home_guide_pop_layout, null, false);

            adjustGuideMargin(guidePopupView.findViewById(R.id.home_guide_indic_view), moreView);
            guidePopupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guidePopup.dismiss();
                }
            });
            // The popup fills the screen and is centred on the button's window, and a tap anywhere
            // on it dismisses it.
            guidePopup = new PopupWindow(guidePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            guidePopup.showAtLocation(moreView, Gravity.CENTER, 0, 0);
            guideHelper.hideGuide();
        }

    }

    /**
     * 估算指示器位置
     */
    private void adjustGuideMargin(View indicView, View moreView) {
        if (indicView != null && moreView != null) {
            Rect dRect = new Rect();
            moreView.getGlobalVisibleRect(dRect);
            int screenH = Tools.getScreenHeight(getActivity());
            // The guide arrow's bottom margin equals the gap from the button's visible bottom to
            // the screen bottom: a 1920 screen and a bottom of 1500 give 420.
            int diff = screenH - dRect.bottom; // 计算距离底部

            RelativeLayout.LayoutParams lt = (RelativeLayout.LayoutParams) indicView.getLayoutParams();
            lt.setMargins(0, 0, 0, diff);
        }
    }

    /**
     * 查找当前页游戏介绍按钮的位置
     */
    private View findMoreInfoView() {

        int childCount = gameViewpager.getChildCount();
        if (childCount > 1) {  // 只有一个游戏时不显示more操作
            // Only the first attached child is checked, and only an IconViewHolder yields its
            // button; any other holder type gives null.
            View childView = gameViewpager.getChildAt(0);
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = gameViewpager.getChildViewHolder(childView);
                if (viewHolder != null && viewHolder instanceof GameCardViewPagerAdapter.IconViewHolder) {
                    return ((GameCardViewPagerAdapter.IconViewHolder) viewHolder).gameMoreInfoBtn;
                }
            }
        }

        return null;
    }
}
