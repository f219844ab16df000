/*
 * Activity showing one user's tabbed post lists. start packs the user id and the developer-tab
 * flag into the intent. onCreate reads them back and attaches a UserPostViewController. Video
 * full-screen changes then hide or show its tabs.
 */
package com.tencent.mtgp.module.personal.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.media.video.player.base.VideoPlayerLayout;
import com.tencent.mtgp.module.personal.R;

public class UserPostListActivity extends ActionBarActivity implements VideoPlayerLayout.OnVideoViewFullScreenChangedListener {
    UserPostViewController viewController;

    /**
     * showDeveloperTab is stored under the show-dev-feeds key and decides whether the developer tab
     * is added.
     */
    public static void start(Context context, boolean showDeveloperTab, long userId) {
        Intent intent = new Intent(context, UserPostListActivity.class);
        intent.putExtra("__user__id__", userId);
        intent.putExtra("__show_dev_feeds__", showDeveloperTab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentMode(CONTENT_MODE_NO_ACTION_BAR);
        setContentView(R.layout.user_post_activity_layout);

        // Without a user id extra, the page shows the currently logged-in user's posts.
        long userId = getIntent().getLongExtra("__user__id__", LoginManager.getInstance().getCurrentUserId());
        // A missing flag means the developer tab is shown.
        boolean showDeveloperTab = getIntent().getBooleanExtra("__show_dev_feeds__", true);
        viewController = new UserPostViewController(userId, showDeveloperTab);
        addViewController(R.id.user_post_ctrl, viewController);
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // Tabs are hidden while a video plays full screen and restored when it leaves full screen.
        if (isFullScreen) {
            viewController.hideTabs();
        } else {
            viewController.showTabs();
        }
    }
}
