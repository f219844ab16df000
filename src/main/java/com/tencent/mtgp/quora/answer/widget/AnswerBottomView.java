/*
 * Shows the comment entry and the praise toggle under an answer. bindData copies an answer's
 * praise state into the views. A tap on the praise area is debounced, requires login, flips the
 * icon at once and sends a praise or cancel request. When the request succeeds, the callback flips
 * the shared answer's flag and count, posts a praise event, reports and rebinds. When it fails,
 * the callback rebinds to undo the early icon change.
 */
package com.tencent.mtgp.quora.answer.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.answer.EventConstant;
import com.tencent.mtgp.quora.question.data.AnswerData;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.feeddetail.manager.PraiseManager;
import com.lanvevan.appfeeds.util.PraiseAnimHelper;

public class AnswerBottomView extends FrameLayout implements UIRequester {

    /**
     * Holds the same answer object the caller passed in, so the count and flag changes made after
     * a praise are visible to that caller.
     */
    private AnswerData answerData;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.praise_layout)
    LinearLayout praiseLayout;
    @BindView(R.id.praise_count)
    TextView praiseCount;
    @BindView(R.id.praise_icon)
    ImageView praiseIcon;
    private PraiseManager praiseManager;
    /**
     * Sent with the praise report. It is updated on every bindData call, even when the answer is
     * null.
     */
    private long algorithmId;

    public AnswerBottomView(Context context) {
        super(context);
        init();
    }

    public AnswerBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnswerBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.answer_bottom_view, this);
        // Binding must follow inflation, because the views are looked up in the inflated layout.
        // The click listener below relies on praiseLayout being bound.
        ButterKnife.bind(this);
        praiseManager = new PraiseManager();
        praiseLayout.setOnClickListener(praiseClickListener);
    }

    public void setText(String text){
      // Null or empty text falls back to the default placeholder prompt.
      if(!TextUtils.isEmpty(text)){
          comment.setText(text);
      } else{
          comment.setText("写评论，最多150字");
      }
    }

    public void bindData(AnswerData answerData, long algorithmId) {
        this.algorithmId = algorithmId;
        // A null answer keeps the previous answer and views unchanged.
        if(answerData == null) return;
        this.answerData = answerData;
        // A count of 0 shows no number. For example, 5 shows "5".
        if(answerData.praiseCount == 0){
            praiseCount.setText("");
        }else
            praiseCount.setText(answerData.praiseCount+"");
        if(answerData.praiseFlag){
            praiseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_feed_like_red));
            praiseCount.setTextColor(getResources().getColor(R.color.CT0));
        }else{
            praiseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_feed_like_gray));
            praiseCount.setTextColor(getResources().getColor(R.color.CT10));
        }
    }

    /**
     * Starts at 0, so the first tap always passes the check below.
     */
    private long lastClickTime;

    private OnClickListener praiseClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            long currentTime = System.currentTimeMillis();

            // Ignore repeated taps within two seconds.
            if (currentTime - lastClickTime > 2000) {
                lastClickTime = currentTime;
                praiseWithLogin(v);
            }
        }
    };

    private UIManagerCallback<Long> praiseCallback = new UIManagerCallback<Long>(this) {
        @Override
        protected void onResult(int requestId, RequestType requestType, Long pageData, Object... datas) {
            // The state is changed only when the result carries extra data. Otherwise nothing
            // changes and the icon keeps its early change.
            if (datas != null && datas.length >= 1 && answerData!= null) {
                // The flag is flipped here, after the server replies, not when the user taps.
                answerData.praiseFlag = !answerData.praiseFlag;
                if (!answerData.praiseFlag) {
                    answerData.praiseCount -= 1;
                    UITools.showToast("取消点赞成功");
                    EventCenter.getInstance().post(new EventConstant.PraiseAnswer(answerData.answerId , false));
                } else {
                    answerData.praiseCount += 1;
                    UITools.showToast("点赞成功");
                    EventCenter.getInstance().post(new EventConstant.PraiseAnswer(answerData.answerId , true));
                    if (getContext() instanceof CommonControlActivity) {
                        CommonControlActivity activity = (CommonControlActivity) getContext();

                        // A praise report is sent only when a praise is added, not when one is
                        // cancelled, and only if the view sits in a CommonControlActivity.
                        ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(activity, "PRAISE", ReportManager.PropertiesBuilder.create()
                                .putLong("topic_id", answerData.answerId)
                                .putLong("algorithm_id", algorithmId)
                                .putInt("topic_type", 9)
                                .build());
                    }
                }
                // Rebinding redraws the count and color from the changed answer, for example 5
                // becoming 6 after a praise.
                bindData(answerData, algorithmId);
            }
        }
        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int resultCode, String errorMsg, Object... datas) {
            UITools.showToast(errorMsg);
            // Rebinding from the unchanged flag reverts the icon that praiseWithLogin switched
            // before the request.
            bindData(answerData, algorithmId);
        }

    };

    private void praiseWithLogin(final View view) {
        LoginManager.getInstance().login(getContext(), new LoginListener() {
            @Override
            public void onLoginSuccess() {
                // Before bindData has run, a successful login does nothing.
                if (answerData != null) {
                    if (answerData.praiseFlag) {
                        praiseManager.cancelPraiseTopic(answerData.answerId, praiseCallback);
                        // The icon changes before the reply arrives. The callback then confirms
                        // the change or reverts it.
                        praiseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_feed_like_gray));
                    } else {
                        praiseManager.praiseTopic(answerData.answerId, praiseCallback);
                        praiseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_feed_like_red));
                    }
                    PraiseAnimHelper.playPraiseAnimation(praiseIcon);
                    if (getContext() instanceof CommonControlActivity) {
                        DLog.debug("AnswerBottomView", " reportEvent : APPLAUD_CLICK");
                        CommonControlActivity detailActivity = (CommonControlActivity) getContext();
                        ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(detailActivity, "APPLAUD_CLICK", ReportManager.PropertiesBuilder.create()
                                .putLong("answerId", answerData.answerId)
                                .put("action", answerData.praiseFlag ? "unapplaud" : "applaud")
                                .build());
                    }
                }
            }

            @Override
            public void onLoginFailure() {

            }
        });
    }

    public void setCommentOnClickListener(OnClickListener listener){
        comment.setOnClickListener(listener);
    }
    private void setPraiseClickListener(OnClickListener listener){
        praiseLayout.setOnClickListener(listener);

    }
    @Override
    public boolean isFinishing() {
        // Falls back to false when the context is not a UIRequester.
        if (getContext() instanceof UIRequester) {
            return ((UIRequester)getContext()).isFinishing();
        }
        return false;
    }
}
