/*
 * A loading dialog with a text label and an animated GIF view. show starts the animation after the
 * dialog appears, and dismiss stops it before the dialog is hidden, so the animation runs only
 * while the dialog is visible.
 */
package com.tencent.mtgp.app.base.dialog;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mtgp.app.base.widget.GifLoadingView;
import com.tencent.mtgp.foundataion.R;

/**
 * Implements a loading dialog. <br>
 *
 */
public class LoadingDialog extends BaseDialog{

    public LoadingDialog(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {

        // The theme is set on the context before the layout is inflated, so the inflated views are
        // styled by it.
        getContext().setTheme(R.style.DialogTheme);

        setContentView(R.layout.dialog_loading);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        labelView   = (TextView) findViewById(R.id.tv_loading_label);
        gifView     = (GifLoadingView) findViewById(R.id.loading_gif);
    }

    public void setLabel(String label){
        labelView.setText(label);
    }

    @Override
    public void dismiss() {
        gifView.stop();
        super.dismiss();
    }


    @Override
    public void show() {
        super.show();
        gifView.show();
    }

    private ProgressBar  progressBar;
    private GifLoadingView gifView;
    private TextView     labelView;

}
