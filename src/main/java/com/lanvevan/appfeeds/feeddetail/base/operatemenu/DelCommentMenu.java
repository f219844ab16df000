/*
 * Builds a red delete item for a comment or a reply. Tapping it opens a confirmation dialog, and
 * confirming sends the delete through a comment manager that the menu owns. The create factory
 * wires the click to showDeleteConfirm, which chooses between deleting a whole comment and
 * deleting a single reply.
 */
package com.lanvevan.appfeeds.feeddetail.base.operatemenu;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.tencent.mtgp.app.base.dialog.AlertDialog;
import com.lanvevan.appfeeds.feeddetail.base.manager.CommentCommonManager;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;

/**
 * Function: 删除评论Menu
 */
public class DelCommentMenu extends BaseOperateMenu {

    /**
     * Created once per menu from the context passed to create, and used only after the user
     * confirms.
     */
    private CommentCommonManager commentManager;


    private DelCommentMenu(Context context) {
        commentManager = new CommentCommonManager(context);
    }

    /**
     * Returns null when context or reply is null, so callers must check the result before adding
     * the item.
     */
    public final static DelCommentMenu create(final Context context, final long targetId, final ReplyData reply) {
        if (context == null || reply == null)
            return null;
        final DelCommentMenu menu = new DelCommentMenu(context);
        menu.title = "删除";
        menu.textColor = Color.RED;
        menu.listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.showDeleteConfirm(context, targetId, reply);
            }
        };

        return menu;
    }


    private void showDeleteConfirm(final Context context, final long targetId, final ReplyData reply) {
        String title = "确认删除";
        String msg = "你确定删除该评论吗？";
        if (reply == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(msg))
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setNegativeButton("取消", null);
        // The cancel button gets no listener, so only the confirm button leads to a delete.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // targetUserId 为 -1 表示删除的是评论本身
                if (reply.targetUserId == -1) {
                    commentManager.deleteComment(targetId, reply.replyId, reply.type, null);
                } else {
                    // A reply delete also passes the reply's target user, type and like count.
                    // Both delete calls pass a null callback, so the outcome is not handled here.
                    commentManager.deleteReply(targetId, reply.replyId, reply.targetUserId, reply.type, reply.likeCount, null);
                }
            }
        });
        builder.create().show();
    }
}
