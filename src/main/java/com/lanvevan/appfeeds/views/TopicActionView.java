/*
 * Shows a feed topic's comment and praise counts and handles taps on them. setData stores the feed
 * and paints the heart and the counts. onClick sends comment taps to the feed detail or to login,
 * and praise taps to praiseTopic or cancelPraiseTopic, and reports each click. The praise methods
 * flip the heart before the request returns, keep the tapped view disabled until a callback runs,
 * post a PraiseTopic event on success and restore the previous heart on error.
 */
package com.lanvevan.appfeeds.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.common.AvgWidthHorizontalLayout;
import com.tencent.mtgp.login.LoginManager;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.event.EventConstant;
import com.lanvevan.appfeeds.feeddetail.manager.PraiseManager;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.FeedsJumper;
import com.lanvevan.appfeeds.util.PraiseAnimHelper;

public class TopicActionView extends AvgWidthHorizontalLayout implements View.OnClickListener{
    final static String TAG = TopicActionView.class.getSimpleName();

    /**
     * Last feed given to setData that had a topic and extra; onClick reads it and can see null
     * before any such call.
     */
    private Feed feed;
    private TextView commentCountText;
    private TextView praiseCountText;
    private ImageView likeIcon;
    private View likeLayout;


    /**
     * Created once in initView and reused for every praise and cancel request from this view.
     */
    private PraiseManager praiseManager;

    public TopicActionView(Context context){
        this(context, null);
    }

    public TopicActionView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_topic_action, this);
        commentCountText = (TextView) findViewById(R.id.tv_comment);
        praiseCountText = (TextView) findViewById(R.id.tv_praise_count);
        findViewById(R.id.fl_comment).setOnClickListener(this);
        likeLayout = findViewById(R.id.fl_like);
        likeLayout.setOnClickListener(this);
        likeIcon = (ImageView) findViewById(R.id.iv_heart);
        praiseManager = new PraiseManager();
    }

    public void setData(Feed feed){
        // Invalid input returns before anything changes, so the previous feed and its counts stay
        // on screen.
        if(feed == null || feed.topic == null || feed.topic.extra == null){
            return;
        }
        this.feed = feed;
        if (this.feed.topic.extra.praised) {
            likeIcon.setImageResource(R.drawable.ic_feed_like_red);
        } else {
            likeIcon.setImageResource(R.drawable.ic_feed_like_gray);
        }

        int commentCount = feed.topic.extra.commentCount;
        int praiseCount = feed.topic.extra.praiseCount;
        commentCountText.setText(String.valueOf(commentCount));
        praiseCountText.setText(String.valueOf(praiseCount));
        // Re-enables the like area, which a pending praise request may have left disabled when
        // this view is bound to a new feed.
        likeLayout.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        ImageView likeIcon = this.likeIcon;
        int viewID = view.getId();
        if(viewID == R.id.fl_comment){
            // Tools.isDoubleClick filters rapid repeat taps; a filtered tap does nothing at all,
            // including the report.
            if (!Tools.isDoubleClick()) {
                if (LoginManager.getInstance().isLogined()) {
                    openFeedDetail(feed);
                } else {
                    // Without login the tap starts the login flow instead of opening the detail,
                    // but the click is still reported below.
                    LoginManager.startLogin(getContext(), null);
                }
                
                // A missing stat or gameInfo reports game id 0. The report is skipped when no
                // feed with a topic and base has been set.
                if (feed != null && feed.topic != null && feed.topic.base != null) {
                    long eventDetailTopicId = feed.topic.extra == null || feed.topic.extra.game == null ? 0 : feed.topic.extra.game.id;
                    FeedReportHelper.report(getContext(), "GAME_FEED_COMMENT_CLICK", FeedReportHelper.buildParams(eventDetailTopicId, feed.topic.base.topicId).build());
                }

            }
        }
        else if(viewID == R.id.fl_like) {
            if (!Tools.isDoubleClick()) {

                if (LoginManager.getInstance().isLogined()) {
                    // Returning here also skips the praise report below.
                    if (feed == null || feed.topic == null || feed.topic.base == null || feed.topic.extra == null) {
                       return;
                    }
                    if (feed.topic.extra.praised) {
                        cancelPraiseTopic(view, likeIcon, feed);
                    } else {
                        praiseTopic(view, likeIcon, feed);
                    }
                } else {
                    LoginManager.startLogin(getContext(), null);
                }
                // Unlike the comment report, this one is skipped when the game is missing instead
                // of sending id 0.
                if (feed != null && feed.topic != null && feed.topic.base != null
                        && feed.topic.extra != null && feed.topic.extra.game != null) {
                    FeedReportHelper.report(getContext(), "GAME_FEED_PRAISE_CLICK", FeedReportHelper.buildParams(feed.topic.extra.game.id, feed.topic.base.topicId).build());
                }

            }
        }
    }

    /**
     * Turns the heart red and animates it at once, while the request runs. Success posts
     * PraiseTopic with the topic id and true through EventCenter; an error turns the heart gray
     * again and shows the error message.
     */
    private void praiseTopic(final View view, final ImageView likeIcon, final Feed feed){
        DLog.debug(TAG, "praise");
        // Disabling the tapped view blocks another praise tap until one of the callbacks
        // re-enables it.
        view.setEnabled(false);
        praiseManager.praiseTopic(feed.topic.base.topicId, new UIManagerCallback(null) {
            @Override
            protected void onResult(int i, RequestType requestType, Object o, Object... objects) {
                view.setEnabled(true);
                EventCenter.getInstance().post(new EventConstant.PraiseTopic(feed.topic.base.topicId, true));
            }
            @Override
            protected void onCodedResult(int errType, RequestType requestType, int errCode, String errMsg, Object... objects) {
                super.onCodedResult(errType, requestType, errCode, errMsg, objects);
                // Both callbacks re-enable the view, so a failed request does not leave the like
                // area disabled.
                view.setEnabled(true);
                likeIcon.setImageResource(R.drawable.ic_feed_like_gray);
                showMessage(errMsg);
            }
        });
        likeIcon.setImageResource(R.drawable.ic_feed_like_red);
        PraiseAnimHelper.playPraiseAnimation(likeIcon);

    }

    private void showMessage(String msg){
        // Uses the hosting activity's toast helper when the context is a CommonControlActivity,
        // and a plain short Toast otherwise.
        if(getContext() instanceof CommonControlActivity){
            ((CommonControlActivity)getContext()).showToastShort(msg);
        }
        else{
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like praiseTopic in reverse: the heart turns gray and animates at once, success posts
     * PraiseTopic with false, and an error turns it red again without showing a message.
     */
    private void cancelPraiseTopic(final View view, final ImageView likeIcon, final Feed feed){

        view.setEnabled(false);
        praiseManager.cancelPraiseTopic(feed.topic.base.topicId, new UIManagerCallback(null) {
            @Override
            protected void onResult(int i, RequestType requestType, Object o, Object... objects) {
                view.setEnabled(true);
                EventCenter.getInstance().post(new EventConstant.PraiseTopic(feed.topic.base.topicId, false));
            }

            @Override
            protected void onCodedResult(int errType, RequestType requestType, int errCode, String errMsg, Object... objects) {
                super.onCodedResult(errType, requestType, errCode, errMsg, objects);
                view.setEnabled(true);
                likeIcon.setImageResource(R.drawable.ic_feed_like_red);
            }
        });
        likeIcon.setImageResource(R.drawable.ic_feed_like_gray);
        PraiseAnimHelper.playPraiseAnimation(likeIcon);
    }


    private void openFeedDetail(Feed feed) {
        // The jump needs a topic and base; without them a logged-in comment tap does nothing
        // beyond the report.
        if (feed == null || feed.topic == null || feed.topic.base == null) {
            return;
        }
        FeedsJumper.jump(getContext(), feed, 0L, true);
    }

}
