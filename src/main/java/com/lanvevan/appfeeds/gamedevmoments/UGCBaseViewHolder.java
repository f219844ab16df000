/*
 * Binds a game feed item that has a topic into a list row: a header, the topic title as rich text,
 * up to two comment previews and an action bar, with the divider hidden on the last row. Views are
 * looked up once in onViewCreated. bindData stores the feed in a field that the click listeners
 * read later, so clicks act on whichever feed was bound last. A click on the row, or on a
 * non-empty comment block, goes through onFeedClicked, which calls FeedsJumper, then the
 * onFeedOpened hook, then reports an event. Tapping a user name in a comment opens that user's
 * guest person center.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichTextCellBuildHelper;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Comment;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.util.ContentTextFilterUtil;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.FeedsJumper;
import com.lanvevan.appfeeds.util.UserNameTextCell;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.lanvevan.appfeeds.views.TopicActionView;
import com.lanvevan.appfeeds.views.TopicHeadView;
import com.lanvevan.celltextview.CellTextView;
import com.lanvevan.celltextview.DrawableCell;
import com.lanvevan.celltextview.TextCell;

import java.util.ArrayList;
import java.util.List;

public abstract class UGCBaseViewHolder extends BaseViewTypeAdapter.ViewTypeViewHolder<Feed> {
    static final String TAG = UGCBaseViewHolder.class.getSimpleName();
    /**
     * Last feed passed to bindData, read by the click listeners and by getFeed; it stays null
     * until the first bind.
     */
    protected Feed feed;
    private TopicHeadView headView;
    private RichCellTextView contentText;

    /**
     * Holds the two comment previews; it is hidden, and commentLine shown instead, whenever the
     * feed has no comments.
     */
    private ViewGroup commentList;
    private RichCellTextView comment1;
    private RichCellTextView comment2;
    private View commentLine;

    private TopicActionView actionView;

    private View divider;

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onViewCreated() {
        // Views must be found first, since commentList is only assigned inside initViews.
        initViews();
        if (commentList != null) {
            commentList.setOnClickListener(clickListener);
        }
    }

    private void initViews() {
        headView = (TopicHeadView) findView(R.id.head_view);
        contentText = (RichCellTextView) findView(R.id.tv_text);
        contentText.setEllipsisCell(new MoreTextCell(getContext(), "查看全文"));
        commentList = (ViewGroup) findView(R.id.ll_comment_list);
        comment1 = (RichCellTextView) findView(R.id.tv_comment1);
        comment2 = (RichCellTextView) findView(R.id.tv_comment2);
        commentLine = findView(R.id.iv_comment_line);
        // Both comment views share one listener, which only reacts to user-name cells.
        comment1.setOnCellClickListener(cellClickListener);
        comment2.setOnCellClickListener(cellClickListener);
        actionView = (TopicActionView) findView(R.id.action_view);
        divider = findView(R.id.iv_divider);

        // The author badge is built once per holder as a 4dp square and reused by every
        // bindComments call, so it must exist before bindData runs.
        int size = DensityUtil.dip2px(getContext(), 4.0F);
        authorIcon = new DrawableCell(getContext().getResources().getDrawable(R.drawable.ic_author), size, size);
    }

    private CellTextView.OnCellClickListener cellClickListener = new CellTextView.OnCellClickListener() {
        @Override
        public boolean onTextOperation(View v, CellTextView.OnTextOperator op) {
            return false;
        }

        @Override
        public void onCellClick(TextCell cell, View v) {
            // Only UserNameTextCell taps do anything; the author icon, the separator and the
            // comment text cells are ignored here.
            if (cell instanceof UserNameTextCell) {
                UserNameTextCell userNameCell = (UserNameTextCell) cell;
                Schemas.Person.openGuestPersonCenter(v.getContext(), userNameCell.getUin());
            }
        }
    };

    @Override
    protected void onItemClick(int position, Feed feed) {
        // A row click passes byCommentClick false, so the jump gets scroll position 0 and the
        // GAME_FEED_CLICK event is reported.
        onFeedClicked(feed, false);
    }

    public Feed getFeed() {
        return feed;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The comment block only counts as a click when the bound feed has at least one
            // comment; otherwise the tap is ignored.
            if (v == commentList && feed != null && feed.topic != null && feed.topic.comments != null && feed.topic.comments.size() > 0) {
                onFeedClicked(feed, true);
            }
        }
    };

    private void onFeedClicked(Feed feed, boolean byCommentClick) {
        // Without a topic and a topic base, nothing happens: no jump, no onFeedOpened call and no
        // report.
        if (feed != null && feed.topic != null && feed.topic.base != null) {
            // Comment clicks hand -1 and row clicks hand 0 to FeedsJumper as the scroll position.
            long scrollToCommentPosition = byCommentClick ? -1 : 0;
            FeedsJumper.jump(getContext(), feed, scrollToCommentPosition, false);
            onFeedOpened(feed);
            String openTopicDetailEvent = byCommentClick ? "GAME_FEED_COMMENT_LIST_CLICK" : "GAME_FEED_CLICK";
            // The game id from topic.extra is reported when present and 0 otherwise, together with
            // the topic id from topic.base.
            long topicId = feed.topic.extra != null && feed.topic.extra.game != null ? feed.topic.extra.game.id : 0;
            FeedReportHelper.report(getContext(), openTopicDetailEvent, FeedReportHelper.buildParams(topicId, feed.topic.base.topicId).build());
        }
    }

    /**
     * Empty hook called after each jump; subclasses can override it to react to the opened feed.
     */
    protected void onFeedOpened(Feed feed) {

    }


    /**
     * Badge cell appended after a commenter's name when that user has a non-empty signature;
     * created in initViews.
     */
    private DrawableCell authorIcon;

    @Override
    public void bindData(int position, Feed feed) {
        long start = System.currentTimeMillis();
        this.feed = feed;
        bindHeadView(headView, this.feed);
        bindContentText(contentText, this.feed);
        // Index 0 receives the first comment and index 1 the second.
        RichCellTextView[] comments = new RichCellTextView[]{comment1, comment2};
        bindComments(commentList, comments, this.feed, commentLine, authorIcon);
        bindActionView(actionView, this.feed);
        //when item is last,there is no divider displayed
        if (position == getAdapter().getDataCount() - 1) {
            ViewUtils.hide(divider);
        } else {
            ViewUtils.show(divider);
        }
        long cost = System.currentTimeMillis() - start;
        DLog.debug(TAG, "bindDataTime:" + cost);
    }

    protected static void bindHeadView(TopicHeadView headView, Feed feed) {
        if (headView != null && feed != null) {
            headView.setData(feed);
        }
    }

    private static void bindContentText(RichCellTextView contentText, Feed feed) {
        // Without a topic base the view is left untouched, so it keeps whatever an earlier bind
        // put there.
        if (contentText != null && feed != null && feed.topic != null && feed.topic.base != null) {
            String content = feed.topic.base.getTitle();

            if (TextUtils.isEmpty(content)) {
                ViewUtils.hide(contentText);
            } else {
                ViewUtils.show(contentText);
                contentText.setRichTextWithOptions(ContentTextFilterUtil.filterText(content), true, contentText.getContext().getResources().getColor(R.color.CT0));
            }
        }
    }

    private static void bindComments(ViewGroup commentList, RichCellTextView[] commentTextViews, Feed feed, View commentLine, DrawableCell authorIcon) {
        // The array is read at indexes 0 and 1, so both must be non-null; if any check fails, the
        // comment list is hidden and commentLine is shown.
        if (commentList != null && commentTextViews != null && commentTextViews.length != 0 && commentTextViews[0] != null && commentTextViews[1] != null && feed != null && feed.topic != null && feed.topic.comments != null && feed.topic.comments.size() != 0) {
            List<Comment> comments = feed.topic.comments;
            ViewUtils.show(commentList);
            ViewUtils.hide(commentLine);
            int i;
            // At most two comments are shown, however long the list is.
            for (i = 0; i < comments.size() && i < 2; i++) {
                Comment comment = comments.get(i);
                List<TextCell> cells = new ArrayList<>();

                if (comment.user != null) {
                    String name = comment.user.nickname;
                    // long nicknames are cut to 10 characters
                    if (name != null && name.length() > 10) {
                        // A 12-character name becomes its first 10 characters plus three dots, 13
                        // in total; a name of exactly 10 characters is kept as is.
                        name = name.substring(0, 10) + "...";
                    }
                    // The cell keeps the userId so cellClickListener can open that user's page.
                    cells.add(new UserNameTextCell(commentList.getContext(), name, comment.user.userId));
                    if (!TextUtils.isEmpty(comment.user.signature)) {
                        cells.add(authorIcon);
                    }
                }
                // A comment whose picture has a URL gets an image marker after the separator;
                // text-only comments get the separator alone.
                String hasImgStr = (comment.picture == null || TextUtils.isEmpty(comment.picture.url)) ? "" : "[图] ";
                cells.add(new TextCell(0, "：" + hasImgStr));

                String contentStr = "";

                if (!TextUtils.isEmpty(comment.content)) {
                    contentStr = comment.content.trim();
                }

                // Content cells are sized to the target view's text size, and the name, badge and
                // separator cells are then inserted in front of them.
                ArrayList<TextCell> contentCell = RichTextCellBuildHelper.buildCellsDefault(commentList.getContext(), contentStr, (int) commentTextViews[i].getTextSize());
                contentCell.addAll(0, cells);
                commentTextViews[i].setText(contentCell);
                ViewUtils.show(commentTextViews[i]);
            }
            // Hides unused slots: with one comment the loop ends at i = 1 and only comment2 is
            // hidden.
            while (i < 2) {
                ViewUtils.hide(commentTextViews[i++]);
            }
        } else {
            ViewUtils.hide(commentList);
            ViewUtils.show(commentLine);
        }

    }

    private static void bindActionView(TopicActionView actionView, Feed feed) {
        if (actionView != null && feed != null) {
            actionView.setData(feed);
        }
    }

}
