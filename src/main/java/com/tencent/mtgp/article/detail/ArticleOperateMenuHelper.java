/*
 * Builds and runs an article's more-actions menu. showMenu picks entries from the topic and the
 * viewer's role, and each entry leads to sharing, editing, reporting, forbidding or deleting.
 * Report, forbid and delete go through FeedCommentManager; forbid and delete show a loading dialog
 * that their callbacks hide. Reporting and forbidding post an ArticleOperateEvent, and a
 * successful delete does too. One OperateDialog and one LoadingDialog are created lazily and
 * reused across calls, and the owner learns of a delete through OnDeleteSuccessListener.
 */
package com.tencent.mtgp.article.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.dialog.AlertDialog;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.feeddetail.widget.ReportDialog;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.model.TopicBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章帖子操作弹出菜单事件处理类
 */
public class ArticleOperateMenuHelper {

    static final String TAG = ArticleOperateMenuHelper.class.getSimpleName();
    private Context context;

    private OperateDialog operateDialog;

    private FeedCommentManager feedCommentManager;

    //举报结果回调
    UIManagerCallback reportCallback = new UIManagerCallback(null) {
        // Reporting never calls showLoading, so hideLoading here finds no showing dialog and does
        // nothing.
        @Override
        protected void onResult(int cmd, RequestType requestType, Object data, Object... args) {
            UITools.showToast("举报成功");
            hideLoading();
        }

        @Override
        protected void onCodedResult(int cmd, RequestType requestType, int errorCode, String msg, Object... args) {
            // The server message is shown as-is, with no fallback text when it is empty, unlike
            // operateCallback.
            UITools.showToast(msg);
            hideLoading();
        }
    };

    /**
     * Shared by the forbid request; the success and failure paths both close the loading dialog
     * that doForbid opened.
     */
    UIManagerCallback operateCallback = new UIManagerCallback(null) {
        @Override
        protected void onResult(int cmd, RequestType requestType, Object data, Object... args) {
            UITools.showToast("操作成功!");
            hideLoading();
        }

        @Override
        protected void onCodedResult(int cmd, RequestType requestType, int errorCode, String msg, Object... args) {
            UITools.showToast(TextUtils.isEmpty(msg) ? "操作失败!" : msg);
            hideLoading();
        }
    };

    public ArticleOperateMenuHelper(Context context) {
        this.context = context;

        feedCommentManager = new FeedCommentManager(context);
    }

    public void showMenu(Topic topic, TopicDetailRoleInfo roleInfo) {

        // Without a topic, no dialog is created or shown.
        if (topic == null) {
            return;
        }

        if (operateDialog == null) {
            operateDialog = new OperateDialog(context);
        }

        // A new list is built on every call, so entries always reflect the current topic and role.
        List<OperateDialog.Menu> menus = new ArrayList<>();

        // Entry order is fixed: share (only with a non-empty shareUrl), then edit for the author,
        // or an optional forbid plus report for others, then delete. For example, the author sees
        // share, edit, delete, and a blocked-flagged member who is not the author sees share,
        // forbid, report, delete.
        if (topic.extra != null && !TextUtils.isEmpty(topic.extra.shareUrl)) {
            menus.add(createShareMenu(topic));
        }
        // Authorship is the topic author's userId equal to the logged-in user's id; a null base or
        // userInfo counts as not the author.
        if (topic.base != null && topic.base.userInfo != null && topic.base.userInfo.userId == LoginManager.getInstance().getCurrentUserId()) {
            menus.add(createEditMenu(topic));
        } else {
            if (roleInfo != null && roleInfo.isBlocked) {
                menus.add(createForbidMenu(topic));
            }
            menus.add(createReportMenu(topic));
        }
        // Delete is offered to members and to the author.
        if ((roleInfo != null && roleInfo.isMember)
                || (topic.base != null && topic.base.userInfo != null && topic.base.userInfo.userId == LoginManager.getInstance().getCurrentUserId())) {
            menus.add(createDeleteMenu(topic));
        }

        // The reused dialog gets its whole menu list replaced on each call.
        operateDialog.setMenus(menus, true);
        operateDialog.show();
    }

    private OperateDialog.Menu createReportMenu(final Topic topic) {
        return new OperateDialog.Menu("举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog(topic);
            }
        });
    }

    private void showReportDialog(final Topic topic) {
        ReportDialog dialog = new ReportDialog(operateDialog.getContext());
        dialog.setItemClickListener(new ReportDialog.OnItemClickListener() {
            @Override
            public void onReasonSelected(String reportTag) {
                // The topic is checked again when a reason is picked, because the dialog can
                // outlive the click that opened it.
                if(topic == null || topic.base == null) return;
                feedCommentManager.reportContent(0L, topic.base.topicId, 9, reportTag, reportCallback);

                // The event is posted right after the request is sent, before its result is known.
                ArticleOperateEvent.ContentReportEvent ev = new ArticleOperateEvent.ContentReportEvent();
                ev.topicId = topic.base.topicId;
                EventCenter.getInstance().post(ev);
            }

        });
        dialog.show();
    }

    private OperateDialog.Menu createShareMenu(final Topic topic) {
        return new OperateDialog.Menu("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(topic);
            }
        });
    }

    private OperateDialog.Menu createForbidMenu(final Topic topic) {
        return new OperateDialog.Menu("封禁", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forbid(topic);
            }
        });
    }

    private void forbid(Topic topic) {
        doForbid(topic);
    }

    private void doForbid(Topic topic) {
        if(topic == null || topic.base == null) return;
        showLoading("");
        // As with reporting, the forbid event goes out before operateCallback reports the outcome.
        feedCommentManager.forbidUser(topic.base.topicId, 0L, 9, 0L, operateCallback);
        //通知状态变化（封）
        ArticleOperateEvent.ForbidEvent ev = new ArticleOperateEvent.ForbidEvent();
        ev.topicId = topic.base.topicId;
        EventCenter.getInstance().post(ev);
    }

    private void share(Topic topic) {
        // Needs topic.extra for the share URL; without a base or an article, title and picture
        // stay null.
        if (topic == null || topic.extra == null) return;
        String path = topic.extra.shareUrl;
        String title = null;
        String content = null;
        String pic = null;
        // topicBase may be null; title, content and picture then stay null.
        TopicBase topicBase = topic.base;
        if (topicBase != null && topicBase.ugcArticle != null) {
            title = topicBase.ugcArticle.title;
            content = topicBase.ugcArticle.content;
            if (topicBase.ugcArticle.pictures != null && topicBase.ugcArticle.pictures.size() > 0 && topicBase.ugcArticle.pictures.get(0) != null) {
                pic = topicBase.ugcArticle.pictures.get(0).url;
            }
        }
        DLog.debug(TAG, "share: url:" + path + ", title:" + title + ", content:" + content + ", imageUrl:" + pic);
        // The title is passed twice, and the share URL stands in as the image argument when the
        // article has no first picture.
        Schemas.Share.openShare(context, 1, path, title, title, pic == null ? path : pic);
    }

    private OperateDialog.Menu createDeleteMenu (final Topic topic) {

        OperateDialog.Menu menu = new OperateDialog.Menu("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm(topic);
            }
        });
        // Delete is the only entry given a red text colour.
        menu.textColor = Color.RED;

        return menu;
    }

    private void showDeleteConfirm(final Topic topic) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确认删除")
                .setMessage("你确认删除该帖子吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion starts only from the positive button; the negative button has
                        // no listener and does nothing.
                        deleteTopic(topic);
                    }
                })
                .setNegativeButton("取消", null);
        AlertDialog ad = builder.create();
        ad.show();
    }

    private LoadingDialog loadingDialog;

    private void deleteTopic(final Topic topic) {
        showLoading("");
        // On success the order is: toast, then the owner's listener (the detail activity finishes
        // here), then the loading dialog is hidden, then the DeleteEvent is posted.
        feedCommentManager.deleteTopic(topic.base.topicId, new UIManagerCallback(null) {
            @Override
            protected void onResult(int cmd, RequestType requestType, Object data, Object... args) {
                showToast(context,"删除成功");
                if(deleteSuccessListener != null) {
                    deleteSuccessListener.onDeleteSuccess(topic);
                }
                hideLoading();

                // dispatch event
                ArticleOperateEvent.DeleteEvent ev = new ArticleOperateEvent.DeleteEvent();
                ev.topicId = topic.base.topicId;
                EventCenter.getInstance().post(ev);
            }

            @Override
            protected void onCodedResult(int cmd, RequestType requestType, int errorCode, String msg, Object... args) {
                showToast(context, TextUtils.isEmpty(msg) ? "删除失败" : msg);
                hideLoading();
            }
        });
    }

    private OperateDialog.Menu createEditMenu(final Topic topic) {
        return new OperateDialog.Menu("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing opens only from an Activity context and with a topic base present;
                // otherwise the click does nothing.
                if (topic == null || topic.base == null || context == null || !(context instanceof Activity)) {
                    return;
                }
                Schemas.Article.openEditArticle(context, topic.base.topicId);
            }
        });
    }

    private OnDeleteSuccessListener deleteSuccessListener;

    public void setOnDeleteSuccessListener(OnDeleteSuccessListener l) {
        // Only one listener is kept; a new call replaces the old one.
        this.deleteSuccessListener = l;
    }

    public interface OnDeleteSuccessListener {
        void onDeleteSuccess(Topic topic);
    }

    private void showLoading(String tip) {
        // One dialog is created lazily and reused; its label is reset on every call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setLabel(tip);
        loadingDialog.show();
    }

    private void hideLoading() {
        // Checks isShowing, so a call with no prior showLoading, as in the report callback, does
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示Toast简易封装
     * @param context
     * @param msg
     */
    private static void showToast(Context context,String msg){
        // Uses the given context with a short duration, while the shared callbacks toast through
        // UITools instead.
        Toast toast=Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

}
