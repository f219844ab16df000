/*
 * Handles taps on comments in a topic detail list. It builds an action sheet of reply, copy,
 * report, ban and delete entries, showing each only when the current user and the topic
 * permissions allow it. The chosen action then runs through TopicCommentManager or a
 * VideoTopicPanelHelper. Report and ban requests show a shared loading dialog that reportCallback
 * or operateCallback dismiss on success or error. Like, comment-detail and user-name taps from the
 * adapter are handled directly and reported to analytics.
 */
package com.tencent.mtgp.topic.topicdetail.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.topic.topicdetail.data.VideoTopicInfo;
import com.tencent.mtgp.topic.topicdetail.manager.TopicCommentManager;
import com.lanvevan.appfeeds.feeddetail.base.AdapterActionListener;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.ReplyData;
import com.lanvevan.appfeeds.feeddetail.widget.ReportDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情中评论的操作菜单及相关处理
 */
public class TopicActionHelper implements AdapterActionListener {
    /**
     * A separate panel helper from CommentHelper's, created without an adapter; only the reply
     * entry uses it.
     */
    private VideoTopicPanelHelper panelHelper;
    private TopicCommentManager commentManager;
    private Context context;
    private VideoTopicInfo topicInfo;
    /**
     * A single action sheet reused for every menu; its context also backs the report, ban and
     * loading dialogs.
     */
    private OperateDialog operateDialog;

    /**
     * context is required because the action sheet and the comment manager are built from it
     * immediately; activity and recyclerView only feed the panel helper.
     */
    public TopicActionHelper(@NonNull Context context, Activity activity,
                             RecyclerView recyclerView, VideoTopicInfo topicInfo) {
        operateDialog = new OperateDialog(context);
        this.panelHelper = new VideoTopicPanelHelper(activity, recyclerView, null);
        this.commentManager = new TopicCommentManager(context);
        this.topicInfo = topicInfo;
        this.context = context;
    }

    /**
     * Entries are always added in the order reply, copy, report, ban, delete, and each add method
     * decides on its own whether its entry applies. For the user's own top-level comment the sheet
     * holds reply, copy and delete. For another user's comment, a role with canBan and canDelete
     * sees all five. The context argument, not the field, backs the copy and delete entries.
     */
    public void showReplyMenu(Context context, ReplyData replyData, boolean isSubComment) {
        if (replyData == null || this.panelHelper == null || topicInfo == null || context == null) {
            return;
        }
        ArrayList<OperateDialog.Menu> menus = new ArrayList<>();
        addReplyMenu(menus, replyData, isSubComment, topicInfo);
        addCopyMenu(menus, context, replyData.quoteContent);
        addReportMenu(menus, topicInfo, replyData, isSubComment);
        addBanMenu(menus, topicInfo, replyData, isSubComment);
        addDeleteMenu(menus, topicInfo, replyData, isSubComment, context);

        operateDialog.setMenus(menus, true);
        operateDialog.show();

    }

    /**
     * The listener captures info and replyData, so the input panel later opens with the values
     * held when the menu was built.
     */
    private void addReplyMenu(List<OperateDialog.Menu> menus, final ReplyData replyData, final boolean isSubComment, final VideoTopicInfo info) {
        if (replyData == null || menus == null) {
            return;
        }
        // 子评论不能回复自己
        if (isSubComment && replyData.userId == LoginManager.getInstance().getCurrentUserId()) {
            return;
        }
        OperateDialog.Menu menu_reply = new OperateDialog.Menu();
        menu_reply.title = "回复";
        menu_reply.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 延迟400ms后弹出输入面板
                ThreadPool.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked inside the delayed task because it runs some time after the tap,
                        // apart from the guards in showReplyMenu.
                        if (panelHelper == null ||
                                info == null) {
                            return;
                        }
                        // Opens the input panel addressed to this comment, passing its author, id,
                        // target, content, type and like count; the remaining literal arguments
                        // are fixed for this entry point.
                        panelHelper.showInputPanelWithIds(info.topicId, 0, null, 0,
                                replyData.userId, replyData.replyId, replyData.targetUserId,
                                replyData.content, replyData.type, replyData.likeCount, true, true, true, 1);
                        // Sub-comment and top-level replies are reported under different event
                        // names with the same game and topic ids.
                        if (isSubComment) {
                            com.lanvevan.appfeeds.feeddetail.helper.ReportHelper.reportEvent(context,
                                    "SUB_COMMENT_CLICK", info.gameId, info.topicId);
                        } else {
                            com.lanvevan.appfeeds.feeddetail.helper.ReportHelper.reportEvent(context,
                                    "COMMENT_LIST_COMMENT_CLICK", info.gameId, info.topicId);
                        }
                    }
                }, 400L);
            }
        };
        menus.add(menu_reply);
    }

    /**
     * The copy entry is added whenever a context exists, regardless of whose comment it is.
     */
    private void addCopyMenu(List<OperateDialog.Menu> menus, final Context context, final String content) {
        if (context == null || menus == null) {
            return;
        }
        OperateDialog.Menu copyMenu = new OperateDialog.Menu("复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UITools.copyToClipboard(context, content);
                UITools.showToast("复制成功");
            }
        });
        menus.add(copyMenu);
    }

    private void addReportMenu(List<OperateDialog.Menu> menus, final VideoTopicInfo info, final ReplyData replyData,
                               final boolean isSubComment) {
        if (menus == null || replyData == null || info == null) {
            return;
        }
        // No report entry on the user's own comment; the author id is compared with LoginManager's
        // current user id.
        if (replyData.userId == LoginManager.getInstance().getCurrentUserId()) {
            return;
        }
        OperateDialog.Menu reportMenu = new OperateDialog.Menu("举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog(info, replyData, isSubComment);
            }
        });
        menus.add(reportMenu);
    }

    // 显示举报弹窗
    private void showReportDialog(final VideoTopicInfo info, final ReplyData replyData, final boolean isSubComment) {
        ReportDialog dialog = new ReportDialog(operateDialog.getContext());
        dialog.setItemClickListener(new ReportDialog.OnItemClickListener() {
            @Override
            public void onReasonSelected(String msg) {
                if (replyData != null && info != null) {
                    long gameId = info.gameId;
                    // For a sub-comment, targetUserId fills the id slot and replyId the parent
                    // slot. For a top-level comment, replyId is the id and the parent is 0; e.g.
                    // replyId 42 becomes reportComment(gameId, 42, 0, msg, false).
                    if (isSubComment) {
                        reportComment(gameId, replyData.targetUserId, replyData.replyId, msg, isSubComment);
                    } else {
                        reportComment(gameId, replyData.replyId, 0L, msg, isSubComment);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Shared by every report request; both the success and the error path close the loading
     * dialog, and errors show the server message as given.
     */
    UIManagerCallback reportCallback = new UIManagerCallback(null) {
        @Override
        protected void onResult(int requestId, RequestType requestType, Object result, Object... userData) {
            UITools.showToast("举报成功");
            dismissLoading();
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int errorCode, String errorMsg, Object... userData) {
            UITools.showToast(errorMsg);
            dismissLoading();
        }
    };

    // 举报评论
    private void reportComment(long gameId, long targetId, long commentId, String msg, boolean isSubComment) {
        // The loading dialog opens before the request and stays open until reportCallback fires.
        showLoading("");
        if (isSubComment) {
            XLog.log("reportContent gameId = ", gameId, " commentId = ", targetId, " parentId =  ", commentId, " reson = ", msg);
            // Sub-comments use the overload that takes a parent id, with type code 5. Top-level
            // comments use the shorter one with type code 4, and commentId is not passed there.
            commentManager.reportContent(gameId, targetId, commentId, 5, msg, reportCallback);
        } else {
            commentManager.reportContent(gameId, targetId, 4, msg, reportCallback);
        }
    }

    private void addBanMenu(List<OperateDialog.Menu> menus, final VideoTopicInfo info, final ReplyData replyData, final boolean isSubComment) {
        // The ban entry needs roleInfo with canBan set, and it is never offered on the user's own
        // comment.
        if (menus == null || replyData == null || info == null || info.roleInfo == null
                || !info.roleInfo.canBan) {
            return;
        }
        if (replyData.userId == LoginManager.getInstance().getCurrentUserId()) {
            return;
        }
        OperateDialog.Menu banMenu = new OperateDialog.Menu("封禁", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBanDialog(info, replyData, isSubComment);
            }
        });
        menus.add(banMenu);
    }

    private void showBanDialog(final VideoTopicInfo info, final ReplyData replyData, final boolean isSubComment) {
        // Asks for confirmation first: only the positive button calls banComment, and cancel just
        // closes the dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(operateDialog.getContext());
        builder.setTitle("确认封禁").setMessage("确认禁止该用户发贴吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        banComment(info, replyData, isSubComment);
                    }
                }).setNegativeButton("取消", null);
        builder.create().show();
    }

    private void banComment(VideoTopicInfo info, ReplyData replyData, boolean isSubComment) {
        if (replyData == null || info == null) {
            return;
        }
        showLoading("");
        long gameId = info.gameId;
        // Same id mapping as reporting: a sub-comment sends targetUserId and replyId with code 5,
        // and a top-level one sends replyId, parent 0 and code 4.
        if (isSubComment) {
            commentManager.forbidUser(replyData.targetUserId, replyData.replyId, 5, gameId, operateCallback);
        } else {
            commentManager.forbidUser(replyData.replyId, 0L, 4, gameId, operateCallback);
        }
    }

    private void addDeleteMenu(List<OperateDialog.Menu> menus, final VideoTopicInfo info, final ReplyData replyData,
                               final boolean isSubComment, final Context context) {
        // Delete is offered when the comment is the current user's or the topic role grants
        // canDelete. info may be null at this point, in which case only the user's own comments
        // qualify.
        if (menus == null || replyData == null
                || !(replyData.userId == LoginManager.getInstance().getCurrentUserId()
                || (info != null && info.roleInfo != null && info.roleInfo.canDelete))) {
            return;
        }
        OperateDialog.Menu deleteMenu = new OperateDialog.Menu();
        deleteMenu.title = "删除";
        deleteMenu.textColor = Color.RED;
        // The tap only opens the confirmation dialog, and only sub-comment delete taps are
        // reported to analytics.
        deleteMenu.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(context, info, replyData);
                if (isSubComment && info != null) {
                    com.lanvevan.appfeeds.feeddetail.helper.ReportHelper.reportEvent(context,
                            "SUB_COMMENT_DEL_CLICK", info.gameId, info.topicId);
                }
            }
        };
        menus.add(deleteMenu);
    }

    private void showDeleteDialog(final Context context, final VideoTopicInfo info, final ReplyData replyData) {
        // Nothing opens when commentManager, info or replyData is null.
        if (commentManager == null || info == null || replyData == null
                || TextUtils.isEmpty("确认删除")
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
                // A targetUserId of -1 selects operateReply; any other value selects
                // operateSubReply with that target and the like count. Both calls pass a null
                // callback, and unlike report and ban no loading dialog is shown.
                if (replyData.targetUserId == -1L) {
                    commentManager.operateReply(info.topicId, replyData.replyId, 4, 1, replyData.type, null);
                } else {
                    commentManager.operateSubReply(info.topicId, replyData.replyId,
                            replyData.targetUserId, 4, 1, replyData.type, replyData.likeCount, null);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Created lazily on first use and reused for every later request.
     */
    private LoadingDialog loadingDialog;

    private void showLoading(String msg) {
        if (loadingDialog == null) {
            // Bound to the action sheet's context, which the constructor always creates.
            loadingDialog = new LoadingDialog(operateDialog.getContext());
        }
        loadingDialog.setLabel(msg);
        loadingDialog.show();
    }

    private void dismissLoading() {
        // Does nothing when no dialog was ever created or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Used by ban requests; unlike reportCallback it falls back to a generic failure toast when
     * the error message is empty.
     */
    UIManagerCallback operateCallback = new UIManagerCallback(null) {
        @Override
        protected void onResult(int requestId, RequestType requestType, Object result, Object... userData) {
            UITools.showToast("操作成功!");
            dismissLoading();
        }

        @Override
        protected void onCodedResult(int requestId, RequestType requestType, int errorCode, String errorMsg, Object... userData) {
            UITools.showToast(TextUtils.isEmpty(errorMsg) ? "操作失败!" : errorMsg);
            dismissLoading();
        }
    };

    @Override
    public void onLikeClick(Context context, long id, boolean isLike, int position) {
        if (topicInfo != null) {
            // isLike is the current state, so the request sends its inverse: a liked comment
            // (isLike true) sends 0 and an unliked one sends 1. The analytics event gets the same
            // inverted flag.
            commentManager.operateReply(topicInfo.topicId, id, 1, !isLike ? 1 : 0, position, null);
            com.lanvevan.appfeeds.feeddetail.helper.ReportHelper.reportPraiseAction(context,
                    "COMMENT_LIST_PRAISE_CLICK", topicInfo.gameId, topicInfo.topicId, !isLike);
        }
    }

    @Override
    public void onReplyClick(Context context, ReplyData reply) {
        // A plain click opens the menu as a top-level comment.
        showReplyMenu(context, reply, false);
    }

    @Override
    public void onReplyLongClick(Context context, ReplyData reply) {
        // A long click opens the menu as a sub-comment, which changes the ids sent for report and
        // ban and hides reply on the user's own comment.
        showReplyMenu(context, reply, true);
    }

    @Override
    public void onCommentOperate(Context context, long commendId, int commentIndex, CommentData commentData) {
        if (context != null) {
            // Opens the comment detail screen with the current topic, which may be null.
            Schemas.TopicCommentDetail.openTopicCommentDetail(context, commendId, commentIndex, commentData, topicInfo);
        }
    }

    @Override
    public void onUserClick(Context context, long userId, String content) {
        //点击用户昵称跳转
        if (context != null) {
            // Opens the profile first. The event goes through this package's ReportHelper, so it
            // is only recorded when context is a CommonControlActivity.
            Schemas.Person.openGuestPersonCenter(context, userId);
            if (topicInfo != null) {
                ReportHelper.report(context, "FEED_DETAIL_USER_CLICK",
                        new ReportManager.PropertiesBuilder()
                                .putLong("uid", userId)
                                .putLong("gameId", topicInfo.gameId)
                                .putLong("feedId", topicInfo.topicId)
                                .build());
            }
        }
    }
}
