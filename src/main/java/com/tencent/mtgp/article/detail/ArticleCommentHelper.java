/*
 * Builds the action menu for one comment or reply and carries out the chosen action: reply, copy,
 * report, block or delete. Which items appear depends on whether the logged-in user wrote the item
 * and on the role flags passed in. Report and block open a reason or confirm dialog, show a shared
 * loading dialog and send a request through FeedCommentManager, whose callback shows a toast and
 * closes that dialog. Delete asks for confirmation and hands its results to callbacks supplied by
 * the caller. Reply opens a sub-comment input through ArticleCommentPanelHelper.
 */
package com.tencent.mtgp.article.detail;

import android.content.Context;
import android.content.DialogInterface;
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
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;
import com.lanvevan.appfeeds.feeddetail.helper.ReportHelper;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.feeddetail.widget.ReportDialog;
import com.lanvevan.appfeeds.model.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论/回复的操作，复制，删除，举报
 */

public class ArticleCommentHelper {

    /**
     * Created once per helper; its context is also reused for the report, block and loading
     * dialogs.
     */
    private OperateDialog operateDialog;

    private FeedCommentManager commentManager;
    /**
     * Created on first use by showLoading and reused afterwards.
     */
    private LoadingDialog loadingDialog;
    private ArticleCommentPanelHelper commentPanelHelper;
    /**
     * Supplied by the caller and given the delete results, so deletes never touch the loading
     * dialog here.
     */
    private UIManagerCallback deleteCommentCallback;
    private UIManagerCallback deleteReplyCallback;

    public ArticleCommentHelper(@NonNull Context context, ArticleCommentPanelHelper commentPanelHelper, FeedCommentManager commentManager, UIManagerCallback deleteCommentCallback, UIManagerCallback deleteReplyCallback) {
        operateDialog = new OperateDialog(context);
        this.commentPanelHelper = commentPanelHelper;
        this.commentManager = commentManager;
        this.deleteCommentCallback = deleteCommentCallback;
        this.deleteReplyCallback = deleteReplyCallback;
    }

    /**
     * 显示评论或回复的操作面板
     */
    public void showOperateMenu(final Context context, final ReplyData reply, final boolean isSub, final Topic topic, TopicDetailRoleInfo roleInfo) {
        // Without a reply or a panel helper, no menu is shown at all.
        if (reply == null || commentPanelHelper == null) {
            return;
        }

        // Items are added in this order: reply, copy, report, block, delete, each only when its
        // condition holds.
        List<OperateDialog.Menu> menus = new ArrayList<>();

        //回复按钮
        if ((isSub && reply.userId != LoginManager.getInstance().getCurrentUserId()) || !isSub) {
            // Reached for every top-level comment, but for a sub-reply only when someone other
            // than the current user wrote it.
            OperateDialog.Menu menu = new OperateDialog.Menu();
            menu.title = "回复";
            menu.listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The sub-comment panel opens 400 ms after the click, on the UI thread; its
                    // hint is the replied content with a length note appended.
                    ThreadPool.runOnUiThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (commentPanelHelper != null) {
                                commentPanelHelper.showSubCommentPanel(topic, 0, null, 0,
                                        reply.userId, reply.replyId,
                                        reply.targetUserId, reply.content + ",150字以内",
                                        reply.type, reply.likeCount, true, true, true,1);

                                // The click is reported only when the topic is complete and the
                                // context can record exposure; type is "1" for a sub-reply and "0"
                                // for a top-level comment.
                                if (topic != null && topic.base != null && topic.extra != null) {
                                    if (context != null && context instanceof IExposureableUI) {
                                        if (isSub) {
                                            //点击回复
                                            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) context,"COMMENT_CLICK",new ReportManager.PropertiesBuilder()
                                                    .putLong("article_id",topic.base.topicId)
                                                    .put("type","1")
                                                    .build());


                                        } else {
                                            //点击评论
                                            ReportManager.getUserBehaviorReportAgent().startExposureWithProperties((IExposureableUI) context,"COMMENT_CLICK",new ReportManager.PropertiesBuilder()
                                                    .putLong("article_id",topic.base.topicId)
                                                    .put("type","0")
                                                    .build());

                                        }
                                    }
                                }
                            }
                        }
                    }, 400);
                }
            };
            menus.add(menu);
        }

        // Copy, report, block and delete are appended after the optional reply item.
        addMenuItems(menus, context, reply, isSub, topic, roleInfo);

        operateDialog.setMenus(menus, true);
        operateDialog.show();
    }

    /**
     * For example, someone else's sub-reply with roleInfo null yields reply, copy and report, and
     * your own comment yields reply, copy and delete; copy always uses quoteContent, not content.
     */
    private void addMenuItems(List<OperateDialog.Menu> menus, final Context context, final ReplyData reply, final boolean isSub, final Topic topic, TopicDetailRoleInfo roleInfo) {
        //复制按钮
        menus.add(createCopyMenu(context, reply.quoteContent));

        // Report, and block when roleInfo.isBlocked is set, are offered only for items written by
        // someone else.
        if (reply.userId != LoginManager.getInstance().getCurrentUserId()) {
            //举报按钮
            menus.add(createReportMenu(topic, reply, isSub));
            if (roleInfo != null && roleInfo.isBlocked) {
                //封禁按钮
                menus.add(createBlockMenu(topic, reply, isSub));
            }


        }

        // Delete is offered to the author or, through roleInfo.isOwner, to the owner role; when
        // both hold, only one item is added.
        if (reply.userId == LoginManager.getInstance().getCurrentUserId() || (roleInfo != null && roleInfo.isOwner)) {
            //删除按钮
            OperateDialog.Menu menu = new OperateDialog.Menu();
            menu.title = "删除";
            // Opaque red in ARGB form.
            menu.textColor = 0xFFFF0000;
            menu.listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDeleteDialog(context, topic, reply);
                    // Only deletions of sub-replies are reported; the confirm dialog opens first
                    // either way.
                    if (topic != null && topic.base != null && topic.extra != null && topic.extra.game != null && isSub) {
                        ReportHelper.reportEvent(context, "SUB_COMMENT_DEL_CLICK", topic.extra.game.id, topic.base.topicId);
                    }
                }
            };
            menus.add(menu);
        }
    }

    /**
     * 举报按钮,进入举报列表
     */
    private OperateDialog.Menu createReportMenu(final Topic topic, final ReplyData reply, final boolean isSub) {

        return new OperateDialog.Menu("举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog(topic, reply, isSub);
            }
        });
    }


    private void showReportDialog(final Topic topic, final ReplyData reply, final boolean isSub) {
        // Built on the operate dialog's context rather than on the caller's context.
        ReportDialog dlg = new ReportDialog(operateDialog.getContext());
        dlg.setItemClickListener(new ReportDialog.OnItemClickListener() {
            @Override
            public void onReasonSelected(String reason) {
                // A selected reason does nothing without a reply; the game id falls back to -1
                // when the topic has no game.
                if (reply != null) {
                    long gameId = -1;
                    if (topic != null && topic.extra != null && topic.extra.game != null) {
                        gameId = topic.extra.game.id;
                    }
                    // For a sub-reply, targetUserId and replyId are sent; for a top-level comment,
                    // replyId goes in the first id slot and 0 in the second, which reportContent
                    // then ignores.
                    if (isSub) {
                        reportContent(gameId, reply.targetUserId, reply.replyId, reason, isSub);
                    } else {
                        reportContent(gameId, reply.replyId, 0, reason, isSub);
                    }
                }

            }
        });
        dlg.show();

    }

    /**
     * Shared by every report; both outcomes close the loading dialog, and a failure shows the
     * server message as given.
     */
    UIManagerCallback reportCallback = new UIManagerCallback<Void>(null) {
        @Override
        protected void onResult(int reqId, RequestType type, Void result, Object... params) {
            UITools.showToast("举报成功");
            dismissLoading();
        }

        @Override
        protected void onCodedResult(int reqId, RequestType type, int errCode, String errMsg, Object... params) {
            UITools.showToast(errMsg);
            dismissLoading();
        }
    };


    /**
     * The loading dialog opens before the request so the callback can close it; sub-replies use
     * the longer call with 5, and top-level comments use the shorter call with 4.
     */
    private void reportContent(long gameId, long feedId, long replyId, String reason, boolean isSub) {
        showLoading("");
        if (isSub) {
            XLog.log("reportContent gameId = ", gameId, " commentId = ", feedId,
                    " parentId =  ", replyId, " reson = ", reason);
            commentManager.reportContent(gameId, feedId, replyId, 5, reason, reportCallback);
        } else {
            commentManager.reportContent(gameId, feedId, 4, reason, reportCallback);
        }

    }


    /**
     * 封禁按钮
     */
    private OperateDialog.Menu createBlockMenu(final Topic topic, final ReplyData reply, final boolean isSub) {
        return new OperateDialog.Menu("封禁", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlockDialog(topic, reply, isSub);
            }
        });
    }


    private void showBlockDialog(final Topic topic, final ReplyData reply, final boolean isSub) {
        AlertDialog.Builder builder = new AlertDialog.Builder(operateDialog.getContext());
        builder.setTitle("确认封禁")
                .setMessage("确认禁止该用户发贴吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        blockUser(topic, reply, isSub);

                    }
                })
                .setNegativeButton("取消", null);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Uses the same id mapping and the same literals 5 and 4 as reportContent; nothing happens
     * without a reply.
     */
    private void blockUser(Topic topic, ReplyData reply, boolean isSub) {
        if (reply != null) {
            showLoading("");
            long gameId = -1;
            if (topic != null && topic.extra != null && topic.extra.game != null) {
                gameId = topic.extra.game.id;
            }
            if (isSub) {
                commentManager.forbidUser(reply.targetUserId, reply.replyId, 5, gameId, operateCallback);

            } else {
                commentManager.forbidUser(reply.replyId, 0, 4, gameId, operateCallback);
            }
        }

    }


    /**
     * Handles block results; an empty error message falls back to a generic failure text.
     */
    UIManagerCallback operateCallback = new UIManagerCallback<Void>(null) {
        @Override
        protected void onResult(int reqId, RequestType type, Void result, Object... params) {
            UITools.showToast("操作成功!");
            dismissLoading();
        }

        @Override
        protected void onCodedResult(int reqId, RequestType type, int errCode, String errMsg, Object... params) {
            UITools.showToast(TextUtils.isEmpty(errMsg) ? "操作失败!" : errMsg);
            dismissLoading();
        }
    };



    /**
     * 复制按钮
     */
    private OperateDialog.Menu createCopyMenu(final Context context, final String content) {
        // Copies the given text and shows a success toast without checking the outcome.
        return new OperateDialog.Menu("复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UITools.copyToClipboard(context, content);
                UITools.showToast("复制成功");
            }
        });
    }

    /**
     * 点击删除按钮
     */
    private void showDeleteDialog(Context context, final Topic topic, final ReplyData reply) {

        // No manager, topic or reply means no dialog.
        if (commentManager == null) {
            return;
        }
        if (topic == null || reply == null) {
            return;
        }
        String title = "确认删除";
        String content = "你确定删除该评论吗？";
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        // Uses the caller's context, unlike the report and block dialogs.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(content);
        alert.setNegativeButton("取消",null);
        alert.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing is sent when topic.base is missing; no loading dialog is shown, and
                // results go to the callbacks given to the constructor.
                if (topic.base != null) {
                    // A targetUserId of -1 marks a top-level comment and any other value a reply,
                    // independent of the isSub flag used for report and block.
                    if (reply.targetUserId == -1) {
                        //删除评论
                        commentManager.deleteComment(topic.base.topicId, reply.replyId, reply.type, deleteCommentCallback);
                    } else { //删除回复
                        commentManager.deleteReply(topic.base.topicId, reply.replyId, reply.targetUserId, reply.type, reply.likeCount, deleteReplyCallback);
                    }
                }
            }
        });
        alert.create().show();
    }

    private void showLoading(String msg) {

        // Created from the operate dialog's context on first use, then relabelled and shown on
        // each call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(operateDialog.getContext());
        }
        loadingDialog.setLabel(msg);
        loadingDialog.show();

    }


    private void dismissLoading() {

        // Does nothing when the dialog was never created or is already hidden.
        if (null != loadingDialog && loadingDialog.isShowing()) {

            loadingDialog.dismiss();
        }


    }

}
