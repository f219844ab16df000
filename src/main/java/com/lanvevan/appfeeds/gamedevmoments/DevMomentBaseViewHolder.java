/*
 * A base list-item holder for dev-moment posts. It inflates a shared layout, and subclasses swap
 * their own content layout into a placeholder through replaceContent. bindData fills the header,
 * the title text, up to two preview comments and the action bar, then hides the divider on the
 * last item. There are three click paths: the whole item opens the post, the comment area opens
 * the post with its comment list, and a user-name cell opens that user's page. The adapter
 * replaces feedPositions with a map shared by all holders, and the holder passes it with the topic
 * id when binding the text.
 */
package com.lanvevan.appfeeds.gamedevmoments;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichTextCellBuildHelper;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Comment;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.TopicBase;
import com.lanvevan.appfeeds.model.TopicExtra;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.FeedsJumper;
import com.lanvevan.appfeeds.util.UserNameTextCell;
import com.lanvevan.appfeeds.views.CollapsibleTextView;
import com.lanvevan.appfeeds.views.DevMomentFeedHeadView;
import com.lanvevan.appfeeds.views.TopicActionView;
import com.lanvevan.celltextview.CellTextView;
import com.lanvevan.celltextview.DrawableCell;
import com.lanvevan.celltextview.TextCell;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏开发圈妙贴ViewHolder基类
 * <p/>
 * 包含标题、内容、评论和赞操作栏等公共部分的定义
 * content部分由子类继承实现
 */
public abstract class DevMomentBaseViewHolder extends BaseViewTypeAdapter.ViewTypeViewHolder<Feed> {

    static final String TAG = DevMomentBaseViewHolder.class.getSimpleName();

    private ViewGroup root; // base view holder底层view
    private View contentPlaceHolder; // 占位view,此处view将被替换成子类各自的contentView
    protected Feed feed; // 帖子内容数据
    private DevMomentFeedHeadView headView; // 帖子标题View
    private CollapsibleTextView contentText; // 帖子文本内容
    protected ViewGroup commentList; // 帖子抢先评论区
    private RichCellTextView[] commentViews; // 评论数组
    private View commentLine; // 无评论时显示的分割线
    private TopicActionView actionView; // 帖子下侧操作栏
    private View divider; // 分割线
    /**
     * Starts as a private map, and setFeedPositions replaces it with the adapter's shared instance
     * once the holder is created.
     */
    private LongSparseArray<Integer> feedPositions = new LongSparseArray<>();
    private DrawableCell authorIcon; // 作者标志
    private DrawableCell coreUserIcon; // 核心玩家标志

    @Override
    protected void onCreate() {
        super.onCreate();
        inflateView(R.layout.list_item_dev_moment_base);
        initViews();

        // Both badge cells are built once per holder at 4dp square, and the same instances are
        // reused in both comment rows.
        int iconSize = DensityUtil.dip2px(getContext(), 4);
        authorIcon = new DrawableCell(getContext().getResources().getDrawable(R.drawable.ic_author),
                iconSize, iconSize);
        coreUserIcon = new DrawableCell(getContext().getResources().getDrawable(R.drawable.ic_core_user),
                iconSize, iconSize);
    }

    public CollapsibleTextView getContentText() {
        return contentText;
    }

    @Override
    public void bindData(int position, Feed item) {
        feed = item;
        bindHeader();
        bindContent();
        bindComments();
        bindActions();
        // The divider is hidden only for the last position, which is data count minus one; for
        // example, with 5 items, position 4 has no divider.
        if (position == getAdapter().getDataCount() - 1) {
            ViewUtils.hide(divider);
        } else {
            ViewUtils.show(divider);
        }
    }

    /**
     * 子类View通过调这个方法将各自的content view连接到base view holder中
     */
    void replaceContent(int contentLayoutId) {
        // This does nothing until initViews has run, so subclasses must call it after
        // super.onCreate.
        if (root != null && contentPlaceHolder != null) {
            View contentView = LayoutInflater.from(getContext()).inflate(contentLayoutId, root, false);
            ViewUtils.replaceView(contentPlaceHolder, contentView, false);
        }
    }

    void setFeedPositions(LongSparseArray<Integer> feedPositions) {
        this.feedPositions = feedPositions;
    }

    private void initViews() {
        root = (ViewGroup) findView(R.id.root);
        contentPlaceHolder = findView(R.id.content_place_holder);

        headView = (DevMomentFeedHeadView) findView(R.id.head_view);
        contentText = (CollapsibleTextView) findView(R.id.tv_content_text);
        commentList = (ViewGroup) findView(R.id.ll_comment_list);
        // There are exactly two comment rows, and bindComments never fills more than these two
        // indexes.
        commentViews = new RichCellTextView[2];
        commentViews[0] = (RichCellTextView) findView(R.id.tv_comment1);
        commentViews[1] = (RichCellTextView) findView(R.id.tv_comment2);
        commentLine = findView(R.id.iv_comment_line);

        actionView = (TopicActionView) findView(R.id.action_view);
        divider = findView(R.id.iv_divider);

        commentViews[0].addOnCellClickListener(cellClickListener);
        commentViews[1].addOnCellClickListener(cellClickListener);
        // Tapping the comment area opens the post with its comment list; tapping a name cell
        // inside a row opens the user page instead.
        commentList.setOnClickListener(commentListClickListener);
    }

    /**
     * 整个item被点击时，进入帖子详情
     */
    @Override
    protected void onItemClick(int index, Feed item) {
        openFeed(item, false);
    }

    public Feed getFeed() {
        return feed;
    }

    private void openFeed(Feed feed, boolean needOpenCommentList) {
        // The flag chooses the value passed to FeedsJumper: -1L when the comment list was tapped,
        // and 0L for a normal open.
        FeedsJumper.jump(getContext(), feed,
                needOpenCommentList ? -1L : 0L,
                false);

        reportClick(getContext(), feed, needOpenCommentList);
    }

    private static void reportClick(Context context, Feed feed, boolean needOpenCommentList) {
        // Nothing is reported unless the feed has both its base and extra parts. The command name
        // depends on which area was tapped, and the game id falls back to 0 when there is no game.
        if (Feed.Validator.hasTopicBaseAndExtra(feed)) {
            TopicBase topicBase = feed.topic.base;

            String cmd = !needOpenCommentList
                    ? "GAME_FEED_CLICK"
                    : "GAME_FEED_COMMENT_LIST_CLICK";

            long comeFrom = feed.topic.extra.game == null ? 0 : feed.topic.extra.game.id;

            FeedReportHelper.report(context, cmd,
                    FeedReportHelper.buildParams(comeFrom, topicBase.topicId).build());
        }
    }

    /**
     * 绑定标题数据
     */
    private void bindHeader() {
        // When the base or extra part is missing, the header view is not touched.
        if (Feed.Validator.hasTopicBaseAndExtra(feed)) {
            TopicBase topicBase = feed.topic.base;
            TopicExtra topicExtra = feed.topic.extra;
            headView.bind(topicBase.userInfo, topicBase.publishTime,
                    topicExtra.isTop,
                    topicBase.topicId,
                    topicExtra.game == null ? 0 : topicExtra.game.id
            );
        }
    }

    /**
     * 绑定文字内容
     */
    private void bindContent() {
        Feed feed = this.feed;
        if (!Feed.Validator.hasTopicBase(feed)) {
            ViewUtils.hide(contentText);
        } else {
            TopicBase topicBase = feed.topic.base;
            String content = topicBase.getTitle();
            // A missing or empty title hides the text view; otherwise the title is trimmed and
            // bound together with the shared feedPositions map and the topic id.
            if (TextUtils.isEmpty(content)) {
                ViewUtils.hide(contentText);
            } else {
                ViewUtils.show(contentText);
                content = content.trim();
                contentText.bind(content, feedPositions, topicBase.topicId);
            }
        }
    }

    /**
     * 绑定默认抢先评论
     */
    private void bindComments() {
        Feed feed = this.feed;
        // With no comments, the comment list is hidden and the plain separator line is shown in
        // its place; the two are always shown the other way round from each other.
        if (!Feed.Validator.isValid(feed) || feed.topic.comments == null || feed.topic.comments.size() == 0) {
            ViewUtils.hide(commentList);
            ViewUtils.show(commentLine);
        } else {
            List<Comment> comments = feed.topic.comments;
            ViewUtils.show(commentList);
            ViewUtils.hide(commentLine);
            // 最多显示两条抢先评论
            int count = 0;
            // Rows are filled from the start of the comment list, two at most, and count records
            // how many rows were used.
            for (int i = 0; i < comments.size() && i < 2; i++) {
                Comment comment = comments.get(i);
                List<TextCell> cells = new ArrayList<>();
                // 设置用户名展示
                if (comment.user != null) {
                    String nick = comment.user.nickname;
                    // Nicknames longer than 10 characters are cut, so a 12-character name becomes
                    // its first 10 characters followed by "...".
                    if (nick != null && nick.length() > 10) {
                        nick = nick.substring(0, 10) + "...";
                    }

                    UserNameTextCell userNameCell = new UserNameTextCell(commentList.getContext(),
                            nick, comment.user.userId);
                    cells.add(userNameCell);
                    // 1、2 作者标志，3 核心玩家标志
                    switch (comment.user.userType) {
                        case 1:
                        case 2: {
                            cells.add(authorIcon);
                            break;
                        }
                        case 3: {
                            cells.add(coreUserIcon);
                            break;
                        }
                        default:
                            break;
                    }
                }

                String prefixText = "：";
                // The separator is always a full-width colon; " [图] " is added to it when the
                // comment has a picture with a non-empty URL.
                if (comment.picture != null && !TextUtils.isEmpty(comment.picture.url)) {
                    prefixText += "[图] ";
                }
                cells.add(new TextCell(0, prefixText));
                String content = !TextUtils.isEmpty(comment.content) ? comment.content.trim() : "";

                // Rich cells are built at the row's own text size, so they match the rest of that
                // row.
                int textSize = (int) commentViews[i].getTextSize();
                ArrayList<TextCell> textCells = RichTextCellBuildHelper
                        .buildCellsDefault(commentList.getContext(), content, textSize);
                // The name, badge and separator cells are inserted at the front, so each row reads
                // as name, badge, colon, then content.
                textCells.addAll(0, cells);

                commentViews[i].setText(textCells);
                ViewUtils.show(commentViews[i]);
                count++;
            }
            // Rows left over are hidden; for example, a single comment sets count to 1 and hides
            // the second row.
            for (int i = count; i < 2; i++) {
                ViewUtils.hide(commentViews[i]);
            }
        }
    }

    /**
     * 底部操作区
     */
    private void bindActions() {
        // Without an action bar in the layout or a bound feed, the action area is left as it is.
        if (actionView == null || feed == null) {
            return;
        }
        actionView.setData(feed);
    }

    /**
     * 点击抢先评论区时，进入帖子详情页
     */
    private View.OnClickListener commentListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == commentList) {
                Feed feed = DevMomentBaseViewHolder.this.feed;
                // The same emptiness test as bindComments, so a tap on the comment area does
                // nothing when there are no comments.
                if (!Feed.Validator.isValid(feed) || feed.topic.comments == null || feed.topic.comments.size() <= 0) {
                    return;
                }
                openFeed(feed, true);
            }
        }
    };

    private CellTextView.OnCellClickListener cellClickListener = new CellTextView.OnCellClickListener() {
        @Override
        public boolean onTextOperation(View v, CellTextView.OnTextOperator textOperator) {
            // Returns false for text operations, handing them back to the text view.
            return false;
        }

        @Override
        public void onCellClick(TextCell cell, View v) {
            // Only user-name cells react to a tap; the id stored in the cell is passed on to open
            // that user's guest page.
            if (cell instanceof UserNameTextCell) {
                UserNameTextCell cellCopy = (UserNameTextCell) cell;
                long openId = cellCopy.getUin();
                Schemas.Person.openGuestPersonCenter(v.getContext(), openId);
            }
        }
    };
}
