/*
 * Common base for comment-area rows: onCreate installs the comment item layout and the binder
 * fills comment, while subclasses keep the row position and call the shared CommentActionListener
 * from their click handlers.
 */
package com.tencent.mtgp.show.showcomment.widget;

import butterknife.BindView;

import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.show.R;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.tencent.mtgp.show.showcomment.CommentActionListener;

public abstract class BaseCommentViewHolder extends BaseViewTypeAdapter.ViewTypeViewHolder<ShowFeedsInfo> {

    @BindView(R.id.comment_text)
    RichCellTextView comment;

    /**
     * Stays null until setListener is called, so subclasses check for null before each use.
     */
    protected CommentActionListener listener;
    protected int position;

    @Override
    protected void onCreate() {
        super.onCreate();
        a(R.layout.view_show_comment_item);
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }


}
