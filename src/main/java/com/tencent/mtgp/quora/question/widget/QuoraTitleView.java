/*
 * Title bar with two modes: a question title with an answer count, or a plain title. The two show
 * methods flip visibility so that one mode's views are visible and the other's are gone. Text
 * setters update each mode independently, whichever is shown.
 */
package com.tencent.mtgp.quora.question.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mtgp.quora.R;

public class QuoraTitleView extends FrameLayout {

    @BindView(R.id.quora_title_layout)
    LinearLayout quoraTitleLayout;

    @BindView(R.id.quora_title)
    TextView quoraTitle;

    @BindView(R.id.answer_count)
    TextView answerCount;

    @BindView(R.id.normal_title)
    TextView normalTitle;


    public QuoraTitleView(Context context) {
        super(context);
        initView();
    }

    public QuoraTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuoraTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflation must precede ButterKnife.bind, since the four bound views come from this
        // layout; every constructor calls this.
        LayoutInflater.from(getContext()).inflate(R.layout.quora_title_view_layout, this);
        ButterKnife.bind(this);
    }

    public void showQuoraTitle() {
        quoraTitleLayout.setVisibility(VISIBLE);
        normalTitle.setVisibility(GONE);
    }

    public void showNormalTitle() {
        quoraTitleLayout.setVisibility(GONE);
        normalTitle.setVisibility(VISIBLE);
    }

    public void setQuoraTitleAndCount(String title, int countNum) {
        quoraTitle.setText(title);
        // "%1d" prints the count as a decimal with minimum width 1, so 12 becomes "12 人回答 >" with
        // no padding.
        answerCount.setText(String.format("%1d 人回答 >", countNum));
    }

    public void setNormalTitle(String title) {
        normalTitle.setText(title);
    }

    /**
     * Only the question-title layout gets the listener; the plain title is not clickable through
     * this method.
     */
    public void setOnQuoraTitleClick(View.OnClickListener listener) {
        quoraTitleLayout.setOnClickListener(listener);
    }
}
