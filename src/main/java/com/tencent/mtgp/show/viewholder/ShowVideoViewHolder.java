/*
 * Binds a video show feed item to a TopicVideoBaseView, showing the first video of the show and
 * wiring two listeners. A cover click opens ShowDetailActivity and reports a CLICK_VIDEO event
 * with the show, subject and game ids. Collapsing or expanding the content text posts a player
 * position update to the view's queue. bindData also hides the operate view for videos whose
 * sourceType is non-zero, and enables the more-menu button for some of those types. onCreate
 * assigns videoView, so it must run before setVideoPlayHelper or bindData.
 */
package com.tencent.mtgp.show.viewholder;

import android.view.View;

import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.show.R;
import com.tencent.mtgp.show.ShowDetailActivity;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.lanvevan.appfeeds.feedsvideoplayer.FeedsVideoPlayHelper;
import com.lanvevan.appfeeds.gamedevmoments.DevMomentVideoBaseViewHolder;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ImageShow;
import com.lanvevan.appfeeds.model.ShowSubject;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.model.TopicVideo;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.views.CollapsibleTextView;
import com.lanvevan.appfeeds.views.TopicVideoBaseView;

public class ShowVideoViewHolder extends ShowBaseViewHolder {

    static final String TAG2 = DevMomentVideoBaseViewHolder.class.getSimpleName();

    private TopicVideoBaseView videoView;

    /**
     * Reads the currently bound item through getData and casts it to ShowFeedsInfo.
     */
    public TopicVideoBaseView.OnVideoCoverClickListener coverClickListener = new TopicVideoBaseView.OnVideoCoverClickListener() {
        @Override
        public void onVideoCoverClick(View view, TopicVideo video) {
            // The detail screen opens only for a non-null video. The report below is still sent
            // whenever the feed is valid, even when video is null.
            if (video != null) {
                ShowDetailActivity.start(getContext(), video);
            }
            Feed data = ((ShowFeedsInfo)getData()).feed;
            if (Feed.Validator.hasTopicBaseAndExtra(data)) {
                TopicBase topicBase = data.topic.base;
                ShowSubject subject = null;
                if (topicBase.imageShow != null) {
                    subject = topicBase.imageShow.subject;
                }
                FeedReportHelper.report(view.getContext(), "CLICK_VIDEO",
                        FeedReportHelper.ParamsBuilder.create().put("showId", topicBase.topicId)
                                .put("subjectId", subject == null ? 0L : subject.id)
                                .put("gameId", data.topic.extra.game == null ? 0L : data.topic.extra.game.id).build());
            }
        }
    };


    @Override
    protected void onCreate() {
        super.onCreate();
        inflateView(R.layout.list_item_show_video);
        videoView = (TopicVideoBaseView) findView(com.lanvevan.appfeeds.R.id.topic_video_view);
        videoView.setOnVideoCoverClickListener(coverClickListener);
        videoView.setPlayMode(1);
        initCollapseListener();
    }

    private void initCollapseListener() {

        // Does nothing when videoView or its play helper is null.
        getContentText().setOnTextCollapsibleChangeListener(new CollapsibleTextView.OnTextCollapsibleChangeListener() {
            @Override
            public void onCollapseChanged(boolean isCollapsed) {

                if (videoView != null) {
                    FeedsVideoPlayHelper playHelper = videoView.getVideoPlayHelper();
                    if (playHelper != null) {
                        // Copied to a final local so the anonymous Runnable can capture it. The
                        // helper is looked up when the collapse state changes, not when the
                        // Runnable runs.
                        final FeedsVideoPlayHelper finalPlayHelper = playHelper;
                        // the text height changed, so let the player follow the new layout
                        videoView.post(new Runnable() {
                            @Override
                            public void run() {
                                finalPlayHelper.updateVideoPosition();
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Forwards to videoView, so it throws if called before onCreate has assigned it.
     */
    public void setVideoPlayHelper(FeedsVideoPlayHelper playHelper){
       videoView.setVideoPlayHelper(playHelper);
    }


    @Override
    public void bindData(int position, ShowFeedsInfo item) {
        super.bindData(position, item);
        Feed data = item.feed;
        if (Feed.Validator.hasTopicBaseAndExtra(data)) {
            TopicBase topicBase = data.topic.base;
            TopicExtra topicExtra = data.topic.extra;
            ImageShow imageShow = topicBase.imageShow;
            // An item without videos, or without imageShow, skips everything below, so nothing
            // here resets videoView or the operate view from an earlier bind.
            if (imageShow != null && imageShow.videos != null && imageShow.videos.size() != 0) {
                TopicVideo video = imageShow.videos.get(0); //在秀中，视频和图片二选一，所以视频数组只选取第一只
                // The initial 0 of topicId is always overwritten. teamId stays 0 when the topic
                // has no game.
                long topicId = 0;
                long teamId = 0;
                topicId = topicBase.topicId;
                if (topicExtra.game != null) {
                    teamId = topicExtra.game.id;
                }

                videoView.setVideo(position, video, topicId, teamId);

                // A null video or sourceType 0 shows the operate view; any other sourceType hides
                // it. Of those, only 3, 6 and 7 enable moreMenuButton, and no branch here disables
                // it.
                if (video != null && video.sourceType != 0) {
                    ViewUtils.hide(getOperateView());
                    if (video.sourceType == 3
                            || video.sourceType == 6
                            || video.sourceType == 7) {
                        this.moreMenuButton.setEnabled(true);
                    }
                } else {
                    ViewUtils.show(getOperateView());
                }
            }
        }
    }

}
