/*
 * Binds HomeActivity's tab container and divider views from the source by id, and clears both
 * fields again on unbind.
 */
package com.tencent.mtgp.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.tencent.tgpmobile.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class HomeActivity$$ViewBinder<T extends com.tencent.mtgp.home.HomeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.tencent.mtgp.home.HomeActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A missing view makes the lookup throw with the quoted field name in the message.
      view = finder.findRequiredView(source, R.id.tabs, "field 'tabContainer'");
      target.tabContainer = view;
      // The divider id is taken from com.pro.appmodulegame.R, not the R class used for the
      // container.
      view = finder.findRequiredView(source, com.pro.appmodulegame.R.id.iv_divider, "field 'tabDivider'");
      target.tabDivider = view;
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because target is nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tabContainer = null;
      target.tabDivider = null;

      this.target = null;
    }
  }
}
