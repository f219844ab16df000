/*
 * Wires BaseMsgViewHolder's icon, name and time fields to their views for ButterKnife. bind
 * creates an InnerUnbinder whose constructor looks up each view in source and assigns it to the
 * target. Its unbind clears those fields and the held target, so a second call throws.
 */
package com.tencent.mtgp.msgcenter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.AvatarImageView;

public class MsgListAdapter$BaseMsgViewHolder$$ViewBinder<T extends MsgListAdapter.BaseMsgViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MsgListAdapter.BaseMsgViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is a required one, and the quoted field name identifies the field in the
      // lookup's error message.
      target.icon = finder.findRequiredViewAsType(source, R.id.icon, "field \'icon\'", AvatarImageView.class);
      target.name = finder.findRequiredViewAsType(source, R.id.name, "field \'name\'", TextView.class);
      target.time = finder.findRequiredViewAsType(source, R.id.time, "field \'time\'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a repeated call fails here instead of
      // silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.icon = null;
      target.name = null;
      target.time = null;

      // Dropping the target reference is what makes a later unbind fail the check above.
      this.target = null;
    }
  }
}
