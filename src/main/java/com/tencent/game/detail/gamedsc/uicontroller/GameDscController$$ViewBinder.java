/*
 * Wires a GameDscController to its layout: bind looks up the video-picture list, the type list and
 * the expandable description by id, each as a required view of the given class, and stores them in
 * the controller's fields. The returned unbinder holds the controller until unbind clears those
 * three fields and its own reference, so a second unbind throws IllegalStateException.
 */
package com.tencent.game.detail.gamedsc.uicontroller;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;
import com.tencent.bible.ui.widget.BExpandableTextView;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class GameDscController$$ViewBinder<T extends GameDscController> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GameDscController> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field text is what the finder puts in its error when the id is absent or the
      // view is of another class.
      target.mVideoRecyclerView = finder.findRequiredViewAsType(source, R.id.videopic_recycler_view, "field 'mVideoRecyclerView'", FriendlyRecyclerView.class);
      target.mTypeRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mTypeRecyclerView'", FriendlyRecyclerView.class);
      target.expandableTextView = finder.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandableTextView'", BExpandableTextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mVideoRecyclerView = null;
      target.mTypeRecyclerView = null;
      target.expandableTextView = null;

      this.target = null;
    }
  }
}
