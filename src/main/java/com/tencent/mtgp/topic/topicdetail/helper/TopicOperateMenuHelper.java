/*
 * Builds and shows an operation menu for a video topic, picking entries from the viewer's role
 * flags and from whether the viewer posted the topic: repaste, ban, delete, favorite, report and
 * share. showMenu gathers Menu items from the add* methods into a new list in a fixed order and
 * hands them to a single OperateDialog that is reused across calls. Delete, ban, favorite and
 * report go through a confirmation or picker dialog before calling TopicCommentManager. Share and
 * repaste open a schema target directly. Most clicks also send an analytics event through
 * ReportHelper. Network actions raise a shared LoadingDialog, and their callbacks hide it again;
 * that dialog, confirmBlock and showReportDialog all take their context from operateDialog, so
 * they depend on showMenu having run first.
 */
package com.tencent.mtgp.topic.topicdetail.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.dialog.AlertDialog;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.dialog.OperateDialog.Menu;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.topic.topicdetail.data.VideoTopicInfo;
import com.tencent.mtgp.topic.topicdetail.manager.TopicCommentManager;
import com.tencent.mtgp.topic.videotopic.repaste.VideoTopicRepasteActivity;
import com.lanvevan.appfeeds.feeddetail.widget.ReportDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class TopicOperateMenuHelper {

    /**
     * Created lazily by showLoading and then reused by the ban, report and favorite flows; only
     * one loading dialog exists per helper.
     */
    private LoadingDialog loadingDialog;
    /**
     * Created on the first showMenu call and kept, so later calls rebuild only its menu list. Its
     * context also backs the ban confirmation, the report dialog and the loading dialog.
     */
    private OperateDialog operateDialog;
    private Context context;
    private TopicCommentManager commentManager;
    // 封禁操作回调
    UIManagerCallback actionCallback = new UIManagerCallback(null) {
        @Override
        protected void onResult(int requestType,
                                RequestType request, Object response, Object... params) {
            // Success path for forbidUser: hides the loading dialog that forbidUser raised before
            // the request.
            UITools.showToast("操作成功!");
            dismissLoading();
        }

        @Override
        protected void onCodedResult(int requestType,
                                     RequestType request, int errCode, String errMsg, Object... params) {
            // Falls back to a generic failure text when the server sends an empty or null message.
            UITools.showToast(TextUtils.isEmpty(errMsg) ? "操作失败!" : errMsg);
            dismissLoading();
        }
    };

    /**
     * Shared by every reportTopic call. Unlike actionCallback, it shows errMsg exactly as
     * received, with no fallback text.
     */
    UIManagerCallback reportCallback = new UIManagerCallback(null) {
        @Override
        protected void onResult(int requestType,
                                RequestType request, Object response, Object... params) {
            UITools.showToast("举报成功");
            dismissLoading();
        }

        @Override
        protected void onCodedResult(int requestType,
                                     RequestType request, int errCode, String errMsg, Object... params) {
            UITools.showToast(errMsg);
            dismissLoading();
        }
    };

    /**
     * A null context leaves both context and commentManager null. showMenu then returns at once,
     * so no flow that uses commentManager can be reached.
     */
    public TopicOperateMenuHelper(Context context) {
        if(context != null) {
            this.context = context;
            commentManager = new TopicCommentManager(context);
        }
    }

    /**
     * Rebuilds the menu list on every call, so the entries reflect the current state of topicInfo.
     * For example, the favorite label switches once a favorite request succeeds and flips
     * isFavorite.
     */
    public void showMenu(final VideoTopicInfo topicInfo) {
        if(topicInfo == null || context == null) {
            return;
        }
        if(operateDialog == null) {
            operateDialog=new OperateDialog(context);
        }
        List<Menu> menuList = new ArrayList<Menu>();

        //有转载权限时，支持转载操作
        addRepasteMenu(menuList, topicInfo, context);

        //有封禁权限且非本人发布时，支持封禁操作
        addBlockMenu(menuList, topicInfo);

        //对于管理员和帖子发布者，都支持删除操作
        addDeleteMenu(menuList, topicInfo, context);

        //收藏操作
        addFavoriteMenu(menuList, topicInfo);

        //举报（非本人发布）和分享操作
        addReportMenu(menuList, topicInfo);
        addShareMenu(menuList, topicInfo);

        operateDialog.setMenus(menuList, true);
        operateDialog.show();
    }

    private void addDeleteMenu(final List<Menu> menuList,
                               final VideoTopicInfo topicInfo, final Context context) {
        // A topic without a forumItem or author gives no delete entry, even for a viewer whose
        // roleInfo.canDelete is true.
        if(menuList == null
                || topicInfo == null
                || topicInfo.forumItem == null) {
            return;
        }
        if(topicInfo.forumItem.user == null) {
            return;
        }

        // The entry is shown when the viewer is the author, or when roleInfo.canDelete is true.
        // Example: author id 5 and current id 5 shows it whatever roleInfo holds; author 5 and
        // current 7 with canDelete false skips it.
        if ((topicInfo.forumItem.user.userId != LoginManager.getInstance().getCurrentUserId())
                && (topicInfo == null || topicInfo.roleInfo == null || !topicInfo.roleInfo.canDelete)) {
            return;
        }

        Menu menuDelete = new Menu();
        menuDelete.title = "删除";
        menuDelete.textColor = Color.RED;
        menuDelete.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(context, topicInfo);
            }
        };
        menuList.add(menuDelete);
    }

    /**
     * Asks for confirmation first. The positive button sends the delete request and files the
     * analytics event without waiting for the server's answer.
     */
    private void confirmDelete(final Context context,
                               final VideoTopicInfo topicInfo) {
        if(commentManager == null
                || topicInfo == null
                || context == null
                || TextUtils.isEmpty("确认删除")
                || TextUtils.isEmpty("你确定删除该视频吗？")) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确认删除");
        builder.setMessage("你确定删除该视频吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No loading dialog is shown for delete. On success the hosting Activity is
                // finished, but only when the context is an Activity that is not already
                // finishing.
                commentManager.deleteTopic(topicInfo.topicId, new UIManagerCallback(null) {
                    @Override
                    protected void onResult(int requestType,
                                            RequestType request, Object response, Object... params) {
                        UITools.showToast("删除成功");

                        // 删除帖子成功，关闭视频播放器所在Activity
                        if(context instanceof Activity && !((Activity) context).isFinishing()) {
                            ((Activity) context).finish();
                        }
                    }

                    @Override
                    protected void onCodedResult(int requestType,
                                                 RequestType request, int errCode, String errMsg, Object... params) {
                        // Keeps the base class's handling of the coded error before showing the
                        // fixed failure toast.
                        super.onCodedResult(requestType, request, errCode, errMsg, params);
                        UITools.showToast("删除失败");
                    }
                });

                // Runs right after the request is issued, so the event is recorded whether or not
                // the deletion later succeeds.
                Properties properties = ReportManager.PropertiesBuilder.create()
                        .putLong("gameId", topicInfo.gameId)
                        .putLong("topicId", topicInfo.topicId)
                        .build();
                ReportHelper.report(context, "OPERATE_DEL_TOPIC", properties);
            }
        });
        builder.create().show();
    }

    /**
     * Needs roleInfo.canBan and a known author who is not the current user, so authors never see a
     * ban entry on their own topic.
     */
    private void addBlockMenu(final List<Menu> menuList,
                              final VideoTopicInfo topicInfo) {
        if(topicInfo == null
                || topicInfo.roleInfo == null
                || !topicInfo.roleInfo.canBan
                || menuList == null) {
            return;
        }
        if(topicInfo.forumItem == null || topicInfo.forumItem.user == null) {
            return;
        }

        // 不是自己发布
        if (topicInfo.forumItem.user.userId != LoginManager.getInstance().getCurrentUserId()) {
            Menu menuForbid = new Menu("封禁", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmBlock(topicInfo);
                }
            });
            menuList.add(menuForbid);
        }

    }

    private void confirmBlock(final VideoTopicInfo topicInfo) {

        // Returns silently when showMenu has never created operateDialog, because the dialog needs
        // that context.
        if(topicInfo == null || operateDialog == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder( operateDialog.getContext());
        builder.setTitle("确认封禁").setMessage("确认禁止该用户发贴吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request and the analytics report both start at once when the user confirms;
                // the report does not wait for the server's answer.
                forbidUser(topicInfo);

                Properties properties = ReportManager.PropertiesBuilder.create()
                        .putLong("gameId", topicInfo.gameId)
                        .putLong("topicId", topicInfo.topicId)
                        .build();
                ReportHelper.report(context, "OPERATE_FORBID_TOPIC", properties);
            }
        }).setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Shows the loading dialog, then sends the topic and game ids with the fixed arguments 0L and
     * 1. actionCallback hides the loading dialog on both success and coded failure.
     */
    private void forbidUser(final VideoTopicInfo topicInfo) {
        if(topicInfo == null) {
            return;
        }
        showLoading("");
        long gameId = topicInfo.gameId;
        commentManager.forbidUser(topicInfo.topicId, 0L, 1, gameId, actionCallback);
    }

    private void addFavoriteMenu(List<Menu> menuList, final VideoTopicInfo topicInfo) {
        if(menuList == null || topicInfo == null) {
            return;
        }
        // The label is fixed from isFavorite when the menu is built; it does not change while the
        // menu stays open.
        String content = "收藏";
        if(topicInfo.isFavorite) {
            content = "取消收藏";
        }
        Menu menuFavorite=new Menu(content, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Only notifyLoggedIn carries on to the confirmation dialog. onLoginSuccess and
                // onLoginFailure do nothing here.
                LoginListener listener = new LoginListener() {
                    @Override
                    public void onLoginSuccess() {

                    }

                    @Override
                    public void onLoginFailure() {

                    }

                    @Override
                    public void notifyLoggedIn() {
                        confirmFavorite(topicInfo);
                    }
                };

                // The analytics report below runs right after login() returns, whether or not the
                // confirmation is ever reached.
                LoginManager.getInstance().login(v.getContext(), listener);

                // 收藏按钮点击上报
                Properties properties = ReportManager.PropertiesBuilder.create()
                        .putLong("gameId", topicInfo.gameId)
                        .putLong("topicId", topicInfo.topicId)
                        .put("action", topicInfo.isFavorite ? "favorite" : "unFavorite")
                        .build();
                ReportHelper.report(context, "OPERATE_FAVORITE_TOPIC", properties);
            }


        });
        menuList.add(menuFavorite);
    }

    /**
     * Title and message follow isFavorite. The positive button checks the login state again; when
     * logged out, it starts login with no listener, so the favorite action is not retried by
     * itself.
     */
    private void confirmFavorite(final VideoTopicInfo topicInfo) {
        if(topicInfo == null || context == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String title = "确认收藏";
        String message = "确认收藏该贴吗？";
        if(topicInfo.isFavorite) {
            title = "取消收藏";
            message = "确认取消收藏该贴吗？";
        }
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // isFavorite is read again at click time, so the request sent matches the
                        // topic's state when the user confirms.
                        if(LoginManager.getInstance().isLogined()) {
                            if (topicInfo.isFavorite) {
                                unfavoriteTopic(topicInfo);
                            } else {
                                favoriteTopic(topicInfo);
                            }
                        } else {
                            LoginManager.startLogin(context, null);
                        }
                    }
                })
                .setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Shows the loading dialog and sends the add request. Only success flips isFavorite to true; a
     * failure leaves it as it was.
     */
    private void favoriteTopic(final VideoTopicInfo topicInfo) {
        if(topicInfo == null) {
            return;
        }
        showLoading("");
        commentManager.addToFavorites(topicInfo.topicId, new UIManagerCallback(null) {
            @Override
            protected void onResult(int requestType,
                                    RequestType request, Object response, Object... params) {
                UITools.showToast("收藏成功!");
                dismissLoading();
                // Changes the caller's topicInfo object in place. The same instance is passed to
                // the next showMenu, which then offers the opposite action.
                topicInfo.isFavorite = true;
            }

            @Override
            protected void onCodedResult(int requestType,
                                         RequestType request, int errCode, String errMsg, Object... params) {
                super.onCodedResult(requestType, request, errCode, errMsg, params);
                UITools.showToast("收藏失败!");
                dismissLoading();
            }
        });
    }

    /**
     * The mirror of favoriteTopic: success sets isFavorite to false.
     */
    private void unfavoriteTopic(final VideoTopicInfo topicInfo) {
        if(topicInfo == null) {
            return;
        }
        showLoading("");
        commentManager.removeFromFavorites(topicInfo.topicId, new UIManagerCallback(null) {
            @Override
            protected void onResult(int requestType,
                                    RequestType request, Object response, Object... params) {
                UITools.showToast("取消收藏成功!");
                dismissLoading();
                topicInfo.isFavorite = false;
            }

            @Override
            protected void onCodedResult(int requestType,
                                         RequestType request, int errCode, String errMsg, Object... params) {
                // Falls back to a fixed message when errMsg is empty. This callback does not call
                // the base class's coded-error handling.
                UITools.showToast( TextUtils.isEmpty(errMsg) ? "取消收藏失败!" : errMsg);
                dismissLoading();
            }
        });
    }

    /**
     * Only non-authors get a report entry. Like favorite, it is gated behind login, and only
     * notifyLoggedIn opens the reason picker.
     */
    private void addReportMenu(List<Menu> menuList, final VideoTopicInfo topicInfo) {
        if(menuList == null || topicInfo == null) {
            return;
        }

        if(topicInfo == null || topicInfo.forumItem == null || topicInfo.forumItem.user == null) {
            return;
        }

        // 不是自己发布
        if (topicInfo.forumItem.user.userId != LoginManager.getInstance().getCurrentUserId()) {
            Menu menuReport=new Menu("举报", new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    LoginListener listener = new LoginListener() {
                        @Override
                        public void onLoginSuccess() {

                        }

                        @Override
                        public void onLoginFailure() {

                        }

                        @Override
                        public void notifyLoggedIn() {
                            showReportDialog(topicInfo);
                        }
                    };

                    LoginManager.getInstance().login(v.getContext(), listener);

                }
            });
            menuList.add(menuReport);
        }
    }

    /**
     * Built on operateDialog's context, so it returns silently before showMenu has run. Choosing a
     * reason sends the report and an analytics event carrying that reason.
     */
    private void showReportDialog(final VideoTopicInfo topicInfo) {
        if(topicInfo == null || operateDialog == null) {
            return;
        }
        ReportDialog reportDialog = new ReportDialog(operateDialog.getContext());
        reportDialog.setItemClickListener(new ReportDialog.OnItemClickListener() {
            @Override
            public void onReasonSelected(String reason) {
                long gameId = topicInfo.gameId;
                reportTopic(gameId, topicInfo.topicId, reason);

                Properties properties = ReportManager.PropertiesBuilder.create()
                        .putLong("gameId", topicInfo.gameId)
                        .put("reason", reason)
                        .putLong("topicId", topicInfo.topicId)
                        .build();
                ReportHelper.report(context, "OPERATE_REPORT_TOPIC", properties);
            }
        });
        reportDialog.show();
    }

    /**
     * Shows the loading dialog and sends the report with the fixed type argument 1. reportCallback
     * hides the loading dialog on both outcomes.
     */
    private void reportTopic(long gameId, long topicId, final String reportReason) {
        showLoading("");
        commentManager.reportContent(gameId, topicId, 1, reportReason, reportCallback);
    }

    private void addShareMenu(List<Menu> menuList, final VideoTopicInfo topicInfo) {
        if(topicInfo == null || menuList == null) {
            return;
        }
        // Share needs no role or login; it is added for every non-null topic.
        Menu menuShare=new Menu("分享",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTopic(topicInfo);

                Properties properties = ReportManager.PropertiesBuilder.create()
                        .putLong("gameId", topicInfo.gameId)
                        .putLong("topicId", topicInfo.topicId)
                        .build();
                ReportHelper.report(context, "OPERATE_SHARE_TOPIC", properties);
            }
        });
        menuList.add(menuShare);
    }

    /**
     * Builds the share fields. url is shareInfo.shareUrl, or empty when that is missing. The
     * picture is the first picture's url, or null when there is none. content is the author's
     * nickname plus a suffix, or a generic label when there is no author.
     */
    private void shareTopic(VideoTopicInfo topicInfo) {

        if (topicInfo == null || topicInfo.forumItem == null) {
            return;
        }
        String url = "";
        String picUrl = null;
        String title;
        String content;

        if(topicInfo.shareInfo != null && !TextUtils.isEmpty(topicInfo.shareInfo.shareUrl)) {
            url = topicInfo.shareInfo.shareUrl;
        }

        if(topicInfo.forumItem.pictures!=null
                && topicInfo.forumItem.pictures.size() > 0
                && topicInfo.forumItem.pictures.get(0).picture!=null){
            picUrl =topicInfo.forumItem.pictures.get(0).picture.url;
        }

        content=topicInfo.forumItem.user != null ? topicInfo.forumItem.user.nickname+"的投稿": "用户投稿";

        // The title is "." whenever the forum content is empty, even if there are tags, because
        // tag names are used only together with content.
        title = ".";

        if(!TextUtils.isEmpty(topicInfo.forumItem.content)) {
            // Non-empty tag names are joined with no separator, and the content follows. Example:
            // tags "A" and "B" with content "hi" give the title "ABhi".
            StringBuilder sb = new StringBuilder();

            if(topicInfo.tagList != null) {
                for (int i = 0; i < topicInfo.tagList.size(); i ++) {
                    if (!TextUtils.isEmpty(topicInfo.tagList.get(i).tagName)) {
                        sb.append(topicInfo.tagList.get(i).tagName);
                    }
                }
            }

            sb.append(topicInfo.forumItem.content);

            title = sb.toString();
        }

        share(context, url, picUrl, title, content);
    }

    /**
     * Does nothing for a null context. Otherwise it normalizes nulls before opening the share
     * schema with the fixed type 1: an empty title becomes ".", a null url becomes "", and a null
     * content becomes "".
     */
    public static void share(Context context,String url,String picUrl,String title, String content){
        if(context == null) {
            return;
        }
        if(TextUtils.isEmpty(title)){
            title = ".";
        }
        url =url==null ? "" : url;
        // A missing picture falls back to the share url. Example: picUrl null and url "u" give the
        // image url "u".
        picUrl =picUrl==null ? url : picUrl;
        content =content==null ? "" : content;
        DLog.debug("TopicOperateMenuHelper","share: url:"+url + ", title:"+title + ", content:"+content + ", imageUrl:"+ picUrl);

        Schemas.Share.openShare(context, 1, url, title, content, picUrl);
    }

    /**
     * Only roleInfo.isAdmin holders get this entry. The click always reports the analytics event,
     * but opens the repaste screen only when the author, the first tag and the first picture with
     * its picture data are all present.
     */
    private void addRepasteMenu(List<Menu> menuList, final VideoTopicInfo topicInfo, final Context context) {
        if(menuList == null
                || topicInfo == null
                || context == null
                || topicInfo.roleInfo == null
                || !topicInfo.roleInfo.isAdmin) {
            return;
        }
        Menu menuRepaste = new Menu("转载", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Properties properties = ReportManager.PropertiesBuilder.create()
                        .putLong("gameId", topicInfo.gameId)
                        .putLong("topicId", topicInfo.topicId)
                        .build();
                ReportHelper.report(context, "OPERATE_REPASTE_TOPIC", properties);
                if(topicInfo.forumItem != null && topicInfo.forumItem.user != null
                        && topicInfo.tagList != null && topicInfo.tagList.size() > 0 && topicInfo.tagList.get(0) != null
                        && topicInfo.forumItem.pictures != null && topicInfo.forumItem.pictures.size() > 0 && topicInfo.forumItem.pictures.get(0) != null
                        && topicInfo.forumItem.pictures.get(0).picture != null) {
                    Schemas.VideoTopicRepaste
                            .openVideoTopicRepaste(context,
                                    topicInfo.gameId,
                                    new VideoTopicRepasteActivity.VideoTopicRepasteInfo(
                                            topicInfo.gameId,
                                            topicInfo.topicId,
                                            topicInfo.forumItem.user.nickname,
                                            topicInfo.tagList.get(0).tagName,
                                            topicInfo.forumItem.content,
                                            topicInfo.forumItem.pictures.get(0).picture.url
                                    )
                            );
                }
            }
        });
        menuList.add(menuRepaste);
    }

    /**
     * Depends on operateDialog existing, because the loading dialog is created on its context.
     * Every caller in this class passes an empty label.
     */
    private void showLoading(String loadingText){
        if(loadingDialog==null){
            loadingDialog=new LoadingDialog(operateDialog.getContext());
        }
        loadingDialog.setLabel(loadingText);
        loadingDialog.show();
    }

    private void dismissLoading(){
        // Dismisses only when the dialog is showing, so a callback that arrives after it was
        // hidden does nothing.
        if(loadingDialog!=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }
}
