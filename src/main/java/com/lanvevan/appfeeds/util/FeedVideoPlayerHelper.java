/*
 * Keeps one FeedsVideoPlayer floating inside a scrolling container and pinned over whichever item
 * view is playing. init must run first: it creates the player and hooks the container's scroll
 * events and, when possible, the activity's back key. play then records the item key and holder
 * view, attaches the player, positions it and starts either an on-demand URL or a live stream.
 * Every scroll calls fixPosition, which copies the holder's size, turns the holder's offset into
 * player coordinates and pauses playback once the holder leaves the visible area. reset, release
 * and destroy undo this in widening steps.
 */
package com.lanvevan.appfeeds.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.CommonControlActivity;

class FeedVideoPlayerHelper {
    
    static final String TAG = FeedVideoPlayerHelper.class.getSimpleName();
    
    FeedsVideoPlayer videoPlayer;
    
    /**
     * Display size in pixels, taken once in init with its origin at 0,0; fixPosition tests the
     * holder's on-screen coordinates against it.
     */
    private Rect screenRect;
    
    private View holderView;
    
    private String itemKey;
    
    private Context context;
    
    private ViewGroup container;
    
    /**
     * Whether the last fixPosition found the holder outside the visible area, so onScrollOutScreen
     * and onScrollInScreen fire only when this changes rather than on every scroll.
     */
    private boolean isOutOfScreen = false;
    
    /**
     * Activity Back回调处理
     */
    private CommonControlActivity.OnBackPressedListener backPressListener = new CommonControlActivity.OnBackPressedListener() {
        @Override
        public boolean onBackPressed(Activity activity, int keyCode, KeyEvent keyEvent) {
            DLog.debug(TAG, "onBackPressListener:" + keyCode + ", " + keyEvent);
            // The back key is consumed only while the player is full screen, where it becomes an
            // exit from full screen; otherwise false leaves the key to the activity's other
            // handling.
            boolean ret = false;
            if (videoPlayer.isFullScreen()) {
                videoPlayer.exitFullScreen(activity);
                ret = true;
            }
            return ret;
        }
    };
    
    /**
     * 侦听container的滑动变化
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Repositions only while the player is shown, so a detached or hidden player is not
            // moved on each scroll.
            if (videoPlayer != null && videoPlayer.isShown()) {
                fixPosition();
            }
        }
    };
    
    protected boolean isInitialized() {
        return videoPlayer != null;
    }
    
    /**
     * 初始化播放器
     */
    public boolean init(Context context, ViewGroup container) {
        boolean ret = false;
        // A second call returns false and changes nothing, so the first context and container stay
        // in use.
        if (!isInitialized()) {
            this.context = context;
            this.container = container;
            videoPlayer = new FeedsVideoPlayer(context);
            videoPlayer.setVideoViewTouchableOutSideInPortraitMode(true);
            // and listen to scroll change
            this.container.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            this.screenRect = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
            // Back handling is only registered when the context is a CommonControlActivity.
            if (context instanceof CommonControlActivity) {
                CommonControlActivity actionBarActivity = (CommonControlActivity)context;
                // 注册Back事件侦听
                actionBarActivity.addBackPressedListener(backPressListener );
            }
            ret = true;
        }
        return ret;
    }
    
    View getHolderView() {
        return holderView;
    }
    
    String getItemKey() {
        return itemKey;
    }
    
    /**
     * Requires init; without it only an error is logged. The player is attached and positioned
     * before the cover and playback start, so it already sits over holderView when the cover
     * appears. An empty videoUrl switches to a live stream identified by liveTxId.
     */
    void play(String videoCoverUrl, String videoUrl, String liveTxId, String itemKey, View holderView) {
        DLog.debug(TAG, "playt: coverUrl:" + videoCoverUrl + ", videoUrl:" + videoUrl + ", txId:" + liveTxId);
        if (!isInitialized()) {
            DLog.error(TAG, "Can't play video, No init VideoPlayerHelper");
        } else {
            this.itemKey = itemKey;
            this.holderView = holderView;
            videoPlayer.attachTo(container);
            fixPosition();
            videoPlayer.showCoverImage(videoCoverUrl, true, ImageView.ScaleType.FIT_CENTER);
            
            if (!TextUtils.isEmpty(videoUrl)) {
                videoPlayer.play(videoUrl, true);
            } else {
                videoPlayer.playLive(liveTxId, true);
            }
        }
    }
    
    /**
     * Leaving full screen casts context to Activity, so the context given to init must be an
     * Activity whenever release meets a full-screen player. Detaching leaves the helper reusable:
     * a later play attaches the player again.
     */
    void release() {
        // 释放Video的播放占用
        if (videoPlayer != null) {
            if (videoPlayer.isFullScreen()) {
                videoPlayer.exitFullScreen((Activity)context);
            }
            videoPlayer.stop();
            videoPlayer.removeFromParent();
        }
    }
    
    void pause() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }
    
    void resume() {
        if (videoPlayer != null) {
            videoPlayer.start();
        }
    }
    
    /**
     * Runs release, then also unregisters the scroll listener and frees the player itself.
     */
    void destroy() {
        release();
        if (container != null) {
            container.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer.removeFromParent();
        }
    }
    
    FeedsVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }
    
    /**
     * Forgets the current item and stops playback but leaves the player attached; with holderView
     * null, the next fixPosition moves the player above the container.
     */
    void reset() {
        itemKey = null;
        if (videoPlayer != null) {
            videoPlayer.stop();
        }
        holderView = null;
    }
    
    /**
     * 当container滚动时候调整video player的位置
     */
    private void fixPosition() {
        DLog.debug(TAG, "\n\n------------------------");
        DLog.debug(TAG, "fixVideoPlayerPosition");
        if (!isInitialized()) return;
        
        if (videoPlayer.isFullScreen()) {
            // 如果全屏状态就都不用修改了
            return;
        }
        
        View holderView = getHolderView();
        if (holderView == null) {
            // 没有holderView时隐藏播放器
            DLog.debug(TAG, "has out screen hide video player");
            hideVideoPlayer();
            return;
        }
        
        // The player takes the holder's current width and height before it is moved.
        matchViewSize(holderView);
        
        // 调整坐标
        int[] video_container_pos = new int[2];
        container.getLocationOnScreen(video_container_pos);
        DLog.debug(TAG, "Video Player Container pos:(" + video_container_pos[0] + ", " + video_container_pos[1] + ")");
        
        // Offset of the holder in container coordinates with scrolling applied; null when the
        // holder is not under container, and then the player is left where it is.
        int[] holder_pos = getOffsetInGroup(holderView, container);
        if (holder_pos != null) {
            DLog.debug(TAG, "ViewHolder:" + holderView +", Video Player Holder Place:(" + holder_pos[0] + ", " + holder_pos[1] + ")");
            
            int holder_pos_x = holder_pos[0] ;
            int holder_pos_y = holder_pos[1];
            // Screen coordinates, used only for the tests against screenRect; the player itself is
            // placed in container coordinates.
            int holder_pos_screen_x = holder_pos_x + video_container_pos[0];
            int holder_pos_screen_y = holder_pos_y + video_container_pos[1];
        
            // Defaults kept when the holder lies past the container's right or bottom edge, which
            // parks the player at that edge.
            int target_x = container.getWidth();
            int target_y = container.getHeight();
            // The holder is out vertically if its bottom is above the container's top or the
            // screen's top, or its top is below the container's height or the screen's bottom.
            if (holderView.getHeight() + holder_pos_y < 0 ||
                    holderView.getHeight() + holder_pos_screen_y < screenRect.top ||
                    holder_pos_y > target_y ||
                    holder_pos_screen_y > screenRect.bottom) {
                // holderView 超出View container可见范围
                if (holderView.getHeight() + holder_pos_y < 0) {
                    // Example: a holder 200 high at y = -250 gives -50 < 0, so the player goes to
                    // y = -200, one holder height above the container. A holder at y = 900 in an
                    // 800-high container keeps target_y = 800.
                    target_y = -holderView.getHeight();
                } else if (holder_pos_y <= target_y) {
                    target_y = holder_pos_y;
                }
                // Playback pauses only on the first scroll that takes the holder out.
                if (!isOutOfScreen) {
                    onScrollOutScreen();
                }
                isOutOfScreen = true;
            } else {
                if (isOutOfScreen) {
                    onScrollInScreen();
                }
                isOutOfScreen = false;
                target_y = holder_pos_y;
            }
        
            // Same tests horizontally, but with <= and >=, so a holder that only touches an edge
            // already counts as out.
            if (holderView.getWidth() + holder_pos_x <= 0 ||
                    holderView.getWidth() + holder_pos_screen_x <= screenRect.left ||
                    holder_pos_x >= target_x ||
                    holder_pos_screen_x >= screenRect.right) {
                // holderView 超出View container可见范围
                if (holderView.getWidth() + holder_pos_x < 0) {
                    target_x = -holderView.getWidth();
                } else if (holder_pos_x <= target_x) {
                    target_x = holder_pos_x;
                }
                if (!isOutOfScreen) {
                    onScrollOutScreen();
                }
                isOutOfScreen = true;
            } else {
                if (isOutOfScreen) {
                    onScrollInScreen();
                }
                isOutOfScreen = false;
                target_x = holder_pos_x;
            }
        
            // Each coordinate is written only when it changes, so a scroll that leaves the holder
            // in place sets nothing.
            if (videoPlayer.getX() != target_x) {
                videoPlayer.setX(target_x);
                DLog.debug(TAG, "update view player to pos x:" + target_x);
            }
            if (videoPlayer.getY() != target_y) {
                videoPlayer.setY(target_y);
                DLog.debug(TAG, "update view player to pos y:" + target_y);
            }
        }
    }
    
    private void hideVideoPlayer() {
        if (videoPlayer != null) {
            // Moves the player up by its own height so its bottom edge meets the container's top,
            // without detaching it.
            DLog.debug(TAG, "hideVideoPlayer:" + -videoPlayer.getHeight());
            if (videoPlayer.getY() != -videoPlayer.getHeight()) {
                videoPlayer.setY(-videoPlayer.getHeight());
            }
        }
    }
    
    /**
     * Copies the target's current width and height into the player's layout params, writing each
     * only when it differs.
     */
    private void matchViewSize(View targetView) {
        if (videoPlayer != null) {
            if (videoPlayer.getLayoutParams().width != targetView.getWidth()) {
                videoPlayer.getLayoutParams().width = targetView.getWidth();
            }
            if (videoPlayer.getLayoutParams().height != targetView.getHeight()) {
                videoPlayer.getLayoutParams().height = targetView.getHeight();
            }
        }
    }
    
    protected void onScrollInScreen() {
        DLog.debug(TAG, "onVideoPlayerScrollInScreen");
    }
    
    /**
     * Pauses when the holder leaves view; onScrollInScreen only logs, so scrolling back does not
     * restart playback.
     */
    protected void onScrollOutScreen() {
        DLog.debug(TAG, "onVideoPlayerScrollOutScreen");
        pause();
    }
    
    public boolean isPlaying() {
        return videoPlayer != null ? videoPlayer.getState() == 2 : false;
    }
    
    /**
     * 任意一个子view(非parent, 比如为ContentFrame View)在parent(比如ListView)中偏移位置，由于可能上级View会发生滚动
     * @param view 要求子View
     * @param parent 要求父View
     * @return 返回相对位置
     */
    private static int[] getOffsetInGroup(View view, ViewGroup parent) {
        if (view == null || parent == null) {
            return null;
        }
        
        int[] ret = new int[2];
        ret[0] = ret[1] = 0;
        // Walks up from view, adding each level's left and top and subtracting the scroll of the
        // parent it sits in, until that parent is the target. Example: holder top 20 in a row with
        // scrollY 0, row top 400 in the container with scrollY 100 gives 20 + 400 - 100 = 320.
        ViewParent targetView = view.getParent();
        while (targetView != null && targetView instanceof View) {
            ret[0] += view.getLeft();
            ret[1] += view.getTop();

            View srcView = (View)targetView;
            ret[0] -= srcView.getScrollX();
            ret[1] -= srcView.getScrollY();

            // The target's own position is never added, so the result is relative to the target's
            // top-left corner.
            if (srcView == parent) {
                return ret;
            }
            
            view = srcView;
            targetView = view.getParent();
        }
        
        // A root or a non-View parent was reached without meeting the target, so view is not its
        // descendant.
        DLog.debug(TAG, "view " + view.toString() + " is not the child of " + parent.toString());
        return null;
    }
}
