/*
 * Controls the content view of one comment: onCreate starts a load through a fresh
 * CommentDetailManager, handing it the inherited feedId and requestCallback. Once setActionView
 * attaches a bottom action view, praise changes reach that view as a praise click, and changes the
 * view reports come back through bindData.
 */
package com.lanvevan.appfeeds.feeddetail.commentdetail;

import com.lanvevan.appfeeds.feeddetail.base.commentdetail.BaseCommentContentController;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.manager.CommentDetailManager;
import com.lanvevan.appfeeds.feeddetail.widget.CommentActionView;

/**
 * Desc: 控制评论内容view的controller
 */

public class CommentContentController extends BaseCommentContentController {
    private CommentDetailManager detailManager;
    private CommentActionView actionView;

    public CommentContentController(long commentId, CommentData data) {
        super(commentId, data);
    }

    @Override
    protected void onPraiseChanged(long commentId, boolean praised) {
        // Before setActionView runs, or if it was given null, praise changes are dropped.
        if (actionView != null) {
            actionView.performPraiseClick();
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        loadCommentInfo();
    }

    private void loadCommentInfo() {
        detailManager = new CommentDetailManager();
        detailManager.loadCommentInfo(feedId, requestCallback);
    }

    private CommentActionView.OnActionViewChangeListener actionViewListener = new CommentActionView.OnActionViewChangeListener() {
        @Override
        public void onActionViewChanged(int position, boolean isPraised, CommentData commentData) {
            bindData(commentData);
        }
    };

    public void setActionView(CommentActionView actionView) {
        this.actionView = actionView;
        // Registering the listener closes the loop: the view's own changes rebind this
        // controller's data.
        if (this.actionView != null) {
            this.actionView.setOnActionViewChangeListener(actionViewListener);
        }
    }
}
