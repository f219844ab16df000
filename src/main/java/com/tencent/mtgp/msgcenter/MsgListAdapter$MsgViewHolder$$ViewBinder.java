package com.tencent.mtgp.msgcenter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;

/**
 * Extends the base binder for MsgViewHolder by also binding its content, certification icon and
 * source views. Its InnerUnbinder lets the parent bind and clear the shared avatar, name and time
 * fields first, then handles its own three fields.
 */
public class MsgListAdapter$MsgViewHolder$$ViewBinder<T extends MsgListAdapter.MsgViewHolder> extends MsgListAdapter$BaseMsgViewHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MsgListAdapter.MsgViewHolder> extends MsgListAdapter$BaseMsgViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      // The parent constructor binds the three shared views before this class binds its own.
      super(target, finder, source);

      target.content = finder.findRequiredViewAsType(source, R.id.content, "field \'content\'", RichCellTextView.class);
      target.autenTitle = finder.findRequiredViewAsType(source, R.id.autenTitle, "field \'autenTitle\'", ImageView.class);
      target.tvSource = finder.findRequiredViewAsType(source, R.id.tv_source, "field \'tvSource\'", TextView.class);
    }

    @Override
    public void unbind() {
      // The target is read before super.unbind because the parent sets this.target to null.
      T target = this.target;
      super.unbind();

      target.content = null;
      target.autenTitle = null;
      target.tvSource = null;
    }
  }
}
