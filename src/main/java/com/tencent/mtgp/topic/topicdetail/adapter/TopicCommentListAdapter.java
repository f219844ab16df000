/*
 * Topic comment list adapter that keeps the parent's row binding but hides the praise layout of
 * every bound comment.
 */
package com.tencent.mtgp.topic.topicdetail.adapter;

import android.content.Context;
import android.view.View;

import com.lanvevan.appfeeds.feeddetail.base.CommentListAdapter;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;

@SuppressWarnings("unused")
public class TopicCommentListAdapter extends CommentListAdapter {


    public TopicCommentListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindPraise(CommentData data, CommentListVH vh) {
        // A null comment or holder leaves the row untouched; the parent's praise binding is never
        // called here.
        if (data != null && vh != null) {
            vh.praiseLayout.setVisibility(View.GONE);
        }
    }
}
