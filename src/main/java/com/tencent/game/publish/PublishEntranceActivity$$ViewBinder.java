/*
 * Connects PublishEntranceActivity's layout to its fields. bind creates an InnerUnbinder, whose
 * constructor looks up the container, the floating menu, its three action buttons and the
 * background view by id. Its unbind later sets each of those six fields back to null and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.tencent.game.publish;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.pro.appmodulegame.R;

public class PublishEntranceActivity$$ViewBinder<T extends PublishEntranceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PublishEntranceActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup requires the view to exist in source. An id absent from the layout makes the
      // finder fail during bind rather than leaving a null field.
      target.mPublishContainer = finder.findRequiredViewAsType(source, R.id.publish_container_layout, "field 'mPublishContainer'", FrameLayout.class);
      target.floatingActionsMenu = finder.findRequiredViewAsType(source, R.id.multiple_actions, "field 'floatingActionsMenu'", FloatingActionsMenu.class);
      target.floatingActionSendPic = finder.findRequiredViewAsType(source, R.id.action_send_pic, "field 'floatingActionSendPic'", FloatingActionButton.class);
      target.floatingActionSendLink = finder.findRequiredViewAsType(source, R.id.action_send_link, "field 'floatingActionSendLink'", FloatingActionButton.class);
      target.floatingActionSendVideo = finder.findRequiredViewAsType(source, R.id.action_send_video, "field 'floatingActionSendVideo'", FloatingActionButton.class);
      // mBgView is looked up without a type because the field is a plain View.
      target.mBgView = finder.findRequiredView(source, R.id.bg_view, "field 'mBgView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPublishContainer = null;
      target.floatingActionsMenu = null;
      target.floatingActionSendPic = null;
      target.floatingActionSendLink = null;
      target.floatingActionSendVideo = null;
      target.mBgView = null;

      this.target = null;
    }
  }
}
