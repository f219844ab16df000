/*
 * Builds and shows the three-dot action menu for one question or answer, and runs whichever action
 * is picked from it. showOperateMenu chooses the entries from the current user id, the author id,
 * the optional role info and the share info. Each entry's click leads through a confirm, login or
 * report dialog to a request on the shared FeedCommentManager. Delete, report and ban requests all
 * show one shared loading dialog, and their callbacks dismiss it on success or on error. The ban
 * and report dialogs are built on the operate dialog's context, so they open only after
 * showOperateMenu has created that dialog at least once.
 */
package com.tencent.mtgp.quora.answer.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.dialog.AlertDialog;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.answer.EventConstant;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.feeddetail.widget.ReportDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 针对 问答/回答的 三个点菜单的帮助类
 * 包含菜单的逻辑生成
 *
 */

public class QuoraItemOperateMenuHelper {
    /**
     * Held for the helper's lifetime and used for the comment manager, the loading dialog, the
     * delete confirmation and toasts.
     */
    private Context context;
    /**
     * Created on the first showOperateMenu call and then reused; confirmBan and showReportDialog
     * do nothing while it is still null.
     */
    private OperateDialog operateDialog;
    private FeedCommentManager commentManager;
    /**
     * One instance is shared by the delete, report and ban requests; showLoading creates it on
     * first use.
     */
    private LoadingDialog loadingDialog;

    /**
     * Optional; while it is null, a successful delete still shows its toast and posts its event.
     */
    private OnDeleteSuccessListener deleteListener;

    public QuoraItemOperateMenuHelper(Context context)
    {
        this.context = context;
        commentManager = new FeedCommentManager(context);
    }

    /**
     * Only delegates to the comment manager and keeps nothing, so the caller must supply the
     * roleInfo that showOperateMenu later takes.
     */
    public void fetchRoleInfo(long questionId, UIManagerCallback callback)
    {
        commentManager.getUserRoleInfo(questionId, callback);
    }

    /**
     * Entries are added in a fixed order: edit, delete, ban, report, share. Example: the current
     * user wrote an answer and roleInfo is null. Edit and delete are added, while ban and report
     * are skipped because the author is the current user; share is added only if shareInfo has a
     * url.
     */
    public void showOperateMenu(final long questionId, final long answerId, final long authorId, final long targetId, final boolean isAnswer, TopicDetailRoleInfo roleInfo, ShareInfo shareInfo){
        if (operateDialog == null) {
            this.operateDialog = new OperateDialog(context);
        }

        List<OperateDialog.Menu> menus = new ArrayList<>();

        // Only the author can edit.
        if (authorId == LoginManager.getInstance().getCurrentUserId()){
            menus.add(createEditMenu(questionId, answerId ,isAnswer));
        }

        // 管理员删除
        if (isAnswer)
        {
            // For answers, a member or the author gets delete; for questions, only a member does
            // (see the else branch).
            if ((roleInfo != null && roleInfo.isMember) || (LoginManager.getInstance().getCurrentUserId() == authorId))
            {
                menus.add(createDeleteMenu(answerId, isAnswer));
            }
        }
        else
        {
            if (roleInfo != null && roleInfo.isMember)
                menus.add(createDeleteMenu(questionId, isAnswer));
        }

        // For answers, the answer id is the item and the question id is passed along; for
        // questions, the question id is the item and 0 stands in the question id slot.
        if (isAnswer)
            addBanMenu(menus, answerId, targetId, authorId, questionId, roleInfo, isAnswer);
        else
            addBanMenu(menus, questionId, targetId, authorId, 0L, roleInfo, isAnswer);

        if (isAnswer)
            addReportMenu(menus, targetId, authorId, answerId, questionId, isAnswer);
        else
            addReportMenu(menus, targetId, authorId, questionId, 0L, isAnswer);

        addShareMenu(menus, shareInfo);

        operateDialog.setMenus(menus, true);
        this.operateDialog.show();
    }

    /**
     * The + "" concatenation keeps the title and content non-null when they are passed on to
     * openShare.
     */
    private void share(ShareInfo info) {
        if (null != info) {
            String url = info.url;
            String text = info.content + "";
            String title = info.title + "";
            String imageURL = null; // 使用默认图标

            DLog.debug("QuoraItemOperateMenuHelper", "share: url:" + url + ", title:" + title + ", content:" + text +
                        ", imageUrl:" + imageURL);

            // imageURL is set to null just above, so the else branch runs and the bundled share
            // icon drawable is sent instead of a URL.
            if(!TextUtils.isEmpty(imageURL)) {
                Schemas.Share.openShare(context, 1, url, title, text, imageURL);
            } else {
                Schemas.Share.openShare(context, 1, url, title, text, R.drawable.app_icon_4share);
            }
        }
    }

    private void addShareMenu(List<OperateDialog.Menu> menus, final ShareInfo shareInfo) {
        // The entry is added only when shareInfo exists and has a non-empty url.
        if (null != menus && null != shareInfo && !TextUtils.isEmpty(shareInfo.url)) { // 当没有分享URL,弹出分享对话框无效
            menus.add(new OperateDialog.Menu("分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(shareInfo);
                }
            }));
        }
    }

    /**
     * The id is the answer id or the question id, as chosen by the caller; red text sets this
     * entry apart from the others.
     */
    private OperateDialog.Menu createDeleteMenu(final long id, final boolean isAnswer)
    {
        OperateDialog.Menu menu = new OperateDialog.Menu("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(id, isAnswer);
            }
        });
        menu.textColor = Color.RED;
        return menu;
    }

    /**
     * Nothing is deleted until the user confirms; the cancel button has no listener, so it only
     * closes the dialog.
     */
    private void confirmDelete(final long id, final boolean isAnswer)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String type = isAnswer ? "回答" : "问题";
        builder.setTitle("确认删除").setMessage(String.format("你确认删除该%1s吗？", type)).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doDelete(id, isAnswer);
            }
        }).setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * On success it shows a toast, notifies the listener, posts the event and hides the loading
     * dialog. On failure it shows the server's message, or a fixed text when that message is
     * empty.
     */
    private void doDelete(final long id, final boolean isAnswer)
    {
        showLoading("");
        commentManager.deleteTopic(id, new UIManagerCallback(null) {
            @Override
            protected void onResult(int rspCmd, RequestType requestType, Object result, Object... extras) {
                showToast(context, "删除成功");
                if (deleteListener != null)
                {
                    deleteListener.onDeleteSuccess(id);
                }
                // Answers and questions post different event types, so each carries only the
                // deleted id to its own subscribers.
                if (isAnswer)
                {
                    EventCenter.getInstance().post(new EventConstant.DelAnswer(id));
                }
                else
                {
                    EventCenter.getInstance().post(new EventConstant.DelQuestion(id));
                }
                dismissLoading();
            }

            @Override
            protected void onCodedResult(int rspCmd, RequestType requestType, int errorCode, String errorStr, Object... extras) {
                showToast(context, TextUtils.isEmpty(errorStr) ? "删除失败" : errorStr);
                dismissLoading();
            }
        });
    }

    /**
     * Answers open the answer editor with both ids. Questions open the question editor, and the
     * click is reported only when the context is a CommonControlActivity.
     */
    private OperateDialog.Menu createEditMenu(final long questionId, final long answerId, final boolean isAnswer)
    {
        return new OperateDialog.Menu("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isAnswer) {
                    Schemas.AnswerEdit.openAnswerEdit(view.getContext(), questionId, answerId);
                } else {
                    Schemas.Quora.openEditQuestion(view.getContext(), questionId);

                    // The instanceof check guards the cast; in any other context the editor still
                    // opens, but no report is sent.
                    if(context instanceof CommonControlActivity) {
                        DLog.debug("QuoraItemOperateMenuHelper", " reportEvent : EDIT_QUESTION_CLICK");
                        CommonControlActivity controlActivity = (CommonControlActivity) context;
                        ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(controlActivity,"EDIT_QUESTION_CLICK", ReportManager.PropertiesBuilder.create().putLong("questionId", questionId).build());
                    }
                }
            }
        });
    }

    /**
     * No report entry is added for the user's own content. The report dialog opens only from
     * notifyLoggedIn; the success and failure callbacks do nothing.
     */
    private void addReportMenu(List<OperateDialog.Menu> menus, final long targetId, final long authorId, final long itemId, final long questionId, final boolean isAnswer)
    {
        if (menus == null || authorId == LoginManager.getInstance().getCurrentUserId())
            return;
        menus.add(new OperateDialog.Menu("举报", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().login(v.getContext(), new LoginListener() {
                    @Override
                    public void onLoginSuccess() {

                    }

                    @Override
                    public void onLoginFailure() {

                    }

                    @Override
                    public void notifyLoggedIn() {

                        showReportDialog(targetId, itemId, questionId, isAnswer);
                    }
                });

            }
        }));
    }

    /**
     * Builds the dialog on the operate dialog's context, and skips it if that dialog was never
     * created; the chosen reason text goes on to submitReport.
     */
    private void showReportDialog(final long targetId, final long itemId, final long questionId, final boolean isAnswer) {
        if (operateDialog != null)
        {
            ReportDialog dialog = new ReportDialog(operateDialog.getContext());
            dialog.setItemClickListener(new ReportDialog.OnItemClickListener() {
                @Override
                public void onReasonSelected(String content) {
                    submitReport(targetId, itemId, questionId, isAnswer, content);
                }
            });
            dialog.show();
        }
    }

    /**
     * Answers pass the target id, the answer id, the question id and 7. Questions use the shorter
     * overload with the target id, the question id and 6. Both results go to reportCallback.
     */
    private void submitReport(final long targetId, final long itemId, final long questionId, final boolean isAnswer, final String content)
    {
        showLoading("");
        if (isAnswer)
        {
            commentManager.reportContent(targetId, itemId, questionId, 7, content, reportCallback);
        }
        else
        {
            commentManager.reportContent(targetId, itemId, 6, content, reportCallback);
        }
    }

    /**
     * The entry needs non-null roleInfo with isBlocked set, and an author who is not the current
     * user. Example: another user's question with isBlocked true gets a ban entry, while null
     * roleInfo gets none.
     */
    private void addBanMenu(List<OperateDialog.Menu> menus, final long itemId, final long targetId, final long authorId, final long questionId, TopicDetailRoleInfo roleInfo, final boolean isAnswer)
    {
        if (roleInfo == null || !roleInfo.isBlocked || menus == null || authorId == LoginManager.getInstance().getCurrentUserId())
            return;
        menus.add(new OperateDialog.Menu("封禁", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBan(itemId, targetId, questionId, isAnswer);
            }
        }));
    }

    /**
     * Requires the operate dialog for its context. The positive button calls doBan with targetId
     * first, matching that method's parameter order.
     */
    private void confirmBan(final long itemId, final long targetId, final long questionId, final boolean isAnswer)
    {
        if (operateDialog != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(operateDialog.getContext());
            builder.setTitle("确认封禁").setMessage("确认禁止该用户发贴吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    doBan(targetId, itemId, questionId, isAnswer);
                }
            }).setNegativeButton("取消", null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * forbidUser gets the item id, then the question id (0 for questions), then 7 or 6, then the
     * target id; operateCallback handles the result.
     */
    private void doBan(final long targetId, final long itemId, final long questionId, final boolean isAnswer) {
        showLoading("");
        if (isAnswer)
        {
            commentManager.forbidUser(itemId, questionId, 7, targetId, operateCallback);
        }
        else
        {
            commentManager.forbidUser(itemId, 0, 6, targetId, operateCallback);
        }
    }

    /**
     * One callback is shared by every report. On success it shows a fixed toast; on error it shows
     * errorStr as received, and both paths hide the loading dialog.
     */
    UIManagerCallback reportCallback = new UIManagerCallback(null) {
        @Override
        protected void onResult(int rspCmd, RequestType requestType, Object result, Object... extras) {
            UITools.showToast("举报成功");
            dismissLoading();
        }

        @Override
        protected void onCodedResult(int rspCmd, RequestType requestType, int errorCode, String errorStr, Object... extras) {
            UITools.showToast(errorStr);
            dismissLoading();
        }
    };

    /**
     * One callback is shared by every ban; an empty error string falls back to a fixed failure
     * text.
     */
    UIManagerCallback operateCallback = new UIManagerCallback(null) {
        @Override
        protected void onResult(final int rspCmd, RequestType requestType, Object result, Object... extras) {

            UITools.showToast("操作成功!");
            dismissLoading();
        }

        @Override
        protected void onCodedResult(final int rspCmd, RequestType requestType, int errorCode, String errorStr, Object... extras) {
            UITools.showToast(TextUtils.isEmpty(errorStr) ? "操作失败!" : errorStr);
            dismissLoading();
        }
    };

    public void setDeleteListener(OnDeleteSuccessListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Creates the dialog on first use. The label is reset on each call, and every caller here
     * passes an empty string.
     */
    private void showLoading(String label)
    {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setLabel(label);
        loadingDialog.show();
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so repeated calls are
     * harmless.
     */
    private void dismissLoading()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Receives the id that was passed to deleteTopic, which is the answer id for answers and the
     * question id for questions.
     */
    public interface OnDeleteSuccessListener
    {
        void onDeleteSuccess(long id);
    }

    /**
     * Uses the helper's context. Report and ban results use UITools.showToast instead.
     */
    private static void showToast(Context context, String info) {
        Toast.makeText(context, info , Toast.LENGTH_SHORT).show();
    }

    /**
     * The constructor takes its arguments as image url, title, content, url, which differs from
     * the field order; share reads url, title and content, but not imageUrl.
     */
    public static class ShareInfo {

        public ShareInfo(String imageUrl, String title, String content, String url) {
            this.content = content;
            this.title = title;
            this.imageUrl = imageUrl;
            this.url = url;
        }

        public String content;
        public String title;
        public String imageUrl;
        public String url;
    }
}
