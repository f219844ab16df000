/*
 * Offers actions on one comment reply. showOperateDialog fills a single reusable OperateDialog
 * with a copy entry and, for the reply's own author or a role with permission 11, a delete entry.
 * onReply passes the reply's userId, replyId and replyHint to the ShowCommentPanelHelper given at
 * construction, which opens the reply input.
 */
package com.tencent.mtgp.show.showcomment.helper;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.show.UserRoleInfo;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.lanvevan.appfeeds.feeddetail.base.operatemenu.CopyMenu;
import com.lanvevan.appfeeds.feeddetail.base.operatemenu.DelCommentMenu;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;

import java.util.ArrayList;
import java.util.List;

public class CommentActionHelper {

    private OperateDialog dialog;
    private ShowCommentPanelHelper panelHelper;
    private Context context;

    public CommentActionHelper(@NonNull Context context,ShowCommentPanelHelper panelHelper) {
        // One dialog is created per helper and reused, and each showOperateDialog call replaces
        // its menus.
        dialog = new OperateDialog(context);
        this.panelHelper = panelHelper;
        this.context = context;
    }

    public void showOperateDialog(Context context, ShowFeedsInfo feedsInfo, ReplyData info, UserRoleInfo roleInfo) {
        if (context == null || feedsInfo == null || info == null) {
            return;
        }
        List<OperateDialog.Menu> menus = new ArrayList<OperateDialog.Menu>();
        CopyMenu menu = CopyMenu.create(context, info.content);
        if (menu != null) {
            menus.add(menu);
        }

        // Delete is offered only when the reply's userId equals the logged-in user's id or
        // roleInfo grants permission 11. If DelCommentMenu.create returns null, the entry is left
        // out.
        if (info.userId == LoginManager.getInstance().getUserId() || roleInfo.hasPermission(11)) {
            DelCommentMenu delMenu = DelCommentMenu.create(context, feedsInfo.feedId, info);
            if (delMenu != null) {
                menus.add(delMenu);
            }
        }
        dialog.setMenus(menus, true);
        dialog.show();
    }

    public void onReply(ReplyData data, ShowFeedsInfo feedsInfo) {
        if (panelHelper != null && feedsInfo != null) {
            panelHelper.showReplyPanel(feedsInfo,data.userId,data.replyId,data.replyHint);
        }
    }
}
