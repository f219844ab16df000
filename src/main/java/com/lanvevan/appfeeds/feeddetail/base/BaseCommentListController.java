/*
 * Drives a pull-to-refresh comment list. It wraps a CommentListAdapter in a SupportEmptyAdapter
 * and keeps its own comments list, which is handed to setData after each change. Cached pages
 * reach onPageLoaded and replace the list only until onDataLoaded has shown a Refresh result for
 * the current sort order; picking a sort entry clears that flag and calls refresh. Comments added
 * locally are held in pendingComments and kept at the top across load-more merges until the server
 * returns them. The first network refresh fires the one-shot request listener and scrolls to the
 * comment whose id was passed to the constructor.
 */
package com.lanvevan.appfeeds.feeddetail.base;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.controller.RecyclerViewController;
import com.tencent.bible.utils.UITools;
import com.tencent.bible.utils.log.DLog;
import com.tencent.bible.utils.log.XLog;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.mtg.ui.ptr.PullToRefreshRecyclerView;
import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.app.base.dialog.StatusOperateDialog;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.widget.adapter.EmptyAdapter;
import com.tencent.mtgp.app.base.widget.adapter.SupportEmptyAdapter;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.media.photo.PhotoCaptureActivity;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.CommentUserInfo;
import com.lanvevan.appfeeds.feeddetail.data.PageData;
import com.lanvevan.appfeeds.feeddetail.helper.CommentLoaAnimHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 〈评论列表的基类视图控制器〉
 */

public class BaseCommentListController extends RecyclerViewController {

    /** 范围拉取的页码 */
    protected long nextIndex = 0;
    protected PullToRefreshRecyclerView refreshView;    // 列表刷新控件
    protected SupportEmptyAdapter emptyAdapter;         // 带空视图的包装Adapter
    /** 评论列表Adapter */
    protected CommentListAdapter commentAdapter;
    /** 首次是否需要拉取并滚到指定评论 */
    private boolean firstLoad = true;
    /** 当前排序的网络数据已到达，之后读到的缓存不再覆盖列表 */
    private boolean networkPageShown = false;
    /**
     * When true, scrollToComment calls onScrollFinished after every scroll attempt, whether or not
     * the target comment was found.
     */
    private boolean scrollCallbackEnabled = false;

    /**
     * Holds the sort header from createHeaderView; it is removed from the adapter when a page has
     * no comments and added back when comments arrive.
     */
    private View emptyView;                             // 排序头部视图
    /** 使用临时集合容纳评论数据 */
    private List<CommentData> comments = new ArrayList<>();
    /** 评论数据是否按时间排序 */
    protected boolean sortByNewest = false;
    /** 用于显示和切换热度排序和时间排序 */
    private TextView sortText;
    /**
     * Created on the first tap in showSortDialog and reused for every later tap.
     */
    private StatusOperateDialog sortDialog;
    /** 保存本地评论数据，在刷新和加载完成后需再移除本地数据 */
    private ArrayList<CommentData> pendingComments = new ArrayList<>();
    /** 跳转到指定评论Id */
    protected long feedId;
    /** 请求评论列表的监听器 */
    private OnRequestCommentListListener requestListListener;

    /**
     * id is the comment to scroll to after the first network refresh, and any positive id makes
     * newest order the default. enabled sets scrollCallbackEnabled.
     */
    public BaseCommentListController(long id, PullToRefreshRecyclerView refresh, boolean enabled) {
        this.feedId = id;
        this.refreshView = refresh;
        this.scrollCallbackEnabled = enabled;

        if (feedId > 0) {   // 如果指定了看某条评论，则默认按最新排序（时间排序）
            sortByNewest = true;
        }
    }

    /**
     * Views must exist before any data callback, because onPageLoaded and onDataLoaded use
     * commentAdapter and emptyAdapter without null checks.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        initViews();
    }

    /** 是否有加载更多功能 */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * initAdapters must run first because setAdapter installs emptyAdapter, and createHeaderView
     * reads sortByNewest, which the constructor has already fixed. The header is only inflated
     * here; it is attached when the first non-empty page arrives.
     */
    private void initViews() {
        initAdapters();
        // 设置Header
        emptyView = createHeaderView();
        setAdapter(emptyAdapter);
    }

    /** 是否显示排序控制视图 */
    protected boolean isSortVisible() {
        return true;
    }

    /** 初始化Adapter */
    protected void initAdapters() {
        // The placeholder is wrapped together with the comment adapter and hidden at first, so
        // nothing shows until a page reports zero comments.
        EmptyAdapter empty = new EmptyAdapter(getContext());
        empty.setEmptyText("\u6682\u65e0\u8bc4\u8bba");

        // Subclasses can override createAdapter to supply their own CommentListAdapter; every
        // later call goes through this field.
        commentAdapter = createAdapter();

        emptyAdapter = new SupportEmptyAdapter(getContext(), commentAdapter, empty);
        emptyAdapter.hideEmpty();
    }

    /** 创建评论列表Adapter */
    protected CommentListAdapter createAdapter() {
        return new CommentListAdapter(getContext());
    }

    /** 创建评论列表Adapter使用的Header视图 */
    private View createHeaderView() {
        // 创建排序设置视图
        View sortLayout = LayoutInflater.from(getContext()).inflate(R.layout.comment_sort_layout, null);
        // The label is chosen from sortByNewest at inflate time, and the null check covers a
        // layout without the comment_sort id.
        sortText = (TextView) sortLayout.findViewById(R.id.comment_sort);
        if (sortText != null) {
            if (sortByNewest) {
                sortText.setText("\u6309\u6700\u65b0\u53d1\u8868\u6392\u5e8f");
            } else {
                sortText.setText("\u6309\u70ed\u5ea6\u6392\u5e8f");
            }
        }
        // 设置可点击进入排序弹窗
        sortLayout.findViewById(R.id.comment_sort_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSortDialog();
            }
        });

        // When isSortVisible returns false, the header stays in the list but its clickable sort
        // row is hidden.
        if (!isSortVisible()) {
            sortLayout.findViewById(R.id.comment_sort_layout).setVisibility(View.GONE);
        }
        return sortLayout;
    }

    /** 显示排序弹出对话框 */
    private void showSortDialog() {
        // 只有对话框未生成时进行初始化对话框
        if (sortDialog == null) {
            // Index 1 is the newest entry and index 0 the hot entry, matching the order the menus
            // are added below.
            sortDialog = new StatusOperateDialog(getContext());
            sortDialog.setHighlightColor(Color.parseColor("#00cd9f"));
            // 根据当前状态高亮指定选项
            if (sortByNewest) {
                sortDialog.setTargetIndex(1);
            } else {
                sortDialog.setTargetIndex(0);
            }
            // 初始化对话框上的按钮功能
            List<OperateDialog.Menu> menus = new ArrayList<>();
            // 热度排序
            OperateDialog.Menu hot = new OperateDialog.Menu();
            hot.title = "\u6309\u70ed\u5ea6\u6392\u5e8f";
            // Clearing networkPageShown lets cached pages for the new order replace the list until
            // the network result lands. onSortChanged runs before refresh, so any state a subclass
            // changes there is already set when refresh starts.
            hot.listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortText.setText("\u6309\u70ed\u5ea6\u6392\u5e8f");
                    sortByNewest = false;
                    networkPageShown = false;
                    onSortChanged();
                    refresh();
                }
            };
            menus.add(hot);
            // 时间排序
            OperateDialog.Menu newest = new OperateDialog.Menu();
            newest.title = "\u6309\u6700\u65b0\u53d1\u8868\u6392\u5e8f";
            // Same steps as the hot entry, with sortByNewest set to true.
            newest.listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortText.setText("\u6309\u6700\u65b0\u53d1\u8868\u6392\u5e8f");
                    sortByNewest = true;
                    networkPageShown = false;
                    onSortChanged();
                    refresh();
                }
            };
            menus.add(newest);

            sortDialog.setMenus(menus, true);
        }

        // 显示对话框
        sortDialog.show();
    }

    /** 滚动到指定的评论 */
    protected void scrollToComment(long id, int i) {
        // Searches the backing list for the id, then adds CommentListHelper.countAdapterItems to
        // the list index to get the adapter position. Example: with a count of 2 and a match at
        // index 3, the list scrolls to position 5, and the highlight later looks up holder 5.
        if (refreshView != null) {
            int targetPosition = -1;
            for (int position = 0; position < comments.size(); position++) {
                // 找到需要滚到的位置
                if (comments.get(position).commentId == id) {
                    targetPosition = position;
                    break;
                }
            }
            LinearLayoutManager manager = (LinearLayoutManager) refreshView.getInnerRecyclerView().getLayoutManager();
            // If the id is not in the loaded comments, a nonzero id with loaded data scrolls to
            // countAdapterItems minus the adapter's header count. An id of 0 means no target, and
            // nothing scrolls.
            if (targetPosition == -1) {
                // 没找到滚动目标
                if (id != 0 && commentAdapter.getDataCount() > 0) {
                    manager.scrollToPositionWithOffset(CommentListHelper.countAdapterItems(refreshView, commentAdapter)
                            - commentAdapter.getHeaderCount(), 0);
                }
            } else {
                manager.scrollToPositionWithOffset(
                        CommentListHelper.countAdapterItems(refreshView, commentAdapter) + targetPosition, 0);
                // The highlight runs 100 ms later so the target row has a chance to be laid out.
                // findViewHolderForAdapterPosition returns null if the row is not attached, and
                // then no animation plays.
                final int finalTargetPosition = targetPosition;
                // 滚动完成后，播放焦点动画
                ThreadPool.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DLog.debug("ChannelCommentsController.run", "fitPostion() = "
                                + CommentListHelper.countAdapterItems(refreshView, commentAdapter));
                        RecyclerView.ViewHolder holder = refreshView.getInnerRecyclerView()
                                .findViewHolderForAdapterPosition(finalTargetPosition + CommentListHelper.countAdapterItems(refreshView, commentAdapter));
                        // Only the first child of the row's ViewGroup is animated; rows that are
                        // not ViewGroups or have no children are skipped.
                        if (holder != null && holder.itemView != null && holder.itemView instanceof ViewGroup
                                && ((ViewGroup) holder.itemView).getChildAt(0) != null) {
                            CommentLoaAnimHelper.playCommentHighlight(((ViewGroup) holder.itemView).getChildAt(0),
                                    getContext());
                        }
                    }
                }, 100L);
            }
            if (scrollCallbackEnabled) {
                onScrollFinished();
            }
        }
    }

    /** 选择图片后，处理图片路径 */
    protected void onImageSelected(String path) {
    }

    /** 响应对话框选择回调 */
    protected void onSortChanged() {
    }

    /** 滚动指定位置后完成的回调，此回调为可选回调 */
    protected void onScrollFinished() {
    }

    /** 通过第一次拉取的信息进行列表刷新 */
    protected void onPageLoaded(PageData page) {
        // Ignored once networkPageShown is set, so a late cached page cannot overwrite network
        // data. Unlike onDataLoaded, it leaves nextIndex unchanged and sets load-more only when it
        // re-adds the header.
        if (page != null && page.comments != null && refreshView != null && !networkPageShown) {
            comments.clear();
            pendingComments.clear();
            // An empty page removes the sort header, shows the placeholder and turns off
            // load-more. The empty list still reaches setData below, so the adapter is cleared.
            if (page.comments.size() <= 0) {
                commentAdapter.removeHeaderView(emptyView);
                emptyAdapter.showEmpty();
                refreshView.setLoadMoreEnabled(false);
            } else {
                emptyAdapter.hideEmpty();
                if (commentAdapter.getHeaderCount() <= 0) {
                    commentAdapter.addHeaderView(emptyView);
                    refreshView.setLoadMoreEnabled(isLoadMoreEnabled());
                }
            }
            comments.addAll(page.comments);
            // comments is the list handed to setData after every change in this class.
            commentAdapter.setData(comments);
            // 拉取回来完成后，通知监听器
            if (requestListListener != null) {
                requestListListener.onRequestFinished();
                requestListListener = null;
            }
        }
    }

    /** 清理评论数据 */
    public void clearComments() {
        // Also drops pending local comments, so a later load-more does not put them back at the
        // top.
        comments.clear();
        pendingComments.clear();
        commentAdapter.setData(comments);
    }

    /** 收到评论话题回调信息 */
    protected void onDataLoaded(RequestType type, PageData page) {
        // Refresh replaces everything, and LoadMore appends while keeping pending local comments
        // on top. page.comments must be non-null in both branches.
        if (page != null && refreshView != null) {
            if (type == RequestType.Refresh) {
                // Set first, so any cached page delivered later through onPageLoaded is ignored.
                networkPageShown = true;
                comments.clear();
                pendingComments.clear();
                if (page.comments.size() <= 0) {
                    commentAdapter.removeHeaderView(emptyView);
                    emptyAdapter.showEmpty();
                    refreshView.setLoadMoreEnabled(false);
                } else {
                    emptyAdapter.hideEmpty();
                    if (commentAdapter.getHeaderCount() <= 0) {
                        commentAdapter.addHeaderView(emptyView);
                    }
                    refreshView.setLoadMoreEnabled(isLoadMoreEnabled());
                }
                comments.addAll(page.comments);
                commentAdapter.setData(comments);
                // A startIndex of -1 marks the last page. The second flag passed to
                // finishRefreshWithFlag and finishLoadMore is true only while more pages remain.
                nextIndex = page.startIndex;
                if (nextIndex == -1) {
                    finishRefreshWithFlag(true, false, "");
                } else {
                    finishRefreshWithFlag(true, true, "");
                }
                // 首次拉取完成后，滚到指定位置
                if (firstLoad) {
                    if (requestListListener != null) {
                        requestListListener.onRequestFinished();
                        requestListListener = null;
                    }

                    firstLoad = false;
                    scrollToComment(feedId, 0);
                }
            } else if (type == RequestType.LoadMore) {
                // 删除本地数据
                comments.removeAll(pendingComments);
                // 添加远端回来的数据
                comments.addAll(page.comments);
                // 移除重复数据
                removeLocalDuplicates(page.comments);
                // 重新添加本地数据
                comments.addAll(0, pendingComments);
                // Example: pending [L] and comments [L, A], with a page [B, L]. The remove and add
                // steps give [A, B, L]. The duplicate step drops L from pending because the server
                // now returns it, so nothing is prepended and the result is [A, B, L].
                commentAdapter.setData(comments);
                nextIndex = page.startIndex;
                // 检查是否已经加载完成
                if (nextIndex == -1) {
                    finishLoadMore(true, false, "");
                } else {
                    finishLoadMore(true, true, "");
                }
                // Load-more follows isLoadMoreEnabled; the end of the list is signalled only
                // through finishLoadMore's second argument.
                refreshView.setLoadMoreEnabled(isLoadMoreEnabled());
            }
        }
    }

    /** 添加本地评论 */
    public void addComment(CommentData comment) {
        // The newest local comment goes to index 0 of pendingComments, and the whole pending block
        // is moved back to the top. Example: pending [P1] and comments [P1, A]; adding P2 gives
        // pending [P2, P1] and comments [P2, P1, A]. The header is re-added if an empty page
        // removed it.
        if (comment != null) {
            if (commentAdapter.getHeaderCount() <= 0) {
                commentAdapter.addHeaderView(emptyView);
            }
            // 本地评论添加到列表顶部
            comments.removeAll(pendingComments);
            pendingComments.add(0, comment);
            comments.addAll(0, pendingComments);
            commentAdapter.setData(comments);
        }
    }

    /** 删除评论 */
    public void deleteComment(int position, long commentId) {
        // Tries the given position first and checks that the id matches, since positions can shift
        // after local adds or reloads. Otherwise it scans by id and removes the first match. The
        // removed comment also leaves pendingComments, so a later load-more does not re-insert it.
        CommentData comment;
        // 删除一级评论，首先是按传进来的层级去进行删除
        boolean deleteEntry = false;
        if (position >= 0 && position < comments.size()) { // 需要校验一下层级是否正确
            comment = comments.get(position);
            if (comment != null && comment.commentId == commentId) {
                comments.remove(position);
                // 删除评论后，需要同时删除本地缓存的列表数据
                pendingComments.remove(comment);
                deleteEntry = true;
                XLog.log("delByPosition", " commentData.commentId = ", comment.commentId,
                        " commentId =  ", commentId);
            }
        }
        // 按层级无法删除时，进行遍历去找到指定的位置并且删除
        if (!deleteEntry) {
            XLog.log("delByForEach enter");
            for (int i = 0; i < comments.size(); i++) {
                comment = comments.get(i);
                if (comment != null && comment.commentId == commentId) {
                    comments.remove(i);
                    // 删除评论后，需要同时删除本地缓存的列表数据
                    pendingComments.remove(comment);
                    XLog.log("delByForEach", " commentData.commentId = ", comment.commentId,
                            " commentId =  ", commentId);
                    break;
                }
            }
        }
        commentAdapter.setData(comments);
        UITools.showToast("\u5220\u9664\u6210\u529f");
    }

    /** 添加回复 */
    public void addReply(int position, CommentData reply) {
        // Only the first five replies are kept inline; replyCount always grows, and hasMoreReplies
        // is set once it exceeds five. Example: with five shown and replyCount 5, a new reply is
        // not appended, replyCount becomes 6, and hasMoreReplies becomes true.
        if (reply != null && position >= 0 && position < comments.size()) {
            CommentData data = comments.get(position);
            if (data != null && data.replies != null) {
                // 显示的回复少于5条时，添加到回复列表
                if (data.replies.size() < 5) {
                    data.replies.add(reply);
                }
                data.replyCount++;   // 回复数量递增
                // 回复数超过5条时进行标记
                if (data.replyCount > 5) {
                    data.hasMoreReplies = true;
                }
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Uses the same two-step lookup as deleteComment, but over the adapter's items and their
     * replies, matching replyId. The fallback stops at the first reply with that id anywhere in
     * the list.
     */
    public void deleteReply(int position, int subPosition, long subCommentId) {
        CommentData commentData;
        // 删除二级回复，首先是按传进来的层级去进行删除
        boolean deleteEntry = false;
        if (position >= 0 && position < commentAdapter.getDataCount()) { // 需要校验一下层级是否正确
            commentData = commentAdapter.getItem(position);
            if (commentData != null && commentData.replies != null) {
                // 这里验证一下删除的二级评论信息是否正确
                if (subPosition >= 0 && subPosition < commentData.replies.size()) {
                    CommentData replyData = commentData.replies.get(subPosition);
                    if (replyData != null && replyData.replyId == subCommentId) {
                        commentData.replies.remove(subPosition);
                        deleteEntry = true;
                        XLog.log("delByPosition", " commentData.replyId = ", replyData.replyId,
                                " subCommentId =  ", subCommentId);
                    }
                }
            }
        }
        // 按层级无法删除时，进行遍历去找到指定的位置并且删除
        if (!deleteEntry) {
            XLog.log("delByForEach enter");
            for (int i = 0; i < commentAdapter.getDataCount(); i++) {
                commentData = commentAdapter.getItem(i);
                // 删除一级评论中的二级回复
                if (commentData != null && commentData.replies != null) {
                    boolean isCbDeleted = false;
                    // 遍历二级评论，找到目标回复然后删除数据
                    for (int j = 0; j < commentData.replies.size(); j++) {
                        CommentData replyData = commentData.replies.get(j);
                        if (replyData != null && replyData.replyId == subCommentId) {
                            commentData.replies.remove(j);
                            isCbDeleted = true;
                            XLog.log("delByForEach", " commentData.replyId = ", replyData.replyId,
                                    " subCommentId =  ", subCommentId);
                            break;
                        }
                    }
                    if (isCbDeleted) {
                        break;
                    }
                }
            }
        }
        commentAdapter.notifyDataSetChanged();
        UITools.showToast("\u5220\u9664\u6210\u529f");
    }

    /** 点赞结果回调，失败时只刷新该项，成功时切换点赞状态 */
    public void onLikeResult(boolean success, int position, CommentUserInfo userInfo) {
        // position is a data index, and the header count is added to get the adapter position. On
        // failure the row is only rebound from its unchanged data.
        if (!success) {
            commentAdapter.notifyItemChanged(commentAdapter.getHeaderCount() + position);
        } else if (userInfo != null) {
            CommentData comment = commentAdapter.getItem(position);
            if (comment != null) {
                // The current isPraised picks the direction. An unlike decrements the count and,
                // if the acting user is the logged-in one, clears praiseUsers. A like increments
                // the count and replaces praiseUsers with just that user. isPraised is flipped
                // afterwards.
                if (comment.isPraised) {
                    comment.praiseCount--;
                    if (userInfo.uid == LoginManager.getInstance().getCurrentUserId() && comment.praiseUsers != null) {
                        comment.praiseUsers.clear();
                    }
                } else {
                    comment.praiseCount++;
                    if (userInfo.uid == LoginManager.getInstance().getCurrentUserId()) {
                        if (comment.praiseUsers == null) {
                            comment.praiseUsers = new ArrayList<>();
                        }
                        comment.praiseUsers.clear();
                        comment.praiseUsers.add(userInfo);
                    }
                }
                comment.isPraised = !comment.isPraised;
                commentAdapter.notifyItemChanged(commentAdapter.getHeaderCount() + position);
            }
        }
    }

    /** 删除和刷新后的本地数据一致的评论 */
    private void removeLocalDuplicates(List<CommentData> remoteList) {
        // 移除本地缓存的集合
        if (remoteList != null && !remoteList.isEmpty()) {
            // Removes each pendingComments entry whose commentId appears in remoteList, at most
            // one per outer pass. In hot order, the outer index is reset to 0 after a match, and
            // the loop increment then resumes the scan from index 1.
            for (int i = 0; i < remoteList.size(); i++) {
                for (int j = 0; j < pendingComments.size(); j++) {
                    if (remoteList.get(i).commentId == pendingComments.get(j).commentId) {
                        pendingComments.remove(j);
                        if (!sortByNewest) {
                            // 如果是按热度排序，遍历需要从头开始遍历
                            i = 0;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the inner comment adapter, not the emptyAdapter installed on the view.
     */
    public RecyclerView.Adapter getAdapter() {
        return commentAdapter;
    }

    /** 处理从拍照或选图页面回调的入口 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Request code 444 takes its path from PhotoCaptureActivity.getCapturePath. Any other
            // code reads the picture_array extra and uses only its first path.
            if (requestCode == 444) {
                onImageSelected(PhotoCaptureActivity.getCapturePath(data));
            } else {
                ArrayList<String> selectedPaths = data.getStringArrayListExtra("picture_array");
                if (selectedPaths != null && !selectedPaths.isEmpty()) {
                    String path = selectedPaths.get(0);
                    onImageSelected(path);
                }
            }
        }
    }

    /** 拉取评论列表的回调接口 */
    public interface OnRequestCommentListListener {

        /**
         * Called at most once per registration, because both onPageLoaded and the first refresh in
         * onDataLoaded set the listener to null after calling it.
         */
        void onRequestFinished();
    }

    /** 注册拉取评论列表完成 */
    public void setOnRequestCommentListListener(OnRequestCommentListListener listener) {
        // A listener set after the first network refresh is called only by a later onPageLoaded
        // that runs while networkPageShown is false.
        this.requestListListener = listener;
    }
}
