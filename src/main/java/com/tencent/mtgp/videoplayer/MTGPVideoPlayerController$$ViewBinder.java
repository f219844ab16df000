/*
 * Wires the player controller's optional child views from an inflated layout into its public
 * fields, and clears them again on unbind.
 */
package com.tencent.mtgp.videoplayer;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MTGPVideoPlayerController$$ViewBinder<T extends MTGPVideoPlayerController> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding happens entirely in the unbinder's constructor; the returned object is the only
    // handle for clearing the fields later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MTGPVideoPlayerController> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Optional lookups leave a field null when the id is absent from the layout instead of
      // failing, which is why the controller null-checks its views.
      target.btnPlay = finder.findOptionalViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageView.class);
      target.btnFullScrren = finder.findOptionalViewAsType(source, R.id.btn_fullscreen, "field 'btnFullScrren'", ImageView.class);
      target.txtLeftTime = finder.findOptionalViewAsType(source, R.id.txt_left_time, "field 'txtLeftTime'", TextView.class);
      target.txtRightTime = finder.findOptionalViewAsType(source, R.id.txt_right_time, "field 'txtRightTime'", TextView.class);
      target.seekBar = finder.findOptionalViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    }

    @Override
    public void unbind() {
      // A second unbind throws because the first one nulls target.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target.btnPlay = null;
      this.target.btnFullScrren = null;
      this.target.txtLeftTime = null;
      this.target.txtRightTime = null;
      this.target.seekBar = null;

      this.target = null;
    }
  }
}
