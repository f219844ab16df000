/*
 * Update prompt with two layouts, forced and optional, plus a downloading state that replaces the
 * buttons with a percent label. UpdateHandler picks the mode with setUpgradeMode and reacts to
 * clicks through UpdateDialogListener. It switches states with showDownloading,
 * showReadyToDownload and updateProgress as the download runs. initViews runs in the constructor,
 * so every view field is set before any other method is called.
 */
package com.tencent.mtgp.setting.update;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bible.ComponentContext;
import com.tencent.mtgp.app.base.dialog.BaseThemeDialog;
import com.tencent.mtgp.setting.R;

public class UpdateDialog extends BaseThemeDialog {

    private TextView descriptionView;
    private TextView forceNotifyView;
    private TextView exitButton;
    private TextView downloadButton;
    private TextView progressView;
    private ImageView closeButton;

    private UpdateDialogListener listener;

    public UpdateDialog(Context context) {
        super(context);
        initViews(context);
    }

    public void setListener(UpdateDialogListener listener) {
        this.listener = listener;
    }

    private void initViews(Context context) {
        setContentView(R.layout.dialog_update);
        descriptionView = (TextView) findViewById(R.id.tv_update_description);
        forceNotifyView = (TextView) findViewById(R.id.tv_force_update_notify);
        exitButton = (TextView) findViewById(R.id.btn_exit_app);
        downloadButton = (TextView) findViewById(R.id.btn_start_download);
        progressView = (TextView) findViewById(R.id.btn_download_progress);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        // One listener serves all three buttons and tells them apart by view id.
        closeButton.setOnClickListener(clickListener);
        exitButton.setOnClickListener(clickListener);
        downloadButton.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_close) {
                dismiss();
            } else if (view.getId() == R.id.btn_exit_app) {
                // Dismisses before notifying, so the dialog is gone before the app exits.
                dismiss();
                if (listener != null) {
                    listener.onExitClick();
                }
            } else if (view.getId() == R.id.btn_start_download) {
                // Download does not dismiss; the handler decides whether to start and switches to
                // the downloading state.
                if (listener != null) {
                    listener.onDownloadClick();
                }
            }
        }
    };

    public void setUpgradeMode(boolean isForceUpgrade) {
        // Forced mode hides the close button and blocks back and outside taps, leaving exit and
        // download as the only ways out.
        if (isForceUpgrade) {
            exitButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            forceNotifyView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        } else {
            exitButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            forceNotifyView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }

    public void showDownloading() {
        exitButton.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        // Starting at 0 also makes the progress label visible.
        updateProgress(0f);
    }

    public void showReadyToDownload() {
        // Also hides the exit button, including in forced mode.
        exitButton.setVisibility(View.GONE);
        downloadButton.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    public void setDescription(String content) {
        descriptionView.setText(content);
    }

    public void updateProgress(float progress) {
        progressView.setVisibility(View.VISIBLE);
        // Takes a 0..1 fraction and shows a whole percent capped at 100: 0.456 becomes 45.
        progress = Math.min((int) (progress * 100), 100);
        progressView.setText(String.format(ComponentContext.getAppContext()
                .getString(R.string.update_download_progress), (int) progress));
    }

    public interface UpdateDialogListener {

        /**
         * Called after the exit button has dismissed the dialog.
         */
        public void onExitClick();

        public void onDownloadClick();
    }
}
