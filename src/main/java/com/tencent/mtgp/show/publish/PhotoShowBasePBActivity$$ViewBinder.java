/*
 * Binds nine view fields of the publish activity to views found by id in a source object, and
 * clears them again on unbind. bind creates an InnerUnbinder, and its constructor does every
 * lookup at once. The returned Unbinder keeps the target until unbind nulls each field and then
 * its own reference.
 */
package com.tencent.mtgp.show.publish;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.show.R;
import com.lanvevan.qqface.FaceInputEditText;

public class PhotoShowBasePBActivity$$ViewBinder<T extends PhotoShowBasePBActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target,
      Object source) {
    // The source passed here is the object the finder searches for each id.
    return new InnerUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the target only from binding until unbind, so each instance can be unbound once.
   */
  protected static class InnerUnbinder<T extends PhotoShowBasePBActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder,
        Object source) {
      this.target = target;
      // Each required lookup throws when the id is absent or the view has another type, so a
      // layout without any of these views cannot be bound.
      target.showPbEdit = finder.findRequiredViewAsType(source, R.id.show_pb_edit,
          "field 'showPbEdit'", FaceInputEditText.class);
      target.showPbEditTextview = finder.findRequiredViewAsType(source, R.id.show_pb_edit_textview,
          "field 'showPbEditTextview'", TextView.class);
      target.showPbPicImg = finder.findRequiredViewAsType(source, R.id.show_pb_pic_img, "field 'showPbPicImg'", MTGPAsyncImageView.class);
      target.showPbPicView = finder.findRequiredViewAsType(source, R.id.show_pb_pic_view, "field 'showPbPicView'", RelativeLayout.class);
      target.showPbGameEditview = finder.findRequiredViewAsType(source, R.id.show_pb_game_editview, "field 'showPbGameEditview'", TextView.class);
      target.showPbGameDelImage = finder.findRequiredViewAsType(source, R.id.show_pb_game_editview_delbtn, "field 'showPbGameDelImage'", ImageView.class);
      target.showPbGameContainer = finder.findRequiredViewAsType(source, R.id.show_pb_game_container, "field 'showPbGameContainer'", LinearLayout.class);
      target.showPbPicEdit = finder.findRequiredViewAsType(source, R.id.show_pb_pic_img_edit, "field 'showPbPicEdit'", Button.class);
      // div is bound as a plain View, so its type is not checked.
      target.div = finder.findRequiredView(source, R.id.show_pb_edit_textview_div, "field 'div'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.showPbEdit = null;
      target.showPbEditTextview = null;
      target.showPbPicImg = null;
      target.showPbPicView = null;
      target.showPbGameEditview = null;
      target.showPbGameDelImage = null;
      target.showPbGameContainer = null;
      target.showPbPicEdit = null;
      target.div = null;

      // After this the unbinder no longer references the activity.
      this.target = null;
    }
  }
}
