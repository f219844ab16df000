/*
 * Declares a LinearLayout subclass with a tag constant and a setData(Feed) entry point that leaves
 * the view unchanged.
 */
package com.lanvevan.appfeeds.views;

import android.widget.LinearLayout;

import com.lanvevan.appfeeds.model.Feed;

/**
 * 赞或者评论数view.
 */
public class TopicCommentAndPraiseCountView extends LinearLayout {

    static final String TAG = TopicCommentAndPraiseCountView.class.getSimpleName();

    public void setData(Feed feed) {

    }

    protected TopicCommentAndPraiseCountView() {
        super(null);
    }
}
