/*
 * Comment list adapter for article details that adds nothing to the inherited CommentListAdapter
 * behaviour.
 */
package com.tencent.mtgp.article.detail.adapter;

import android.content.Context;

import com.lanvevan.appfeeds.feeddetail.base.CommentListAdapter;

public class ArticleCommentAdapter extends CommentListAdapter {

    public ArticleCommentAdapter(Context context) {
        super(context);
    }
}
