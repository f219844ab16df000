/*
 * Shows the question title and the position of the current answer among all answers above an
 * answer page. init inflates the layout and binds the views, then makes the title area open the
 * question's detail page. bindData supplies the answer that the click handler reads. Taps made
 * before any data is bound are ignored.
 */
package com.tencent.mtgp.quora.answer.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.question.data.AnswerData;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.ReportManager;

public class AnswerHeaderView extends FrameLayout {

    @BindView(R.id.question_title)
    TextView title;
    @BindView(R.id.answer_info)
    TextView answerInfo;
    @BindView(R.id.question_title_layout)
    RelativeLayout questionLayout;
    private AnswerData answerData;

    public AnswerHeaderView(Context context) {
        super(context);
        init();
    }

    public AnswerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnswerHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.answer_header_view, this);
        // The title's paint is read only after binding, because title is null until then.
        ButterKnife.bind(this);
        TextPaint tp = title.getPaint();
        tp.setFakeBoldText(true); // 加粗
        questionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer field is read at click time, so the tap opens the question of the
                // most recently bound answer.
                if (answerData != null) {
                    Schemas.QuestionDetail.openQuestionDetail(getContext(), answerData.questionId);
                    if (getContext() instanceof CommonControlActivity) {
                        CommonControlActivity activity = (CommonControlActivity) getContext();
                        DLog.debug("AnswerHeaderView", " reportEvent : TITLE_CLICK");
                        ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(activity, "TITLE_CLICK", ReportManager.PropertiesBuilder.create()
                                .putLong("questionId", answerData.questionId)
                                .build());
                    }
                }
            }
        });
    }

    public void bindData(AnswerData data, int index, int answerCount) {

        // A null answer keeps the previous answer and the previous texts.
        if(data == null) return;
        answerData = data;
        title.setText(data.questionTitle);
        // The most-praised user's nickname is added only when that user is present. Otherwise only
        // the position and the total are shown.
        if(data.mostPraiseUser != null)
        answerInfo.setText(String.format("%1d/%2d 个回答 （%3s的回答获得最多点赞）", index, answerCount , data.mostPraiseUser.nickname));
        else
            answerInfo.setText(String.format("%1d/%2d 个回答 ", index, answerCount));
    }

}
