/*
 * Attaches the views of one answer list item to the fields of an AnswerViewHolder and later
 * detaches them. bind only creates an InnerUnbinder, whose constructor does all the lookups from
 * the given source through the Finder. unbind nulls the same ten fields and then its own reference
 * to the holder.
 */
package com.tencent.mtgp.quora.question.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.quora.R;

public class AnswerListAdapter$AnswerViewHolder$$ViewBinder<T extends AnswerListAdapter.AnswerViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AnswerListAdapter.AnswerViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: if an id is absent from the source, the Finder fails and its
     * message names the quoted field. imageContent and divider are fetched as plain View with no
     * type check; the other fields are cast to the class passed in.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.userIcon = finder.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", AvatarImageView.class);
      target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
      target.userRole = finder.findRequiredViewAsType(source, R.id.user_role, "field 'userRole'", TextView.class);
      target.answerContent = finder.findRequiredViewAsType(source, R.id.answer_content, "field 'answerContent'", RichCellTextView.class);
      target.imageContent = finder.findRequiredView(source, R.id.image_content, "field 'imageContent'");
      target.praiseAnswer = finder.findRequiredViewAsType(source, R.id.praise_answer, "field 'praiseAnswer'", TextView.class);
      target.commentAnswer = finder.findRequiredViewAsType(source, R.id.comment_answer, "field 'commentAnswer'", TextView.class);
      target.answerTime = finder.findRequiredViewAsType(source, R.id.answer_time, "field 'answerTime'", TextView.class);
      target.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
      target.answerItem = finder.findRequiredViewAsType(source, R.id.answer_item, "field 'answerItem'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The stored target also records whether the bindings are live, so a second unbind on the
      // same instance ends here with an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.userIcon = null;
      target.userName = null;
      target.userRole = null;
      target.answerContent = null;
      target.imageContent = null;
      target.praiseAnswer = null;
      target.commentAnswer = null;
      target.answerTime = null;
      target.divider = null;
      target.answerItem = null;

      // Clearing this reference is what makes any later unbind call throw instead of silently
      // nulling fields again.
      this.target = null;
    }
  }
}
