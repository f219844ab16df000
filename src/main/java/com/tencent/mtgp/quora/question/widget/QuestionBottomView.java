/*
 * Bottom bar of a question page holding one answer button. setData labels it from
 * questionInfo.myAnswerId. A click first goes through LoginManager.login, and its notifyLoggedIn
 * callback does the work. That callback opens the user's own answer when myAnswerId is nonzero, or
 * else opens the answer publishing page, and reports a click event for each case. Until setData
 * has been called, questionInfo is null and clicks open nothing.
 */
package com.tencent.mtgp.quora.question.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.question.data.QuestionInfo;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.ReportManager;

public class QuestionBottomView extends FrameLayout {

    @BindView(R.id.my_answer_layout)
    LinearLayout answerLayout;

    @BindView(R.id.my_answer)
    TextView answerText;

    /**
     * Null until setData; it is read when a click is handled, so the latest setData wins.
     */
    private QuestionInfo questionInfo;

    public QuestionBottomView(Context context) {
        super(context);
        initView();
    }

    public QuestionBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuestionBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating must come before ButterKnife.bind, because the bound views come from this
        // layout; all three constructors run this.
        LayoutInflater.from(getContext()).inflate(R.layout.question_bottom_view, this);
        ButterKnife.bind(this);

        answerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Of the three login callbacks, only notifyLoggedIn acts; success and failure do
                // nothing here.
                LoginManager.login(getContext(), new LoginListener() {
                    @Override
                    public void onLoginSuccess() {

                    }

                    @Override
                    public void onLoginFailure() {
                    }

                    @Override
                    public void notifyLoggedIn() {
                        if (questionInfo != null) {
                            // A nonzero id means the user already answered, matching the "我的回答"
                            // label set in setData.
                            if (questionInfo.myAnswerId != 0) {
                                Schemas.AnswerDetail.openAnswerDetail(v.getContext(), questionInfo.questionId, questionInfo.myAnswerId, 0L);
                                // Reporting checks only the view's own context; unlike
                                // findActivity, it does not unwrap context wrappers.
                                if (getContext() instanceof CommonControlActivity) {
                                    DLog.debug("QuestionBottomView", " reportEvent : MY_ANSWER_CLICK");
                                    CommonControlActivity host = (CommonControlActivity) getContext();
                                    ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(host, "MY_ANSWER_CLICK", ReportManager.PropertiesBuilder.create()
                                            .putLong("questionId", questionInfo.questionId).build());
                                }
                            } else {
                                //打开答题页
                                Activity activity = findActivity();
                                // With gameInfo the page gets the game's id and name, otherwise 0
                                // and an empty string. If no Activity is found nothing opens, but
                                // the click is still reported below.
                                if (questionInfo.gameInfo != null && activity != null) {
                                    Schemas.AnswerPublish.openAnswerPublish(activity, questionInfo.questionId, questionInfo.gameInfo.id, questionInfo.gameInfo.name);
                                } else if (activity != null) {
                                    // The hosting Activity is looked up through any context
                                    // wrappers around it.
                                    Schemas.AnswerPublish.openAnswerPublish(activity, questionInfo.questionId, 0, "");
                                }
                                //上报
                                if (getContext() instanceof CommonControlActivity) {
                                    DLog.debug("QuestionBottomView", " reportEvent : PUBLISH_ANSWER_CLICK");
                                    CommonControlActivity host = (CommonControlActivity) getContext();
                                    ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(host, "PUBLISH_ANSWER_CLICK", ReportManager.PropertiesBuilder.create()
                                            .putLong("questionId", questionInfo.questionId).build());
                                }

                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Walks base contexts until one is an Activity; returns null if the chain ends in a context
     * that is not a ContextWrapper.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * questionInfo must be non-null, since its myAnswerId is read at once to choose the label.
     */
    public void setData(QuestionInfo questionInfo) {
        this.questionInfo = questionInfo;
        if (questionInfo.myAnswerId == 0) {
            answerText.setText("参与回答");
        } else {
            answerText.setText("我的回答");
        }
    }
}
