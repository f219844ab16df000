/*
 * Pages the replies of one parent comment into a RecyclerView through BaseSubCommentListAdapter.
 * onCreate builds the adapter when a parent exists. Pages come in through onPageLoaded, which
 * replaces the list on Refresh and appends on LoadMore, or through showSubComments, while
 * addComment and removeComment edit the same comments list and resubmit it. comments mirrors the
 * adapter's data, and each change ends with notifyDataSetChanged.
 */
package com.lanvevan.appfeeds.feeddetail.base.commentdetail;

import android.support.v7.widget.RecyclerView;

import com.tencent.bible.controller.RecyclerViewController;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;
import com.lanvevan.appfeeds.feeddetail.data.SubPageData;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论回复列表
 */
public class BaseSubCommentListController extends RecyclerViewController {
    /**
     * Stays null when parentComment is null; the loading and editing methods use it without a
     * check, so they need a parent.
     */
    protected BaseSubCommentListAdapter adapter;
    protected CommentData parentComment;
    /**
     * Start index of the next page; -1 means no more pages.
     */
    protected long nextIndex;
    protected int parentIndex;
    /**
     * One-shot: cleared after the first onLoaded.
     */
    protected OnRequestCommentListListener listListener;
    /**
     * Kept in step with the adapter's data; a Refresh replaces it with the page's own list.
     */
    private List<CommentData> comments = new ArrayList<>();

    public BaseSubCommentListController(CommentData parent, int commentIndex) {
        this.parentComment = parent;
        this.parentIndex = commentIndex;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        createAdapter();
    }

    private void createAdapter() {
        if (parentComment != null) {
            adapter = new BaseSubCommentListAdapter(getActivity(), parentComment, parentIndex);
            setAdapter(adapter);
        }
    }

    protected void showSubComments(SubPageData data) {
        if (data != null && data.comments != null) {
            // Adds to comments as well as the adapter, so a later setData from comments keeps
            // these entries.
            comments.addAll(data.comments);
            adapter.addAll(data.comments);
            if (listListener != null) {
                listListener.onLoaded();
                listListener = null;
            }
            adapter.notifyDataSetChanged();
        }
    }

    protected void onPageLoaded(RequestType requestType, SubPageData data) {
        if (requestType != null && data != null && data.comments != null) {

            // Taken from every accepted page, before the request type is checked.
            nextIndex = data.startIndex;


            if (requestType == RequestType.Refresh) {
                adapter.clearItems();
                // The page's list object itself becomes comments, so later appends also change
                // data.comments.
                comments = data.comments;
                adapter.addAll(comments);

                // A start index of -1 passes false as the second flag to end paging; any other
                // value leaves load-more on.
                if (nextIndex == -1) {
                    finishLoadMore(true, false, "");
                } else {
                    finishLoadMore(true, true, "");
                }
                if (listListener != null) {
                    listListener.onLoaded();
                    listListener = null;
                }
            } else if (requestType == RequestType.LoadMore) {
                // LoadMore resubmits the whole accumulated list, not just the new page, and does
                // not call listListener.
                comments.addAll(data.comments);
                adapter.setData(comments);

                if (nextIndex == -1) {
                    finishLoadMore(true, false, "");
                } else {
                    finishLoadMore(true, true, "");
                }
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    protected void onDataEmpty() {

    }

    /**
     * Appends at the end and redraws the whole list.
     */
    public void addComment(CommentData commentData) {
        comments.add(commentData);
        adapter.setData(comments);
        adapter.notifyDataSetChanged();
    }

    /**
     * Tries the given index first and falls back to a search by reply id, removing only the first
     * match; an index out of range goes straight to the search.
     */
    public void removeComment(int index, long replyId) {
        // For example, index 2 on a list of two entries gives null, so the search runs; if nothing
        // matches, the list is only resubmitted.
        CommentData commentData = index >= 0 && index < comments.size() ? comments.get(index) : null;
        if(commentData != null && commentData.replyId == replyId) {
            comments.remove(index);
        } else {
            for (int i = 0; i < comments.size(); i++) {
                CommentData comment = comments.get(i);
                if (comment != null && comment.replyId == replyId) {
                    comments.remove(i);
                    break;
                }
            }
        }
        adapter.setData(comments);
        adapter.notifyDataSetChanged();
    }

    public void setListListener(OnRequestCommentListListener listener) {
        this.listListener = listener;
    }

    public interface OnRequestCommentListListener {
        void onLoaded();
        void onError();
    }
}
