/*
 * Bottom bar of a topic's detail screen that shows the comment and praise counts and lets the user
 * praise or unpraise the topic. updateData copies counts and praise state from the Topic into the
 * views, and the comment count can also be stepped up or down from its shown text. A throttled
 * praise click asks for login, sends the request through PraiseManager, repaints the heart at once
 * and reports the click. praiseCallback then updates the Topic, posts a PraiseTopic event, redraws
 * through updateData and notifies updateListener.
 */
package com.lanvevan.appfeeds.feeddetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.event.EventConstant;
import com.lanvevan.appfeeds.feeddetail.FeedDetailActivity;
import com.lanvevan.appfeeds.feeddetail.helper.ReportHelper;
import com.lanvevan.appfeeds.feeddetail.manager.PraiseManager;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.util.PraiseAnimHelper;

public class TopicDetailActionView extends BaseActionView implements UIRequester {

    private Topic topic;
    /**
     * Kept only to be passed into the praise exposure report.
     */
    private long algorithmId;
    private PraiseManager praiseManager;
    private FeedDetailActivity.TopicViewUpdateListener updateListener;

    public TopicDetailActionView(Context context) {
        super(context);
        initListeners();
    }

    public TopicDetailActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public TopicDetailActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    private void initListeners() {
        praiseLayout.setOnClickListener(this);
        praiseManager = new PraiseManager();
    }

    public void setTopicViewUpdateListener(FeedDetailActivity.TopicViewUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * Zero shows the praise label instead of a number.
     */
    public void setPraiseNum(int num) {
        if (num == 0) {
            praiseCountText.setText(R.string.praise);
        } else
            praiseCountText.setText(String.valueOf(num));
    }

    /**
     * When topic or its extra is null, the fields are stored but the views keep their previous
     * text and image.
     */
    public void updateData(Topic topic, long algorithmId) {
        this.topic = topic;
        this.algorithmId = algorithmId;

        if (this.topic != null && this.topic.extra != null) {
            if (topic.extra.commentCount == 0) {
                // A zero count shows this literal label text rather than "0"; the praise count
                // below uses the praise string resource instead.
                commentCountText.setText("评论");
            } else
                commentCountText.setText(String.valueOf(topic.extra.commentCount));
            if (topic.extra.praiseCount == 0) {
                praiseCountText.setText(getResources().getText(R.string.praise));
            } else
                praiseCountText.setText(String.valueOf(topic.extra.praiseCount));

            if (topic.extra.praised) {
                praiseHeartImage.setImageResource(R.drawable.ic_feed_like_red);
            } else {
                praiseHeartImage.setImageResource(R.drawable.ic_feed_like_gray);
            }
        }
    }

    public void increaseCommentCount() {
        // Works on the displayed text only, not on topic.extra.commentCount: the comment label
        // becomes "1", and a number such as "5" becomes "6".
        if (commentCountText.getText().toString().equals(getResources().getText(R.string.comment))) {
            commentCountText.setText("1");
        } else {
            try {
                int num = Integer.parseInt(commentCountText.getText().toString());
                commentCountText.setText(String.valueOf(num + 1));
            } catch (NumberFormatException e) {
                // Other text that is not a number is reset to the comment label, but only when
                // topic and its base are set.
                if (topic != null && topic.base != null ) {
                    commentCountText.setText(getResources().getText(R.string.comment));
                }
            }
        }
    }

    /**
     * "3" becomes "2". "1", "0", a negative number or any non-number text falls back to the
     * comment label, so the view never shows a count below 1.
     */
    public void decreaseCommentCount() {
        try {
            int num = Integer.parseInt(commentCountText.getText().toString());
            if (num > 1) {
                commentCountText.setText(String.valueOf(num - 1));
            } else {
                commentCountText.setText(getResources().getText(R.string.comment));
            }
        } catch (NumberFormatException e) {
            commentCountText.setText(getResources().getText(R.string.comment));
        }
    }


    @Override
    public boolean isFinishing() {
        if (getContext() instanceof UIRequester) {
            return ((UIRequester) getContext()).isFinishing();
        }
        return false;
    }

    @Override
    protected void onActionClick(View v) {
        // The whole praise action waits for a successful login; a failed login does nothing.
        LoginManager.getInstance().login(getContext(), new LoginListener() {
            @Override
            public void onLoginSuccess() {
                // game is required because its id goes into the click report below.
                if (topic != null && topic.extra != null && topic.extra.game != null && topic.base != null) {
                    // The heart flips before the reply arrives, while topic.extra.praised keeps
                    // the old state until praiseCallback succeeds.
                    if (topic.extra.praised) {
                        praiseManager.cancelPraiseTopic(topic.base.topicId,praiseCallback);
                        praiseHeartImage.setImageResource(R.drawable.ic_feed_like_gray);
                    } else {
                        praiseManager.praiseTopic(topic.base.topicId,praiseCallback);
                        praiseHeartImage.setImageResource(R.drawable.ic_feed_like_red);
                    }
                    // The last argument is the state the user is moving to.
                    ReportHelper.reportPraiseAction(getContext(),"BOTTOM_PRAISE_BUTTON_CLICK",topic.extra.game.id, topic.base.topicId,!topic.extra.praised);
                    PraiseAnimHelper.playPraiseAnimation(praiseHeartImage);
                }
            }

            @Override
            public void onLoginFailure() {
            }
        });
    }

    /**
     * Reads result[0] as the praise flag. PraiseManager stores false with a praise and true with a
     * cancel, so the new state is the flag's inverse. A praise (flag false) sets praised, adds one
     * to praiseCount, posts PraiseTopic(id, true) and starts a PRAISE exposure report when the
     * context is a CommonControlActivity; a cancel does the reverse, without a report.
     */
    private UIManagerCallback<Long> praiseCallback = new UIManagerCallback<Long>(this) {
        @Override
        protected void onResult(int requestId, RequestType type, Long response,
                                Object... result) {
            // Without the flag the new state cannot be known, so nothing is changed.
            if (result == null || result.length < 1) {
                return;
            }
            boolean flag = (Boolean)result[0];
            if(topic != null && topic.base != null && topic.extra != null) {
                topic.extra.praised = !flag;
                if (flag) {
                    topic.extra.praiseCount--;
                    EventCenter.getInstance().post(new EventConstant.PraiseTopic(topic.base.topicId, false));
                } else {
                    topic.extra.praiseCount++;
                    EventCenter.getInstance().post(new EventConstant.PraiseTopic(topic.base.topicId, true));
                    if(topic != null && topic.base !=null && getContext() instanceof CommonControlActivity) {
                        ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((CommonControlActivity)getContext(),
                                "PRAISE",
                                ReportManager.PropertiesBuilder.create()
                                .putLong("topic_id", topic.base.topicId)
                                .putLong("algorithm_id", algorithmId)
                                .putInt("topic_type",topic.base.type)
                                .build());
                    }
                }
                // Redraws the counts and the heart from the updated Topic.
                updateData(topic, algorithmId);
                if (updateListener != null) {
                    updateListener.onPraiseStateChanged(!flag);
                }
            }
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int errorCode,
                                     String errorMsg, Object... result) {
            // On failure praised was never changed, so repainting from it restores the heart shown
            // before the click.
            UITools.showToast(errorMsg);
            if(topic == null || topic.base == null || topic.extra == null) {
                return;
            }
            if (topic.extra.praised) {
                praiseHeartImage.setImageResource(R.drawable.ic_feed_like_red);
            } else {
                praiseHeartImage.setImageResource(R.drawable.ic_feed_like_gray);
            }
        }
    };
}
