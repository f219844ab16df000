/*
 * ButterKnife binder for VideoTopicTitleBar. bind looks up the back and more image views by id in
 * the given source and writes them into the target's public fields, and the returned unbinder
 * clears those fields.
 */
package com.tencent.mtgp.topic.topicdetail.widget;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.topic.R;

public class VideoTopicTitleBar$$ViewBinder<T extends VideoTopicTitleBar> implements ViewBinder<T> {
  @SuppressWarnings("unchecked")
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VideoTopicTitleBar> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Fails if the id is missing or the view is not an ImageView. The quoted field name is used
      // in that error message.
      target.backIcon = finder.findRequiredViewAsType(source, R.id.btn_exit_fullscreen, "field 'backIcon'", ImageView.class);
      target.moreOpt = finder.findRequiredViewAsType(source, R.id.btn_more_opt, "field 'moreOpt'", ImageView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.backIcon = null;
      target.moreOpt = null;

      this.target = null;
    }
  }
}
