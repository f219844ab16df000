/*
 * A "load more" row under a show's comments: onCreate sets its fixed text and color once, and
 * bindData only records the position and item so that a tap can ask the listener to load comments
 * for that item.
 */
package com.tencent.mtgp.show.showcomment.widget;

import android.view.View;

import com.tencent.mtgp.show.R;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;

public class ShowMoreCommentViewHolder extends BaseCommentViewHolder{

    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tap does nothing until setListener has been called.
            if(listener != null) {
                listener.loadComments(getContext(), feedInfo, position);
            }
        }
    };

    private ShowFeedsInfo feedInfo;

    protected void onCreate() {
        super.onCreate();
        comment.setOnClickListener(moreClickListener);
        comment.setTextColor(getContext().getResources().getColor(R.color.CT0));
        comment.setText("点击查看更多评论");
    }

    @Override
    protected void bindData(int position, ShowFeedsInfo data) {
        this.position = position;
        this.feedInfo = data;
    }
}
