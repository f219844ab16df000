/*
 * Builds the per-feed action sheet (block, delete, edit, report and share) and carries each choice
 * through confirmation, the server request and a result toast. showMenu picks which items appear
 * from the feed's author, from whether the feed is the show topic itself, and from the role info
 * set through setUserRoleInfo. It then displays a reused OperateDialog. Block and report go
 * through OperateManager with a loading dialog that their callbacks hide. Delete confirms and
 * calls OperateManager without a loader, while edit and share hand off to Schemas. Later dialogs
 * take their context from operateDialog, so showMenu must run before any of them.
 */
package com.tencent.mtgp.show;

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
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.lanvevan.appfeeds.feeddetail.widget.ReportDialog;
import com.lanvevan.appfeeds.model.ImageShow;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.model.TopicExtra;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作按钮的辅助类
 */

public class OperateMenuHelper {
    static final String TAG = OperateMenuHelper.class.getSimpleName();

    private Context context;
    /**
     * Role data set from outside; while it is null, block is never offered and delete appears only
     * for the viewer's own feeds that are not the show topic.
     */
    private UserRoleInfo userRoleInfo;
    /**
     * Stays null when the constructor gets a null context; showMenu then returns before any item
     * that uses it can be clicked.
     */
    private OperateManager operateManager;
    private LoadingDialog loadingDialog;
    /**
     * Created on the first showMenu and reused; its context also anchors the block, report and
     * loading dialogs.
     */
    private OperateDialog operateDialog;

    /**
     * Shared callback for block requests: success shows a fixed toast, failure shows the server
     * message or a fallback text, and both close the loader opened by showLoading.
     */
    UIManagerCallback operateCallback = new UIManagerCallback(null) {
        @Override
        protected void onResult(int cmd, RequestType requestType, Object toUI, Object... extras) {
            UITools.showToast("操作成功!");
            hideLoading();
        }

        @Override
        protected void onCodedResult(int cmd, RequestType requestType, int errCode, String errMsg, Object... extras) {
            if(TextUtils.isEmpty(errMsg)) {
                errMsg = "操作失败!";
            }
            UITools.showToast(errMsg);
            hideLoading();
        }
    };

    /**
     * A null context leaves every field null, which turns showMenu into a no-op.
     */
    public OperateMenuHelper(Context context) {
        if(context != null) {
            this.context = context;
            operateManager = new OperateManager();
        }
    }

    public void showMenu(ShowFeedsInfo feed) {
        if(feed == null || context == null) {
            return;
        }

        if(operateDialog == null) {
            operateDialog = new OperateDialog(context);
        }
        ArrayList<OperateDialog.Menu> menus = new ArrayList<>();
        // 封禁用户
        addBlockMenu(menus, feed);
        // 删除作品
        addDeleteMenu(menus, feed, context);
        // 编辑作品
        if (feed.showTopicId == feed.feedId) {
            // Edit is offered only when the feed is the show topic itself; addEditMenu also
            // requires the viewer to own it.
            addEditMenu(menus, feed);
        }
        // 举报
        addReportMenu(menus, feed);
        // 分享
        addShareMenu(menus, feed);

        operateDialog.setMenus(menus, true);
        operateDialog.show();
    }

    private void addDeleteMenu(List<OperateDialog.Menu> menus, final ShowFeedsInfo feed, final Context context) {
        if (menus != null && feed != null) {
            long currentUserId = LoginManager.getInstance().getCurrentUserId();
            // && binds tighter than ||, so delete shows for the viewer's own feed that is not the
            // show topic, or for any feed when the viewer has a special role. E.g. feedId 7 with
            // showTopicId 3 by the current user gives true; the same feed by another author needs
            // the special role.
            if (feed.showTopicId != feed.feedId && feed.getUserId() == currentUserId
                    || (userRoleInfo != null && userRoleInfo.isSpecialRole())) {
                OperateDialog.Menu menu = new OperateDialog.Menu();
                menu.title = "删除";
                menu.textColor = Color.RED;
                menu.listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteConfirm(context, feed);
                    }
                };
                menus.add(menu);
            }
        }
    }

    private void showDeleteConfirm(Context context, final ShowFeedsInfo feed) {
        if(operateManager == null || feed == null || context == null) {
            return;
        }
        String title = "确认删除";
        String msg = "确定要删除吗？";
        String ok = "确定";
        String cancel = "取消";
        if(TextUtils.isEmpty(title) || TextUtils.isEmpty(msg)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(msg).setNegativeButton(cancel, null).setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletes by feedId with no loader shown; on success OperateManager also posts a
                // DeleteEvent for that id.
                operateManager.deleteTopic(feed.feedId, new UIManagerCallback(null) {
                    @Override
                    protected void onResult(int cmd, RequestType requestType, Object toUI, Object... extras) {
                        UITools.showToast("删除成功");
                    }

                    @Override
                    protected void onCodedResult(int cmd, RequestType requestType, int errCode, String errMsg, Object... extras) {
                        // The fixed failure toast follows the base handling; the server's errMsg
                        // is not shown here.
                        super.onCodedResult(cmd, requestType, errCode, errMsg, extras);
                        UITools.showToast("删除失败");
                    }
                });
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void addBlockMenu(List<OperateDialog.Menu> menus, final ShowFeedsInfo feed) {
        // Offered only to viewers holding role 4, and never on their own feeds.
        if(feed != null && userRoleInfo != null && userRoleInfo.hasRole(4) && feed.getUserId() != LoginManager.getInstance().getCurrentUserId()) {
            OperateDialog.Menu blockMenu = new OperateDialog.Menu("封禁", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBlockConfirm(feed);
                }
            });
            menus.add(blockMenu);
        }
    }

    private void showBlockConfirm(final ShowFeedsInfo feed) {
        // Needs operateDialog for a context, so it does nothing unless showMenu has run.
        if(feed == null || operateDialog == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(operateDialog.getContext());
        builder.setTitle("确认封禁").setMessage("确认禁止该用户发贴吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                blockUser(feed);
            }
        }).setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void blockUser(ShowFeedsInfo feed) {
        if(feed != null) {
            // 封号需要targetUserId
            showLoading("");
            // Stays 0 when any link from the feed to the author's userInfo is missing; the request
            // is still sent.
            long targetUserId = 0;
            if(feed.feed != null && feed.feed.topic!=null && feed.feed.topic.base != null && feed.feed.topic.base.userInfo != null) {
                targetUserId = feed.feed.topic.base.userInfo.userId;
            }
            // Sends feedId as the topic with fixed forbidWhere 0 and forbidType 8; operateCallback
            // hides the loader when the reply arrives.
            operateManager.forbidUser(feed.feedId, 0, 8, targetUserId, operateCallback);
        }
    }

    private void addEditMenu(List<OperateDialog.Menu> list, final ShowFeedsInfo feed) {
        // Compares the owner id, whereas the other menus compare getUserId.
        if(feed != null && list != null && feed.getOwnerUserId() == LoginManager.getInstance().getCurrentUserId()) {
            OperateDialog.Menu editMenu = new OperateDialog.Menu("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Topic topic = getTopic(feed);
                    // If the feed has no topic, the click does nothing.
                    if(topic != null) {
                        Schemas.ModuleShow.openPhotoShowPublishEdit(v.getContext(), topic);
                    }
                }
            });
            list.add(editMenu);
        }
    }
    //举报
    UIManagerCallback reportCallback = new UIManagerCallback(null) {
        @Override
        protected void onResult(int cmd, RequestType requestType, Object toUI, Object... extras) {
            UITools.showToast("举报成功");
            hideLoading();
        }

        @Override
        protected void onCodedResult(int cmd, RequestType requestType, int errCode, String errMsg, Object... extras) {
            UITools.showToast(errMsg);
            hideLoading();

        }
    };

    private void addReportMenu(List<OperateDialog.Menu> list, final ShowFeedsInfo feed) {
        // Hidden on the viewer's own feeds.
        if(list != null && feed != null && feed.getUserId() != LoginManager.getInstance().getCurrentUserId()) {
            OperateDialog.Menu reportMenu = new OperateDialog.Menu("举报", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reporting needs a login; only notifyLoggedIn opens the report dialog, while
                    // the success and failure callbacks do nothing.
                    LoginManager.getInstance().login(v.getContext(), new LoginListener() {
                        @Override
                        public void onLoginSuccess() {
                        }

                        @Override
                        public void onLoginFailure() {
                        }

                        @Override
                        public void notifyLoggedIn() {
                            showReportDialog(feed);
                        }
                    });
                }
            });
            list.add(reportMenu);
        }
    }

    private void showReportDialog(final ShowFeedsInfo feed) {
        // Returns without a dialog when showMenu has not yet created operateDialog.
        if(feed == null || operateDialog == null) {
            return;
        }
        ReportDialog reportDialog = new ReportDialog(operateDialog.getContext());
        reportDialog.setItemClickListener(new ReportDialog.OnItemClickListener() {
            @Override
            public void onReasonSelected(String reason) {
                TopicExtra extra = getTopicExtra(feed);
                // Falls back to user id 0 when the feed has no author info.
                long userId = 0;
                if(feed.getUser() != null) {
                    userId = feed.getUser().userId;
                }
                // Reports the feed's id as the target; the chosen reason is passed unchanged, and
                // OperateManager turns a null or empty one into an empty string.
                reportContent(userId, feed.feedId, reason);
            }
        });
        reportDialog.show();
    }

    private void reportContent(long userId, long topicId, String reason) {
        showLoading("");
        // The report type is fixed at 8; reportCallback hides the loader when the reply arrives.
        operateManager.reportContent(userId, topicId, 8, reason, reportCallback);
    }

    //分享
    private void addShareMenu(List<OperateDialog.Menu> list, final ShowFeedsInfo feed) {
        // No share item without a share URL, so shareFeed always works with a non-empty url.
        if(feed == null || list == null || TextUtils.isEmpty(feed.getShareUrl())) {
            return;
        }
        OperateDialog.Menu item = new OperateDialog.Menu("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFeed(feed);
            }
        });
        list.add(item);
    }

    private void shareFeed(ShowFeedsInfo feed) {
        if(feed == null) {
            return;
        }
        TopicExtra extra = feed.getTopicExtra();
        // A feed without topic extra, or a helper without context, cannot be shared from either
        // branch, even though only the first branch reads extra.
        if(extra == null || context == null) {
            return;
        }
        String url = feed.getShareUrl();

        // The show topic itself is shared with its title, a count line built from extra.imageCount
        // and the bundled app icon. E.g. imageCount 12 formats the second text as 已有12个精彩晒图, and
        // an empty title becomes "." so the text is never empty.
        if (feed.feedId == feed.showTopicId) {
            String content = feed.getTitle();
            if(TextUtils.isEmpty(content)) {
                content = ".";
            }
            String title = String.format("已有%d个精彩晒图", extra.imageCount);
            DLog.debug(TAG, "share: url:" + url + ", title:" + content + ", content:" + title + ", imageUrl:" + "ic_launcher");
            Schemas.Share.openShare(context, 1, url, content, title, R.drawable.app_icon_4share);
        } else {
            // Other feeds use a fixed title, with their own text as content and their picture as
            // the image.
            String content = feed.getTitle();
            if(content == null) {
                content = "";
            }
            String imageUrl = null;
            ImageShow image = feed.getImageShow();
            if (image != null && image.picture != null) {
                // The image URL is the picture's url followed by its urlSuffix; with no picture,
                // the share URL itself is used as the image.
                imageUrl = image.picture.url + image.picture.urlSuffix;
            }
            if (imageUrl == null) {
                imageUrl = url;
            }
            DLog.debug(TAG, "share: url:" + url + ", title:" + "一起晒" + ", content:" + content + ", imageUrl:" + imageUrl);
            Schemas.Share.openShare(context, 1, url, "一起晒", content, imageUrl);
        }

    }

    private void showLoading(String msg) {
        if(loadingDialog == null) {
            // Created lazily from operateDialog's context and reused, so the first call needs
            // showMenu to have run; each call resets the label.
            loadingDialog = new LoadingDialog(operateDialog.getContext());
        }
        loadingDialog.setLabel(msg);
        loadingDialog.show();
    }

    private void hideLoading() {
        // Does nothing if the loader was never created or is already dismissed.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private Topic getTopic(ShowFeedsInfo feed) {
        Topic topic = null;
        if(feed != null && feed.feed != null) {
            topic = feed.feed.topic;
        }
        return topic;
    }

    private TopicExtra getTopicExtra(ShowFeedsInfo feed) {
        TopicExtra extra = null;
        // The feed itself must be non-null; each nested link is checked, and any missing one gives
        // null.
        if (feed.feed != null && feed.feed.topic != null && feed.feed.topic.extra != null) {
            extra = feed.feed.topic.extra;
        }
        return extra;
    }

    /**
     * Takes effect at the next showMenu, where it gates the block and delete items.
     */
    public void setUserRoleInfo(UserRoleInfo roleInfo) {
        userRoleInfo = roleInfo;
    }
}
