/*
 * Binds a question-and-answer feed item into a recommend-feed row. onCreate inflates the row
 * layout once and caches its views, and bindData fills them for each feed. bindData acts only when
 * the feed has both a topic base and extra and the base has a QA part. It then draws the question
 * title with its labels, the filtered answer text and at most one preview image, and shows the
 * inherited action view with a fixed caption. The cached views are set only in onCreate, so
 * bindData must run after it.
 */
package com.lanvevan.appfeeds.recommendfeed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.model.TopicAnswer;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.model.TopicQA;
import com.lanvevan.appfeeds.model.TopicQuestion;
import com.lanvevan.appfeeds.model.TopicVideo;
import com.lanvevan.appfeeds.util.ContentTextFilterUtil;
import com.lanvevan.qqface.FaceUtil;

import java.util.ArrayList;

public class HomeQAViewHolder extends HomeBaseViewHolder {
    private static final String logTag = HomeQAViewHolder.class.getSimpleName();

    private TextView questionView;
    private TextView answerView;
    private View imageContainer;
    private MTGPAsyncImageView imageView;
    private View videoPlayIcon;


    @Override
    protected void onCreate() {
        super.onCreate();
        addContentView(R.layout.list_item_home_recommend_qa);
        questionView = (TextView) findView(R.id.tv_question);
        answerView = (TextView) findView(R.id.tv_answer);
        imageContainer = findView(R.id.fl_image_container);
        imageView = (MTGPAsyncImageView) findView(R.id.iv_image);
        imageView.setForeground(new ColorDrawable(Color.TRANSPARENT));
        videoPlayIcon = findView(R.id.iv_video_play);
    }


    @Override
    public void bindData(int position, final Feed feed) {
        super.bindData(position, feed);
        // A feed missing base or extra is skipped entirely, so every view keeps whatever it showed
        // before this bind.
        if (Feed.Validator.hasTopicBaseAndExtra(feed)) {
            final TopicBase topic = feed.topic.base;
            final TopicExtra extra = feed.topic.extra;
            final TopicQA topicQA = topic.qa;
            // Without a QA part nothing below runs, so the title, answer, image and action view
            // are all left untouched.
            if (topicQA != null) {
                //显示问题
                if (topicQA.question != null) {
                    TopicQuestion question = topicQA.question;
                    // The title is prepared, then combined with the extra's title labels in the
                    // CT0 color into a Spanned. It is drawn fake bold, and updateTitleColor is
                    // applied to the view after the text is set.
                    prepareTitle(questionView, question.title);
                    Spanned spanned = buildSpanned(question.title, extra.titleLabels, getContext().getResources().getColor(R.color.CT0));
                    questionView.getPaint().setFakeBoldText(true);
                    questionView.setText(spanned);
                    updateTitleColor(questionView, feed);
                }
                //显示答案
                if (topicQA.answer != null) {
                    // When the answer is null, this whole block is skipped, so answerView and
                    // imageContainer keep their previous state.
                    TopicAnswer answer = topicQA.answer;
                    // Null or empty answer text hides the answer view rather than showing an empty
                    // line.
                    if (!TextUtils.isEmpty(answer.text)) {
                        // Whitespace and newlines are normalized by filterText before the text
                        // goes through FaceUtil.parseFaceText.
                        String filtedText = ContentTextFilterUtil.filterText(answer.text);
                        answerView.setText(FaceUtil.parseFaceText(getContext(), filtedText));
                        ViewUtils.show(answerView);
                    } else {
                        ViewUtils.hide(answerView);
                    }
                    ArrayList<TopicVideo> videos = answer.videos;
                    // A video cover wins over pictures, and the play icon is shown only in this
                    // case. Example: an answer with one covered video and three pictures loads the
                    // cover URL and shows the icon.
                    if (videos != null && videos.size() > 0 && videos.get(0) != null && videos.get(0).cover != null) {
                        Picture picture = videos.get(0).cover;
                        imageView.loadImage(picture.url);
                        ViewUtils.show(imageContainer);
                        ViewUtils.show(videoPlayIcon);
                    } else if (answer.pictures != null && answer.pictures.size() > 0 && answer.pictures.get(0) != null) {
                        Picture picture = answer.pictures.get(0);
                        imageView.loadImage(picture.url + picture.largeUrl);
                        ViewUtils.show(imageContainer);
                        ViewUtils.hide(videoPlayIcon);
                    } else {
                        // With neither a video cover nor a picture, the container is hidden;
                        // videoPlayIcon's own visibility is not changed here.
                        ViewUtils.hide(imageContainer);
                    }
                }

                //显示底部的操作菜单
                ViewUtils.show(actionView);
                // The caption means "answered the question".
                actionView.setText("回答了问题");
            }
        }
    }

}
