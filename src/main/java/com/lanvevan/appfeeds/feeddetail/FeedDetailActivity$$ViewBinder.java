/*
 * Binds the detail screen's five view fields by resource id when the screen calls
 * ButterKnife.bind, and clears them again on unbind. Each lookup is required, so a layout missing
 * any of these ids fails binding instead of leaving a field null.
 */
package com.lanvevan.appfeeds.feeddetail;

import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.widget.TopicDetailActionView;

public class FeedDetailActivity$$ViewBinder<T extends FeedDetailActivity> implements ViewBinder<T> {
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target until unbind; a second unbind finds it null and throws.
   */
  protected static class InnerUnbinder<T extends FeedDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.recyclerView = finder.findRequiredViewAsType(source, R.id.topic_recyclerview, "field 'recyclerView'", PullToRefreshRecyclerView.class);
      target.bottomActionView = finder.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomActionView'", TopicDetailActionView.class);
      target.videoContainer = finder.findRequiredViewAsType(source, R.id.content_container, "field 'videoContainer'", ViewGroup.class);
      target.vgContent = finder.findRequiredViewAsType(source, R.id.container, "field 'vgContent'", ViewGroup.class);
      // Bound as a plain View because it starts as a ViewStub that the screen later swaps for its
      // inflated layout.
      target.vgLoadErro = finder.findRequiredView(source, R.id.eror_view_stub, "field 'vgLoadErro'");
    }

    public void unbind() {
      T target = this.target;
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
