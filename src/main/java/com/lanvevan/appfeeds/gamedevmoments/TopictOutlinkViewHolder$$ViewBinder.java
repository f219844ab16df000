/*
 * Sets TopictOutlinkViewHolder's externalLinkView field through Butter Knife's Finder, requiring
 * the topic_outlink_view view inside the source. It returns an Unbinder that clears that field
 * again.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.views.TopicOutlinkView;

public class TopictOutlinkViewHolder$$ViewBinder<T extends TopictOutlinkViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The InnerUnbinder constructor does the binding, so externalLinkView is set as soon as this
    // returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  @SuppressWarnings("unchecked")
  protected static class InnerUnbinder<T extends TopictOutlinkViewHolder>
      implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType requires a TopicOutlinkView with that id, and the quoted field name
      // appears in its error message.
      target.externalLinkView = finder.findRequiredViewAsType(source, R.id.topic_outlink_view, "field 'externalLinkView'", TopicOutlinkView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.externalLinkView = null;

      this.target = null;
    }
  }
}
