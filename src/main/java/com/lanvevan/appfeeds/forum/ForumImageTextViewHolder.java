/*
 * Renders one forum feed row. onCreate inflates the layout, wires author clicks and prepares the
 * author badges. bindFeed fills the repost line, author, images, title with tag badges, time,
 * counters and divider from a Feed. bindData and onItemClick cast the data and route to bindFeed
 * and handleItemClick. The last bound Feed is kept in a field so the author listener and click
 * reports act on the row's current item. Tag badge cells are built once per holder on first need
 * and reused on later binds.
 */
package com.lanvevan.appfeeds.forum;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichTextCellBuildHelper;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.ViewNumFormatUtil;
import com.lanvevan.appfeeds.views.ForumImagesView;
import com.lanvevan.celltextview.DrawableCell;
import com.lanvevan.celltextview.TextCell;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 论坛图文列表项
 */
public class ForumImageTextViewHolder extends BaseViewTypeAdapter.ViewTypeViewHolder {
    final static String TAG = ForumImageTextViewHolder.class.getSimpleName();
    /**
     * These fields are filled through the matching ViewBinder by the same resource ids, so the ids
     * here and there must agree.
     */
    @BindView(R.id.repasted_container)
    View repasteContainer;
    @BindView(R.id.tv_repaste_from)
    TextView tvRepasteInfo;
    @BindView(R.id.iv_author_icon)
    AvatarImageView ivAuthorIcon;

    @BindView(R.id.tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;
    @BindView(R.id.tv_title)
    RichCellTextView tvTitle;
    @BindView(R.id.forum_images_view)
    ForumImagesView forumImagesView;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_view_num)
    TextView tvViewNum;
    @BindView(R.id.iv_divider)
    public View ivDivider;

    /**
     * Set by the adapter when the holder is created; used only in click reports.
     */
    private long gameId;
    /**
     * Bounds are set once in onCreate, because setCompoundDrawables draws nothing for a drawable
     * without bounds.
     */
    private Drawable authorDrawable;
    private Drawable coreUserDrawable;

    @Override
    public void bindData(int position, Object data) {
        Feed item = (Feed) data;
        bindFeed(position, item);
    }


    @Override
    protected void onItemClick(int position, Object data) {
        handleItemClick(position, (Feed) data);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The listener and badge setup below use the bound view fields, so inflation comes first.
        inflateView(R.layout.list_item_forum_pictext);

        ivAuthorIcon.setOnClickListener(authorClickListener);
        tvAuthorName.setOnClickListener(authorClickListener);

        authorDrawable = getContext().getResources().getDrawable(R.drawable.ic_author);
        authorDrawable.setBounds(0, 0, authorDrawable.getIntrinsicWidth(), authorDrawable.getIntrinsicHeight());

        coreUserDrawable = getContext().getResources().getDrawable(R.drawable.ic_core_user);
        coreUserDrawable.setBounds(0, 0, coreUserDrawable.getIntrinsicWidth(), coreUserDrawable.getIntrinsicHeight());

    }

    protected void handleItemClick(int position, Feed data) {
        // Rows without a link do nothing: no navigation, no count change and no report.
        if (data != null && data.forumItem != null && !TextUtils.isEmpty(data.forumItem.link)) {
            Jumper.openSchema(getContext(), data.forumItem.link);
            // The view count is raised locally and the row rebound at once, so the shown read
            // count reflects the click; for example, 99 becomes 100.
            data.forumItem.viewCount++;
            this.bindFeed(position, data);

            // The report reads the feed field set by the rebind just above, which is the same
            // object as data.
            FeedReportHelper.report(getContext(), "FORUM_FEED_CLICK",
                    new FeedReportHelper.ParamsBuilder()
                            .put("gameId", gameId)
                            .put("forumFeedId",feed.forumItem.id)
                            .put("forumId", feed.forumItem.authorId)
                            .build());
        }
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    /**
     * The last Feed passed to bindFeed with a forumItem; it keeps the previous value when bindFeed
     * gets a null item or one without a forumItem.
     */
    private Feed feed;

    public void bindFeed(int position, Feed item) {
        // Null items, or items without a forumItem, leave the row showing its previous content.
        if (item == null || item.forumItem == null) {
            return;
        }

        this.feed = item;

        String repostNickName = item.forumItem.repostNickName;
        // The repost line shows only when a nickname is set, which the event handler does on
        // REPOST_TOPIC_RESULT.
        if (!TextUtils.isEmpty(repostNickName)) {
            ViewUtils.show(repasteContainer);
            tvRepasteInfo.setText(String.format(Locale.getDefault(),
                    "%s 转载了该条帖子", repostNickName));
        } else {
            ViewUtils.hide(repasteContainer);
        }

        // When user is null, the avatar, name and badge keep whatever an earlier bind set on this
        // recycled row.
        if (item.forumItem.user != null) {
            ivAuthorIcon.loadAvatar(item.forumItem.user.avatarUrl);
            tvAuthorName.setText(item.forumItem.user.nickname);
            // User types 1 and 2 share the author badge, type 3 gets the core-user badge, and any
            // other type clears it. The icon sits at the right end of the name.
            switch (item.forumItem.user.userType) {
                case 1:
                case 2:
                    tvAuthorName.setCompoundDrawables(null, null, authorDrawable, null);
                    break;
                case 3:
                    tvAuthorName.setCompoundDrawables(null, null, coreUserDrawable, null);
                    break;
                default:
                    tvAuthorName.setCompoundDrawables(null, null, null, null);
            }
        }

        forumImagesView.setData(item.forumItem.pictures);

        String title = item.forumItem.title;
        // A null title becomes empty, so the cell builder always gets a string.
        if (title != null) {
            title = title.trim();
        } else {
            title = "";
        }
        List<TextCell> textCells = RichTextCellBuildHelper.buildCellsDefault(getContext(), title, (int) tvTitle.getTextSize());
        List<TextCell> tagCells = buildTagCells(item);
        if (tagCells != null) {
            textCells.addAll(tagCells);
        }
        tvTitle.setText(textCells);

        // Converts seconds to milliseconds; the long literal keeps the product in long arithmetic.
        tvPublishTime.setText(DateUtil.formatTime(item.forumItem.createTime * 1000L));

        tvLike.setText(String.format(Locale.getDefault(), "%d个赞", item.forumItem.praiseCount));
        tvComment.setText(String.format(Locale.getDefault(), "%d评论", item.forumItem.replyCount));
        tvViewNum.setText(String.format(Locale.getDefault(), "%s阅读", ViewNumFormatUtil.format(item.forumItem.viewCount)));
        // The divider is hidden only at the last adapter position; with 10 items, position 9 has
        // no divider.
        int count = getAdapter().getItemCount();
        if (position == count - 1) {
            ViewUtils.hide(ivDivider);
        } else {
            ViewUtils.show(ivDivider);
        }
    }

    // 标签对应的cell，创建后缓存复用
    private DrawableCell featuredCell;
    private DrawableCell lockCell;
    private DrawableCell officialReplyCell;
    private DrawableCell officialAcceptCell;

    /**
     * Cells follow the order from extractTagFlags: chosen, then accept or reply, then lock.
     * Returns null when no tag bit is set, and bindFeed then adds nothing.
     */
    private List<TextCell> buildTagCells(Feed data) {
        List<Long> tagList = extractTagFlags(data);
        if (tagList == null || tagList.size() == 0) {
            return null;
        }
        // A 2dp gap goes before each badge, and the lock icon gets 2dp more.
        int leftPadding = DensityUtil.dip2px(getContext(), 2);
        List<TextCell> cells = new ArrayList<>();
        for (int i = 0; i < tagList.size(); i++) {
            long flag = tagList.get(i);
            if (flag == 1L) {
                // Created on first need; later binds append the same instance, so each badge
                // drawable is built once per holder.
                if (featuredCell == null) {
                    Drawable drawable = RoundTextBadge.createTextBadge(getContext(), "精", 0xFF4CBEFF,
                            RoundTextBadge.dpToPx(getContext(), 16f));
                    featuredCell = new DrawableCell(drawable, leftPadding,
                            0);
                }
                cells.add(featuredCell);
            } else if (flag == 4L) {
                if (officialAcceptCell == null) {
                    Drawable drawable = RoundTextBadge.createTextBadge(getContext(),
                            "官方采纳",
                            getContext().getResources().getColor(R.color.CT0),
                            RoundTextBadge.dpToPx(getContext(), 16f));
                    officialAcceptCell = new DrawableCell(drawable, leftPadding, 0);
                }
                cells.add(officialAcceptCell);
            } else if (flag == 2L) {
                if (officialReplyCell == null) {
                    Drawable drawable = RoundTextBadge.createTextBadge(getContext(),
                            "官方回复", getContext().getResources().getColor(R.color.CT0),
                            RoundTextBadge.dpToPx(getContext(), 16f));
                    officialReplyCell = new DrawableCell(drawable, leftPadding, 0);
                }
                cells.add(officialReplyCell);
            } else if (flag == 32L) {
                if (lockCell == null) {
                    Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_lock_yellow);
                    lockCell = new DrawableCell(drawable, leftPadding + DensityUtil.dip2px(getContext(), 2), 0);
                }
                cells.add(lockCell);
            }
        }
        return cells;
    }

    /**
     * Maps flag bits to tag values: bit 1 for chosen, bit 4 for accept, otherwise bit 2 for reply,
     * and bit 0x20 as 32 for lock. For example, flags 0x27 give [1, 4, 32], and flags 0x02 give
     * [2]. Returns null for missing data or forumItem, and an empty list when no bit is set.
     */
    private static List<Long> extractTagFlags(Feed data) {
        List<Long> tagList = null;
        if (data != null && data.forumItem != null) {
            long tag = data.forumItem.flags;
            tagList = new ArrayList<>();
            if ((tag & 1L) != 0) {
                tagList.add(1L);
            }
            // Accept and reply are exclusive here, so the reply tag is dropped whenever the accept
            // bit is set.
            if ((tag & 4L) != 0) {
                tagList.add(4L);
            } else if ((tag & 2L) != 0) {
                tagList.add(2L);
            }
            if ((tag & 0x20L) != 0) {
                tagList.add(32L);
            }

        }
        return tagList;
    }

    /**
     * Shared by the avatar and name views; it does nothing before a feed is bound or when the feed
     * has no user.
     */
    private View.OnClickListener authorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ((v == ivAuthorIcon || v == tvAuthorName)
                    && feed != null
                    && feed.forumItem != null
                    && feed.forumItem.user != null) {
                // 作者头像与作者昵称皆可点击
                Schemas.Person.openGuestPersonCenter(getContext(), feed.forumItem.user.userId);
                // The report carries gameId and the feed id from buildParams, plus the author id
                // and the user id.
                FeedReportHelper.report(getContext(), "FORUM_FEED_USER_CLICK",
                        FeedReportHelper.buildParams(gameId,feed.forumItem.id)
                                .put("forumId",feed.forumItem.authorId)
                                .put("uin",feed.forumItem.user.userId)
                        .build());
            }
        }
    };
}
