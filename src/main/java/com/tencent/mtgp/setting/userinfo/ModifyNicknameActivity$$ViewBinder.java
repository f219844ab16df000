/*
 * Wires ModifyNicknameActivity's nickname editor field to its layout view. bind builds an
 * InnerUnbinder that looks up the view at once, and unbind clears the field again. unbind may be
 * called only once per binding.
 */
package com.tencent.mtgp.setting.userinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.setting.R;
import com.lanvevan.qqface.FaceInputEditText;

public class ModifyNicknameActivity$$ViewBinder<T extends com.tencent.mtgp.setting.userinfo.ModifyNicknameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.tencent.mtgp.setting.userinfo.ModifyNicknameActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The lookup is required: if the layout lacks this id, binding fails with an error naming
      // field 'mEditText' instead of leaving the field null.
      target.mEditText = finder.findRequiredViewAsType(source, R.id.nickname_edit_Input, "field 'mEditText'", FaceInputEditText.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is set to null after the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mEditText = null;

      this.target = null;
    }
  }
}
