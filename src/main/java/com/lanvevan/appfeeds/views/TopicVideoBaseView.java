/*
 * Base view for feed video cards. A subclass supplies the layout id, and initViews inflates that
 * layout into this vertical LinearLayout and looks up the cover, info text, play button and state
 * views. bindData then fills those views from a Feed and its list position. Playback goes through
 * an injected FeedsVideoPlayHelper, and this view counts as the one playing when its topicId
 * matches the helper's current feed. Mute and stop flags are kept on the feed's video playState,
 * so they stay with the data rather than the view. bindData skips the player check and the root
 * enabling when the helper or the root view has not been set yet.
 */
package com.lanvevan.appfeeds.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayHelper;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayer;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.TopicVideo;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.ThemeColorFilterHelper;

/**
 * 视频帖子View的基类，包含所有视频帖子的View都需要包含的一些特征
 *
 * 1.子类TopicVideoTopicRepasteView、TopicVideoView都需要包含
 * 封面、视频文本、播放按钮、视频状态等相同的信息（TopicVideoBaseView作为父类自动完成）。
 *
 * 2.在子类中如果需要绑定feed信息，仍然使用bindData，子类如果有不同的绑定信息需要额外处理，还可以
 * 增加其他方法。以方便外部调用处理。
 */
public abstract class TopicVideoBaseView extends LinearLayout {
    static final String logTag = TopicVideoBaseView.class.getSimpleName();

    public interface OnPlayBtnClickListener{
        // 播放的时候给外围界面一个说明
        void onPlayClick(TopicVideoBaseView view, Feed feed);
    }

    protected View feedItemRootView;		// 视频帖所处的外层feed布局
    protected MTGPAsyncImageView coverView;
    protected RichCellTextView videoInfoView;
    protected View playButton;
    protected View stateContainer;

    protected TextView stateText;			// 视频状态

    private FeedsVideoPlayHelper videoPlayHelper;		//视频播放的控制器

    private OnPlayBtnClickListener playBtnClickListener;	// 播放点击的监听
    private Feed feed;			//feed数据
    private int position;		//feed的位置

    public TopicVideoBaseView(Context context) {
        super(context);
        // initViews runs inside the constructor, so a subclass override executes before that
        // subclass's own field initializers have run.
        initViews();
    }

    public TopicVideoBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void initViews() {
        this.setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's children directly under this view,
        // which is why the lookups below search this.
        LayoutInflater.from(getContext()).inflate(getContentViewId(), this);

        videoInfoView = (RichCellTextView) this.findViewById(R.id.tv_video_info);
        coverView = (MTGPAsyncImageView) this.findViewById(R.id.iv_cover);
        playButton = this.findViewById(R.id.iv_play);
        stateContainer = this.findViewById(R.id.ll_video_state_container);
        stateText = (TextView) this.findViewById(R.id.tv_video_state);

        // Failing at construction makes a layout without any one of the required ids show up
        // immediately, rather than as a later NullPointerException.
        if (videoInfoView == null || coverView == null || playButton == null || stateContainer == null || stateText == null) {
            throw new RuntimeException("Content View must have child view with id is : R.id.tv_video_info R.id.iv_cover、R.id.iv_play、R.id.ll_video_state_container、R.id.tv_video_state");
        }

        coverView.setForeground(new ColorDrawable(Color.TRANSPARENT));
        // touchListener and clickListener are field initializers of this class, and they have
        // already run by the time the constructor calls initViews.
        coverView.setOnTouchListener(touchListener);
        playButton.setOnClickListener(clickListener);

    }

    /**
     * 主题是否替换FilterColor
     */
    public void setWidthFilterThemeColor(boolean filter){
        // Only the cover image is affected, and the flag is passed on unchanged.
        ThemeColorFilterHelper.applyThemeColorFilter(coverView, filter);
    }

    /**
     * Touching the cover while this feed's video is current is consumed while the player shows.
     * Any action other than ACTION_DOWN is always passed through.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isCurrentVideoPlaying()) {
                    // Returning true consumes the down event, so the cover gets no further events
                    // of that gesture; returning false lets the touch continue normally.
                    return isPlayerShown();
                }
            }

            return false;
        }
    };

    /**
     * Tapping the play button on a video that is already current brings its player back into
     * place. Otherwise playback starts with sound on, the listener is notified and a click report is
     * sent.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 再次检测，视频是否存在
            if (!hasTopicVideo()) {
                DLog.debug(logTag, "feed对象无效，不包含TopicVideo信息");
            } else {
                if (isCurrentVideoPlaying()) {//如果视频在播放，则暂停
                    DLog.debug(logTag, "当前的视频已经播放了，还点个屁呀, 那就唤醒视频的进度条吧");
                    // Instead of restarting playback, the helper is asked to fix the player
                    // position for the video that is already current.
                    videoPlayHelper.fixVideoPlayerPosition();
                    isPlayerShown();
                } else {
                    // Unmuting is written to the feed's playState first, because play() reads that
                    // flag when it sets the player's mute state.
                    setMute(false);	//开始播放
                    play();		// 开始在播放的时候，会进行一次检测
                    if (playBtnClickListener != null) {
                        playBtnClickListener.onPlayClick(TopicVideoBaseView.this, feed);
                    }
                    reportClick();
                }

            }

        }
    };

    public void setFeedItemRootView(View feedItemRootView) {
        this.feedItemRootView = feedItemRootView;
    }


    public void setVideoPlayHelper(FeedsVideoPlayHelper videoPlayHelper) {
        this.videoPlayHelper = videoPlayHelper;
    }

    /**
     * 获取播放辅助类
     *
     * @return FeedsVideoPlayHelper
     */
    public FeedsVideoPlayHelper getVideoPlayHelper() {
        return videoPlayHelper;
    }

    /**
     * True only when the helper's playing feed has the same post id as this feed, and the player
     * reports isPlaybackActive. The result is false when there is no helper, no playing feed
     * or no player.
     */
    private boolean isCurrentVideoPlaying() {
        // A feed without a topic base cannot be matched, so it never counts as playing.
        if (feed == null || feed.topic == null || feed.topic.base == null) {
            return false;
        }

        Feed playingFeed = null;
        if (videoPlayHelper != null) {
            playingFeed = videoPlayHelper.getCurrentFeed();
        }

        // Matching uses topicId, not Feed identity, so another Feed object carrying the same
        // topicId still counts as current.
        if (playingFeed != null && playingFeed.topic != null && playingFeed.topic.base != null && feed.topic.base.topicId == playingFeed.topic.base.topicId) {
            FeedsVideoPlayer vp = this.videoPlayHelper.getVideoPlayer();
            if (vp != null) {
                return vp.isPlaybackActive();
            }
        }

        return false;
    }

    private boolean isPlayerShown() {
        // This assumes the helper is set. Both callers reach it only after isCurrentVideoPlaying
        // returned true, and that result needs a non-null helper.
        return videoPlayHelper.isPlayerShown();
    }

    public void play() {

        // 再次检测，视频是否存在
        if(!hasTopicVideo()){
            DLog.debug(logTag, "播放失败，feed没有 topicVideo属性");
            return;
        }

        TopicVideo video = feed.topic.base.video;
        // Only state 0 is playable, and bindData hides the play button for every other value.
        if (video.state != 0) {
            DLog.debug(logTag, "视频状态不正确，不能播放：video state:" + video.state);
            return;
        }

        if (this.videoPlayHelper != null) {
            // The player's mute state is set from the feed's stored flag before play, so the video
            // starts with that setting.
            this.videoPlayHelper.getVideoPlayer().setMute(feed.topic.base.video.playState.mute);
        }

        if (this.videoPlayHelper != null) {
            // The position passed here is what the helper later reports through getPlayPosition,
            // which bindData compares against.
            this.videoPlayHelper.play(feed, position);
        }
    }

    /**
     *
     * @param position	feed的位置
     * @param feed	feed数据对象
     */
    public void bindData(int position, final Feed feed) {
        DLog.debug(logTag, "setData:" + feed);
        // Position and feed are stored before any check, so play, seekTo and the listeners act on
        // the latest binding even when the view ends up hidden.
        this.position = position;
        this.feed = feed;

        // A missing author hides the cell in the same way as a missing video.
        if (!hasTopicVideo() || this.feed.topic.base.userInfo == null) {
            // 帖子或者帖子作者不存在, 则隐藏视图
            ViewUtils.hide(this);
            return;
        }

        ViewUtils.show(this);

        TopicVideo video = this.feed.topic.base.video;

        // 视频信息
        if(!TextUtils.isEmpty(video.subtitle)){
            String text = video.subtitle;
            // Every occurrence of this fixed suffix is stripped before the subtitle is displayed.
            if(text.contains("_腾讯视频")){//todo hard code!!!
                DLog.debug(logTag, "replace:_腾讯视频");
                text = text.replaceAll("_腾讯视频", "");
            }

            videoInfoView.setText(text);
            ViewUtils.show(videoInfoView);
        }else{
            ViewUtils.hide(videoInfoView);
        }

        // 封面图片
        if (video.cover != null) {
            DLog.debug(logTag, "videoCover:" + video.cover.url);
            coverView.setAsyncImageUrl(video.cover.url);
        } else {
            // An empty URL is set rather than skipping the call, so a reused view does not keep
            // the previous feed's cover.
            coverView.setAsyncImageUrl("");
        }

        // 根据索引和数据，判断是否需要通知播放器更新
        if (videoPlayHelper != null && position == videoPlayHelper.getPlayPosition()) {
            Feed playFeed = videoPlayHelper.getCurrentFeed();
            if (!this.feed.equals(playFeed)) {
                DLog.debug(logTag, "currentPos:" + position + ", playPos:" + videoPlayHelper.getPlayPosition() + ", data change");
                post(new Runnable() {
                    @Override
                    public void run() {
                        videoPlayHelper.checkPlayer();
                    }
                });
            }
        }

        //播放状态设置
        if (video.state == 0) {
            // 正常
            ViewUtils.hide(stateContainer);
            // Enabled state is set both ways on every bind, because views are reused across feeds
            // with different states.
            ViewUtils.setEnabledRecursive(this, true);
            ViewUtils.show(playButton);//显示播放按钮
            if (this.feedItemRootView != null) {
                ViewUtils.setEnabledRecursive(feedItemRootView, true);
            }

        } else {
            // 视频状态不可播放
            ViewUtils.show(stateContainer);
            // Disabling this subtree, and the outer feed item when it is set, blocks taps on a
            // video that cannot be played.
            ViewUtils.setEnabledRecursive(this, false);
            ViewUtils.hide(playButton);//隐藏播放按钮

            if (this.feedItemRootView != null) {
                ViewUtils.setEnabledRecursive(feedItemRootView, false);
            }

            // A value without a case leaves stateText showing whatever it last displayed.
            switch (video.state) {
                case 1:{
                    // 转码中
                    stateText.setText("视频转码中...");
                }break;
                case 3:{
                    // 转码失败
                    stateText.setText("视频转码失败");
                }break;
                case 5:{
                    // 审核中
                    stateText.setText("视频审核中...");
                }break;
                case 6:{
                    // 审核失败
                    stateText.setText("视频审核不通过");
                }break;
                case 7:{
                    // 被删除
                    stateText.setText("视频已删除");
                }break;
                default:{
                }break;
            }
        }
    }


    public void setMute(boolean isMute) {
        if (hasTopicVideo()) {
            // The flag is stored on the feed's playState, so it survives rebinding and is read by
            // play().
            feed.topic.base.video.playState.mute = isMute;
        }
    }

    public void  setHasStop(boolean hasStop) {
        if (hasTopicVideo()) {
            feed.topic.base.video.playState.hasStop = hasStop;
        }
    }

    public boolean getHasStop() {
        if (hasTopicVideo()) {
            // With no video this returns false, the same as a video that was not stopped.
            return feed.topic.base.video.playState.hasStop;
        }
        return false;
    }

    /**
     * The parameter is the seek target, not the feed position. Play is requested with the bound
     * feed position first, and the seek is issued after it.
     */
    public void seekTo(long position) {
        if (this.videoPlayHelper != null) {
            this.videoPlayHelper.play(feed, this.position);
            this.videoPlayHelper.seekTo(position);
        }
    }

    private boolean hasTopicVideo() {
        // Gate used by play, bindData, the click handler and the playState accessors before they
        // touch feed.topic.base.video.
        return (feed != null && feed.topic != null && feed.topic.base != null && feed.topic.base.video != null);
    }

    public void setOnPlayBtnClickListener(OnPlayBtnClickListener listener) {
        playBtnClickListener = listener;
    }

    /**
     *
     * @return View ContentView的ID
     */
    protected abstract int getContentViewId();

    protected void reportClick() {
        // Called only from the click handler after hasTopicVideo passed, so feed.topic.base is
        // non-null here. The report is sent only when the topic carries game info.
        if (feed.topic.extra != null && feed.topic.extra.game != null) {
            FeedReportHelper.report(getContext(), "GAME_FEED_VIDEO_CLICK", FeedReportHelper
                    .buildParams(feed.topic.extra.game.id, feed.topic.base.topicId).build());
        }
    }
}
