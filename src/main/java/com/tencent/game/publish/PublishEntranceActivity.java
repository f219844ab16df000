/*
 * Entry screen for posting about one game. Its floating action menu offers three kinds of post:
 * pictures with text, an outside link, or a video. start puts the game id in the intent, and
 * parseIntent reads it back before the listeners that forward it to the chosen publish screen are
 * installed. onCreate binds views before initViews and initListeners dereference them. Every exit
 * goes through the overridden finish, which collapses the menu and fades the container before
 * Activity's own finish runs.
 */
package com.tencent.game.publish;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.pro.appmodulegame.R;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.ActionBarActivity;

public class PublishEntranceActivity extends ActionBarActivity {
    public static final String TAG = PublishEntranceActivity.class.getSimpleName();
    @BindView(R.id.publish_container_layout)
    FrameLayout mPublishContainer;

    @BindView(R.id.multiple_actions)
    FloatingActionsMenu floatingActionsMenu;
    @BindView(R.id.action_send_pic)
    FloatingActionButton floatingActionSendPic;
    @BindView(R.id.action_send_link)
    FloatingActionButton floatingActionSendLink;  @BindView(R.id.action_send_video)
    FloatingActionButton floatingActionSendVideo;
    @BindView(R.id.bg_view)
    View mBgView;

    private long gameId;

    public static void start(Context context, long gameId) {
        // With a null context nothing is started.
        if (context != null) {
            Intent intent = new Intent(context, PublishEntranceActivity.class);
            // With FLAG_ACTIVITY_NO_HISTORY this screen is not kept on the
            // back stack once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            // The "game_id" key must match the one read in parseIntent.
            intent.putExtra("game_id", gameId);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrance_publish_layout);
        ButterKnife.bind(this);
        setActionBarVisible(false);
        parseIntent();
        initViews();
        initListeners();
    }

    private void initViews() {
        setContentMode(1);
        // A tap on the container closes the screen through the overridden, animated finish.
        mPublishContainer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PublishEntranceActivity.this.finish();
            }
        });
        // Waits 100 ms before expanding the menu on the UI thread, then fades the background from
        // alpha 0 to 0.5 over 300 ms.
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            private int duration = 300;

            public void run() {
                PublishEntranceActivity.this.floatingActionsMenu.expand();
                ObjectAnimator.ofFloat(PublishEntranceActivity.this.mBgView, View.ALPHA, new float[]{0.0f, 0.5f}).setDuration(this.duration).start();
            }
        }, 100);
    }

    private void initListeners() {
        this.floatingActionsMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            public void onMenuExpanded() {
                DLog.verbose(PublishEntranceActivity.TAG, "onMenuExpanded");
            }

            // Any collapse of the menu ends the activity through the animated finish.
            public void onMenuCollapsed() {
                DLog.verbose(PublishEntranceActivity.TAG, "onMenuCollapsed");
                PublishEntranceActivity.this.finish();
            }
        });
        // Each button follows the same order: start the target screen with gameId, report the
        // click, then set the enter animation. overridePendingTransition must follow startActivity
        // to apply to that transition, and finish comes last.
        this.floatingActionSendPic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PublishPicTextActivity.start(PublishEntranceActivity.this, PublishEntranceActivity.this.gameId);
                PublishReport.reportClick(PublishEntranceActivity.this, "PUBLISH_PICTEXT_BTN_CLICK", PublishEntranceActivity.this.gameId);
                PublishEntranceActivity.this.overridePendingTransition(R.anim.activity_pb_bottom_in, 0);
                PublishEntranceActivity.this.finish();
            }
        });
        this.floatingActionSendLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PublishOutlinkActivity.start(PublishEntranceActivity.this, PublishEntranceActivity.this.gameId);
                PublishReport.reportClick(PublishEntranceActivity.this, "PUBLISH_OUTLINK_BTN_CLICK", PublishEntranceActivity.this.gameId);
                PublishEntranceActivity.this.overridePendingTransition(R.anim.activity_pb_bottom_in, 0);
                PublishEntranceActivity.this.finish();
            }
        });
        this.floatingActionSendVideo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                PublishVideoActivity.start(PublishEntranceActivity.this, PublishEntranceActivity.this.gameId,2);
                PublishReport.reportClick(PublishEntranceActivity.this, "PUBLISH_VIDEO_BTN_CLICK", PublishEntranceActivity.this.gameId);
                PublishEntranceActivity.this.overridePendingTransition(R.anim.activity_pb_bottom_in, 0);
                PublishEntranceActivity.this.finish();
            }
        });
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra gameId becomes -1. Without an intent it keeps its field default of
            // 0.
            this.gameId = intent.getLongExtra("game_id", -1);
        }
    }

    /**
     * Callers of finish get the animated close. Activity's own finish runs only once the fade
     * ends.
     */
    public void finish() {
        collapseAndFinish();
    }

    private void collapseAndFinish() {
        this.floatingActionsMenu.collapse();
        // Fades the container from opaque to transparent over 300 ms, running alongside the menu
        // collapse.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Calling the superclass finish directly skips this class's override, so the close
                // does not loop back into collapseAndFinish. The (0, 0) transition then suppresses
                // the window exit animation.
                PublishEntranceActivity.super.finish();
                PublishEntranceActivity.this.overridePendingTransition(0, 0);
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.mPublishContainer.startAnimation(alphaAnimation);
    }
}
