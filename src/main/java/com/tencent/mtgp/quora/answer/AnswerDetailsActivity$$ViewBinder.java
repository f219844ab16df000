/*
 * Binds the answer details screen's views to the activity's fields and clears them again. bind
 * creates an InnerUnbinder, whose constructor looks up five views by id in the source and stores
 * them on the target. unbind nulls those fields and drops the target, and it works only once.
 */
package com.tencent.mtgp.quora.answer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.stickylayoutout.StickyLayout;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.answer.widget.AnswerBottomView;
import com.tencent.mtgp.quora.answer.widget.AnswerHeaderView;
import com.tencent.mtgp.quora.answer.widget.AnswerViewPager;

public class AnswerDetailsActivity$$ViewBinder<T extends com.tencent.mtgp.quora.answer.AnswerDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder holds the target until unbind is called, so the activity stays
    // referenced by it until then.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.tencent.mtgp.quora.answer.AnswerDetailsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if the id is missing from the source, the finder fails instead of
      // leaving a null field, and the quoted name goes into that failure message.
      target.stickyLayout = finder.findRequiredViewAsType(source, R.id.pull_sticky_layout, "field 'stickyLayout'", StickyLayout.class);
      target.answerTitle = finder.findRequiredViewAsType(source, R.id.answer_title, "field 'answerTitle'", AnswerHeaderView.class);
      target.viewPager = finder.findRequiredViewAsType(source, R.id.answer_viewpager, "field 'viewPager'", AnswerViewPager.class);
      target.bottomView = finder.findRequiredViewAsType(source, R.id.answer_bottom, "field 'bottomView'", AnswerBottomView.class);
      // guideView is fetched as a plain View, so no type is checked for it.
      target.guideView = finder.findRequiredView(source, R.id.guide_view, "field 'guideView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.stickyLayout = null;
      target.answerTitle = null;
      target.viewPager = null;
      target.bottomView = null;
      target.guideView = null;

      this.target = null;
    }
  }
}
