/*
 * Butter Knife binder for BaseCommentViewHolder: binding looks up the view with id comment_text in
 * the source and stores it in the holder's comment field as a RichCellTextView, and it fails when
 * that view is missing.
 */
package com.tencent.mtgp.show.showcomment.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.show.R;

/**
 * unbind clears the field and drops the target, so it may run only once per bind; a second call
 * throws IllegalStateException.
 */
public class BaseCommentViewHolder$$ViewBinder<T extends BaseCommentViewHolder> implements ViewBinder<T> { public Unbinder bind(Finder finder, T target, Object source) { return new InnerUnbinder(target, finder, source); } protected static class InnerUnbinder<T extends BaseCommentViewHolder> implements Unbinder {  protected T target; protected InnerUnbinder(T target, Finder finder, Object source) { this.target = target; target.comment = finder.findRequiredViewAsType(source, R.id.comment_text, "field 'comment'", RichCellTextView.class); } public void unbind() { if (target == null) throw new IllegalStateException("Bindings already cleared."); target.comment = null; this.target = null; } } }
