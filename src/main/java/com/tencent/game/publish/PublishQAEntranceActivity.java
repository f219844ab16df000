/*
 * Shows a full-screen overlay with a floating action menu of three publish entries (pictures,
 * question, article) over a background that dims as the menu expands. The caller passes a bottom
 * margin, typically measured with getMarginBottom, to place the menu. All exits go through the
 * overridden finish, which collapses the menu and fades the container before the real finish.
 * Choosing an entry opens the target screen and finishes this one 400 ms later.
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
import com.tencent.bible.ui.widget.PreventFastDoubleClickListener;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.game.publish.draft.RecommondReportHelper;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.schema.Schemas;

public class    PublishQAEntranceActivity extends ActionBarActivity {

    public static final String TAG12 = PublishQAEntranceActivity.class
            .getSimpleName();
    @BindView(R.id.publish_container_layout)
    FrameLayout mPublishContainer;

    @BindView(R.id.multiple_actions)
    FloatingActionsMenu floatingActionsMenu;

    @BindView(R.id.action_send_QA)
    FloatingActionButton floatingActionSendQA;

    @BindView(R.id.action_send_pic)
    FloatingActionButton floatingActionSendPic;

    @BindView(R.id.action_send_article)
    FloatingActionButton floatingActionSendArticle;

    @BindView(R.id.bg_view)
    View mBgView;

    /**
     * Pixel offset from the intent, applied as the menu's bottom margin in onCreate.
     */
    private int marginBottom = 0;

    /**
     * Distance between the bottom of the view and the bottom of the screen.
     */
    public static int getMarginBottom(View child) {
        int marginBottom = 0;
        // calculate the margin
        if (child != null) {
            int[] location = new int[2];
            child.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            DLog.debug("test", "Screenx--->" + x + "  Screeny--->" + y);
            marginBottom = Tools.getScreenHeight(child.getContext()) - (y + child.getHeight());
        }
        return marginBottom;
    }

    /**
     * A null context is ignored. FLAG_ACTIVITY_NO_HISTORY keeps this overlay out of the back stack
     * once the user leaves it.
     */
    public static void start(Context context, int bottomMargin) {

        if (context != null) {
            Intent intent = new Intent(context, PublishQAEntranceActivity.class);
            intent.putExtra("margin_bottom", bottomMargin);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_publish_layout);
        // Must run before any bound field is used; the methods below all touch those views.
        ButterKnife.bind(this);
        setActionBarVisible(false);
        readMarginBottom();
        expandMenu();
        initListeners();
        applyBottomMargin(marginBottom);
    }

    private void readMarginBottom() {
        // Without the extra, 64 dp converted to pixels is used.
        marginBottom = getIntent().getIntExtra("margin_bottom", Tools.dpToPx(64.0F, this));
    }

    private void applyBottomMargin(int marginBottom) {
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) floatingActionsMenu.getLayoutParams();
        flp.bottomMargin = marginBottom;
        floatingActionsMenu.setLayoutParams(flp);
    }

    private void expandMenu() {

        setContentMode(1);
        // After 100 ms the menu expands and the background fades from alpha 0 to 0.5 over 300 ms.
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            private int duration = 300;

            @Override
            public void run() {
                floatingActionsMenu.expand();
                ObjectAnimator
                        .ofFloat(mBgView, View.ALPHA, 0,
                                0.5f).setDuration(duration)
                        .start();
            }
        }, 100);
    }

    private void initListeners() {
        // A tap on the container outside the menu closes the overlay.
        mPublishContainer.setOnClickListener(new PreventFastDoubleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });

        floatingActionsMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu
                .OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                DLog.verbose(TAG12, "onMenuExpanded");
            }

            @Override
            public void onMenuCollapsed() {
                DLog.verbose(TAG12, "onMenuCollapsed");
                // Collapsing the menu, by any means, closes the overlay.
                finish();
            }
        });

        floatingActionSendPic.setOnClickListener(new PreventFastDoubleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Schemas.ModuleShow.openPhotoShowPublish(PublishQAEntranceActivity.this, 0, "", "");
                overridePendingTransition(R.anim.activity_pb_bottom_in, 0);
                finishDelayed();
                RecommondReportHelper.reportPublishPictureClick();
            }
        });

        floatingActionSendQA.setOnClickListener(new PreventFastDoubleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                Schemas.Quora.openPublishQuestion(PublishQAEntranceActivity.this);
                overridePendingTransition(R.anim.activity_pb_bottom_in, 0);
                finishDelayed();
                RecommondReportHelper.reportPublishQuestionClick();
            }
        });

        floatingActionSendArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Schemas.Article.openPublishArticle(PublishQAEntranceActivity.this);
                overridePendingTransition(R.anim.activity_pb_bottom_in, 0);
                finishDelayed();
                RecommondReportHelper.reportPublishArticleClick();
            }
        });

    }

    /**
     * Calls finish on the UI thread 400 ms later, so the exit fade runs after the chosen screen
     * has been opened.
     */
    private void finishDelayed() {
        ThreadPool.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 400);
    }

    /**
     * Overridden so that every finish, from a listener or from outside, plays the collapse and
     * fade first.
     */
    @Override
    public void finish() {
        fadeOutAndFinish();
    }

    private void fadeOutAndFinish() {
        floatingActionsMenu.collapse();
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(300);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Uses the outer class's super.finish so it does not re-enter the overridden
                // finish. The transition override that follows disables the exit animation.
                PublishQAEntranceActivity.super.finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mPublishContainer.startAnimation(anim);
    }
}
