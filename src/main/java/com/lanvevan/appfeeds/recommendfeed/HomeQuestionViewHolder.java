/*
 * Binds a question-only feed item into a recommend-feed row. It renders the title the same way as
 * the QA row: title labels, the CT0 color, fake bold and a per-feed color update. It shows no
 * answer or image, and the inherited action view is hidden rather than shown. Binding acts only
 * when the feed has base, extra and a QA part.
 */
package com.lanvevan.appfeeds.recommendfeed;

import android.text.Spanned;
import android.widget.TextView;

import com.tencent.mtgp.app.base.util.ViewUtils;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.model.TopicQA;
import com.lanvevan.appfeeds.model.TopicQuestion;

public class HomeQuestionViewHolder extends HomeBaseViewHolder {
    private static final String logTag = HomeQuestionViewHolder.class.getSimpleName();

    private TextView questionView;

    @Override
    protected void onCreate() {
        super.onCreate();
        addContentView(R.layout.list_item_home_recommend_question);
        questionView = (TextView) findView(R.id.tv_question);
    }

    @Override
    public void bindData(int position, final Feed feed) {
        super.bindData(position, feed);
        if (Feed.Validator.hasTopicBaseAndExtra(feed)) {
            final TopicBase topic = feed.topic.base;
            final TopicExtra extra = feed.topic.extra;
            final TopicQA topicQA = topic.qa;
            // When the QA part is missing, the title is not updated and the action view is not
            // hidden either.
            if (topicQA != null) {
                //显示问题
                if (topicQA.question != null) {
                    TopicQuestion question = topicQA.question;
                    // updateTitleColor runs after setText, so it works on the span-built text
                    // already on the view.
                    prepareTitle(questionView, question.title);
                    Spanned spanned = buildSpanned(question.title, extra.titleLabels, getContext().getResources().getColor(R.color.CT0));
                    questionView.getPaint().setFakeBoldText(true);
                    questionView.setText(spanned);
                    updateTitleColor(questionView, feed);
                }
                //隐藏底部的操作菜单
                ViewUtils.hide(actionView);
            }
        }
    }
}
