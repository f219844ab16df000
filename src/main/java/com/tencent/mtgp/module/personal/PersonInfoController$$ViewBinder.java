/*
 * Wires the header views of a PersonInfoController to its fields and click methods, and later
 * undoes that wiring. bind creates an InnerUnbinder. Its constructor uses the Finder to look up
 * each view by id in the source, stores the view into the target's field and attaches debouncing
 * click listeners that call the target's handlers. The unbinder keeps its own references to the
 * four clickable views so that unbind can detach their listeners, then nulls the target fields.
 * unbind may run only once per binding.
 */
package com.tencent.mtgp.module.personal;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.bible.ui.widget.image.AsyncImageView;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;

public class PersonInfoController$$ViewBinder<T extends PersonInfoController> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // All binding happens in the constructor, so the returned Unbinder is the only handle for
    // releasing the views and listeners.
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PersonInfoController> implements Unbinder {
    protected T target;

    private View avatarView;

    private View nickView;

    private View followInfoView;

    private View fansInfoView;

    /**
     * Every lookup uses a required-view call, so a layout that lacks one of these ids fails here
     * instead of leaving a null field. The message strings name the field or method for that
     * failure.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The found view is cast into the target field and also kept in avatarView. The temporary
      // variable view carries it to the listener line.
      target.meUserInfoAvatar = finder.castView(view = finder.findRequiredView(source, R.id.me_user_info_avatar, "field 'meUserInfoAvatar' and method 'goPersonInfo'"), R.id.me_user_info_avatar, "field 'meUserInfoAvatar'");
      avatarView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.goPersonInfo();
        }
      });
      target.meUserInfoNick = finder.castView(view = finder.findRequiredView(source, R.id.me_user_info_nick, "field 'meUserInfoNick' and method 'goPersonInfonick'"), R.id.me_user_info_nick, "field 'meUserInfoNick'");
      nickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.goPersonInfonick();
        }
      });
      target.vipInfoText = finder.findRequiredViewAsType(source, R.id.extra_info_vip_text, "field 'vipInfoText'", TextView.class);
      target.bgImage = finder.findRequiredViewAsType(source, R.id.me_user_bg, "field 'bgImage'", AsyncImageView.class);
      target.followNum = finder.findRequiredViewAsType(source, R.id.personal_follow_num, "field 'followNum'", TextView.class);
      target.fansNum = finder.findRequiredViewAsType(source, R.id.personal_fans_num, "field 'fansNum'", TextView.class);
      target.fansNumNew = finder.findRequiredViewAsType(source, R.id.personal_fans_new, "field 'fansNumNew'", TextView.class);
      // The follow and fans containers have no target field. Only the unbinder holds them, so it
      // can clear their listeners later.
      followInfoView = view = finder.findRequiredView(source, R.id.personal_follow_num_info, "method 'goFollow'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.goFollow();
        }
      });
      fansInfoView = view = finder.findRequiredView(source, R.id.personal_fans_num_info, "method 'goFans'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.goFans();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so each binding is released once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.meUserInfoAvatar = null;
      target.meUserInfoNick = null;
      target.vipInfoText = null;
      target.bgImage = null;
      target.followNum = null;
      target.fansNum = null;
      target.fansNumNew = null;

      // Listeners are cleared before the references are dropped, so these views no longer call
      // back into the released target.
      avatarView.setOnClickListener(null);
      avatarView = null;
      nickView.setOnClickListener(null);
      nickView = null;
      followInfoView.setOnClickListener(null);
      followInfoView = null;
      fansInfoView.setOnClickListener(null);
      fansInfoView = null;

      this.target = null;
    }
  }
}
