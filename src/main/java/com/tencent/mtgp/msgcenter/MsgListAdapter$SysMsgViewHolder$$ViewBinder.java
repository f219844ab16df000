package com.tencent.mtgp.msgcenter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Extends the base binder for SysMsgViewHolder, adding only its title view on top of the shared
 * avatar, name and time bindings. The parent binds and clears its fields first.
 */
public class MsgListAdapter$SysMsgViewHolder$$ViewBinder<T extends MsgListAdapter.SysMsgViewHolder> extends MsgListAdapter$BaseMsgViewHolder$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MsgListAdapter.SysMsgViewHolder> extends MsgListAdapter$BaseMsgViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.title = finder.findRequiredViewAsType(source, R.id.title, "field \'title\'", TextView.class);
    }

    @Override
    public void unbind() {
      // The target is kept in a local because super.unbind clears this.target.
      T target = this.target;
      super.unbind();

      target.title = null;
    }
  }
}
