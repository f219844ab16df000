/*
 * Shows a list of games the user can follow, one GameInfoVH row per game, each with a background
 * image or video cover, an icon, a name, a status, a follow button and a play icon. One
 * GameVideoPlayHelper is shared by the adapter and every row, and onViewHolderCreated hands it to
 * each holder together with a single follow click listener. A follow tap reads the game id,
 * position and flags that bindData stored as the button's tag and calls GameListManager.
 * followCallback then flips that item's booked flag and redraws the row. Clicks are reported only
 * when the context is a CommonControlActivity.
 */
package com.tencent.mtgp.home.addgame;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pro.appmodulegame.R;
import com.tencent.bible.utils.UITools;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPGameImageView;
import com.tencent.mtgp.home.addgame.data.GameInfo;
import com.tencent.mtgp.home.addgame.video.GameVideoPlayHelper;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.List;
import java.util.Properties;

/**
 * 游戏列表Adapter
 */

public class GameListAdapter extends BaseViewTypeAdapter<GameInfo> implements UIRequester {

    /**
     * Used only for follow and unfollow requests; the list pages are loaded by GameListController
     * through its own manager.
     */
    private GameListManager manager;


    public GameListAdapter(Context context, List<GameInfo> gameList, PullToRefreshRecyclerView listView, RelativeLayout hostLayout) {
        super(context, gameList);
        // videoHelper is an instance field initializer, so it already exists here even though it
        // is declared below the constructor; the helper is tied to the list, the host layout and
        // the video_container id.
        videoHelper.attach(getContext(), listView, hostLayout, this, R.id.video_container);
        manager = new GameListManager();
        // Every item uses view type 0, so every row is a GameInfoVH.
        this.registerViewType(0, GameInfoVH.class);
    }

    @Override
    protected void onViewHolderCreated(ViewTypeViewHolder holder) {
        super.onViewHolderCreated(holder);
        // Each new holder gets the shared video helper and the shared follow listener; a holder of
        // another type would get neither.
        if (holder instanceof GameInfoVH) {
            GameInfoVH vh = ((GameInfoVH) holder);
            vh.setVideoHelper(GameListAdapter.this.videoHelper);
            vh.setFollowClickListener(clickListener);
        }
    }
    /**
     * 播放器控制
     */
    private GameVideoPlayHelper videoHelper = new GameVideoPlayHelper();

    public void releaseVideo() {
        if(null != videoHelper){
            videoHelper.releasePlay();
        }
    }

    public void pauseVideo(){
        if(null != videoHelper){
            videoHelper.pause();
        }
    }

    /**
     * Stopping makes the same pause call as pauseVideo; releaseVideo is what calls releasePlay.
     */
    public void stopVideo(){
        if(null != videoHelper){
            videoHelper.pause();
        }
    }

    @Override
    public boolean isFinishing() {
        final Context context = getContext();
        if (context instanceof CommonControlActivity) {
            return ((CommonControlActivity) context).isFinishing();
        }
        return true;
    }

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

        private GameVideoPlayHelper videoHelper;
        private GameInfo gameInfo;
        private int position;
        private View.OnClickListener followClickListener;
        /**
         * Consumes a touch-down on the background only while this row's game is the one whose
         * player is shown; every other action returns false.
         */
        private View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    return GameInfoVH.this.isCurrentVideoPlaying();
                }
                return false;
            }
        };

        @Override
        protected void onCreate() {
            super.onCreate();
            // The play icon starts the video, while both the video area and the info area open the
            // game's detail page.
            this.inflateView(R.layout.game_list_item_layout);
            playIcon.setOnClickListener(playClickListener);
            videoLayout.setOnClickListener(detailClickListener);
            gameInfoLayout.setOnClickListener(detailClickListener);
        }

        @Override
        public void bindData(final int position, GameInfo data) {
            this.gameInfo = data;
            this.position = position;
            if (data != null) {
                // The background URL is the video cover for games with video and the banner
                // otherwise, built as url followed directly by urlSuffix when present. Without a
                // url the empty string is loaded.
                StringBuilder sbBG = new StringBuilder();
                if(data.hasVideo){
                    //显示video封面作为背景
                    if (null != data.videoCover && !TextUtils.isEmpty(data.videoCover.url)) {
                        sbBG.append(data.videoCover.url);
                        if(!TextUtils.isEmpty(data.videoCover.urlSuffix)){
                            sbBG.append(data.videoCover.urlSuffix);
                        }
                    }
                    playIcon.setVisibility(View.VISIBLE);
                    // Only rows with video get the touch listener; the other branch clears it, so
                    // a recycled holder does not keep it.
                    mGameBg.setOnTouchListener(touchListener);
                }else{
                    //显示游戏Banner作为背景
                    if (null != data.banner && !TextUtils.isEmpty(data.banner.url)) {
                        sbBG.append(data.banner.url);
                        if(!TextUtils.isEmpty(data.banner.urlSuffix)){
                            sbBG.append(data.banner.urlSuffix);
                        }
                    }
                    playIcon.setVisibility(View.GONE);
                    mGameBg.setOnTouchListener(null);
                }
                mGameBg.loadImage(sbBG.toString());
                StringBuilder sbIcon = new StringBuilder();
                if (null != data.icon && !TextUtils.isEmpty(data.icon.url)) {
                    sbIcon.append(data.icon.url);
                    if(!TextUtils.isEmpty(data.icon.urlSuffix)){
                        sbIcon.append(data.icon.urlSuffix);
                    }
                }
                mGameIcon.loadImage(sbIcon.toString());

                mGameName.setText(data.gameName);
                mGameType.setText(data.videoTitle);
                if(!TextUtils.isEmpty(data.statusText)){
                    mGameStatus.setVisibility(View.VISIBLE);
                    mGameStatus.setText(data.statusText);
                }else{
                    mGameStatus.setVisibility(View.GONE);
                }
                // booked drives the button's selected state, its text and its background: plain
                // white when followed, the follow shape drawable otherwise.
                followBtn.setSelected(data.booked);
                if(data.booked){
                    followBtn.setText("已关注");
                    followBtn.setBackgroundColor(0xFFFFFFFF);
                }else{
                    followBtn.setText("关注");
                    followBtn.setBackgroundResource(R.drawable.game_follow_shape);
                }
                // The follow listener reads this tag in this order: gameId, position, booked,
                // followed. The position is the one at bind time.
                followBtn.setTag(new Object[]{data.gameId, position, data.booked, data.followed});

                // followed controls the new-game badge, while the follow button uses booked.
                if(data.followed){
                    newGameIcon.setVisibility(View.VISIBLE);
                }else{
                    newGameIcon.setVisibility(View.GONE);
                }
            }
        }

        private View.OnClickListener playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing happens when no data is bound or this row's video is already playing, so
                // a repeat tap neither restarts the video nor reports again.
                if(null!=GameInfoVH.this.gameInfo && !isCurrentVideoPlaying()){
                    playVideo();

                    GameListAdapter.reportClick(getContext(), "GAME_VIDEO_CLICK", new ReportManager.PropertiesBuilder()
                                    .putLong("gameId", gameInfo.gameId)
                                    .put("videoId", gameInfo.videoUrl)
                                    .putBoolean("newGame", gameInfo.followed)
                            .build());
                }
            }
        };

        private View.OnClickListener detailClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=GameInfoVH.this.gameInfo){
                    // Opens the detail page with the ADD_GAME_LIST source and reports the game id,
                    // with its followed flag as newGame.
                    Schemas.Game.openGameDetail(getContext(), GameInfoVH.this.gameInfo.gameId, "ADD_GAME_LIST");
                    GameListAdapter.reportClick(getContext(), "GAME_DETAIL_CLICK", new ReportManager.PropertiesBuilder()
                                    .putLong("gameId", gameInfo.gameId)
                                    .putBoolean("newGame", gameInfo.followed)
                            .build());
                }
            }
        };

        public void setVideoHelper(GameVideoPlayHelper videoHelper) {
            this.videoHelper = videoHelper;
        }

        public void setFollowClickListener(View.OnClickListener followClickListener) {
            this.followClickListener = followClickListener;
            // The listener is set on followBtn at once, so the holder's views must already exist;
            // onViewHolderCreated calls this after the holder is created.
            this.followBtn.setOnClickListener(this.followClickListener);
        }


        private boolean isCurrentVideoPlaying(){
            // True only when the helper's playing game has this row's gameId and the helper says
            // its player is shown; a null data, helper or playing game gives false.
            if(null!= gameInfo && null != videoHelper && null!=videoHelper.getPlayingGame()){
                if(gameInfo.gameId == videoHelper.getPlayingGame().gameId && videoHelper.isPlayerShown()){
                    return true;
                }
            }
            return false;
        }

        public void playVideo() {
            if (null != videoHelper) {
                videoHelper.play(gameInfo, position);
            }
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the tag written by bindData; a tag that is not an Object[], or lacks a Long
            // id and an Integer position, is ignored.
            if (v.getTag() instanceof Object[]) {
                Object[] array = (Object[]) v.getTag();
                if(array.length >= 3 && (array[0] instanceof Long) && (array[1] instanceof Integer)){
                    // A true booked flag means the game is already followed, so the tap unfollows;
                    // any other value follows. Either way followCallback later receives the
                    // position.
                    if(array[2] instanceof Boolean && (Boolean)array[2]){
                        GameListAdapter.this.manager.unFollowGame(((Long) array[0]).longValue(), ((Integer) array[1]).intValue(), followCallback);
                        GameListAdapter.reportClick(getContext(), "UNFOLLOW_GAME_CLICK", new ReportManager.PropertiesBuilder()
                                        .putLong("gameId", ((Long) array[0]).longValue())
                                        .putBoolean("newGame", ((Boolean) array[3]).booleanValue())
                                .build());
                    }else{
                        GameListAdapter.this.manager.followGame(((Long) array[0]).longValue(), ((Integer) array[1]).intValue(), followCallback);
                        GameListAdapter.reportClick(getContext(), "FOLLOW_GAME_CLICK", new ReportManager.PropertiesBuilder()
                                        .putLong("gameId", ((Long) array[0]).longValue())
                                        .putBoolean("newGame", ((Boolean) array[3]).booleanValue())
                                .build());
                    }
                }
            }
        }
    };

    private UIManagerCallback<Integer> followCallback = new UIManagerCallback<Integer>(this) {
        @Override
        protected void onResult(int requestType, RequestType requestSource, Integer result, Object... obj) {
            // result is the row position sent back by GameListManager. For example, following the
            // game at position 4 returns 4, item 4's booked changes from false to true, row 4 is
            // redrawn and the success toast is shown, all without reloading the list.
            GameInfo gameInfo = GameListAdapter.this.getItem(result.intValue());
            gameInfo.booked = !gameInfo.booked;
            GameListAdapter.this.refreshItem(result.intValue());
            if(gameInfo.booked){
                UITools.showToast("关注成功！");
            }else{
                UITools.showToast("取消关注成功！");
            }
        }

        @Override
        protected void onCodedResult(int requestType, RequestType requestSource, int errorCode, String errorMsg, Object... obj) {
            super.onCodedResult(requestType, requestSource, errorCode, errorMsg, obj);
            // On failure booked stays unchanged and the server's message is shown.
            UITools.showToast(errorMsg);
        }
    };

    private static void reportClick(Context context, String eventName, Properties properties) {
        // Reporting needs a CommonControlActivity; with any other context the event is dropped.
        if(context instanceof CommonControlActivity) {
            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((CommonControlActivity) context, eventName, properties);
        }
    }
}
