/*
 * Shows a game's user comments as a paged, pull-to-refresh list with a publish box above it.
 * Requests go through GameDscManager, and list results come back through commentListCallback,
 * which hands successful pages to onCommentsLoaded. refresh asks from index 0 and loadMore from
 * the nextIndex saved from the last page, passing 10 each time. The root view is inflated and
 * bound in onCreate but attached only after the first non-null result. Deleting the user's own
 * comment goes through a confirm dialog and, on success, posts an event under the same name this
 * controller observes, and its handler refreshes.
 */
package com.tencent.game.detail.gamedsc.uicontroller;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pro.appmodulegame.R;
import com.tencent.bible.event.Event;
import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Observable;
import com.tencent.bible.event.Observer;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerView;
import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.UITools;
import com.tencent.game.detail.IGameInfoListener;
import com.tencent.game.detail.IRefreshCompleteListener;
import com.tencent.game.detail.gamedsc.GameCommentPbActivity;
import com.tencent.game.detail.gamedsc.business.GameDscManager;
import com.tencent.game.detail.gamedsc.data.GameCommentInfo;
import com.tencent.game.detail.gamedsc.data.GameCommentItem;
import com.tencent.mtgp.app.base.BaseRefreshableViewController;
import com.tencent.mtgp.app.base.dialog.AlertDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.UserInfo;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.qqface.FaceUtil;

public class GameCommentController extends BaseRefreshableViewController implements Observer, IGameInfoListener {
    private static final String TAG = GameCommentController.class.getSimpleName();

    @BindView(R.id.comment_recycler_view)
    FriendlyRecyclerView mRecyclerView;
    @BindView(R.id.add_container)
    ViewGroup mPublishClickBtn;
    @BindView(R.id.game_comment_user)
    AvatarImageView mAvatar;

    /**
     * Inflated without a parent in initViews and handed to setView only once data arrives.
     */
    private View rootView;
    private GameCommentAdapter adapter;//评论列表适配器
    /**
     * Its source name "GameDetailComment" is the same name registered in initViews, so the codes
     * it posts match the filter in onNotify.
     */
    private CommentObservable observable = new CommentObservable();//评论事件的发送者
    private GameDscManager dscManager = new GameDscManager();//拉取详情评论数据
    /**
     * Paging cursor taken from the last result; -1 means there is no further page.
     */
    private long nextIndex;
    private IRefreshCompleteListener refreshCompleteListener;//刷新下拉监听接口
    private long gameId;//游戏id
    private String gameName;
    private String gameIconUrl;
    /**
     * Set by loadUserAvatar. updatePublishButton compares comment authors against it, so it
     * reflects the login state as of the last loadUserAvatar call.
     */
    private UserInfo userInfo;

    /**
     * Construction goes through create. The constructor only stores the arguments; views are set
     * up later in onCreate.
     */
    private GameCommentController(IRefreshCompleteListener refreshCompleteListener,
                                 long gameId, String gameName, String gameIconUrl) {
        this.refreshCompleteListener = refreshCompleteListener;
        this.gameId = gameId;
        this.gameName = gameName;
        this.gameIconUrl = gameIconUrl;
    }

    public static GameCommentController create(IRefreshCompleteListener refreshCompleteListener,
                                              long gameId, String gameName, String gameIconUrl) {
        GameCommentController controller = new GameCommentController(refreshCompleteListener, gameId, gameName, gameIconUrl);
        return controller;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Restarts paging at index 0, passing 10 as on every list request.
        dscManager.requestUserRateList(gameId, 0, 10, commentListCallback);
    }

    @Override
    public void loadMore() {
        super.loadMore();
        // Continues from the cursor stored by the previous onCommentsLoaded; before any page has
        // arrived it is still 0.
        dscManager.requestUserRateList(gameId, nextIndex, 10, commentListCallback);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so that no later comment event triggers a refresh on this
        // controller.
        EventCenter.getInstance().removeObserver(this);//取消事件监听
        super.onDestroy();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initViews must run first: it creates the adapter and rootView that the load callbacks
        // use.
        initViews();//内部元素初始化
        loadComments();//请求数据
    }

    /**
     * view binding and recyclerView init
     */
    private void initViews() {
        rootView =  View.inflate(getActivity(), R.layout.game_dsc_comment_module,null);
        // Fills mRecyclerView, mPublishClickBtn and mAvatar through the generated binder; every
        // view access below depends on it.
        ButterKnife.bind(this, rootView);
        loadUserAvatar();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // The publish listener is passed as the revise listener, so a row's revise button opens
        // the same login-then-publish flow as the publish box.
        this.adapter = new GameCommentAdapter(getActivity(), publishClickListener, deleteClickListener);//列表适配器实现填充
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直列表
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);//关闭回弹效果
        mRecyclerView.setLayoutManager(layoutManager);//设置recycler列表样式
        mRecyclerView.setAdapter(adapter);//设置recycler列表适配器

        // Subscribes to codes 1 and 2 of "GameDetailComment"; the matching removal is in
        // onDestroy.
        EventCenter.getInstance().addObserver(this, "GameDetailComment", 1, 2);
    }

    private void loadUserAvatar() {
        userInfo = LoginManager.getInstance().getCurrentUserInfo();
        // With no logged-in user or no icon, the avatar is left as it is. userInfo is still
        // overwritten, with null when logged out.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.userIcon)) {
            mAvatar.loadAvatar(userInfo.userIcon);
        }
    }

    /**
     * load game comments
     */
    private void loadComments() {
        // Both requests report through commentListCallback; the second asks for the first page
        // from index 0.
        dscManager.loadGameComments(gameId, commentListCallback);
        dscManager.requestUserRateList(gameId, 0, 10, commentListCallback);
    }

    /**
     * observable
     *
     * @param event
     */
    @Override
    public void onNotify(Event event) {
        // Codes 1 and 2 lead to the same refresh. Code 2 is what deleteCallback posts after a
        // successful delete.
        if (event.source.name.equals("GameDetailComment"))
            switch (event.what) {
                case 1:
                case 2:
                    //评论变更后重新拉取列表
                    refresh();
                    break;
            }
    }

    /**
     * click publish box
     */
    private View.OnClickListener publishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Publishing needs a login. On success the avatar and list are reloaded before
            // GameCommentPbActivity starts, and a failed login does nothing.
            LoginManager.login(getActivity(), new LoginListener() {
                @Override
                public void onLoginSuccess() {
                    loadUserAvatar();
                    refresh();
                    GameCommentPbActivity.start(getActivity(), gameId, gameName, gameIconUrl);
                }

                @Override
                public void onLoginFailure() {

                }
            });
        }
    };

    /**
     * click delete btn
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDeleteDialog();
        }
    };

    /**
     * observable
     */
    private static class CommentObservable extends Observable {
        public CommentObservable() {
            super("GameDetailComment");
        }

        @Override
        public void postEvent(int taskType, Object... resultObjs) {
            super.postEvent(taskType, resultObjs);
        }
    }

    /**
     * delete confirm dialog
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确认删除?");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The current user is read again at confirm time, and if nobody is logged in the
                // confirm does nothing. Deletion is by game and user id, not by list row; this
                // matches the row because the delete button is shown only on the user's own
                // comment.
                UserInfo userInfo = LoginManager.getInstance().getCurrentUserInfo();
                if (userInfo != null) {
                    dscManager.deleteRate(gameId, userInfo.userId, deleteCallback);
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }


    private UIManagerCallback<GameCommentInfo> commentListCallback = new UIManagerCallback<GameCommentInfo>(this) {
        @Override
        protected void onResult(int taskType, RequestType requestType, GameCommentInfo result, Object... resultObjs) {
            // Only task type 1203 is handled; results with any other type are dropped.
            switch (taskType) {
                case 1203://评论列表
                    onCommentsLoaded(requestType, result);
                    break;
            }
        }
        @Override
        protected void onCodedResult(int taskType, RequestType requestType, int resultCode,
                                     String resultMsg, Object... resultObjs) {
            // A failed refresh turns the refreshing state off, finishes load more as unsuccessful
            // with no next page and still notifies the listener. A failed load-more only finishes
            // load more with the message.
            if (RequestType.Refresh == requestType) {
                setRefreshing(false);
                finishLoadMore(false, false, resultMsg);
                notifyRefreshComplete();
            } else if (RequestType.LoadMore == requestType) {
                finishLoadMore(false, false, resultMsg);
            }
        }
    };

    /**
     * delete callback
     */
    private UIManagerCallback<Object> deleteCallback = new UIManagerCallback<Object>(this) {
        @Override
        protected void onResult(int taskType, RequestType requestType, Object result, Object... resultObjs) {
            switch (taskType) {
                // On success it shows a toast and posts code 2 on CommentObservable, one of the
                // codes onNotify answers with refresh.
                case 1206://删除评论
                    UITools.showToast("删除成功!");
                    observable.postEvent(2);
                    break;
            }
        }

        @Override
        protected void onCodedResult(int taskType, RequestType requestType, int resultCode, String resultMsg, Object... resultObjs) {
            // Every coded error, whatever its code, shows the same failure toast.
            UITools.showToast("删除失败！");
        }
    };

    /**
     * done with comments loaded
     *
     * @param requestType
     * @param gameDscAndCommentInfo
     */
    private void onCommentsLoaded(RequestType requestType, GameCommentInfo gameDscAndCommentInfo) {
        // A null result changes nothing: no view is attached, and the load-more and refresh state
        // are left untouched.
        if (gameDscAndCommentInfo != null) {
            if (getContent() == null) {
                // The view must be attached before finishLoadMore, so the content appears on the
                // first success only.
                setView(rootView);//setView before finishLoadMore
            }
            nextIndex = gameDscAndCommentInfo.nextIndex;
            // For example, nextIndex 57 keeps load more enabled with the "加载更多" text, while -1
            // ends paging with empty text.
            boolean hasNext = nextIndex != -1;
            finishLoadMore(true, hasNext, hasNext ? "加载更多" : "");//上拉
            // A refresh clears the old rows before the new page is added, so the list is replaced;
            // a load-more result is appended instead.
            if (RequestType.Refresh == requestType) {//新的刷新(下拉/请求)
                adapter.clearItems();
                setRefreshing(true);
                notifyRefreshComplete();//通知刷新完成(pulll-to-refresh)
            }
            updatePublishButton(requestType, mPublishClickBtn, gameDscAndCommentInfo);//设置发表评论箱样式
            adapter.addAll(gameDscAndCommentInfo.gameCommentList);//列表添加

        }
    }

    /**
     * notify refresh
     */
    private void notifyRefreshComplete() {
        // Skipped when no listener was given to create.
        if (refreshCompleteListener!= null) {
            refreshCompleteListener.onRefreshComplete(true);
        }
    }


    /**
     * 更新发表评论箱
     */
    private void updatePublishButton(RequestType requestType, View publishButton, GameCommentInfo data) {
        // Load-more pages leave the publish box as it is, so its state depends only on
        // non-load-more results.
        if (RequestType.LoadMore == requestType) {
            return;
        }
        publishButton.setOnClickListener(publishClickListener);//评论箱监听(publishClickListener)
        publishButton.setVisibility(View.VISIBLE);//默认是show

        // The box is hidden only when the logged-in user's id appears in this result, e.g. user 42
        // with a comment by 42 gives GONE. An empty or null list, or no user, keeps it visible.
        if (data.gameCommentList != null && data.gameCommentList.size() > 0 && userInfo != null) {
            boolean isUserComment = false;
            for (GameCommentItem c : data.gameCommentList) {
                if (userInfo.userId == c.userId) {
                    isUserComment = true;
                    break;
                }
            }
            if (isUserComment) {//已评论隐藏评论箱
                publishButton.setVisibility(View.GONE);
            }
            return;
        }
    }


    /**
     * adapter of comments
     */
    public static class GameCommentAdapter extends FriendlyRecyclerViewAdapter<GameCommentViewHolder, GameCommentItem> {
        private Context context;
        private View.OnClickListener reviseClickListener;
        private View.OnClickListener deleteClickListener;

        public GameCommentAdapter(Context context, View.OnClickListener reviseClickListener, View.OnClickListener deleteClickListener) {
            super(context);
            this.context = context;
            this.reviseClickListener = reviseClickListener;
            this.deleteClickListener = deleteClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, as RecyclerView
            // requires of created holders.
            View rootView = LayoutInflater.from(context).inflate(R.layout.game_dsc_comment_item, parent, false);
            GameCommentViewHolder viewHolder = new GameCommentViewHolder(rootView);
            return viewHolder;
        }

        @Override
        public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder != null) {
                GameCommentItem item = getItem(position);
                GameCommentViewHolder viewHolder = (GameCommentViewHolder) holder;
                if (item != null) {
                    // Both branches call loadAvatar because rows are recycled; passing null for a
                    // missing url replaces the previous row's image.
                    if (!TextUtils.isEmpty(item.avatarUrl)) {
                        viewHolder.userImg.loadAvatar(item.avatarUrl);
                    } else {
                        viewHolder.userImg.loadAvatar(null);
                    }

                    // Empty nickname or content clears the old text on a recycled row.
                    if (!TextUtils.isEmpty(item.nickname)){
                        viewHolder.userName.setText(item.nickname);
                    } else {
                        viewHolder.userName.setText("");
                    }
                    // publishTime is multiplied by 1000 in long arithmetic before formatting, e.g.
                    // 1500000000 becomes 1500000000000.
                    viewHolder.publicTime.setText(DateUtil.formatTime(item.publishTime * 1000l));
                    if (!TextUtils.isEmpty(item.content)){
                        viewHolder.reveiwContent.setText(FaceUtil.parseFace(context, item.content));
                    } else {
                        viewHolder.reveiwContent.setText("");
                    }
                    viewHolder.ratingBar.setRating(item.score);

                    //仅本人的评论显示修改和删除按钮
                    UserInfo userInfo = LoginManager.getInstance().getCurrentUserInfo();
                    // This is checked on every bind against the current login, so the buttons
                    // follow later logins. The else branch hides them again on recycled rows that
                    // showed them before. Listeners are attached only on the user's own rows.
                    if (userInfo != null && item.userId == userInfo.userId){
                        viewHolder.mCommentDelBtn.setVisibility(View.VISIBLE);
                        viewHolder.mCommentReviseBtn.setVisibility(View.VISIBLE);
                        viewHolder.mCommentReviseBtn.setOnClickListener(reviseClickListener);
                        viewHolder.mCommentDelBtn.setOnClickListener(deleteClickListener);
                    } else {
                        viewHolder.mCommentDelBtn.setVisibility(View.GONE);
                        viewHolder.mCommentReviseBtn.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * viewholder of comments
     */
    public static class GameCommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.review_user_avatar)
        AvatarImageView userImg;
        @BindView(R.id.review_user_nickname)
        TextView userName;
        @BindView(R.id.review_publish_time)
        TextView publicTime;
        @BindView(R.id.review_content)
        TextView reveiwContent;
        @BindView(R.id.ratingbar_game_review)
        RatingBar ratingBar;
        @BindView(R.id.comment_revise_btn)
        TextView mCommentReviseBtn;
        @BindView(R.id.comment_del_btn)
        TextView mCommentDelBtn;

        public GameCommentViewHolder(View itemView) {
            super(itemView);
            // Runs the generated holder binder, which fills all seven fields; each id must exist
            // in game_dsc_comment_item.
            ButterKnife.bind(this, itemView);
        }
    }

}
