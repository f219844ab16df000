/*
 * Wraps each dialog in a themed frame. Construction inflates a base layout, dims the background
 * and sets the window width. After that, all three setContentView overloads put content inside the
 * frame's content container instead of replacing it. Subclasses call setContentView after this
 * constructor, so their layouts end up inside the frame.
 */
package com.tencent.mtgp.app.base.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mtgp.foundataion.R;

/**
 * Implements a base dialog. <br>
 *
 */
public class BaseThemeDialog extends BaseDialog{

    static final String TAG = BaseThemeDialog.class.getSimpleName();

    public BaseThemeDialog(Context context) {
        super(context);
        initDialog();
    }

    protected BaseThemeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog();
    }

    private void initDialog() {

        getContext().setTheme(R.style.DialogTheme);

        // Calls the superclass version directly, because the overrides below need
        // contentContainer, which can only be found after this layout exists.
        super.setContentView(R.layout.dialog_base_theme);

        contentContainer = (ViewGroup) findViewById(R.id.content);

        window = getWindow();

        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(0.6f);

        // The window width is 82% of the screen width, truncated; a 1080 px screen gives 885 px,
        // and the height wraps the content.
        int winWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.82);
        window.setLayout(winWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

    }


    /**
     * Clearing the container first makes each call replace earlier content rather than add to it;
     * all three overloads do this.
     */
    @Override
    public void setContentView(int layoutResId) {

        //设置layout
        contentContainer.removeAllViews();
        LayoutInflater.from(this.getContext()).inflate(layoutResId, contentContainer, true);

    }

    @Override
    public void setContentView(View view) {

        //设置view
        contentContainer.removeAllViews();
        contentContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

        //设置view
        contentContainer.removeAllViews();
        contentContainer.addView(view, params);

    }


    /** Container for the dialog window  */
    private ViewGroup contentContainer;

    protected Window window;
}
