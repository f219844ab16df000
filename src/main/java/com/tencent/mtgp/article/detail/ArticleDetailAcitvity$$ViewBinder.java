/*
 * Binds the five view fields of ArticleDetailAcitvity by looking up each layout id in the source,
 * and clears them again on unbind. bind returns an InnerUnbinder that holds the target, so the
 * bindings can be cleared once; a second unbind throws because the held target is already null.
 */
package com.tencent.mtgp.article.detail;

import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.article.R;

public class ArticleDetailAcitvity$$ViewBinder<T extends ArticleDetailAcitvity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ArticleDetailAcitvity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails at bind time if the id is absent or the view is not of the
      // requested class; the quoted field name is used in that failure message.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.article_recyclerview, "field 'recyclerView'", PullToRefreshRecyclerView.class);
      target.bottomActionView = finder.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomActionView'", ArticleCommentPanel.class);
      target.videoContainer = finder.findRequiredViewAsType(source, R.id.content_container, "field 'videoContainer'", ViewGroup.class);
      target.vgContent = finder.findRequiredViewAsType(source, R.id.container, "field 'vgContent'", ViewGroup.class);
      // Bound as a plain View because the activity later replaces this reference with whatever the
      // stub inflates.
      target.vgLoadErro = finder.findRequiredView(source, R.id.eror_view_stub, "field 'vgLoadErro'");
    }

    @Override public void unbind() {
      T target = this.target;
      // After the first unbind this.target is null, so this check turns a repeated unbind into an
      // exception instead of a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.bottomActionView = null;
      target.videoContainer = null;
      target.vgContent = null;
      target.vgLoadErro = null;

      this.target = null;
    }
  }
}
