/*
 * Builds a per-topic action menu (share, pin, favorite, edit, delete) and carries out whichever
 * action the user picks. show() decides which menus appear from the topic's extra data, the
 * viewer's role info and whether the viewer wrote the topic. Each click listener leads to a
 * confirmation dialog, an editor or share screen opened through Schemas, or a FeedCommentManager
 * request. Network actions share one lazily created loading dialog that is shown before the
 * request and dismissed in both the success and the error callback. On success the helper flips
 * the flag on topic.extra, then notifies the registered listener or posts an event on EventCenter.
 */
package com.lanvevan.appfeeds.feeddetail.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.dialog.AlertDialog;
import com.tencent.mtgp.app.base.dialog.LoadingDialog;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.event.ForumEvent;
import com.lanvevan.appfeeds.feeddetail.data.TopicDetailRoleInfo;
import com.lanvevan.appfeeds.feeddetail.manager.FeedCommentManager;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.model.TopicBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicItemOperateMenuHelper {

    static final String logTag = TopicItemOperateMenuHelper.class.getSimpleName();
    /**
     * Used for every dialog, toast and schema launch; the edit menu only acts when this is an
     * Activity.
     */
    private Context context;

    /**
     * Created on the first show() and reused afterwards; its menu list is replaced on every
     * show().
     */
    private OperateDialog operateDialog;
    private LoadingDialog loadingDialog;

    /**
     * Sends the delete, pin and favorite requests; the callbacks passed to it do all the UI
     * updates that follow a request.
     */
    private FeedCommentManager feedCommentManager;

    private OnDeleteSuccessListener deleteSuccessListener;
    private OnSetTopicTopStateChangeListener topStateChangeListener;


    public TopicItemOperateMenuHelper(Context context) {
        this.context = context;
        feedCommentManager = new FeedCommentManager(context);
    }

    /**
     * Does nothing for a null topic. Menus are added in a fixed order: share, pin, favorite, edit,
     * delete, each behind its own check. For example, an admin member who wrote a topic with a
     * share URL gets all five entries, while a visitor with no role info, viewing a topic that has
     * extra data but an empty share URL, sees only favorite. Labels are read from the topic's
     * current flags, so calling show() again after a pin or favorite succeeds shows the flipped
     * text.
     */
    public void show(final Topic topic, TopicDetailRoleInfo roleInfo) {
        if (topic != null) {
            if (operateDialog == null) {
                operateDialog = new OperateDialog(context);
            }

            List<OperateDialog.Menu> menus = new ArrayList<>();
            if (topic.extra != null && !TextUtils.isEmpty(topic.extra.shareUrl)) {// 外链才能够分享
                menus.add(createShareMenu(topic));
            }
            if(roleInfo != null && roleInfo.isAdmin) {
                menus.add(createTopMenu(topic));
            }
            if (topic.extra != null) {
                menus.add(createFavoriteMenu(topic));
            }

            // Edit appears only when the author's userId equals the logged-in user's id.
            if (topic.base != null && topic.base.userInfo != null &&
                    topic.base.userInfo.userId == LoginManager.getInstance().getCurrentUserId()) {
                menus.add(createEditMenu(topic));
            }
            // Delete is gated by the member flag alone, not by authorship.
            if(roleInfo != null && roleInfo.isMember) {
                menus.add(createDeleteMenu(topic));
            }

            operateDialog.setMenus(menus, true);
            operateDialog.show();
        }
    }

    private OperateDialog.Menu createShareMenu(final Topic topic) {
        return new OperateDialog.Menu("分享", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareTopic(topic);
            }
        });
    }

    /**
     * Picks a title and thumbnail according to base.type, then opens the share screen with
     * extra.shareUrl. It is reached only from the share menu, which exists only when that URL is
     * non-empty. Types not handled by the switch leave both title and thumbnail null.
     */
    private void shareTopic(Topic topic){
        String path = topic.extra.shareUrl;
        String title = null;
        String thumbUrl = null;
        TopicBase base = topic.base;
        // 2: 图文, 3: 外链, 4/6: 视频, 5: 转帖, 7: 游戏
        switch (base.type){
            case 3 :
                if(base.outlink!=null&&base.outlink.cover!=null){
                    thumbUrl = base.outlink.cover.url;
                    title = base.outlink.title;
                }
                break;
            case 2 :
                if(base.pictext!=null){
                    ArrayList<Picture> pictures = base.pictext.pictures;
                    if(pictures!=null&&pictures.size()>0){
                        thumbUrl = pictures.get(0).url;
                    }
                    title = base.pictext.title;
                }else {
                    DLog.error(logTag,"ERROR type is pictext but content is not pictext");
                }
                break;
            case 4 :
            case 6 :
                if(base.video!=null){
                    if(base.video.cover!=null){
                        thumbUrl = base.video.cover.url;
                    }
                    title = base.video.title;
                }

                break;
            case 5 :
                // A repost's thumbnail is taken only from the first picture, and only when that
                // entry, its picture and its URL are all present.
                if(base.forumRepaste!=null){
                    title = base.forumRepaste.sourceTitle;
                    if(base.forumRepaste.pictures!=null&& base.forumRepaste.pictures.size()>0){
                        if(base.forumRepaste.pictures.get(0)!=null&& base.forumRepaste.pictures.get(0).picture!=null){
                            if(!TextUtils.isEmpty(base.forumRepaste.pictures.get(0).picture.url)){
                                thumbUrl = base.forumRepaste.pictures.get(0).picture.url;
                            }
                        }
                    }
                }
                break;
            case 7 :
                // This type takes its title from base.getTitle() and borrows the video cover as
                // thumbnail.
                title = base.getTitle();
                if(base.video!=null&& base.video.cover!=null&&!TextUtils.isEmpty(base.video.cover.url)){
                    thumbUrl = base.video.cover.url;
                }
        }
        // Only the share title gets the trailing period; the raw title appears in the debug log as
        // the content.
        String shareTitle = title+".";
        DLog.debug(logTag,"share: url:"+path+", title:"+shareTitle+", content:"+title+", imageUrl:"+thumbUrl);
        // When no thumbnail was found, the share URL itself is passed in the image slot, so that
        // argument is non-null whenever this runs from the share menu.
        Schemas.Share.openShare(context, 1, path, shareTitle, "开发者说", thumbUrl == null ? path : thumbUrl);
    }

    private OperateDialog.Menu createDeleteMenu(final Topic topic) {
        final OperateDialog.Menu menuDelete
                = new OperateDialog.Menu("删除", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showDeleteConfirm(topic);
            }
        });
        // Red text sets the destructive entry apart from the others.
        menuDelete.textColor = Color.RED;
        return menuDelete;
    }

    /**
     * Deletion starts only from the positive button; the negative button has a null listener, so
     * it just closes the dialog.
     */
    private void showDeleteConfirm(final Topic topic) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("确认删除").setMessage("你确认删除该帖子吗？").setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteTopic(topic);
                    }
                }).setNegativeButton("取消", null);
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * The loading dialog goes up before the request and comes down in both callbacks. On success
     * the listener receives the same Topic instance; on error the server message is shown, or a
     * default text when that message is empty.
     */
    private void deleteTopic(final Topic topic) {
        showLoading("");
        feedCommentManager.deleteTopic(topic.base.topicId, new UIManagerCallback(null) {

            @Override
            protected void onResult(int requestId, RequestType requestType, Object result, Object... params) {
                showToast(context, "删除成功");
                if (deleteSuccessListener != null) {
                    deleteSuccessListener.onDeleteSuccess(topic);
                }
                dismissLoading();
            }

            @Override
            protected void onCodedResult(int requestId, RequestType requestType, int errCode, String errMsg,
                    Object... params) {
                showToast(context, TextUtils.isEmpty(errMsg) ? "删除失败" : errMsg);
                dismissLoading();
            }
        });
    }

    /**
     * Returns null when topic or extra is missing. Clicking opens the confirmation first, then
     * reports FEED_SET_TOP_CLICK with the game id and topic id, but only when both base and
     * extra.game exist.
     */
    private OperateDialog.Menu createTopMenu(final Topic topic) {
        OperateDialog.Menu menu = null;
        if(topic!=null&&topic.extra!=null){
            String title = topic.extra.isTop?"取消置顶":"置顶";
            menu = new OperateDialog.Menu(title, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    showTopConfirm(topic);
                    Map<String, String> extraMap = new HashMap<String, String>();
                    extraMap.put("SET_TOP", topic.extra.isTop ? String.valueOf(0) : String.valueOf(1));
                    if (topic.base != null && topic.extra.game != null) {
                        ReportHelper.reportEvent(context, "FEED_SET_TOP_CLICK", topic.extra.game.id, topic.base.topicId);
                    }
                }
            });
        }
        return menu;
    }

    /**
     * The dialog texts are chosen from isTop when the dialog is built, and the positive button
     * reads isTop again at click time to choose between cancelTop and setTop.
     */
    private void showTopConfirm(final Topic topic) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String titlestr = topic.extra.isTop?"取消置顶":"确认置顶";
        String contentstr = topic.extra.isTop?"确认取消置顶该贴吗？":"确认置顶该贴吗？";
        builder.setTitle(titlestr).setMessage(contentstr).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (topic.extra.isTop) {
                            cancelTop(topic);
                        } else {
                            setTop(topic);
                        }
                    }
                }).setNegativeButton("取消", null);
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Sends state 1 to setTopTopic; cancelTop sends 0 through the same call. isTop changes only
     * after the server confirms, so a failed request leaves the flag, and the next menu label,
     * unchanged.
     */
    private void setTop(final Topic topic) {
        if (topic == null || topic.base == null) {
            return;
        }
        showLoading("");
        feedCommentManager.setTopTopic(topic.base.topicId, 1, new UIManagerCallback(null) {

            @Override
            protected void onResult(int requestId, RequestType requestType, Object result, Object... params) {
                showToast(context, "置顶成功!");
                dismissLoading();
                topic.extra.isTop = true;
                if (topStateChangeListener != null) {
                    topStateChangeListener.onTopStateChanged(topic);
                }
            }

            @Override
            protected void onCodedResult(int requestId, RequestType requestType, int errCode, String errMsg,
                    Object... params) {
                // The error path first hands the result to the base callback, then shows a fixed
                // failure text regardless of errMsg.
                super.onCodedResult(requestId, requestType, errCode, errMsg, params);
                showToast(context, "置顶失败!");
                dismissLoading();
            }
        });
    }

    private void cancelTop(final Topic topic) {
        if (topic == null || topic.base == null) {
            return;
        }
        showLoading("");
        feedCommentManager.setTopTopic(topic.base.topicId, 0, new UIManagerCallback(null) {

            @Override
            protected void onResult(int requestId, RequestType requestType, Object result, Object... params) {
                showToast(context, "取消置顶成功!");
                dismissLoading();
                topic.extra.isTop = false;
                if (topStateChangeListener != null) {
                    topStateChangeListener.onTopStateChanged(topic);
                }
            }

            @Override
            protected void onCodedResult(int requestId, RequestType requestType, int errCode, String errMsg,
                    Object... params) {
                // Unlike the pin path, the server message is preferred here and the default text
                // is used only when it is empty.
                showToast(context, TextUtils.isEmpty(errMsg) ? "取消置顶失败!" : errMsg);

                dismissLoading();
            }
        });
    }

    /**
     * The label comes from isFavorite when the menu is built, while toggleFavorite reads the flag
     * again at click time to pick add or remove.
     */
    private OperateDialog.Menu createFavoriteMenu(final Topic topic) {
        String title = topic.extra.isFavorite ? "取消收藏" : "收藏";
        return new OperateDialog.Menu(title, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toggleFavorite(topic);
                Map<String, String> extraMap = new HashMap<String, String>();
                extraMap.put("SET_FAVORITE", topic.extra.isFavorite ? String.valueOf(0) : String.valueOf(1));
            }
        });
    }

    /**
     * Opens an editor chosen by base.type: 2 goes to the picture editor, 3 and 4 to the outlink
     * editor, 6 to video publishing, 5 to repost and 7 to video with source; any other type does
     * nothing. Every schema here takes an Activity, which is why a non-Activity context returns
     * early.
     */
    private OperateDialog.Menu createEditMenu(final Topic topic) {
        return new OperateDialog.Menu("编辑", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (topic == null || topic.base == null || context == null || !(context instanceof Activity)) {
                    return;
                }
                if (topic.base.type == 2) {
                    Schemas.EditTopic.openEditTopicPic((Activity) context, topic);
                } else if (topic.base.type == 3 || topic.base.type == 4) {
                    Schemas.EditTopic.openEditTopicOutlink((Activity) context, topic);
                } else if (topic.base.type == 6) {
                    Schemas.EditTopic.openPublishVideoFromTopic((Activity) context, topic);
                } else if (topic.base.type == 5){
                    Schemas.EditTopic.openRepost((Activity) context,topic);
                } else if (topic.base.type == 7) {
                    Schemas.EditTopic.openPublishVideoWithSource((Activity)context, topic);
                }
            }
        });
    }

    /**
     * A user who is not logged in is sent to login, and no favorite request is made in that
     * branch.
     */
    private void toggleFavorite(Topic topic) {
        if (LoginManager.getInstance().isLogined()) {
            if (topic.extra.isFavorite) {
                removeFavorite(topic);
            } else {
                addFavorite(topic);
            }
        } else {
            LoginManager.startLogin(context, null);
        }
    }

    /**
     * Returns quietly when topic or base is null. On success it sets isFavorite and posts
     * forum_feeds_changed_event with the FAVORITE value for subscribers of that event; favorites
     * have no listener callback of their own.
     */
    private void addFavorite(final Topic topic) {
        if (topic == null || topic.base == null) {
            return;
        }
        showLoading("");
        feedCommentManager.addFavorite(topic.base.topicId, new UIManagerCallback(null) {

            @Override
            protected void onResult(int requestId, RequestType type, Object result, Object... params) {
                showToast(context, "收藏成功!");
                dismissLoading();
                topic.extra.isFavorite = true;
                //通知详情收藏状态改变
                EventCenter.getInstance().post("forum_feeds_changed_event",ForumEvent.EventType.FAVORITE.value,"");
            }

            protected void onCodedResult(int requestId, RequestType requestType, int stateCode, String errMsg, Object... extra) {
                // The base callback sees the error first; the toast then shows a fixed text
                // whatever the server message was.
                super.onCodedResult(requestId, requestType, stateCode, errMsg, extra);
                showToast(context, "收藏失败!");
                dismissLoading();
            }
        });
    }

    /**
     * Mirrors addFavorite: on success it clears isFavorite and posts FAVORITE_CANCEL on the same
     * event name; on error it shows the server message, or a default text when that message is
     * empty.
     */
    private void removeFavorite(final Topic topic) {
        if (topic == null || topic.base == null) {
            return;
        }
        showLoading("");
        feedCommentManager.removeFavorite(topic.base.topicId, new UIManagerCallback(null) {

            @Override
            protected void onResult(int requestId, RequestType requestType, Object result, Object... params) {
                showToast(context, "取消收藏成功!");
                dismissLoading();
                topic.extra.isFavorite = false;
                //通知详情收藏状态改变
                EventCenter.getInstance().post("forum_feeds_changed_event",ForumEvent.EventType.FAVORITE_CANCEL.value,"");
            }

            @Override
            protected void onCodedResult(int requestId, RequestType requestType, int stateCode, String errMsg, Object... extra) {
                showToast(context, TextUtils.isEmpty(errMsg) ? "取消收藏失败!" : errMsg);
                dismissLoading();
            }

        });
    }

    public void setOnDeleteSuccessListener(OnDeleteSuccessListener deleteSuccessListener) {
        this.deleteSuccessListener = deleteSuccessListener;
    }

    /**
     * Called only from the successful delete callback, after the success toast and before the
     * loading dialog is dismissed.
     */
    public interface OnDeleteSuccessListener {

        public abstract void onDeleteSuccess(Topic topic);
    }

    /**
     * Called after a pin or unpin succeeds, with isTop already updated on the passed topic.
     */
    public interface OnSetTopicTopStateChangeListener {

        public abstract void onTopStateChanged(Topic topic);
    }

    /**
     * Reuses one LoadingDialog for all requests; every caller in this class passes an empty label.
     */
    private void showLoading(String label) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setLabel(label);
        loadingDialog.show();
    }

    /**
     * Checks both null and isShowing, so it does nothing when no loading dialog is up.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows a short-duration toast with the given text.
     */
    private static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Without a listener, a successful pin or unpin only updates isTop and shows a toast.
     */
    public void setOnSetTopicTopStateChangeListener(OnSetTopicTopStateChangeListener topStateChangeListener) {
        this.topStateChangeListener = topStateChangeListener;
    }

}
