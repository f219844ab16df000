/*
 * Builds and shows the action menu for a comment or reply on a topic detail page, then carries out
 * whichever item is chosen. The OperateDialog created in the constructor is reused: each show
 * method fills a fresh menu list, replaces the dialog's items and shows it. Reply opens the float
 * comment panel or a caller's input listener, copy writes text to the clipboard, and report, ban
 * and delete each open a second dialog before calling FeedCommentManager. Report and ban share one
 * lazily created loading dialog, shown before the request and dismissed by reportCallback or
 * operateCallback when the result or error code arrives.
 */
package com.lanvevan.appfeeds.feeddetail.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.XLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtgp.app.base.dialog.AlertDialog;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.lanvevan.appfeeds.feeddetail.commentdetail.ShowInputListener;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.feeddetail.widget.ReportDialog;
import com.lanvevan.appfeeds.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class CommentActionHelper {
    /**
     * Created once in the constructor and reused for every menu; its context also backs the
     * report, ban and loading dialogs.
     */
    private OperateDialog menuDialog;
    private FeedFloatCommentPanelHelper commentPanelHelper;
    private FeedCommentManager commentManager;
    /**
     * This and subCommentCallback receive the result of deleting a top-level comment (targetUserId
     * of -1) and of deleting a reply, respectively.
     */
    private UIManagerCallback topCommentCallback;
    private UIManagerCallback subCommentCallback;
    /**
     * Null until the first report or ban; showLoading creates it then and later calls reuse it.
     */
    private LoadingDialog loadingDialog;

    public CommentActionHelper(@NonNull Context context
            , FeedFloatCommentPanelHelper commentPanelHelper
            , FeedCommentManager commentManager
            , UIManagerCallback topCommentCallback
            , UIManagerCallback subCommentCallback) {
        menuDialog = new OperateDialog(context);
        this.commentPanelHelper = commentPanelHelper;
        this.commentManager = commentManager;
        this.topCommentCallback = topCommentCallback;
        this.subCommentCallback = subCommentCallback;
    }

    /**
     * Shows the menu with a reply item that opens the float sub-comment panel, and does nothing
     * when reply or commentPanelHelper is null. The items after the reply item come from
     * addMenuItems, so the two overloads differ only in what reply does.
     */
    public void showCommentMenu(final Context context
            , final ReplyData reply
            , final boolean isOwner
            , final Topic topic
            , final TopicDetailRoleInfo info) {
        if (reply != null && commentPanelHelper != null) {
            List<OperateDialog.Menu> menus = new ArrayList<>();
            // Equivalent to !isOwner || the reply is not the current user's: with isOwner true and
            // reply.userId equal to the logged-in id no reply item is added, and every other case
            // gets one.
            if (isOwner && reply.userId != LoginManager.getInstance().getCurrentUserId() ||
                    !isOwner) {
                OperateDialog.Menu replyBtn = new OperateDialog.Menu();
                replyBtn.title = "回复";
                replyBtn.listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the panel 400 ms after the click, on the UI thread, using the
                        // reply and topic captured when the menu was built.
                        ThreadPool.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (commentPanelHelper != null)  {
                                    commentPanelHelper.showSubCommentPanel(topic, 0, null,
                                            0,
                                            reply.userId,
                                            reply.replyId,
                                            reply.targetUserId,
                                            reply.content,
                                            reply.type,
                                            reply.likeCount,
                                            true,
                                            true, true, 1);
                                    // The click event is only reported when topic carries base and
                                    // game info; the event name depends on isOwner.
                                    if (topic != null && topic.base != null
                                            && topic.extra != null && topic.extra.game != null) {
                                        if (isOwner) {
                                            ReportHelper.reportEvent(context,
                                                    "SUB_COMMENT_CLICK",
                                                    topic.extra.game.id, topic.base.topicId);
                                        } else {
                                            ReportHelper.reportEvent(context,
                                                    "COMMENT_LIST_COMMENT_CLICK",
                                                    topic.extra.game.id, topic.base.topicId);
                                        }
                                    }
                                }
                            }
                        }, 400);
                    }
                };
                menus.add(replyBtn);
            }
            // Copy, report, ban and delete items follow, so the reply item, when present, is
            // always first.
            addMenuItems(menus, context, reply, isOwner, topic, info);
            menuDialog.setMenus(menus, true);
            menuDialog.show();
        }
    }

    /**
     * Same menu as the overload above, but reply hands the reply's fields to listener instead of
     * the comment panel, and no click event is reported. reply is read without a null check here,
     * so callers must pass a non-null reply.
     */
    public void showCommentMenu(final Context context
            , final ReplyData reply
            , final boolean isOwner
            , final Topic topic
            , final TopicDetailRoleInfo info
            , final ShowInputListener listener) {
        List<OperateDialog.Menu> menus = new ArrayList<>();
        // Same rule as above: the reply item is skipped only when isOwner is true and the reply is
        // the current user's own.
        if (isOwner && reply.userId != LoginManager.getInstance().getCurrentUserId() ||
                !isOwner) {
            OperateDialog.Menu replyBtn = new OperateDialog.Menu();
            replyBtn.title = "回复";
            replyBtn.listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ThreadPool.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A null listener makes the reply item a no-op after the delay.
                            if (listener != null)  {
                                listener.showInput(reply.userId, reply.replyId, reply.targetUserId
                                        , reply.content, reply.type, reply.likeCount);
                            }
                        }
                    }, 400);
                }
            };
            menus.add(replyBtn);
        }
        addMenuItems(menus, context, reply, isOwner, topic, info);
        menuDialog.setMenus(menus, true);
        menuDialog.show();
    }

    /**
     * Appends the items shared by both overloads in a fixed order: copy, then report and ban, then
     * delete. Example: the current user's own reply gets copy and delete only, while someone
     * else's reply with info.isBlocked true and info.isOwner false gets copy, report and ban.
     */
    private void addMenuItems(List<OperateDialog.Menu> menus , final Context context, final ReplyData reply, final boolean isOwner, final Topic topic, final TopicDetailRoleInfo info) {
        // Copies quoteContent, not content.
        OperateDialog.Menu copyBtn = createCopyMenu(context, reply.quoteContent);
        menus.add(copyBtn);

        // Report and ban never appear on the current user's own replies.
        if (reply.userId != LoginManager.getInstance().getCurrentUserId()) {
            OperateDialog.Menu reportBtn = createReportMenu(topic, reply, isOwner);
            menus.add(reportBtn);

            if (info != null && info.isBlocked){
                OperateDialog.Menu banBtn = createBanMenu(topic, reply, isOwner);
                menus.add(banBtn);
            }
        }

        // Delete is offered to the reply's author, or to anyone when info.isOwner is true; a null
        // info leaves only the author case.
        if (reply.userId == LoginManager.getInstance().getCurrentUserId() ||
                (info != null && info.isOwner)) {
            OperateDialog.Menu deleteBtn = new OperateDialog.Menu();
            deleteBtn.title = "删除";
            deleteBtn.textColor = Color.RED;
            deleteBtn.listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm dialog opens first; the event is only reported when isOwner is
                    // true and topic has base and game info.
                    showDeleteDialog(context, topic, reply);
                    if (topic != null && topic.base != null
                            && topic.extra != null && topic.extra.game != null) {
                        if (isOwner) {
                            ReportHelper.reportEvent(context,
                                    "SUB_COMMENT_DEL_CLICK",
                                    topic.extra.game.id, topic.base.topicId);
                        }
                    }
                }
            };
            menus.add(deleteBtn);
        }
    }

    private OperateDialog.Menu createReportMenu(final Topic topic
            , final ReplyData reply
            , final boolean isOwner) {
        OperateDialog.Menu reportMenu = new OperateDialog.Menu("举报"
                , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog(topic, reply, isOwner);
            }
        });
        return reportMenu;
    }

    /**
     * Opens a ReportDialog on menuDialog's context, and choosing a reason sends the report. gameId
     * stays -1 when topic has no game.
     */
    private void showReportDialog(final Topic topic, final ReplyData reply, final boolean isOwner) {
        ReportDialog reportDialog = new ReportDialog(menuDialog.getContext());
        reportDialog.setItemClickListener(
                new ReportDialog.OnItemClickListener() {
                    @Override
                    public void onReasonSelected(String reason) {
                        if (reply != null) {
                            long gameId = -1;
                            if (topic != null && topic.extra != null && topic.extra.game != null) {
                                gameId = topic.extra.game.id;
                            }
                            // With isOwner, targetUserId is sent as the comment id and replyId as
                            // the parent; otherwise replyId is the comment id with parent 0.
                            if (isOwner) {
                                reportComment(gameId, reply.targetUserId, reply.replyId, reason, isOwner);
                            } else {
                                reportComment(gameId, reply.replyId, 0, reason, isOwner);
                            }
                        }
                    }
                }
        );
        reportDialog.show();
    }

    /**
     * Shows the loading dialog before the request, and reportCallback dismisses it on either
     * outcome. isSubComment selects the reportContent overload that takes parentId and 5, or the
     * one without parentId that takes 4.
     */
    private void reportComment(long gameId, long commentId, long parentId, String reason, boolean isSubComment) {
        showLoading("");
        if (isSubComment) {
            XLog.log("reportContent gameId = ", gameId,
                    " commentId = ", commentId,
                    " parentId =  ", parentId,
                    " reson = ", reason);
            commentManager.reportContent(gameId, commentId, parentId, 5, reason, reportCallback);
        } else {
            commentManager.reportContent(gameId, commentId, 4, reason, reportCallback);
        }
    }

    /**
     * A field initializer, so it exists before the constructor body runs. Both outcomes dismiss
     * the loading dialog, and an error shows errMsg as given.
     */
    UIManagerCallback reportCallback = new UIManagerCallback(null) {
        @Override
        protected void onResult(int i, RequestType requestType, Object o, Object... objects) {
            UITools.showToast("举报成功");
            dismissLoading();
        }

        @Override
        protected void onCodedResult(int packageReqId, RequestType requestType, int errCode, String errMsg, Object... objs) {
            UITools.showToast(errMsg);
            dismissLoading();
        }
    };

    private OperateDialog.Menu createBanMenu(final Topic topic
            , final ReplyData reply
            , final boolean isOwner) {
        OperateDialog.Menu banMenu = new OperateDialog.Menu("封禁"
                , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBanDialog(topic, reply, isOwner);
            }
        });
        return banMenu;
    }

    /**
     * banUser only runs from the positive button; the negative button has no listener.
     */
    private void showBanDialog(final Topic topic, final ReplyData reply, final boolean isOwner) {
        AlertDialog.Builder builder = new AlertDialog.Builder(menuDialog.getContext());
        builder.setTitle("确认封禁")
                .setMessage("确认禁止该用户发贴吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        banUser(topic, reply, isOwner);
                    }
                })
                .setNegativeButton("取消", null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Uses the same id mapping as reporting: with isOwner it forbids by targetUserId with replyId
     * and 5, otherwise by replyId with 0 and 4. A null data skips both the request and the loading
     * dialog.
     */
    private void banUser(final Topic topic, final ReplyData data, final boolean isOwner) {
        if (data != null) {
            showLoading("");
            long gameId = -1;
            if (topic != null && topic.extra != null && topic.extra.game != null) {
                gameId = topic.extra.game.id;
            }
            if (isOwner) {
                commentManager.forbidUser(data.targetUserId, data.replyId, 5, gameId, operateCallback);
            } else {
                commentManager.forbidUser(data.replyId, 0, 4, gameId, operateCallback);
            }
        }
    }

    UIManagerCallback operateCallback = new UIManagerCallback(null) {
        @Override
        protected void onResult(int i, RequestType requestType, Object o, Object... objects) {
            UITools.showToast("操作成功!");
            dismissLoading();
        }

        @Override
        protected void onCodedResult(int packageReqId, RequestType requestType, int errCode, String errMsg, Object... objs) {
            // An empty or null errMsg falls back to a generic failure text.
            UITools.showToast(TextUtils.isEmpty(errMsg) ? "操作失败!" : errMsg);
            dismissLoading();
        }
    };

    /**
     * Shows a menu with only the copy item, for arbitrary text that does not come from a
     * ReplyData.
     */
    public void showCopyMenu(final Context context, final String text) {
        List<OperateDialog.Menu> menus = new ArrayList<>();
        OperateDialog.Menu copyBtn = createCopyMenu(context, text);
        menus.add(copyBtn);
        menuDialog.setMenus(menus, true);
        menuDialog.show();
    }

    /**
     * Shared by showCopyMenu and addMenuItems; text is captured when the menu is built, not read
     * at click time.
     */
    private OperateDialog.Menu createCopyMenu(final Context context, final String text) {
        OperateDialog.Menu copyMenu = new OperateDialog.Menu("复制"
                , new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UITools.copyToClipboard(context, text);
                UITools.showToast("复制成功");
            }
        });
        return copyMenu;
    }

    /**
     * Returns silently when commentManager, topic or reply is null, so the delete item then does
     * nothing.
     */
    private void showDeleteDialog(Context context, final Topic topic, final ReplyData reply) {
        if (commentManager == null || topic == null || reply == null) {
            return;
        }

        final String btnTextCancel = "取消";
        final String btnTextConfirm = "确定";

        if (!TextUtils.isEmpty(btnTextCancel) && !TextUtils.isEmpty(btnTextConfirm)) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("确认删除");
            builder.setMessage("你确定删除该评论吗？");
            builder.setNegativeButton(btnTextCancel, null);
            builder.setPositiveButton(btnTextConfirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Without topic.base there is no topicId, so confirming sends no request. A
                    // targetUserId of -1 goes to deleteComment with topCommentCallback; any other
                    // value goes to deleteReply with the target and like count, via
                    // subCommentCallback.
                    if (topic.base != null) {
                        // 一级评论
                        if (reply.targetUserId == -1) {
                            commentManager.deleteComment(topic.base.topicId, reply.replyId, reply.type, topCommentCallback);
                        } else {
                            commentManager.deleteReply(topic.base.topicId, reply.replyId, reply.targetUserId, reply.type, reply.likeCount, subCommentCallback);
                        }

                    }
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Reuses one LoadingDialog per helper, built lazily on menuDialog's context; the label is
     * reset on each call.
     */
    private void showLoading(String text) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(menuDialog.getContext());
        }
        loadingDialog.setLabel(text);
        loadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
