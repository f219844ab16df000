/*
 * Base activity that adds newest-first back-key listeners, a lazily created loading dialog, toast
 * helpers and page-name reporting on top of ViewControllerActivity. Back-key presses from
 * onKeyDown go through onKeyEvent, which offers them to the listeners before any default handling.
 * Every intent started through startActivity or startActivityForResult carries this page's report
 * name in an extra. The started page reads that name back with getReportSource. On destroy the
 * dialog is dismissed, and BaseModuleManager.cancelRequests is called with this activity.
 */
package com.tencent.mtgp.app.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.app.base.manager.BaseModuleManager;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.statistics.report.IExposureableUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 带通用控件(提示、加载框、返回键监听、统计页面信息)的Activity
 */
public class CommonControlActivity extends ViewControllerActivity implements IExposureableUI, UIRequester {

    /**
     * Intent extra key under which the launching page stores its report name, so the started
     * page's getReportSource can read it.
     */
    private static final String KEY_REPORT_SOURCE = "__report_source__";

    /**
     * Null until the first showLoading call, which creates it; later calls reuse the same
     * instance.
     */
    private LoadingDialog loadingDialog;

    /**
     * Registration order matters because onKeyEvent asks the last added listener first; null and
     * duplicates are rejected by addBackPressedListener.
     */
    private final List<OnBackPressedListener> backPressedListeners = new ArrayList<OnBackPressedListener>();

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog window is closed while the activity is
        // still alive.
        dismissLoading();
        super.onDestroy();
        // 页面销毁后不再回调其发出的请求
        BaseModuleManager.cancelRequests(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key consumed by a listener returns true here and never reaches the default
        // handling, so the page stays open.
        if (onKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回键先交给返回键监听处理
     *
     * @return true 表示按键已被某个监听处理
     */
    protected boolean onKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Listeners are asked from the latest added; the first one that consumes the key stops
            // the default back handling.
            List<OnBackPressedListener> copy = new ArrayList<OnBackPressedListener>(backPressedListeners);
            // The loop runs over a copy, so a listener may remove itself inside onBackPressed
            // without disturbing the iteration.
            for (int i = copy.size() - 1; i >= 0; i--) {
                if (copy.get(i).onBackPressed(this, keyCode, event)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addBackPressedListener(OnBackPressedListener listener) {
        // A listener that is already registered is not added again, so it keeps its original place
        // in the newest-first order.
        if (listener != null && !backPressedListeners.contains(listener)) {
            backPressedListeners.add(listener);
        }
    }

    public void removeBackPressedListener(OnBackPressedListener listener) {
        backPressedListeners.remove(listener);
    }

    /**
     * 打开或关闭页面的手势控制(滑动返回)
     */
    public void setControlEnabled(boolean enabled) {
        setSwipeBackEnable(enabled);
    }

    public void showToast(CharSequence text) {
        UITools.showToast(text);
    }

    public void showToastShort(CharSequence text) {
        UITools.showToastWithDuration(text, Toast.LENGTH_SHORT);
    }

    public void showToastRes(int textResId) {
        UITools.showToastRes(textResId);
    }

    /**
     * 显示加载框
     *
     * @param label 加载框上的文字，为空时只显示动画
     */
    public void showLoading(String label) {
        // Once the activity is finishing, no dialog is created or shown.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            // The back key does not close this dialog; it closes through dismissLoading, which
            // onDestroy also calls.
            loadingDialog.setCancelable(false);
        }
        // A null or empty label becomes the empty string. The label is set even when the dialog is
        // already showing, so a second call only changes the text.
        loadingDialog.setLabel(TextUtils.isEmpty(label) ? "" : label);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showDefaultLoading() {
        showLoading(null);
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (intent != null) {
            // Example: if a subclass returns "Home" from getPageName, the page started here gets
            // "Home" from its getReportSource.
            intent.putExtra(KEY_REPORT_SOURCE, getReportPageName());
        }
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent != null) {
            intent.putExtra(KEY_REPORT_SOURCE, getReportPageName());
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开本页面的页面的统计页面名，没有时为null
     */
    public String getReportSource() {
        // Returns null when the activity has no intent or was started without the extra, for
        // example by a launcher that bypasses these overrides.
        return getIntent() != null ? getIntent().getStringExtra(KEY_REPORT_SOURCE) : null;
    }

    /**
     * 页面名，默认为类名；子类覆盖getPageName或getReportPageName之一
     */
    public String getPageName() {
        // Returns the fully qualified class name, so by default getReportPageName, getPageId and
        // getExposureId all return it as well.
        return getClass().getName();
    }

    /**
     * 统计上报用的页面名，默认为getPageName()
     */
    public String getReportPageName() {
        return getPageName();
    }

    @Override
    public String getPageId() {
        return getReportPageName();
    }

    @Override
    public String getExposureId() {
        return getPageId();
    }

    /**
     * 返回键监听，返回true表示已处理，页面不再执行默认的返回
     */
    public interface OnBackPressedListener {
        boolean onBackPressed(Activity activity, int keyCode, KeyEvent event);
    }
}
