/*
 * Extends the base feed row with a moment layout holding a text block and a placeholder. Concrete
 * holders call setContentLayout in their onCreate, after super.onCreate, to swap the placeholder
 * for their own view. Binding fills the text from the topic title, parsed by FaceUtil.parseFaces.
 * Clicks go through FeedsJumper instead of the base jumpUrl logic.
 */
package com.lanvevan.appfeeds.recommendfeed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.mtgp.app.base.util.ViewUtils;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.util.FeedsJumper;
import com.lanvevan.qqface.FaceUtil;

/**
 * 手游圈动态 base class
 *
 */
public abstract class HomeDevMomentBaseViewHolder extends HomeBaseViewHolder {
    static final String TAG = HomeDevMomentBaseViewHolder.class.getSimpleName();
    private View placeHolder;

    //内容
    private TextView contentView;

    @Override
    protected void onCreate() {
        super.onCreate();
        addContentView(R.layout.list_item_home_recommend_dev_moment_base);
        placeHolder = findView(R.id.content_place_holder);
        contentView = findView(R.id.tv_content_text);

    }

    // 用指定布局替换内容占位控件
    void setContentLayout(int layoutId) {
        // Does nothing unless onCreate has already bound rootLayout and placeHolder. rootLayout
        // serves only as the inflate parent, since attachToRoot is false; ViewUtils.replaceView
        // then puts the child in place of placeHolder.
        if (rootLayout != null && placeHolder != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View child = inflater.inflate(layoutId, rootLayout, false);
            ViewUtils.replaceView(placeHolder, child, false);
        }
    }

    @Override
    public void bindData(int index, Feed feed) {
        // The parent sets this.feed first, and bindContent reads that field.
        super.bindData(index, feed);
        bindContent();
    }

    private void bindContent() {
        Feed feed = this.feed;
        // Hides the text when the feed has no base or the title is null or empty. A title made
        // only of spaces passes this check and is shown trimmed to nothing.
        if (!Feed.Validator.hasTopicBase(feed)) {
            ViewUtils.hide(contentView);
        } else {
            String title = feed.topic.base.getTitle();
            if (TextUtils.isEmpty(title)) {
                ViewUtils.hide(contentView);
            } else {
                ViewUtils.show(contentView);
                title = title.trim();
                contentView.setText(FaceUtil.parseFaces(getContext(), title));
            }
        }
    }

    @Override
    protected void onItemClick(int position, Feed feed) {
        // Navigation goes through FeedsJumper with 0 and false. Unlike the base class, the read
        // state is updated before the click is reported.
        FeedsJumper.jump(getContext(), feed, 0, false);
        updateReadState(position, feed);
        reportClick(getContext(), feed, position);
    }
}
