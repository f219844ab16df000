/*
 * Keeps the adapter's flat list of feed rows in step with comment changes. After register, the
 * delete subscriber removes a deleted comment's row and the publish subscriber inserts a new reply
 * row under its feed; each also adjusts that feed's comment count. unregister removes both from
 * the EventCenter singleton, so the two calls should be paired. The callback from
 * getCommentCallback merges a loaded page of comment rows into the list at the feed's type-4 row.
 * Every path edits adapter.getItems() in place and then calls notifyDataChanged.
 */
package com.tencent.mtgp.show.showcomment.helper;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.show.photoshow.HomeFeedsAdapter;
import com.tencent.mtgp.show.photoshow.ShowFeedsInfo;
import com.tencent.mtgp.show.showcomment.ShowCommentPage;
import com.lanvevan.appfeeds.event.EventConstant;
import com.lanvevan.appfeeds.feeddetail.data.CommentData;

import java.util.List;

public class CommentEventHelper {

    private HomeFeedsAdapter adapter;
    private UIRequester requester;

    public CommentEventHelper(HomeFeedsAdapter adapter, UIRequester requester) {
        this.adapter = adapter;
        this.requester = requester;
        // The callback is built here rather than in a field initializer because it is constructed
        // with requester, which must be assigned first. Field initializers run before this
        // constructor body, when requester is still null.
        this.commentCallback = createCommentCallback();
    }

    /**
     * Removes at most one row whose comment id matches the event and lowers that feed's
     * commentCount by one when the feed's topic stat exists. Nothing changes if no row matches.
     */
    private Subscriber<EventConstant.DelComment> delCommentSubscriber = new Subscriber<EventConstant
            .DelComment>() {
        @Override
        public void onEvent(EventConstant.DelComment delComment) {
            if (delComment != null && adapter != null && adapter.getItems() != null) {
                List<ShowFeedsInfo> items = adapter.getItems();
                // Fast path: the event's position is tried first, only when it is inside the list;
                // otherwise or on a mismatch at that index it falls through to a search by commentId.
                ShowFeedsInfo info = delComment.position >= 0 && delComment.position < items.size()
                        ? items.get(delComment.position) : null;
                if (info != null && info.comment != null && info.comment.commentId == delComment.commentId) {
                    items.remove(delComment.position);
                    if (info.feed != null && info.feed.topic != null && info.feed.topic.stat != null) {
                        info.feed.topic.stat.commentCount -= 1;
                    }
                    adapter.notifyDataChanged();
                    return;
                }
                // This is a linear scan from the top: the first match is removed and the loop
                // stops, so a duplicate id further down stays in the list.
                for (int i = 0; i < items.size(); ++i) {
                    info = items.get(i);
                    if (info != null && info.comment != null && info.comment.commentId == delComment.commentId) {
                        items.remove(i);
                        if (info.feed != null && info.feed.topic != null && info.feed.topic
                                .stat != null) {
                            info.feed.topic.stat.commentCount -= 1;
                        }
                        adapter.notifyDataChanged();
                        break;
                    }

                }
            }
        }
    };

    /**
     * Handles only the first row whose feedId equals the event's feedId. It builds a CommentData
     * from the result, bumps that feed's commentCount and inserts a type-3 reply row, adding
     * type-2 header rows where the layout lacks one. If CommentData.create returns null, the outer
     * break still ends the search with no change.
     */
    private Subscriber<EventConstant.PublishComment> publishCommentSubscriber = new
            Subscriber<EventConstant.PublishComment>() {
                @Override
                public void onEvent(EventConstant.PublishComment publishComment) {
                    if (publishComment != null && adapter != null && adapter.getItems() != null &&
                            publishComment.result != null && publishComment.result.comment != null) {
                        List<ShowFeedsInfo> items = adapter.getItems();
                        for (int i = 0; i < items.size(); ++i) {
                            ShowFeedsInfo info = items.get(i);
                            if (info == null) {
                                continue;
                            }
                            if (info.feedId == publishComment.feedId) {
                                CommentData commentData = CommentData.create
                                        (publishComment.result.comment, false, publishComment.result.userInfo);
                                if (commentData != null) {
                                    if (info.feed != null && info.feed.topic != null && info.feed
                                            .topic.stat != null) {
                                        info.feed.topic.stat.commentCount += 1;
                                    }
                                    // Each inserted row starts as a simpleCopy of the matched feed
                                    // row and then gets its own itemType; only the reply also gets
                                    // the new comment.
                                    ShowFeedsInfo reply = ShowFeedsInfo.simpleCopy(info);
                                    reply.itemType = 3;
                                    reply.comment = commentData;

                                    // When the matched row is last, header, reply and header are
                                    // appended, so the list ends as feed, 2, 3, 2.
                                    if (i + 1 >= items.size()) {
                                        //直接在最后添加一条回复
                                        ShowFeedsInfo header = ShowFeedsInfo.simpleCopy(info);
                                        header.itemType = 2;
                                        items.add(header);
                                        items.add(reply);
                                        header = ShowFeedsInfo.simpleCopy(info);
                                        header.itemType = 2;
                                        items.add(header);
                                        adapter.notifyDataChanged();
                                        break;
                                    }

                                    ShowFeedsInfo more = items.get(i + 1);
                                    // When the next row is not a header, all three inserts go at
                                    // i+1 and each pushes the earlier ones down. Adding header,
                                    // reply, header in that order gives feed at i, header at i+1,
                                    // reply at i+2 and header at i+3.
                                    if (more == null || more.itemType != 2) {
                                        //没有评论标题行，构造一份评论标题
                                        ShowFeedsInfo header = ShowFeedsInfo.simpleCopy(info);
                                        header.itemType = 2;
                                        items.add(i + 1, header);
                                        items.add(i + 1, reply);
                                        header = ShowFeedsInfo.simpleCopy(info);
                                        header.itemType = 2;
                                        items.add(i + 1, header);
                                        adapter.notifyDataChanged();
                                        break;
                                    }
                                    // When the next row is a header with more rows after it, the
                                    // reply goes at i+2, directly below that header and ahead of
                                    // the older rows.
                                    if (i + 2 < items.size()) {
                                        //只有一个评论标题行，直接插入
                                        items.add(i + 2, reply);
                                        adapter.notifyDataChanged();
                                        break;
                                    }
                                    //只有一个评论标题行，在结尾处
                                    items.add(reply);
                                    // Here the header at i+1 was the last row, so the reply was
                                    // appended after it and a closing header is appended below,
                                    // giving the same layout as the other branches.
                                    ShowFeedsInfo header = ShowFeedsInfo.simpleCopy(info);
                                    header.itemType = 2;
                                    items.add(header);
                                    adapter.notifyDataChanged();
                                    break;
                                }
                                break;
                            }
                        }
                    }
                }
            };

    private UIManagerCallback<ShowCommentPage> commentCallback;

    /**
     * On success, result.pageIndex is only a position hint. It is used directly when the row there
     * is this feed's type-4 row; otherwise the list is searched for the first such row by feedId.
     */
    private UIManagerCallback<ShowCommentPage> createCommentCallback() {
        return new
            UIManagerCallback<ShowCommentPage>(requester) {

                @Override
                protected void onRequestSucceed(int from, RequestType what, ShowCommentPage result, Object...
                                 params) {
                    if (result != null && adapter != null && adapter.getItems() != null &&
                            result.items != null) {
                        List<ShowFeedsInfo> items = adapter.getItems();
                        if (result.pageIndex >= 0 && result.pageIndex < items.size()
                                && items.get(result.pageIndex).feedId == result.feedId && items.get
                                (result.pageIndex).itemType == 4) {
                            //当前位置即为目标条目
                            ShowFeedsInfo info = items.get(result.pageIndex);
                            int posIndex = result.pageIndex;
                            // totalCount is stored as the row's commentNextIndex. A value of -1
                            // removes the type-4 row; any other value keeps it, and the loaded
                            // rows go in front of it. Example: with the type-4 row at 5 in a 6-row
                            // list and totalCount -1, 5 rows remain, 5 is not below the size, and
                            // the items are appended. With any other value they are inserted at 5
                            // and the row moves past them.
                            info.commentNextIndex = result.totalCount;
                            if (info.commentNextIndex == -1) {
                                items.remove(result.pageIndex);
                            }
                            if (posIndex < items.size()) {
                                items.addAll(posIndex, result.items);
                            } else {
                                items.addAll(result.items);
                            }
                            adapter.notifyDataChanged();
                        } else {
                            //依据ID查询
                            for (int i = 0; i < items.size(); ++i) {
                                ShowFeedsInfo info = items.get(i);
                                // The same merge as above is applied to the first type-4 row of
                                // this feed, and the loop stops after it.
                                if (info.feedId == result.feedId && info.itemType == 4) {
                                    info.commentNextIndex = result.totalCount;
                                    int posIndex = i;
                                    if (info.commentNextIndex == -1) {
                                        items.remove(i);
                                    }
                                    if (posIndex < items.size()) {
                                        items.addAll(posIndex, result.items);
                                    } else {
                                        items.addAll(result.items);
                                    }
                                    adapter.notifyDataChanged();
                                    break;
                                }
                            }
                        }
                    }
                }

                @Override
                protected void onRequestFailed(int from, RequestType what, int errCode, String errMsg, Object... params) {
                    // A failed page load only shows the error text and leaves the list unchanged.
                    UITools.showToast(errMsg);
                }
            };
    }

    /**
     * Both subscribers are fields of this instance, so the same objects are later passed to
     * unregister.
     */
    public void register() {
        EventCenter.getInstance().register(publishCommentSubscriber, EventConstant.PublishComment.class);
        EventCenter.getInstance().register(delCommentSubscriber, EventConstant.DelComment.class);
    }

    public void unregister() {
        EventCenter.getInstance().unregister(publishCommentSubscriber);
        EventCenter.getInstance().unregister(delCommentSubscriber);
    }

    public UIManagerCallback<ShowCommentPage> getCommentCallback() {
        return commentCallback;
    }
}
