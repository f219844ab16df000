/*
 * Ties a TopicVideoPlayer to a video topic. It binds the cover and play data from the first
 * picture of the topic's forum item, and auto-starts playback on Wi-Fi. It also toggles a pair of
 * notice views from that picture's flags and wires the controller's back and more buttons. The
 * constructor runs bindListeners, bindTopic and updateVisibility in that order, and only when
 * activity and player are non-null. updateTopic later swaps the topic, rebinding the player only
 * while no playable cover has been bound. The more button lazily creates a TopicOperateMenuHelper
 * and hands it the current topicInfo.
 */
package com.tencent.mtgp.topic.topicdetail.helper;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tencent.bible.utils.NetworkUtil;
import com.tencent.mtgp.media.video.player.MTGPVideoPlayerController;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.topic.topicdetail.data.VideoTopicInfo;
import com.tencent.mtgp.topic.topicdetail.widget.TopicVideoPlayer;
import com.tencent.mtgp.topic.topicdetail.widget.TopicVideoPlayerController;
import com.lanvevan.appfeeds.model.ForumPicture;

import java.util.Properties;

public class TopicVideoHelper {
    private Activity activity;
    private TopicVideoPlayer videoPlayer;
    private VideoTopicInfo topicInfo;
    private View extraView;
    private TextView extraText;
    private TopicOperateMenuHelper menuHelper;
    /**
     * Set to true once play data is bound for a zero-flag picture that has picture data, and never
     * cleared. This stops later updateTopic calls from stopping and reloading the player.
     */
    private boolean coverBound;

    /**
     * When activity, player and topicInfo are all present, each callback reports its own event
     * with gameId plus the topic id under the key "feedId".
     */
    private TopicVideoPlayer.PlayerControllerActionListener controllerListener = new TopicVideoPlayer.PlayerControllerActionListener() {
        @Override
        public void onControllerShown() {
            if(isActivityMissing()) {
                return;
            }

            if(topicInfo != null) {
                Properties properties = ReportManager.PropertiesBuilder.create()
                        .putLong("gameId", topicInfo.gameId)
                        .putLong("feedId", topicInfo.topicId)
                        .build();
                ReportHelper.report(activity, "FEED_VIDEO_PAUSE_CLICK", properties);
            }
        }

        @Override
        public void onControllerHidden() {
            if(isActivityMissing()) {
                return;
            }

            if(topicInfo != null) {
                Properties properties = ReportManager.PropertiesBuilder.create()
                        .putLong("gameId", topicInfo.gameId)
                        .putLong("feedId", topicInfo.topicId)
                        .build();
                ReportHelper.report(activity, "FEED_VIDEO_PLAY_CLICK", properties);
            }
        }

        @Override
        public void onPlayerDismissed() {
            if(isActivityMissing()) {
                return;
            }

            if(topicInfo != null) {
                Properties properties = ReportManager.PropertiesBuilder.create()
                        .putLong("gameId", topicInfo.gameId)
                        .putLong("feedId", topicInfo.topicId)
                        .build();
                ReportHelper.report(activity, "FEED_VIDEO_FULL_SCREEN_CLICK", properties);
            }
        }
    };

    public TopicVideoHelper(Activity activity, TopicVideoPlayer videoPlayer, VideoTopicInfo topicInfo,
                            View extraView, TextView extraText) {
        this.activity = activity;
        this.videoPlayer = videoPlayer;
        this.topicInfo = topicInfo;

        this.extraView = extraView;
        this.extraText = extraText;

        if(!isActivityMissing()) {
            bindListeners();
            bindTopic(this.topicInfo);
            updateVisibility();
        }
    }

    /**
     * The back and more listeners are installed only when the controller is a
     * TopicVideoPlayerController; any other controller gets only the action listener.
     */
    private void bindListeners() {
        if(isActivityMissing()) {
            return;
        }

        videoPlayer.setPlayerControllerActionListener(controllerListener);

        MTGPVideoPlayerController controller = videoPlayer.getController();
        if (controller instanceof TopicVideoPlayerController) {
            ((TopicVideoPlayerController) controller).setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //先退出全屏
                    if(videoPlayer != null
                            && videoPlayer.isFullScreen()
                            && activity != null) {
                        videoPlayer.exitFullScreen(activity);
                    } else if(activity != null) {
                        // 如果非全屏状态直接退出Activity
                        activity.finish();
                    }
                    if(topicInfo != null) {
                        Properties properties = ReportManager.PropertiesBuilder.create()
                                .putLong("gameId", topicInfo.gameId)
                                .putLong("topicId", topicInfo.topicId)
                                .build();
                        ReportHelper.report(activity, "VIDEO_TOPIC_BACK_CLICK", properties);
                    }
                }
            });
            ((TopicVideoPlayerController) controller).setMoreClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu opens only when the first picture exists and its flags are 0; any
                    // other case ignores the click and sends no event.
                    if (!hasForumPicture()) {
                        return;
                    }
                    ForumPicture fpic = topicInfo.forumItem.pictures.get(0);
                    if (fpic == null
                            || fpic.flags != 0) {
                        return;
                    }
                    // Created once with the activity and reused, so its OperateDialog and loading
                    // dialog persist across clicks.
                    if (menuHelper == null) {
                        menuHelper = new TopicOperateMenuHelper(activity);
                    }
                    menuHelper.showMenu(topicInfo);

                    Properties properties = ReportManager.PropertiesBuilder.create()
                            .putLong("gameId", topicInfo.gameId)
                            .putLong("topicId", topicInfo.topicId)
                            .build();
                    ReportHelper.report(activity, "VIDEO_TOPIC_MORE_OPT_CLICK", properties);
                }
            });
        }
    }

    /**
     * Guards almost every method here, because both the activity and the player are needed to
     * drive playback.
     */
    private boolean isActivityMissing() {
        return activity == null || videoPlayer == null;
    }

    private boolean isViewMissing() {
        return extraView == null || extraText == null;
    }

    private boolean hasForumPicture() {
        return topicInfo != null
                && topicInfo.forumItem != null
                && topicInfo.forumItem.pictures != null
                && topicInfo.forumItem.pictures.size() > 0;
    }

    /**
     * With nonzero flags, only the cover is set and no play data is bound. With zero flags and
     * picture data, the player is stopped, given cover and play data, and coverBound is set. The
     * report properties builder is attached for any zero-flag picture, even one without picture
     * data.
     */
    private void bindTopic(VideoTopicInfo t) {
        if(isActivityMissing() || t == null) {
            return;
        }

        this.topicInfo = t;
        if(hasForumPicture()){
            ForumPicture fpic = topicInfo.forumItem.pictures.get(0);
            if(fpic != null) {
                if(fpic.flags != 0){
                    if(fpic.picture!=null) {// 视频未审核通过,显示图片
                        videoPlayer.setCover(fpic.picture.url);
                    }
                }else{
                    if(fpic.picture!=null) {
                        videoPlayer.stop();
                        videoPlayer.setCover(fpic.picture.url);
                        videoPlayer.setPlayData(fpic.originalUrl, fpic.thumbnailUrl, true);
                        coverBound = true;
                    }

                    videoPlayer.setReportPropertiesBuilder(new ReportManager.PropertiesBuilder()
                                    .putLong("gameId", t.gameId).putLong("feedId", t.topicId));

                    // Auto-starts only on Wi-Fi and when the player's state is not 2. Each auto
                    // start also sends its own analytics event.
                    if (NetworkUtil.isWifi(activity)
                            && videoPlayer.getState()!=2
                            && fpic.flags == 0) {
                        videoPlayer.start();

                        Properties properties = ReportManager.PropertiesBuilder.create()
                                .putLong("gameId", t.gameId)
                                .putLong("feedId", t.topicId)
                                .build();
                        ReportHelper.report(activity, "FEED_VIDEO_AUTO_PLAY", properties);
                    }
                }
            }
        }
    }

    // 刷新topicInfo
    public void updateTopic(VideoTopicInfo topic) {
        // Stores the topic even when it is null. In that case bindTopic returns early and
        // updateVisibility leaves the views as they were.
        this.topicInfo = topic;
        if(!coverBound){
            bindTopic(topic);
        }
        updateVisibility();
    }

    //根据视频状态更新提示视图的显示
    private void updateVisibility(){
        // Used by both the constructor and updateTopic; either notice view being null turns it
        // into a no-op.
        if(isViewMissing()) {
            return;
        }
        // The views keep their previous visibility when there is no picture or the first one is
        // null.
        if(topicInfo != null && hasForumPicture()) {
            ForumPicture fpic = topicInfo.forumItem.pictures.get(0);
            if (fpic == null) {
                return;
            }
            if (fpic.flags == 0) {// 视频通过
                extraView.setVisibility(View.GONE);
                extraText.setVisibility(View.GONE);
            } else {//视频未通过，显示警告提示框和图片
                extraView.setVisibility(View.VISIBLE);
                extraText.setVisibility(View.VISIBLE);
            }
        }
    }

    public void pausePlayback() {
        if(isActivityMissing()) {
            return;
        }
        // Does nothing when the activity or player is missing.
        videoPlayer.pause();
    }

    public void release() {
        if(isActivityMissing()) {
            return;
        }
        // Stops before releasing the player. The helper keeps its references afterwards, so later
        // calls still reach the released player.
        videoPlayer.stop();
        videoPlayer.release();
    }

    public void setMoreVisibility(int visibility) {
        if(isActivityMissing()) {
            return;
        }
        // Forwards the visibility only to a TopicVideoPlayerController; other controller types
        // ignore the call.
        MTGPVideoPlayerController controller = videoPlayer.getController();
        if (controller instanceof TopicVideoPlayerController) {
            ((TopicVideoPlayerController) controller).setMoreVisibility(visibility);
        }
    }
}
