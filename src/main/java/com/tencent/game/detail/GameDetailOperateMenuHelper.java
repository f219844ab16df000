/*
 * Shows an operation dialog with a single cancel-follow entry for one game, and sends the unfollow
 * request when it is tapped. show creates the OperateDialog once and reuses it, rebuilding the
 * one-item menu list on each call. On success cancelFollow toasts and posts a "GameFollow" event
 * with 2 and the game id, the same event FollowGameHelper posts on unfollow. Failures are handled
 * with the same result-code split.
 */
package com.tencent.game.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pro.appmodulegame.R;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.UITools;
import com.tencent.game.GameReportHelper;
import com.tencent.game.gameinfo.FollowGameManager;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.lanvevan.appfeeds.model.Topic;

import java.util.ArrayList;
import java.util.List;

/*游戏详情取消关注菜单*/
public class GameDetailOperateMenuHelper {

    private Context context;
    private OperateDialog dialog;
    private FollowGameManager followManager;
    private long gameId;
    private String gameName;

    public GameDetailOperateMenuHelper(Context context, long gameId) {
        this.context = context;
        this.followManager = new FollowGameManager();
        this.gameId = gameId;
    }

    public void show() {
        if (dialog == null) {
            dialog = new OperateDialog(context);
        }
        List<OperateDialog.Menu> menuList = new ArrayList<>();
        // The topic passed is null, and createCancelFollowMenu does not use its parameter.
        menuList.add(createCancelFollowMenu(null));
        dialog.setMenus(menuList, true);
        dialog.show();
    }

    private OperateDialog.Menu createCancelFollowMenu(final Topic topic) {
        return new OperateDialog.Menu("取消关注", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toast appears on tap, before the request's outcome is known.
                Toast.makeText(context, "取消关注", Toast.LENGTH_SHORT).show();
                cancelFollow();
            }
        });
    }

    public void setGame(long gameId, String gameName){
        this.gameId = gameId;
        this.gameName = gameName;
    }

    private void cancelFollow() {
        // The callback gets a null requester, so onResult checks itself whether the Activity is
        // finishing before touching the context; onCodedResult only shows resource toasts.
        followManager.cancelFollowGame(gameId, 0, new UIManagerCallback(null) {
            @Override
            protected void onResult(int i, RequestType requestType, Object o, Object... objects) {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                // gameName is null until setGame is called, and it is formatted into the message
                // as it stands.
                UITools.showToast(String.format(context.getString(R.string.cancel_follow_msg), gameName));
                EventCenter.getInstance().post("GameFollow", 2, Long.valueOf(gameId));
            }

            @Override
            protected void onCodedResult(int i, RequestType requestType, int resultCode, String resultMsg, Object... objects) {
                // Code 20102 shows its specific message, and any other failure shows the generic
                // one.
                if (resultCode == 20102) {
                    UITools.showToastRes(R.string.at_least_follow_one_game);
                } else {
                    UITools.showToastRes(R.string.follow_failed_msg);
                }
            }
        });

        GameReportHelper.reportUnfollowGameClick(context, gameId);
    }
}
