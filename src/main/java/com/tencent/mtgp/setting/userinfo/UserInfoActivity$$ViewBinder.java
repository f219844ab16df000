/*
 * Wires UserInfoActivity's fields to the layout and routes taps on its four row layouts to the
 * matching methods. bind builds an InnerUnbinder that does all lookups at once. Each clickable row
 * is found, cast to the field's type, given a DebouncingOnClickListener that calls the activity's
 * handler, and kept in a private field. unbind then nulls all eleven activity fields and removes
 * the four listeners. Binding is single use, and a second unbind throws.
 */
package com.tencent.mtgp.setting.userinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.setting.R;

public class UserInfoActivity$$ViewBinder<T extends com.tencent.mtgp.setting.userinfo.UserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.tencent.mtgp.setting.userinfo.UserInfoActivity> implements Unbinder {
    protected T target;

    /**
     * These four fields keep the clickable rows only so that unbind can remove their click
     * listeners.
     */
    private View avatarLayoutView;

    private View nicknameLayoutView;

    private View sexLayoutView;

    private View moodLayoutView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Every lookup is required. The description string names the field and handler, and it is
      // used in the error raised when the id is missing from the layout.
      view = finder.findRequiredView(source, R.id.avatar_layout, "field 'mAvatarLy' and method 'onClickAvatar'");
      target.mAvatarLy = finder.castView(view, R.id.avatar_layout, "field 'mAvatarLy'");
      avatarLayoutView = view;
      // The debouncing listener forwards a tap to onClickAvatar; closely repeated taps are
      // absorbed instead of each opening the picker.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAvatar();
        }
      });
      // Views that take no clicks are found and cast in a single call, with no listener.
      target.mAvatar = finder.findRequiredViewAsType(source, R.id.user_avatar, "field 'mAvatar'", AvatarImageView.class);
      target.mEditAvatar = finder.findRequiredViewAsType(source, R.id.edit_avatar, "field 'mEditAvatar'", ImageView.class);
      view = finder.findRequiredView(source, R.id.user_nickname_layout, "field 'mNickNameLayout' and method 'onClickNickName'");
      target.mNickNameLayout = finder.castView(view, R.id.user_nickname_layout, "field 'mNickNameLayout'");
      nicknameLayoutView = view;
      // Forwards row taps to onClickNickName, which opens the nickname editor.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickNickName();
        }
      });
      view = finder.findRequiredView(source, R.id.user_sex_layout, "field 'mSexLayout' and method 'onClickSex'");
      target.mSexLayout = finder.castView(view, R.id.user_sex_layout, "field 'mSexLayout'");
      sexLayoutView = view;
      // Forwards row taps to onClickSex, which shows the gender menu.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickSex();
        }
      });
      target.mNickName = finder.findRequiredViewAsType(source, R.id.user_nickname, "field 'mNickName'", TextView.class);
      target.mSex = finder.findRequiredViewAsType(source, R.id.user_sex, "field 'mSex'", TextView.class);
      target.modify = finder.findRequiredViewAsType(source, R.id.nickname_modify, "field 'modify'", ImageView.class);
      view = finder.findRequiredView(source, R.id.user_mood_layout, "field 'mMoodLayout' and method 'onClickMood'");
      target.mMoodLayout = finder.castView(view, R.id.user_mood_layout, "field 'mMoodLayout'");
      moodLayoutView = view;
      // Forwards row taps to onClickMood, which opens the mood editor.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickMood();
        }
      });
      target.mMood = finder.findRequiredViewAsType(source, R.id.user_mood, "field 'mMood'", TextView.class);
      target.mAcountText = finder.findRequiredViewAsType(source, R.id.user_account, "field 'mAcountText'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared at the end of the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mAvatarLy = null;
      target.mAvatar = null;
      target.mEditAvatar = null;
      target.mNickNameLayout = null;
      target.mSexLayout = null;
      target.mNickName = null;
      target.mSex = null;
      target.modify = null;
      target.mMoodLayout = null;
      target.mMood = null;
      target.mAcountText = null;

      // Each listener is removed before the view reference is dropped, so the rows no longer call
      // back into the activity.
      avatarLayoutView.setOnClickListener(null);
      avatarLayoutView = null;
      nicknameLayoutView.setOnClickListener(null);
      nicknameLayoutView = null;
      sexLayoutView.setOnClickListener(null);
      sexLayoutView = null;
      moodLayoutView.setOnClickListener(null);
      moodLayoutView = null;

      this.target = null;
    }
  }
}
