/*
 * Wires the four view fields of a picture view holder to their views in the item layout, and
 * clears them again. bind creates an InnerUnbinder whose constructor looks up each required view
 * by id and type and stores it on the target. unbind nulls those fields and then drops the target,
 * so a second unbind call throws.
 */
package com.tencent.mtgp.media.photo;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.R;

public class PictureAdapter$PictureViewHolder$$ViewBinder<T extends PictureAdapter.PictureViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PictureAdapter.PictureViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, and the string names the field for the error raised when the view
     * is absent or has another type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.img = finder.findRequiredViewAsType(source, R.id.image, "field 'img'", MTGPAsyncImageView.class);
      target.delete = finder.findRequiredViewAsType(source, R.id.public_pictext_delete, "field 'delete'", ImageView.class);
      target.edit = finder.findRequiredViewAsType(source, R.id.public_pictext_edit, "field 'edit'", TextView.class);
      target.play = finder.findRequiredViewAsType(source, R.id.public_video_play, "field 'play'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.img = null;
      target.delete = null;
      target.edit = null;
      target.play = null;

      this.target = null;
    }
  }
}
