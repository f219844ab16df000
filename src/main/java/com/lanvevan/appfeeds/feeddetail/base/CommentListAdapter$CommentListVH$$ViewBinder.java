/*
 * Wires a comment row's view holder to its layout. bind hands the target, Finder and source to
 * InnerUnbinder, whose constructor looks up sixteen required views by resource ID and stores each
 * one in the matching public field of CommentListVH. The returned Unbinder is the only handle for
 * undoing this: unbind nulls the same sixteen fields and then its own target reference, so the
 * holder no longer keeps the views.
 */
package com.lanvevan.appfeeds.feeddetail.base;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.bible.ui.widget.image.ExtendImageView;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.lanvevan.appfeeds.R;

public class CommentListAdapter$CommentListVH$$ViewBinder<T extends CommentListAdapter.CommentListVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The Unbinder holds the target, so a caller that wants to clear the fields later must keep
    // the returned object.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CommentListAdapter.CommentListVH> implements Unbinder {
    protected T target;

    /**
     * Every lookup is ButterKnife's required form, so a layout without one of these IDs fails here
     * with an error naming the field from the description string. The AsType calls also check the
     * view's class; bottomDivder uses the plain lookup because its field is a plain View.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.commentItem = finder.findRequiredViewAsType(source, R.id.channel_comment_item, "field 'commentItem'", RelativeLayout.class);
      target.userIcon = finder.findRequiredViewAsType(source, R.id.detail_list_avatar, "field 'userIcon'", AvatarImageView.class);
      target.nickName = finder.findRequiredViewAsType(source, R.id.detail_comment_nick, "field 'nickName'", TextView.class);
      target.replayList = finder.findRequiredViewAsType(source, R.id.ll_replay_list, "field 'replayList'", LinearLayout.class);
      target.time = finder.findRequiredViewAsType(source, R.id.detail_time, "field 'time'", TextView.class);
      target.comment = finder.findRequiredViewAsType(source, R.id.detail_comment, "field 'comment'", RichCellTextView.class);
      target.commentFlag = finder.findRequiredViewAsType(source, R.id.detail_commenter_id, "field 'commentFlag'", ExtendImageView.class);
      target.moreReply = finder.findRequiredViewAsType(source, R.id.more_reply_text, "field 'moreReply'", TextView.class);
      target.bottomDivder = finder.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivder'");
      target.imgComment = finder.findRequiredViewAsType(source, R.id.comment_pic, "field 'imgComment'", MTGPAsyncImageView.class);
      target.praiseIcon = finder.findRequiredViewAsType(source, R.id.comment_praise_icon, "field 'praiseIcon'", ImageView.class);
      target.praiseCount = finder.findRequiredViewAsType(source, R.id.detail_comment_praise_num, "field 'praiseCount'", TextView.class);
      target.praiseIconLayout = finder.findRequiredViewAsType(source, R.id.praise_icon_layout, "field 'praiseIconLayout'", LinearLayout.class);
      target.userRole = finder.findRequiredViewAsType(source, R.id.user_flag_text, "field 'userRole'", TextView.class);
      target.praiseLayout = finder.findRequiredViewAsType(source, R.id.writer_praise_layout, "field 'praiseLayout'", LinearLayout.class);
      target.praiseUser = finder.findRequiredViewAsType(source, R.id.praise_user, "field 'praiseUser'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is cleared at the end, a second unbind call throws here instead of running
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.commentItem = null;
      target.userIcon = null;
      target.nickName = null;
      target.replayList = null;
      target.time = null;
      target.comment = null;
      target.commentFlag = null;
      target.moreReply = null;
      target.bottomDivder = null;
      target.imgComment = null;
      target.praiseIcon = null;
      target.praiseCount = null;
      target.praiseIconLayout = null;
      target.userRole = null;
      target.praiseLayout = null;
      target.praiseUser = null;

      // Nulling target last is what the check above relies on to detect cleared bindings.
      this.target = null;
    }
  }
}
