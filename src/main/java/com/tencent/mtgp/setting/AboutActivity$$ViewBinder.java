/*
 * Wires an AboutActivity to its views and click handlers, and undoes that wiring later. bind
 * creates an InnerUnbinder, whose constructor looks up each view in the source through the Finder
 * and stores it in the matching field of the activity. Four of those views also get click
 * listeners that call the activity's handler methods. The unbinder keeps its own references to
 * those four views so that unbind can clear the activity fields, detach the listeners, and drop
 * the target in one pass.
 */
package com.tencent.mtgp.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Connects to the target only through the unbinder it returns, so the caller must keep that
 * Unbinder in order to release the bindings.
 */
public class AboutActivity$$ViewBinder<T extends com.tencent.mtgp.setting.AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound target and the views that carry listeners, so unbind can reach them after
   * binding is done.
   */
  protected static class InnerUnbinder<T extends com.tencent.mtgp.setting.AboutActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these four View fields keeps the one view per handler whose listener unbind must
     * later set back to null.
     */
    private View newFunctionView;

    private View lawView;

    private View checkUpdateView;

    private View privacyView;

    /**
     * Binding order follows the layout ids, and each lookup is a required one, so a layout missing
     * any of these ids stops binding partway through.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.aboutLogo = finder.findRequiredViewAsType(source, R.id.about_logo, "field 'aboutLogo'", ImageView.class);
      target.aboutAppName = finder.findRequiredViewAsType(source, R.id.about_app_name, "field 'aboutAppName'", TextView.class);
      target.aboutVersionName = finder.findRequiredViewAsType(source, R.id.about_version_name, "field 'aboutVersionName'", TextView.class);
      // The view is fetched untyped first because the same instance must both be cast into the
      // field and be given the click listener.
      view = finder.findRequiredView(source, R.id.gamehall_about_visgov, "field 'gamehallAboutVisgov' and method 'newFunction'");
      target.gamehallAboutVisgov = finder.castView(view, R.id.gamehall_about_visgov, "field 'gamehallAboutVisgov'");
      newFunctionView = view;
      // The debouncing listener drops rapid repeated clicks, so a double tap opens the page once;
      // the listener captures target, which is why unbind removes it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.newFunction();
        }
      });
      // Same pattern as above: field plus listener, here routed to the activity's low method.
      view = finder.findRequiredView(source, R.id.gamehall_about_low, "field 'lawDecleartionView' and method 'low'");
      target.lawDecleartionView = finder.castView(view, R.id.gamehall_about_low, "field 'lawDecleartionView'");
      lawView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.low();
        }
      });
      target.checkUpdateRedPoint = finder.findRequiredViewAsType(source, R.id.check_update_red_point, "field 'checkUpdateRedPoint'", ImageView.class);
      // The check-update button is bound after its red-point image; both are fields, but only the
      // button gets a listener.
      view = finder.findRequiredView(source, R.id.check_update_btn, "field 'checkUpdate' and method 'checkupdate'");
      target.checkUpdate = finder.castView(view, R.id.check_update_btn, "field 'checkUpdate'");
      checkUpdateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.checkupdate();
        }
      });
      view = finder.findRequiredView(source, R.id.gamehall_about_privacy, "field 'privacy' and method 'goPrivacy'");
      target.privacy = finder.castView(view, R.id.gamehall_about_privacy, "field 'privacy'");
      privacyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.goPrivacy();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one sets target to null at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.aboutLogo = null;
      target.aboutAppName = null;
      target.aboutVersionName = null;
      target.gamehallAboutVisgov = null;
      target.lawDecleartionView = null;
      target.checkUpdateRedPoint = null;
      target.checkUpdate = null;
      target.privacy = null;

      // Detaching the listeners breaks the link from the still-living views back to the activity
      // the listeners captured.
      newFunctionView.setOnClickListener(null);
      newFunctionView = null;
      lawView.setOnClickListener(null);
      lawView = null;
      checkUpdateView.setOnClickListener(null);
      checkUpdateView = null;
      privacyView.setOnClickListener(null);
      privacyView = null;

      // Cleared last so that the null check above detects a repeated unbind.
      this.target = null;
    }
  }
}
