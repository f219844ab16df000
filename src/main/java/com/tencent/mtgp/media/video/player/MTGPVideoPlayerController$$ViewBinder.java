/*
 * ButterKnife binder for MTGPVideoPlayerController. bind looks up the five controls by id in the
 * source view and stores them on the target, and unbind clears them again. Each lookup is
 * optional, so a layout that lacks one of these ids leaves that field null instead of failing,
 * which matches the controller's @Nullable fields.
 */
package com.tencent.mtgp.media.video.player;

import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.media.R;

public class MTGPVideoPlayerController$$ViewBinder<T extends MTGPVideoPlayerController>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MTGPVideoPlayerController> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      // Each view found is cast to the class given, and the quoted field name labels it in error
      // messages.
      target.btnPlay = finder.findOptionalViewAsType(source, R.id.btn_play, "field 'btnPlay'", ImageView.class);
      target.btnFullScreen = finder.findOptionalViewAsType(source, R.id.btn_fullscreen, "field 'btnFullScreen'", ImageView.class);
      target.txtLeftTime = finder.findOptionalViewAsType(source, R.id.txt_left_time, "field 'txtLeftTime'", TextView.class);
      target.txtRightTime = finder.findOptionalViewAsType(source, R.id.txt_right_time, "field 'txtRightTime'", TextView.class);
      target.seekBar = finder.findOptionalViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnPlay = null;
      target.btnFullScreen = null;
      target.txtLeftTime = null;
      target.txtRightTime = null;
      target.seekBar = null;

      // Clearing target drops the reference to the controller and marks the bindings as released.
      this.target = null;
    }
  }
}
