/*
 * Binds and clears the six view fields of a PublishProgressVH for ButterKnife. bind creates an
 * unbinder that looks up each view by its id in the source and assigns it to the holder. unbind
 * sets the same fields back to null and detaches from the holder.
 */
package com.tencent.mtgp.forum.publish;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.forum.R;

public class PublishProgressController$PublishProgressVH$$ViewBinder<T extends PublishProgressController.PublishProgressVH> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PublishProgressController.PublishProgressVH> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails when its id is missing from the source. The quoted field name appears in
      // that failure message.
      target.ivIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", MTGPAsyncImageView.class);
      target.btnResend = finder.findRequiredView(source, R.id.btn_resend, "field 'btnResend'");
      target.btnDelete = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
      target.pbPrgress = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'pbPrgress'", ProgressBar.class);
      target.tvLabel = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
      target.pbVideoIcon = finder.findRequiredViewAsType(source, R.id.iv_video_play, "field 'pbVideoIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws, because the first call already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivIcon = null;
      target.btnResend = null;
      target.btnDelete = null;
      target.pbPrgress = null;
      target.tvLabel = null;
      target.pbVideoIcon = null;

      // Dropping the target reference makes any later unbind call fail at the check above.
      this.target = null;
    }
  }
}
