/*
 * Drives a follow/unfollow button for one game together with the container around it. A debounced
 * click disables the button, logs in first if needed, and then calls follow or unfollow on
 * FollowGameManager according to the cached followed flag. On success the callbacks re-enable the
 * button, refresh button and container through updateFollowState, show a toast, and post a
 * "GameFollow" event with 1 for follow or 2 for unfollow plus the game id. The helper is the
 * UIRequester for those callbacks and reports finishing from the button's context.
 */
package com.tencent.game.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pro.appmodulegame.R;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.ui.widget.PreventFastDoubleClickListener;
import com.tencent.bible.utils.UITools;
import com.tencent.game.GameReportHelper;
import com.tencent.game.gameinfo.FollowGameManager;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;

public class FollowGameHelper implements UIRequester {

    private LinearLayout container;
    private TextView followButton;
    /**
     * When true, setContainerVisibility forces the container to GONE whatever visibility is
     * requested.
     */
    private boolean alwaysHidden;
    private long gameId;
    private String gameName;

    /**
     * Cached follow state, changed only through updateFollowState; it starts false, so callers
     * should call updateFollowState with the real state before the first click.
     */
    private boolean followed;

    private FollowGameManager followManager;

    private View.OnClickListener followClickListener = new PreventFastDoubleClickListener() {
        @Override
        public void onDebouncedClick(final View view) {
            // Disabling first blocks repeat taps while a request runs; login failure and both
            // result callbacks re-enable the button.
            view.setEnabled(false);
            if (LoginManager.getInstance().isLogined()) {
                if (followed) {
                    unfollow(view);
                } else {
                    follow(view);
                }
            } else {
                LoginManager.login(getContext(), new LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        // followed is read when login completes, so the action matches the state
                        // at that moment rather than at the tap.
                        if (followed) {
                            unfollow(view);
                        } else {
                            follow(view);
                        }
                    }

                    @Override
                    public void onLoginFailure() {
                        view.setEnabled(true);
                        UITools.showToast("登录失败，请重试");
                    }
                });

            }

        }
    };

    /**
     * followBtn must be non-null, because the listener is attached here and getContext reads it.
     * gameName stays null until setGame, and the unfollow toast formats it.
     */
    public FollowGameHelper(LinearLayout container, TextView followBtn, boolean alwaysHidden, long gameId) {
        this.container = container;
        this.followButton = followBtn;
        this.alwaysHidden = alwaysHidden;
        this.gameId = gameId;

        this.followButton.setOnClickListener(followClickListener);

        followManager = new FollowGameManager();
    }

    public void updateFollowState(boolean followed) {
        this.followed = followed;

        if (followButton != null) {
            // A followed game shows the "followed" style and hides the container outright. An
            // unfollowed one shows the add style and goes through setContainerVisibility, so
            // alwaysHidden still applies.
            if (followed) {
                followButton.setText(R.string.followed);
                followButton.setBackgroundResource(R.drawable.game_unfollow_button_bg);
                followButton.setTextColor(followButton.getResources().getColor(R.color.CT0));
                if (container != null) {
                    // When followed, the container hides; when not, it shows unless
                    // alwaysHidden is set.
                    container.setVisibility(View.GONE);
                }
            } else {
                followButton.setText(R.string.add_follow);
                followButton.setBackgroundResource(R.drawable.game_follow_button_bg);
                followButton.setTextColor(followButton.getResources().getColor(R.color.CT1));
                if (container != null) {
                    setContainerVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setGame(long gameId, String gameName){
        this.gameId = gameId;
        this.gameName = gameName;
    }

    public void setContainerVisibility(int visibility) {
        if (container != null) {
            if (!alwaysHidden) {
                container.setVisibility(visibility);
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }

    private void follow(final View view) {
        followManager.followGame(gameId, 0, new UIManagerCallback(this) {
            @Override
            protected void onResult(int i, RequestType requestType, Object o, Object... objects) {
                view.setEnabled(true);
                updateFollowState(true);
                UITools.showToastRes(R.string.follow_success);
                // The event is posted after the local state is updated, so listeners and this
                // button agree.
                EventCenter.getInstance().post("GameFollow", 1, Long.valueOf(gameId));
            }

            @Override
            protected void onCodedResult(int i, RequestType requestType, int resultCode, String resultMsg, Object... objects) {
                // On a coded failure, the server's message is shown and the follow state is left
                // unchanged.
                UITools.showToast(resultMsg);
                view.setEnabled(true);
            }
        });

        GameReportHelper.reportFollowGameClick(getContext(), gameId);
    }

    private void unfollow(final View view) {
        followManager.cancelFollowGame(gameId, 0, new UIManagerCallback(this) {
            @Override
            protected void onResult(int i, RequestType requestType, Object o, Object... objects) {
                view.setEnabled(true);
                updateFollowState(false);
                UITools.showToast(String.format(FollowGameHelper.this.getContext().getString(R.string.cancel_follow_msg), gameName));
                EventCenter.getInstance().post("GameFollow", 2, Long.valueOf(gameId));
            }

            @Override
            protected void onCodedResult(int i, RequestType requestType, int resultCode, String resultMsg, Object... objects) {
                view.setEnabled(true);
                // Result code 20102 gets its own message; any other code shows the generic failure
                // text.
                if (resultCode == 20102) {
                    UITools.showToastRes(R.string.at_least_follow_one_game);
                } else {
                    UITools.showToastRes(R.string.follow_failed_msg);
                }
            }
        });

        GameReportHelper.reportUnfollowGameClick(getContext(), gameId);
    }

    @Override
    public boolean isFinishing() {
        // A context that is not an Activity counts as finishing; an Activity reports its own
        // isFinishing.
        return getContext() instanceof Activity ? ((Activity ) getContext()).isFinishing() : true;
    }

    public Context getContext(){
        return followButton.getContext();
    }
}
