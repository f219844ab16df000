/*
 * Connects the seven view fields of a publish-progress view holder to views found by id in a
 * source view, and clears them again. bind returns an InnerUnbinder that does every lookup in its
 * constructor and keeps the holder until unbind.
 */
package com.tencent.game.publish;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;

// Generated code from Butter Knife. Do not modify!
public class PbProgressController$PublishProgressVH$$ViewBinder<T extends PbProgressController.PublishProgressVH> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PbProgressController.PublishProgressVH> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails with an error naming the field when its id is absent from the
      // source, so the row layout must contain all seven ids.
      target.sendText = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'sendText'", TextView.class);
      target.ivIcon = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", MTGPAsyncImageView.class);
      target.btnResend = finder.findRequiredView(source, R.id.btn_resend, "field 'btnResend'");
      target.btnDelete = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
      target.pbPrgress = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'pbPrgress'", ProgressBar.class);
      target.pbVideoIcon = finder.findRequiredViewAsType(source, R.id.iv_video_play, "field 'pbVideoIcon'", ImageView.class);
      target.pbConainerView = finder.findRequiredViewAsType(source, R.id.pb_container_view, "field 'pbConainerView'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sendText = null;
      target.ivIcon = null;
      target.btnResend = null;
      target.btnDelete = null;
      target.pbPrgress = null;
      target.pbVideoIcon = null;
      target.pbConainerView = null;

      // Dropping the holder reference is what marks these bindings as cleared.
      this.target = null;
    }
  }
}
