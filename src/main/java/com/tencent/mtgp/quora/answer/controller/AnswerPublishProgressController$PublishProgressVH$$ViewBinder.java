/*
 * Connects PublishProgressVH to its views. bind looks up six views by id in the source and assigns
 * them to the holder's fields, and unbind sets them back to null. Each lookup is required, so a
 * missing view, or one of the wrong class, makes the lookup fail with the quoted field name in the
 * message.
 */
package com.tencent.mtgp.quora.answer.controller;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.quora.R;

public class AnswerPublishProgressController$PublishProgressVH$$ViewBinder<T extends AnswerPublishProgressController.PublishProgressVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The holder is kept until unbind, and target being null marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends AnswerPublishProgressController.PublishProgressVH> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, final Finder finder, Object source) {
      this.target = target;

      target.ivIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", MTGPAsyncImageView.class);
      // The two buttons are typed as plain View, so their lookups do no class check.
      target.btnResend = finder.findRequiredView(source, R.id.btn_resend, "field 'btnResend'");
      target.btnDelete = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
      target.pbPrgress = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'pbPrgress'", ProgressBar.class);
      target.tvLabel = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
      target.pbVideoIcon = finder.findRequiredViewAsType(source, R.id.iv_video_play, "field 'pbVideoIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivIcon = null;
      target.btnResend = null;
      target.btnDelete = null;
      target.pbPrgress = null;
      target.tvLabel = null;
      target.pbVideoIcon = null;

      // Clearing target makes any later unbind throw.
      this.target = null;
    }
  }
}
