/*
 * Base view holder for topic feed items that share a header, a title text, a count line, up to two
 * comment rows and an action bar. onViewCreated looks these views up and attaches one click
 * listener to the root and the comment list. bindData stores the feed, then fills each part
 * through static helpers that check for null views and fields and leave a part untouched when its
 * data is missing. Subclasses inflate their own layout in onCreate and call super.bindData before
 * binding their extra view.
 */
package com.lanvevan.appfeeds.viewholders.ugc;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichTextCellBuildHelper;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.widget.TagCell;
import com.lanvevan.appfeeds.model.Comment;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.FeedsJumper;
import com.lanvevan.appfeeds.viewholders.BaseViewHolder;
import com.lanvevan.appfeeds.views.TopicActionView;
import com.lanvevan.appfeeds.views.TopicHeadView;
import com.lanvevan.celltextview.TextCell;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class UGCBaseViewHolder extends BaseViewHolder {

    static final String TAG3 = UGCBaseViewHolder.class.getSimpleName();

    /**
     * Built in initViews with the text "查看全文" and set as textView's ellipsis cell.
     */
    private MoreTextCell moreTextCell;

    /**
     * Loaded in initViews with bounds set to its intrinsic size and passed to bindComments as
     * commentIcon.
     */
    private Drawable authorIcon;
    /*UI控件 - 头部*/
    protected View rootView;          /*话题根布局*/
    protected TopicHeadView headView; /*头部View*/

    /*UI控件 - 文本*/
    protected RichCellTextView textView;
    protected TextView commentAndPraiseCountView;

    /*UI控件 - 评论list*/
    private ViewGroup commentListView; /*评论List*/
    protected RichCellTextView comment1View;        /*评论1*/
    protected RichCellTextView comment2View;        /*评论2*/
    private View commentLineView;                   /*分割线*/

    /*UI控制view－底部操作view*/
    protected TopicActionView actionView;

    protected Feed feed;

    /**
     * Shared by rootView and commentListView. A tap on the comment list opens the feed only when
     * it has at least one comment, using -1L where handleClick uses 0L; the report is sent only
     * when the topic has a game.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == rootView || view == textView) {
                handleClick(view, feed);
            } else if (view == commentListView && feed != null &&
                    feed.topic != null &&
                    feed.topic.comments != null &&
                    feed.topic.comments.size() > 0) {
                FeedsJumper.jump(getContext(), feed, -1L, false);
                if (feed.topic.extra != null && feed.topic.extra.game != null)
                    FeedReportHelper.report(getContext(), "GAME_FEED_COMMENT_LIST_CLICK",
                            FeedReportHelper.buildParams(feed.topic.extra.game.id, feed.topic.base.topicId ) .build());
            }
        }
    };

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    /**
     * initViews must run first so rootView and commentListView exist; layouts lacking either view
     * simply get no listener for it.
     */
    @Override
    protected void onViewCreated() {
        initViews();
        if (rootView != null) {
            rootView.setOnClickListener(clickListener);
        }
        if (commentListView != null) {
            commentListView.setOnClickListener(clickListener);
        }
    }

    private void initViews() {
        rootView = findView(R.id.root);
        /*设置头部*/
        headView = findView(R.id.head_view);
        /*设置文本*/
        textView = findView(R.id.tv_text);
        // Created once per holder and reused across every bindData call.
        moreTextCell = new MoreTextCell(getContext(), "查看全文");
        textView.setEllipsisCell(moreTextCell);
        /*点赞、评论数*/
        commentAndPraiseCountView = findView(R.id.tv_comment_and_praise_count);
        /*评论list*/
        commentListView = findView(R.id.ll_comment_list);
        comment1View = findView(R.id.tv_comment1);
        comment2View = findView(R.id.tv_comment2);
        commentLineView = findView(R.id.iv_comment_line);
        /*底部操作栏*/
        actionView = findView(R.id.action_view);

        // A Drawable draws nothing until its bounds are set; the intrinsic size keeps its natural
        // dimensions.
        authorIcon = getContext().getResources().getDrawable(R.drawable.ic_author);
        authorIcon.setBounds(0, 0, authorIcon.getIntrinsicWidth(), authorIcon.getIntrinsicHeight());
    }

    /**
     * A listener returning true from onItemClick consumes the click. Otherwise the jump and report
     * use the stored this.feed and run only when it has topic.base, while onFeedClick receives the
     * feed argument.
     */
    protected void handleClick(View clickView, Feed feed) {
        OnItemClickListener onItemClickListener = getOnItemClickListener();
        if (onItemClickListener != null && onItemClickListener.onItemClick(feed)) {
            return;
        }
        if (this.feed != null && this.feed.topic != null && this.feed.topic.base != null) {
            FeedsJumper.jump(getContext(), this.feed, 0L, false);
            onFeedClick(feed);
            if (this.feed.topic.extra != null && this.feed.topic.extra.game != null)
                FeedReportHelper.report(getContext(), "GAME_FEED_CLICK",
                        FeedReportHelper.buildParams(
                                this.feed.topic.extra.game.id,
                                this.feed.topic.base.topicId
                        ).build()
                );
        }
    }

    /**
     * Hook for subclasses, called after the jump; empty by default.
     */
    protected void onFeedClick(Feed feed){};

    @Override
    public void bindData(final int position, final Feed feed) {
        // Start time for the bind duration logged at the end.
        long startTime =System.currentTimeMillis();
        // Logs the previous feed before it is replaced; feed.getViewType() throws if the new feed is
        // null.
        DLog.debug(TAG3, "bindData:" + this.feed + ", type:"+ feed.getViewType());
        // Stored before the helpers run so the click listener and handleClick act on the newly
        // bound feed.
        this.feed = feed;
        bindHeadView(headView, this.feed);
        bindText(textView, this.feed);
        bindCounts(commentAndPraiseCountView, this.feed);
        // Index 0 and 1 of this array map to the first and second comment of the feed.
        bindComments(commentListView,
                new RichCellTextView[]{comment1View, comment2View},
                this.feed, authorIcon, commentLineView);
        bindActionView(actionView, this.feed);
        long endTime =System.currentTimeMillis();
        DLog.debug(TAG3, "bindDataTime:" + (endTime - startTime));
    }

    protected static void bindHeadView(TopicHeadView headView, Feed feed) {
        if (headView != null && feed != null) {
            headView.setData(feed);
        }
    }

    /**
     * An empty or null title hides the view; otherwise it is shown and the trimmed title is set.
     * If the feed has no topic or base, the view keeps whatever a previous bind left.
     */
    protected static void bindText(RichCellTextView textView, Feed feed) {
        if (textView != null && feed != null && feed.topic != null && feed.topic.base != null) {
            String text = feed.topic.base.getTitle();
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                // Visibility is changed only when it differs, avoiding redundant calls on each
                // rebind.
                if (textView.getVisibility() != View.VISIBLE) {
                    textView.setVisibility(View.VISIBLE);
                }
                textView.setRichText(text.trim());
            }
        }
    }

    static void bindCounts(TextView commentAndPraiseCountView, Feed feed) {
        if (commentAndPraiseCountView != null && feed != null &&
                feed.topic != null && feed.topic.extra != null) {
            int comments = feed.topic.extra.commentCount;
            int praises = feed.topic.extra.praiseCount;
            commentAndPraiseCountView.setText(
                    String.format(
                            Locale.getDefault(),
                            "%d评论　　%d个赞", comments, praises));
        }
    }

    /**
     * Shows at most two comments, one per row, and hides the list in favour of commentLine when
     * there are none. Both commentViews[0] and commentViews[1] are read, so two rows are expected.
     * With one comment, row 0 is filled and shown and row 1 is hidden.
     */
    static void bindComments(ViewGroup commentsView,
                             RichCellTextView[] commentViews,
                             Feed feed,
                             Drawable commentIcon,
                             View commentLine) {
        if (commentsView != null && commentViews != null && commentViews.length != 0
                && commentViews[0] != null && commentViews[1] != null
                && feed != null && feed.topic != null && feed.topic.comments != null
                && feed.topic.comments.size() != 0) {
            List<Comment> infos = feed.topic.comments;
            if (commentsView.getVisibility() != View.VISIBLE) {
                commentsView.setVisibility(View.VISIBLE);
            }
            // The separator line is hidden while comments are visible and shown again in the else
            // branch.
            if (commentLine != null && commentLine.getVisibility() != View.GONE) {
                commentLine.setVisibility(View.GONE);
            }
            int index = 0;
            // Stops at two even when the feed has more comments.
            for (; index < infos.size() && index < 2; index++) {
                Comment info = infos.get(index);
                ArrayList<TextCell> cells = new ArrayList<>();
                String nickName = info.user.nickname;
                // A 13-character nickname such as "abcdefghijklm" becomes "abcdefghij..."; a null
                // nickname is passed through as is.
                if (nickName != null && nickName.length() > 10) {
                    nickName = nickName.substring(0, 10) + "...";
                }
                cells.add(new TextCell(0, nickName));
                // A TagCell follows the nickname only for users with a non-empty signature.
                if (!TextUtils.isEmpty(info.user.signature)) {
                    cells.add(new TagCell(commentsView.getContext()));
                }
                String text = "：";
                // Comments with a picture URL get "[图] " after the full-width colon.
                if (info.picture != null && !TextUtils.isEmpty(info.picture.url)) {
                    text += "[图] ";
                }
                cells.add(new TextCell(0, text));
                ArrayList<TextCell> textCells= RichTextCellBuildHelper.buildCellsDefault(
                        commentsView.getContext(),
                        info.content,
                        (int)commentViews[index].getTextSize());
                // The content cells are built at the row's text size, then the prefix cells are
                // inserted in front, giving nickname, optional tag, colon, content.
                textCells.addAll(0, cells);
                commentViews[index].setText(textCells);
                if (commentViews[index].getVisibility() != View.VISIBLE) {
                    commentViews[index].setVisibility(View.VISIBLE);
                }
            }
            // index carries on from the loop above, so only rows without a comment are hidden.
            for (; index < 2; index++) {
                if (commentViews[index].getVisibility() != View.GONE) {
                    commentViews[index].setVisibility(View.GONE);
                }
            }
        } else {
            // Reached when any view is null, there are no comments or the feed lacks them; the
            // list is hidden and the separator line shown.
            if (commentsView != null && commentsView.getVisibility() != View.GONE) {
                commentsView.setVisibility(View.GONE);
            }
            if (commentLine != null && commentLine.getVisibility() != View.VISIBLE) {
                commentLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Delegates to the action view only when both the view and the feed exist.
     */
    protected static void bindActionView(TopicActionView actionView, Feed feed) {
        if (actionView != null && feed != null) {
            actionView.setData(feed);
        }
    }
}
