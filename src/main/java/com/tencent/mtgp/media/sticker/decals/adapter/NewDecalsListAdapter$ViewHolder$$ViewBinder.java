/*
 * Fills the three view fields of a NewDecalsListAdapter.ViewHolder from the item view by resource
 * id. Each field gets a cast to its declared type. The returned Unbinder holds the holder until
 * unbind is called.
 */
package com.tencent.mtgp.media.sticker.decals.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.sticker.decals.down.DecalsDownloadBtn;

public class NewDecalsListAdapter$ViewHolder$$ViewBinder<T extends NewDecalsListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewDecalsListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing or wrongly typed view fails at bind time rather than
      // leaving a field null.
      target.decalIcon = finder.findRequiredViewAsType(source, R.id.decal_new_face_cover, "field 'decalIcon'", MTGPAsyncImageView.class);
      target.decalName = finder.findRequiredViewAsType(source, R.id.decal_new_face_name, "field 'decalName'", TextView.class);
      target.downloadBtn = finder.findRequiredViewAsType(source, R.id.decal_new_face_down_btn, "field 'downloadBtn'", DecalsDownloadBtn.class);
    }

    @Override public void unbind() {
      // Unbind sets the target to null, so a second call throws instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.decalIcon = null;
      target.decalName = null;
      target.downloadBtn = null;

      target = null;
    }
  }
}
