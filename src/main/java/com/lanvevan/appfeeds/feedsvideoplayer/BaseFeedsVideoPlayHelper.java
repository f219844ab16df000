/*
 * Keeps one floating video player lined up over a chosen RecyclerView item inside a container.
 * init creates the player and registers a scroll-changed watcher on the container's
 * ViewTreeObserver, plus a full-screen listener. playAt records the item position and the header
 * offset. fixVideoPlayerPosition, run after playAt and on each scroll change while the player is
 * shown, finds the item's target view, sizes the player to it and moves it inside the container,
 * pausing when it leaves the visible range. In full screen it can hide all views off the player's
 * path and restore them on exit.
 */
package com.lanvevan.appfeeds.feedsvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.tencent.bible.ui.widget.adapter.AdapterUtils;
import com.tencent.bible.ui.widget.recyclerView.HeaderAndFooterRecyclerViewAdapter;
import com.tencent.bible.ui.widget.recyclerView.RecyclerViewMergeAdapter;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.media.video.player.base.VideoPlayerLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 帮助在 RecyclerView 中播放视频的通用 helper
 */

public abstract class BaseFeedsVideoPlayHelper implements VideoPlayerLayout.OnVideoViewFullScreenChangedListener {
    static final String TAG = BaseFeedsVideoPlayHelper.class.getSimpleName();

    private Context context;
    private RecyclerView recyclerView;
    private ViewGroup container;
    private RecyclerView.Adapter adapter;
    private FeedsVideoPlayer videoPlayer;
    /**
     * The header offset computed in playAt. It is added to playPosition to get the layout position
     * of the target item.
     */
    private int adapterStartPosition;
    /**
     * The watcher holds this helper only weakly, so its registration on the ViewTreeObserver does
     * not by itself keep the helper alive.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ScrollWatcher(this);
    private OnVideoPlayerScrollChangeListener scrollListener;
    /**
     * -1 means no target. findPlayerTargetView then returns null and the player is moved out of
     * view.
     */
    protected int playPosition = -1;
    /**
     * Makes onScrollOutScreen and onScrollInScreen fire once per change of state, instead of on
     * every scroll event.
     */
    private boolean playerOutOfScreen = false;
    private Rect screenRect;
    private int playerViewId;
    /**
     * Defaults to false, so nothing is hidden in full screen unless this is set before the switch.
     */
    boolean hideViewsInFullScreen = false;
    /**
     * Filled while entering full screen and emptied after restoring on exit. Each entry keeps the
     * view's earlier visibility.
     */
    private ArrayList<HiddenView> hiddenViews = new ArrayList<>();

    public interface OnVideoPlayerScrollChangeListener {
        void onPlayerPositionChanged(FeedsVideoPlayer player, int x, int y);
    }

    public boolean isInitialized() {
        return videoPlayer != null;
    }

    /**
     * Only the first call takes effect and returns true; later calls ignore their arguments and
     * return false. Subclasses rely on this to add their back listener once. releasePlay leaves
     * the player set, so calling init again after it also returns false.
     */
    public boolean init(Context context, RecyclerView recyclerView, ViewGroup container, RecyclerView.Adapter adapter, int playerViewId) {
        if (!isInitialized()) {
            this.context = context;
            this.recyclerView = recyclerView;
            this.container = container;
            this.adapter = adapter;
            videoPlayer = new FeedsVideoPlayer(context);
            videoPlayer.setVideoViewTouchableOutSideInPortraitMode(true);
            addScrollListener();
            setPlayerViewId(playerViewId);
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Covers the whole display with its top at 0. It is used only for the vertical
            // on-screen test in fixVideoPlayerPosition.
            screenRect = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
            return true;
        }
        return false;
    }

    private void addScrollListener() {
        ViewTreeObserver observer = container.getViewTreeObserver();
        DLog.debug(TAG, "addViewScrollChangeListener observer:" + observer);
        observer.addOnScrollChangedListener(scrollWatcher);
        videoPlayer.addFullScreenListener(this);
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // Hiding needs an Activity context to reach the decor view. Otherwise entering full screen
        // changes no views here.
        if (isFullScreen) {
            if (hideViewsInFullScreen && context instanceof Activity) {
                hideSiblingViews(((Activity) context).getWindow().getDecorView());
            }
        } else {
            for (HiddenView hiddenView : hiddenViews) {
                hiddenView.restore();
            }
            hiddenViews.clear();

            // fixVideoPlayerPosition returns early while the player reports full screen, so
            // repositioning is deferred to a later main-thread message instead of running inside
            // this callback.
            videoPlayer.post(new Runnable() {
                @Override
                public void run() {
                    fixVideoPlayerPosition();
                }
            });
        }
    }

    /**
     * Returns true when the subtree contains the player's parent. Inside that parent, every
     * visible sibling of the player is hidden. On the path to it, branches without the player are
     * hidden, while the branch holding it stays visible. Views that are already GONE are skipped,
     * so they are not recorded and stay GONE after restore.
     */
    private boolean hideSiblingViews(View child) {
        if (child.getVisibility() == View.GONE) {
            return false;
        }

        boolean hidePlayer = false;
        if (child instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) child;
            if (container == videoPlayer.getParent()) {
                hidePlayer = true;
                for (int i = 0; i < container.getChildCount(); i++) {
                    View view = container.getChildAt(i);
                    if (view.getVisibility() != View.GONE && view != videoPlayer) {
                        hiddenViews.add(HiddenView.hideAndRestore(view));
                    }
                }
            } else {
                for (int i = 0; i < container.getChildCount(); i++) {
                    View view = container.getChildAt(i);
                    if (view.getVisibility() != View.GONE) {
                        if (hideSiblingViews(view)) {
                            hidePlayer = true;
                        } else if (view instanceof ViewGroup) {
                            hiddenViews.add(HiddenView.hideAndRestore(view));
                        }
                    }
                }
            }
        } else {
            hiddenViews.add(HiddenView.hideAndRestore(child));
        }
        return hidePlayer;
    }

    private void removeScrollListener() {
        ViewTreeObserver observer = container.getViewTreeObserver();
        DLog.debug(TAG, "removeViewScrollChangeListener observer:" + observer);
        observer.removeOnScrollChangedListener(scrollWatcher);
        videoPlayer.removeFullScreenListener(this);
    }

    private static class ScrollWatcher implements ViewTreeObserver.OnScrollChangedListener {
        private WeakReference<BaseFeedsVideoPlayHelper> helperRef;

        ScrollWatcher(BaseFeedsVideoPlayHelper helper) {
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public void onScrollChanged() {
            if (helperRef == null || helperRef.get() == null) {
                return;
            }

            BaseFeedsVideoPlayHelper helper = helperRef.get();
            if (helper.videoPlayer != null && helper.videoPlayer.isShown()) {
                helper.fixVideoPlayerPosition();
                helper.notifyScrollListener();
            }
        }
    }

    /**
     * hideAndRestore hides the view at once and keeps its earlier visibility, VISIBLE or
     * INVISIBLE, for restore.
     */
    private static class HiddenView {
        View view;
        int visibility;

        public static HiddenView hideAndRestore(View view) {
            HiddenView hiddenView = new HiddenView();
            hiddenView.view = view;
            hiddenView.visibility = view.getVisibility();
            view.setVisibility(View.GONE);
            return hiddenView;
        }

        public void restore() {
            view.setVisibility(visibility);
        }
    }

    /**
     * Unwraps nested header adapters, adding up their header counts. If the innermost adapter is a
     * merge adapter, it adds where this helper's adapter starts inside it. For example, 2 headers
     * around a merge adapter in which our adapter starts at 3 gives 5.
     */
    public int countHeaderItems() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int headerItemCount = 0;
        while (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            headerItemCount += headerAdapter.getHeaderCount();
            adapter = headerAdapter.getWrappedAdapter();
        }
        if (adapter instanceof RecyclerViewMergeAdapter) {
            headerItemCount += AdapterUtils.getAdapterStartPosition((RecyclerViewMergeAdapter) adapter, this.adapter);
        }
        return headerItemCount;
    }

    public void setPlayerViewId(int playerViewId) {
        this.playerViewId = playerViewId;
    }

    public void playAt(int position) {
        if (!isInitialized()) {
            DLog.error(TAG, "Can't play video, No init VideoPlayerHelper");
            return;
        }

        this.playPosition = position;
        // The offset is recomputed only here, so a change in headers takes effect at the next
        // playAt.
        adapterStartPosition = countHeaderItems();
        DLog.debug(TAG, "mCurrentAdapterStartPosition:" + adapterStartPosition);
        fixVideoPlayerPosition();
    }

    protected Context getContext() {
        return context;
    }

    public FeedsVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    @Deprecated
    public void checkPlayer() {
        if (videoPlayer == null) {
            return;
        }
    }

    /**
     * Requires a successful init, because videoPlayer is used without a null check.
     */
    public void pause() {
        videoPlayer.pause();
    }

    public void resume() {
        videoPlayer.start();
    }

    /**
     * Unregisters the listeners and takes the player out of its parent, but leaves videoPlayer non-null, so
     * isInitialized stays true afterward.
     */
    public void releasePlay() {
        DLog.debug(TAG, "releasePlay");
        if (videoPlayer != null) {
            removeScrollListener();
            videoPlayer.stop();
            videoPlayer.release();
            videoPlayer.removeFromParent();
        }
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int position) {
        this.playPosition = position;
    }

    /**
     * Looks the item up by layout position (playPosition plus the header offset), then finds the
     * child with playerViewId. It gives null when the item is not laid out or has no such child.
     */
    private View findPlayerTargetView() {
        View view = null;
        if (playPosition != -1) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(playPosition + adapterStartPosition);
            if (holder != null) {
                view = holder.itemView.findViewById(playerViewId);
            }
        }
        return view;
    }

    public void fixVideoPlayerPosition() {
        DLog.debug(TAG, "\n\n------------------------");
        DLog.debug(TAG, "fixVideoPlayerPosition");
        // Skipped in full screen, so the player is not moved while it covers the screen.
        if (!isInitialized() || videoPlayer.isFullScreen()) {
            return;
        }

        View view = findPlayerTargetView();
        if (view == null) {
            DLog.debug(TAG, "has out screen hide video player");
            hideVideoPlayer();
            return;
        }

        videoPlayer.attachTo(container);
        syncPlayerSize(view);
        int[] containerPos = new int[2];
        container.getLocationOnScreen(containerPos);
        DLog.debug(TAG, "Video Player Container pos:(" + containerPos[0] + ", " + containerPos[1] + ")");

        // The offset is relative to the container. It is null when the target view is not inside
        // the container, and then the player is not moved.
        int[] point = computeOffsetInGroup(view, container);
        if (point == null) return;
        DLog.debug(TAG, "ViewHolder:" + view + ", Video Player Holder Place:(" + point[0] + ", " + point[1] + ")");
        int playerX = point[0];
        int playerY = point[1] + containerPos[1];
        int containerHeight = container.getHeight();
        // The item counts as visible when its bottom is at or below the container top, its top is
        // at or above the container bottom, and its screen span overlaps screenRect.
        if (view.getHeight() + point[1] >= 0 && view.getHeight() + playerY >= screenRect.top &&
                point[1] <= containerHeight && playerY <= screenRect.bottom) {
            if (playerOutOfScreen) {
                onScrollInScreen();
            }
            playerOutOfScreen = false;
        } else {
            // Clamping parks the player just past the container edge. For example, with a view
            // height of 300 and an offset of -350, the player is placed at -300.
            if (view.getHeight() + point[1] < 0) {
                point[1] = -view.getHeight();
            }
            if (point[1] > containerHeight) {
                point[1] = containerHeight;
            }
            if (!playerOutOfScreen) {
                onScrollOutScreen();
            }
            playerOutOfScreen = true;
        }

        // X is never clamped. Each coordinate is written only when it differs from the player's
        // current value.
        if (videoPlayer.getX() != playerX) {
            videoPlayer.setX(playerX);
            DLog.debug(TAG, "update view player to pos x:" + playerX);
        }
        if (videoPlayer.getY() != point[1]) {
            videoPlayer.setY(point[1]);
            DLog.debug(TAG, "update view player to pos y:" + (point[1]));
        }
    }

    /**
     * The player is moved up by its own height and its visibility is left alone, so isShown can
     * stay true and scroll events keep calling fixVideoPlayerPosition.
     */
    private void hideVideoPlayer() {
        DLog.debug(TAG, "hideVideoPlayer:" + -videoPlayer.getHeight());
        if (videoPlayer.getY() != -videoPlayer.getHeight()) {
            videoPlayer.setY(-videoPlayer.getHeight());
        }
    }

    /**
     * Writes width and height straight into the player's existing layout params, only when they
     * differ, without calling setLayoutParams.
     */
    private void syncPlayerSize(View holderTargetView) {
        if (videoPlayer.getLayoutParams().width != holderTargetView.getWidth()) {
            videoPlayer.getLayoutParams().width = holderTargetView.getWidth();
        }
        if (videoPlayer.getLayoutParams().height != holderTargetView.getHeight()) {
            videoPlayer.getLayoutParams().height = holderTargetView.getHeight();
        }
    }

    /**
     * A hook for subclasses; the base version only logs.
     */
    protected void onScrollInScreen() {
        DLog.debug(TAG, "onVideoPlayerScrollInScreen");
    }

    /**
     * By default, leaving the visible range pauses playback; resuming is left to the caller.
     */
    protected void onScrollOutScreen() {
        DLog.debug(TAG, "onVideoPlayerScrollOutScreen");
        pause();
    }

    public boolean isPlayerShown() {
        return videoPlayer != null && videoPlayer.isShown();
    }

    /**
     * Walks up from the child, adding each view's left and top and subtracting each parent's
     * scroll, until it reaches the group. It returns null if the group is never reached. For
     * example, a view at top 40 in an item at top 200, whose parent is the container, gives y 240.
     */
    private static int[] computeOffsetInGroup(View child, ViewGroup group) {
        if (child == null || group == null) {
            return null;
        }
        int[] point = new int[2];
        point[0] = 0;
        point[1] = 0;
        ViewParent parent = child.getParent();
        while (parent != null && parent instanceof View) {
            point[0] += child.getLeft();
            point[1] += child.getTop();
            child = (View) parent;
            point[0] -= child.getScrollX();
            point[1] -= child.getScrollY();
            if (child == group) {
                return point;
            }
            parent = child.getParent();
        }
        DLog.debug(TAG, "view " + child + " is not the child of " + group);
        return null;
    }

    /**
     * Reports the player's position on screen after each repositioning from a scroll, when a
     * listener is present.
     */
    private void notifyScrollListener() {
        if (videoPlayer == null || scrollListener == null) {
            return;
        }
        int[] pos = new int[2];
        videoPlayer.getLocationOnScreen(pos);
        scrollListener.onPlayerPositionChanged(videoPlayer, pos[0], pos[1]);
    }
}
