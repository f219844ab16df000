/*
 * Binds the three child views of a picture cell onto a PictureViewHolder and clears them again.
 * bind hands target, finder and source to an InnerUnbinder, whose constructor looks up the image,
 * delete and edit views by id and type. Its unbind nulls those fields, then drops its own target
 * reference.
 */
package com.tencent.game.publish;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;

public class PictureAdapter$PictureViewHolder$$ViewBinder<T extends PictureAdapter.PictureViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PictureAdapter.PictureViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The string names the field in the error the finder reports when the id is missing or the
      // view has another type.
      target.img = finder.findRequiredViewAsType(source, R.id.image, "field 'img'", MTGPAsyncImageView.class);
      target.delete = finder.findRequiredViewAsType(source, R.id.public_pictext_delete, "field 'delete'", ImageView.class);
      target.edit = finder.findRequiredViewAsType(source, R.id.public_pictext_edit, "field 'edit'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding may be cleared only
      // once.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.img = null;
      target.delete = null;
      target.edit = null;

      this.target = null;
    }
  }
}
