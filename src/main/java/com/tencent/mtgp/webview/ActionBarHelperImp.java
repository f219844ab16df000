/*
 * Wraps the activity's own action bar views for the web view layer. The constructor looks every
 * child view up once and wires the back button to finish the activity. The other methods only
 * touch views that were found, so a layout without an action bar turns them into no-ops, and
 * getIconView returns null in that case.
 */
package com.tencent.mtgp.webview;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.bible.webview.ui.IActionBarHelper;

public class ActionBarHelperImp implements IActionBarHelper {
    private View actionBar;
    private TextView backButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private ImageView rightImageButton,rightFirstImageButton;

    public ActionBarHelperImp(final Activity activity) {
        // When the layout has no R.id.action_bar, every view field stays null and the null checks
        // below skip all updates.
        actionBar = activity.findViewById(R.id.action_bar);
        if (actionBar != null) {
            backButton = (TextView)actionBar.findViewById(R.id.action_bar_back);
            titleView = (TextView)actionBar.findViewById(R.id.action_bar_title);
            progressBar = (ProgressBar)actionBar.findViewById(R.id.pb_title_loading);
            rightImageButton = (ImageView)actionBar.findViewById(R.id.right_img_btn);
            rightFirstImageButton = (ImageView)actionBar.findViewById(R.id.right_first_img_btn);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    activity.finish();
                }
            });
        }
    }

    public void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            if (visible) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public ImageView getIconView() {
        return rightImageButton;
    }

    public void setTitle(String title) {
        // Null, empty or whitespace-only titles are ignored and the previous title stays shown.
        // For example, "  " trims to length 0, so nothing changes.
        if (titleView != null && title != null && title.trim().length() > 0) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refresh() {
        // Hides the whole bar instead of redrawing it. Nothing shown here makes it visible again.
        if (actionBar != null) {
            actionBar.setVisibility(View.GONE);
        }
    }
}
