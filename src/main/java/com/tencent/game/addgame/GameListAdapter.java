/*
 * Feeds a recycler list of GameInfo items, each drawn by a GameInfoVH that shows banner or video
 * cover art, an icon, name, status text and a follow button. The adapter owns one
 * GameVideoPlayHelper and one follow click listener and hands both to every holder it creates, so
 * all rows share a single player. A follow click reads the button's tag and sends a follow or
 * unfollow request through GameListManager. followCallback then flips the matching item's hot flag
 * and redraws that row. Clicks, video starts and follow changes are reported through reportEvent.
 */
package com.tencent.game.addgame;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pro.appmodulegame.R;
import com.tencent.bible.utils.UITools;
import com.tencent.game.addgame.data.GameInfo;
import com.tencent.game.addgame.video.GameVideoPlayHelper;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPGameImageView;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.List;
import java.util.Properties;

public class GameListAdapter extends BaseViewTypeAdapter<GameInfo> implements UIRequester {
    private GameListManager listManager;

    /**
     * One helper serves all holders. init in the constructor ties it to the recycler view and the
     * outside video window, and releaseVideo, pauseVideo and checkPlayer pass lifecycle calls to
     * it.
     */
    private GameVideoPlayHelper videoPlayHelper = new GameVideoPlayHelper();

    public GameListAdapter(Context context, List<GameInfo> objects, PullToRefreshRecyclerView recyclerView, final RelativeLayout videoWindow) {
        super(context, objects);
        // The helper is given R.id.video_container, the same id that each holder binds as
        // videoLayout.
        videoPlayHelper.init(getContext(), recyclerView, videoWindow, this, R.id.video_container);
        // This manager is separate from the controller's own manager. Follow and unfollow results
        // come back only through followCallback.
        listManager = new GameListManager();
        // View type 0 is the only one registered, so every row is a GameInfoVH.
        registerViewType(0, GameInfoVH.class);
    }

    @Override
    protected void onViewHolderCreated(ViewTypeViewHolder newVh) {
        super.onViewHolderCreated(newVh);
        // The helper and listener are wired once per holder here rather than in bindData, because
        // they are the same for every row.
        if (newVh instanceof GameInfoVH) {
            GameInfoVH vh = (GameInfoVH) newVh;
            vh.setVideoPlayHelper(videoPlayHelper);
            vh.setFollowClickListener(followClickListener);
        }
    }

    public void releaseVideo() {
        if (videoPlayHelper != null) {
            videoPlayHelper.releasePlay();
        }
    }

    public void pauseVideo() {
        if (videoPlayHelper != null) {
            videoPlayHelper.pause();
        }
    }

    public void checkPlayer() {
        if (videoPlayHelper != null) {
            videoPlayHelper.checkPlayer();
        }
    }

    @Override
    public boolean isFinishing() {
        // Any context that is not a CommonControlActivity is treated as finishing.
        return getContext() instanceof CommonControlActivity ? ((CommonControlActivity) getContext()).isFinishing() : true;
    }

    private View.OnClickListener followClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the array set in bindData: game id (Long), position (Integer), follow
            // state (Boolean) and new-game flag (Boolean).
            if (v.getTag() instanceof Object[]) {
                Object[] params = (Object[]) v.getTag();
                if (params.length >= 3) {
                    if (params[0] instanceof Long && params[1] instanceof Integer) {
                        // params[2] picks the request: true sends an unfollow, while false or a
                        // non-Boolean sends a follow. Both branches read params[3] as the newGame
                        // value for the report.
                        if (params[2] instanceof Boolean && (boolean) params[2]) {
                            listManager.unFollowGame((long) params[0], (int) params[1], followCallback);
                            reportEvent(getContext(), "UNFOLLOW_GAME_CLICK", new ReportManager.PropertiesBuilder().putLong("gameId", (long) params[0]).putBoolean("newGame", (boolean) params[3]).build());
                        } else {
                            listManager.followGame((long) params[0], (int) params[1], followCallback);
                            reportEvent(getContext(), "FOLLOW_GAME_CLICK", new ReportManager.PropertiesBuilder().putLong("gameId", (long) params[0]).putBoolean("newGame", (boolean) params[3]).build());
                        }
                    }
                }
            }
        }
    };

    /**
     * Receives the game id that GameListManager puts into follow and unfollow results.
     */
    private UIManagerCallback<Long> followCallback = new UIManagerCallback<Long>(this) {
        @Override
        protected void onResult(int cmd, RequestType type, Long gameId, Object... args) {
            if (gameId != null && getDataList() != null) {
                int size = getDataList().size();
                for (int i = 0; i < size; i++) {
                    GameInfo info = getItem(i);
                    // gameId is unboxed for the comparison, and the break means only the first row
                    // with that id is changed.
                    if (info != null && gameId == info.gameId) {
                        // The flag is flipped rather than set: a follow success turns hot from
                        // false to true, an unfollow success from true to false. The toast is then
                        // chosen by the new value.
                        info.hot = !info.hot;
                        refreshItem(i);
                        if (info.hot) {
                            UITools.showToast("关注成功！");
                        } else {
                            UITools.showToast("取消关注成功！");
                        }
                        break;
                    }
                }
            }
        }

        @Override
        protected void onCodedResult(int cmd, RequestType type, int resultCode, String resultMsg, Object... args) {
            // A failure shows the server's message as a toast and leaves the row unchanged.
            super.onCodedResult(cmd, type, resultCode, resultMsg, args);
            UITools.showToast(resultMsg);
        }
    };


    /**
     * Row holder. Its listeners are created once and read the last bound gameInfo and position
     * when they fire, so they follow whichever row the holder is recycled into.
     */
    public static class GameInfoVH extends ViewTypeViewHolder<GameInfo> {

        @BindView(R.id.game_bg)
        MTGPAsyncImageView mGameBg;

        @BindView(R.id.game_icon)
        MTGPGameImageView mGameIcon;

        @BindView(R.id.game_name)
        TextView mGameName;

        @BindView(R.id.game_type)
        TextView mGameType;

        @BindView(R.id.game_statue)
        TextView mGameStatus;

        @BindView(R.id.video_container)
        RelativeLayout videoLayout;

        @BindView(R.id.play_icon)
        ImageView playIcon;

        @BindView(R.id.game_follow)
        TextView followBtn;

        @BindView(R.id.game_info_layout)
        RelativeLayout gameInfoLayout;

        @BindView(R.id.new_game_ico)
        ImageView newGameIcon;

        /**
         * Set by the adapter after the holder is created, which is why playVideo and
         * isCurrentVideoPlaying check it for null.
         */
        private GameVideoPlayHelper videoPlayHelper;

        /**
         * The last bound item and position, read later by the click and touch listeners.
         */
        private GameInfo gameInfo;
        private int position;

        @Override
        protected void onCreate() {
            super.onCreate();
            inflateView(R.layout.game_list_item_layout);
            // These listeners are attached once per holder. Because they read gameInfo at click
            // time, they keep working across rebinding.
            playIcon.setOnClickListener(videoPlayListener);
            videoLayout.setOnClickListener(detailClickListener);
            gameInfoLayout.setOnClickListener(detailClickListener);
        }

        @Override
        public void bindData(int position, GameInfo gameInfo) {
            this.gameInfo = gameInfo;
            this.position = position;
            // A null item changes only the stored gameInfo and position and leaves the previous
            // row's views as they were.
            if (gameInfo != null) {
                StringBuilder builder = new StringBuilder();
                // hasVideo picks the background. With a video it uses the cover art, shows the
                // play icon and attaches the touch guard; otherwise it uses the banner picture and
                // removes both. Each branch resets the touch listener because holders are reused
                // across rows.
                if (gameInfo.hasVideo) {
                    if (gameInfo.videoCover != null && !TextUtils.isEmpty(gameInfo.videoCover.url)) {
                        builder.append(gameInfo.videoCover.url);
                        // The suffix is added only after a non-empty url. For example, url "a/b"
                        // with suffix "/0" gives "a/b/0", and a missing url adds nothing.
                        if (!TextUtils.isEmpty(gameInfo.videoCover.urlSuffix)) {
                            builder.append(gameInfo.videoCover.urlSuffix);
                        }
                    }
                    playIcon.setVisibility(View.VISIBLE);
                    mGameBg.setOnTouchListener(touchListener);
                } else {
                    if (gameInfo.bannerPicture != null && !TextUtils.isEmpty(gameInfo.bannerPicture.url)) {
                        builder.append(gameInfo.bannerPicture.url);
                        if (!TextUtils.isEmpty(gameInfo.bannerPicture.urlSuffix)) {
                            builder.append(gameInfo.bannerPicture.urlSuffix);
                        }
                    }
                    playIcon.setVisibility(View.GONE);
                    mGameBg.setOnTouchListener(null);
                }
                mGameBg.loadImage(builder.toString());

                StringBuilder iconUrl = new StringBuilder();
                if (gameInfo.iconPicture != null && !TextUtils.isEmpty(gameInfo.iconPicture.url)) {
                    iconUrl.append(gameInfo.iconPicture.url);
                    if (!TextUtils.isEmpty(gameInfo.iconPicture.urlSuffix)) {
                        iconUrl.append(gameInfo.iconPicture.urlSuffix);
                    }
                }
                mGameIcon.loadImage(iconUrl.toString());

                mGameName.setText(gameInfo.gameName);
                mGameType.setText(gameInfo.videoSummary);
                if (!TextUtils.isEmpty(gameInfo.statusText)) {
                    mGameStatus.setVisibility(View.VISIBLE);
                    mGameStatus.setText(gameInfo.statusText);
                } else {
                    mGameStatus.setVisibility(View.GONE);
                }
                // The button's selected state, text and background all follow hot.
                followBtn.setSelected(gameInfo.hot);
                if (gameInfo.hot) {
                    followBtn.setText("已关注");
                    followBtn.setBackgroundColor(Color.WHITE);
                } else {
                    followBtn.setText("关注");
                    followBtn.setBackgroundResource(R.drawable.game_follow_shape);
                }
                // tag layout read by the follow click listener: game id, position, follow state, new-game flag
                followBtn.setTag(new Object[]{gameInfo.gameId, position, gameInfo.hot, gameInfo.followed});
                // followed drives the new-game badge and is also the newGame value in every
                // report.
                if (gameInfo.followed) {
                    newGameIcon.setVisibility(View.VISIBLE);
                } else {
                    newGameIcon.setVisibility(View.GONE);
                }
            }
        }

        // consumes the down event while this item's video is the one being played
        private View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on the down event claims the whole gesture, so touches on the
                // background are swallowed while this row's video is the one shown. All other
                // cases return false and pass the event on.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isCurrentVideoPlaying()) {
                        return true;
                    }
                }
                return false;
            }
        };

        private View.OnClickListener videoPlayListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playing is skipped when this row's video is already the one shown.
                if (gameInfo != null && !isCurrentVideoPlaying()) {
                    playVideo();
                    reportEvent(getContext(), "GAME_VIDEO_PLAY_CLICK", new ReportManager.PropertiesBuilder().putLong("gameId", gameInfo.gameId).put("videoId", gameInfo.videoUrl).putBoolean("newGame", gameInfo.followed).build());
                }
            }
        };

        private View.OnClickListener detailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameInfo != null) {
                    // The video area and the info area both open the detail page for the bound
                    // game id.
                    Schemas.Game.openGameDetail(getContext(), gameInfo.gameId, "ADD_GAME_LIST");
                    reportEvent(getContext(), "GAME_DETAIL_CLICK", new ReportManager.PropertiesBuilder().putLong("gameId", gameInfo.gameId).putBoolean("newGame", gameInfo.followed).build());
                }
            }
        };


        public void setVideoPlayHelper(GameVideoPlayHelper videoPlayHelper) {
            this.videoPlayHelper = videoPlayHelper;
        }

        private View.OnClickListener clickListener;

        /**
         * The listener is also attached to followBtn here, so the button must already be bound
         * when this is called.
         */
        public void setFollowClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            followBtn.setOnClickListener(this.clickListener);
        }

        /**
         * True only when the helper has a playing game with this row's id and reports its player
         * as shown. Any missing piece gives false.
         */
        private boolean isCurrentVideoPlaying() {
            return gameInfo != null && videoPlayHelper != null && videoPlayHelper.getPlayingGame() != null &&
                    gameInfo.gameId == videoPlayHelper.getPlayingGame().gameId && videoPlayHelper.isPlayerShown();
        }

        public void playVideo() {
            if (videoPlayHelper != null) {
                videoPlayHelper.play(gameInfo, position);
            }
        }
    }

    /**
     * Reports only when the context is a CommonControlActivity, which is cast to IExposureableUI
     * for the report agent. Any other context sends nothing.
     */
    private static void reportEvent(Context context, String event, Properties properties){
        if (context instanceof CommonControlActivity)
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI)context, event, properties);
    }

}
