/*
 * Binds the six views that PublishQAEntranceActivity marks with @BindView, looking each one up by
 * id in the given source and failing if a view is absent. InnerUnbinder keeps the target until
 * unbind, which clears the six fields and its own reference.
 */
package com.tencent.game.publish;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.pro.appmodulegame.R;

public class PublishQAEntranceActivity$$ViewBinder<T extends PublishQAEntranceActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PublishQAEntranceActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType also checks that each view has the declared type; the message names
      // the field if a lookup fails.
      target.mPublishContainer = finder.findRequiredViewAsType(source, R.id.publish_container_layout, "field 'mPublishContainer'", FrameLayout.class);
      target.floatingActionsMenu = finder.findRequiredViewAsType(source, R.id.multiple_actions, "field 'floatingActionsMenu'", FloatingActionsMenu.class);
      target.floatingActionSendQA = finder.findRequiredViewAsType(source, R.id.action_send_QA, "field 'floatingActionSendQA'", FloatingActionButton.class);
      target.floatingActionSendPic = finder.findRequiredViewAsType(source, R.id.action_send_pic, "field 'floatingActionSendPic'", FloatingActionButton.class);
      target.floatingActionSendArticle = finder.findRequiredViewAsType(source, R.id.action_send_article, "field 'floatingActionSendArticle'", FloatingActionButton.class);
      target.mBgView = finder.findRequiredView(source, R.id.bg_view, "field 'mBgView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPublishContainer = null;
      target.floatingActionsMenu = null;
      target.floatingActionSendQA = null;
      target.floatingActionSendPic = null;
      target.floatingActionSendArticle = null;
      target.mBgView = null;

      this.target = null;
    }
  }
}
