/*
 * Builds an OperateDialog menu for a comment reply and runs the chosen action (copy, report, block
 * or delete), each through FeedCommentManager. Which items appear depends on whether the reply
 * belongs to the logged-in user and on the role info. Report and block show a shared loading
 * dialog that their callbacks dismiss after a toast. Delete asks for confirmation, then uses
 * deleteCallback for top-level comments and the callback kept in a ThreadLocal for nested replies.
 */
package com.tencent.mtgp.quora.answer.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.dialog.AlertDialog;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.quora.question.data.AnswerData;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.feeddetail.widget.ReportDialog;

import java.util.ArrayList;
import java.util.List;

public class CommentActionHelper {

    private OperateDialog operateDialog;
    private LoadingDialog loadingDialog;
    private FeedCommentManager commentManager;
    /**
     * The value is readable only on the thread that ran the constructor; a delete confirmed on
     * another thread would pass null.
     */
    private final ThreadLocal<UIManagerCallback> callbackHolder = new ThreadLocal<>();
    private UIManagerCallback deleteCallback;

    /**
     * Ends a report request: success shows a fixed toast and failure shows the server message, and
     * both close the loading dialog. It is built with a null requester.
     */
    UIManagerCallback reportCallback = new UIManagerCallback(null) {
        @Override
        protected void onResult(int requestId, RequestType type, Object result, Object... getter) {
            UITools.showToast("举报成功");
            hideLoading();
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int code, String message, Object... getter) {
            UITools.showToast(message);
            hideLoading();
        }
    };

    /**
     * Ends a block request; on failure, an empty server message falls back to a generic failure
     * toast.
     */
    UIManagerCallback operateCallback = new UIManagerCallback(null) {
        @Override
        protected void onResult(int requestId, RequestType type, Object data, Object... getter) {
            UITools.showToast("操作成功!");
            hideLoading();
        }

        @Override
        protected void onCodedResult(int requestId, RequestType type, int code, String message, Object... getter) {
            UITools.showToast((TextUtils.isEmpty(message) ? "操作失败!" : message));
            hideLoading();
        }
    };

    /**
     * Only the OperateDialog is created here; showLoading later creates the loading dialog on
     * demand from that dialog's context.
     */
    public CommentActionHelper(@NonNull Context activity, FeedCommentManager commentManager, UIManagerCallback deleteCallback, UIManagerCallback callback) {
        operateDialog = new OperateDialog(activity);
        this.commentManager = commentManager;
        this.deleteCallback = deleteCallback;
        callbackHolder.set(callback);
    }

    public void showMenu(Context context, ReplyData reply, boolean isAuthor, AnswerData topicFeedData, TopicDetailRoleInfo roleInfo) {
        // A null reply shows nothing; the menu list is rebuilt on every call.
        if (reply == null) return;
        ArrayList<OperateDialog.Menu> menus = new ArrayList<>();
        buildMenus(menus, context, reply, isAuthor, topicFeedData, roleInfo);
        operateDialog.setMenus(menus, true);
        operateDialog.show();
    }

    private void buildMenus(List<OperateDialog.Menu> menus, final Context context, final ReplyData reply, boolean isAuthor, final AnswerData topicFeedData, TopicDetailRoleInfo roleInfo) {
        // Copy is offered for every reply and copies its quoteContent.
        menus.add(createCopyMenu(context, reply.quoteContent));
        // Report, and block when roleInfo.isBlocked, appear only on other users' replies, so the
        // current user's own reply never gets them.
        if (reply.userId != LoginManager.getInstance().getCurrentUserId()) {
            menus.add(createReportMenu(topicFeedData, reply, isAuthor));
            if (roleInfo != null && roleInfo.isBlocked)
                menus.add(createBlockMenu(topicFeedData, reply, isAuthor));
        }

        //删除 不是作者/本人无法删除
        if ((reply.userId == LoginManager.getInstance().getCurrentUserId()) || roleInfo != null && roleInfo.isOwner) {
            // Delete appears for the reply's own author or when roleInfo.isOwner, drawn in opaque
            // red (0xffff0000 as an ARGB colour).
            OperateDialog.Menu deleteMenu = new OperateDialog.Menu();
            deleteMenu.title = "删除";
            deleteMenu.textColor = 0xffff0000;
            deleteMenu.listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(context, topicFeedData, reply);
                }
            };
            menus.add(deleteMenu);
        }
    }

    private OperateDialog.Menu createReportMenu(final AnswerData topicFeedData, final ReplyData reply, final boolean isAuthor) {
        return new OperateDialog.Menu("举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog(topicFeedData, reply, isAuthor);
            }
        });

    }

    private void showReportDialog(final AnswerData topicFeedData, final ReplyData reply, final boolean isAuthor) {
        ReportDialog dialog = new ReportDialog(operateDialog.getContext());
        dialog.setItemClickListener(new ReportDialog.OnItemClickListener() {
            @Override
            public void onReasonSelected(String reason) {
                if (reply == null) return;
                // gameId falls back to -1 when no answer is given.
                long gameId = -1;
                if (topicFeedData != null) {
                    gameId = topicFeedData.gameId;
                }
                reportComment(gameId, reply.replyId, 0, reason, isAuthor);
            }
        });
        dialog.show();
    }

    private void reportComment(long gameId, long replyId, long targetId, String reason, boolean isAuthor) {
        showLoading("");
        // Sends gameId, replyId and reason with a fixed 4 as the third argument; the result goes
        // to reportCallback.
        commentManager.reportContent(gameId, replyId, 4, reason, reportCallback);
    }

    private OperateDialog.Menu createBlockMenu(final AnswerData topicFeedData, final ReplyData reply, final boolean isAuthor) {
        return new OperateDialog.Menu("封禁", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlockDialog(topicFeedData, reply, isAuthor);
            }
        });
    }

    private void showBlockDialog(final AnswerData topicFeedData, final ReplyData reply, final boolean isAuthor) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(operateDialog.getContext());
        alertDialog.setTitle("确认封禁").setMessage("确认禁止该用户发贴吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        blockUser(topicFeedData, reply, isAuthor);
                    }
                }).setNegativeButton("取消", null);
        AlertDialog realDialog = alertDialog.create();
        realDialog.show();
    }

    private void blockUser(AnswerData topicFeedData, ReplyData reply, boolean currentUserIsAuthor) {
        if (reply == null) return;
        showLoading("");
        // gameId is -1 without an answer; the request sends the reply id with 0 and 4, and
        // operateCallback reports the outcome.
        long gameId = -1;
        if (topicFeedData != null) {
            gameId = topicFeedData.gameId;
        }
        commentManager.forbidUser(reply.replyId, 0, 4, gameId, operateCallback);
    }


    private OperateDialog.Menu createCopyMenu(final Context context, final String text) {
        return new OperateDialog.Menu("复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UITools.copyToClipboard(context, text);
                UITools.showToast("复制成功");
            }
        });
    }

    private void showDeleteDialog(final Context context, final AnswerData topicFeedData, final ReplyData reply) {
        // Without a manager, an answer or a reply, no dialog is shown.
        if (commentManager == null || topicFeedData == null || reply == null || TextUtils.isEmpty("确认删除")
                || TextUtils.isEmpty("你确定删除该评论吗？")) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确认删除");
        builder.setMessage("你确定删除该评论吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A targetUserId of -1 is deleted through deleteCallback; any other value is
                // deleted as a reply along with its target user, type and like count through the
                // ThreadLocal callback.
                if (reply.targetUserId == -1) {
                    //主楼回复
                    commentManager.deleteComment(topicFeedData.answerId, reply.replyId, reply.type, deleteCallback);
                } else {
                    commentManager.deleteReply(topicFeedData.answerId, reply.replyId, reply.targetUserId, reply.type, reply.likeCount, callbackHolder.get());
                }
            }
        });
        builder.create().show();
    }

    private void showLoading(String tip) {
        // Creates the loading dialog on first use from the OperateDialog's context, then reuses
        // it.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(operateDialog.getContext());
        loadingDialog.setLabel(tip);
        loadingDialog.show();
    }

    private void hideLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
