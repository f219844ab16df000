/*
 * Binds the four compose-screen views to the fields of a publish-base activity and later clears
 * them. bind() only creates the inner unbinder. That unbinder's constructor looks up each view by
 * layout id through the Finder and stores it on the target, and unbind() nulls the same four
 * fields. The unbinder holds the target only until unbind() runs, so calling unbind() a second
 * time throws instead of clearing twice.
 */
package com.tencent.game.publish;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pro.appmodulegame.R;
import com.tencent.mtgp.app.base.widget.comment.FaceKeyBordPanel;
import com.lanvevan.qqface.FaceInputEditText;

public class PublishBaseActivity$$ViewBinder<T extends PublishBaseActivity> implements ViewBinder<T> {
  /** Simple help method to bind to target */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PublishBaseActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required. A missing id, or a view of the wrong class, makes the Finder
      // fail, and the quoted field name is used in its message.
      target.mKeyBordPanel = finder.findRequiredViewAsType(source, R.id.pb_panel, "field 'mKeyBordPanel'", FaceKeyBordPanel.class);
      target.mPublishEdit = finder.findRequiredViewAsType(source, R.id.pb_edit, "field 'mPublishEdit'", FaceInputEditText.class);
      target.mOtherPublishContainer = finder.findRequiredViewAsType(source, R.id.pb_other_container, "field 'mOtherPublishContainer'", LinearLayout.class);
      target.mPublishNumTxt = finder.findRequiredViewAsType(source, R.id.publish_number_txt, "field 'mPublishNumTxt'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind() has already run, so a second call fails loudly here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mKeyBordPanel = null;
      target.mPublishEdit = null;
      target.mOtherPublishContainer = null;
      target.mPublishNumTxt = null;

      // Clearing the reference ends the unbinder's hold on the activity.
      this.target = null;
    }
  }
}
