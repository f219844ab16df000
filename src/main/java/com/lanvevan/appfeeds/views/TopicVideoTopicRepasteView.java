/*
 * Card for a post that reposts a video topic. It keeps the base layout handling, then rewrites the
 * info text as a rich line made of an author name cell, a #title# tag cell and body cells. Tapping
 * the card or the tag opens the repost's schema and, when game info is present, sends a click
 * report. Tapping the author opens that user's page. The card keeps its own copy of the bound
 * feed, set in bindData, and the click handlers read it at click time.
 */
package com.lanvevan.appfeeds.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.bible.utils.DensityUtil;
import com.tencent.mtgp.app.base.util.ViewUtils;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichTextCellBuildHelper;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.schema.Schemas;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.VideoTopicRepost;
import com.lanvevan.appfeeds.util.FeedReportHelper;
import com.lanvevan.appfeeds.util.UserNameTextCell;
import com.lanvevan.celltextview.CellTextView;
import com.lanvevan.celltextview.ColorTextCell;
import com.lanvevan.celltextview.TextCell;

import java.util.ArrayList;
import java.util.Locale;

public class TopicVideoTopicRepasteView extends TopicVideoBaseView {
    private static final String logTag = TopicVideoTopicRepasteView.class.getSimpleName();

    public TopicVideoTopicRepasteView(Context context) {
        super(context);
    }

    public TopicVideoTopicRepasteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This is separate from the base class's private feed and stays null until bindData, so clicks
     * before binding do nothing.
     */
    private Feed feed;

    @Override
    protected void initViews() {
        // Because this runs from the base constructor, the feed field has no initializer and is
        // read only later, inside the listeners.
        super.initViews();
        setBackgroundResource(R.drawable.selector_common_list_item_bg_gray);

        int padding = DensityUtil.dip2px(getContext(), 16);
        int vertivalPadding = DensityUtil.dip2px(getContext(), 12);
        // Padding is 16dp horizontally and 12dp vertically, converted to pixels for the device
        // density.
        setPadding(padding, vertivalPadding, padding, vertivalPadding);

        if (videoInfoView != null) {
            videoInfoView.addOnCellClickListener(new CellTextView.OnCellClickListener() {
                @Override
                public void onCellClick(TextCell textCell, View view) {
                    if (textCell instanceof UserNameTextCell) {
                        UserNameTextCell userNameTextCell = (UserNameTextCell) textCell;
                        // A uin of 0, which bindTopicInfo passes, marks an author with no known
                        // user, so no page is opened.
                        if (userNameTextCell.getUin() != 0) {
                            Schemas.Person.openGuestPersonCenter(view.getContext(), userNameTextCell.getUin());
                        }
                    }

                    if (textCell instanceof VideoTopicTagCell) {
                        if (hasRepostData(feed)) {
                            Jumper.openSchema(getContext(), feed.topic.base.video.repost.schema);

                            if (feed.topic.extra != null && feed.topic.extra.game != null) {
                                FeedReportHelper.report(getContext(), "GAME_DEV_FEED_VIDEO_TOPIC_REPASTE_TOPIC_TAG_CLICK",
                                        FeedReportHelper.buildParams(
                                                feed.topic.extra.game.id, feed.topic.base.topicId)
                                                .put("topicVideoId", feed.topic.base.video.repost.id)
                                                .build());
                            }

                        }
                    }
                }

                @Override
                public boolean onTextOperation(View view, CellTextView.OnTextOperator onTextOperator) {
                    return false;
                }
            });
        }

        // A tap on the card opens the reposted topic. Its report key differs from the tag click,
        // and it names its parameter videoTopicId instead of topicVideoId.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasRepostData(feed)) {
                    VideoTopicRepost repost = feed.topic.base.video.repost;
                    Jumper.openSchema(getContext(), repost.schema);

                    if (feed.topic.extra != null && feed.topic.extra.game != null) {
                        FeedReportHelper.report(getContext(), "GAME_DEV_FEED_VIDEO_TOPIC_REPASTE_CLICK",
                                FeedReportHelper.buildParams(
                                        feed.topic.extra.game.id, feed.topic.base.topicId)
                                        .put("videoTopicId", repost.id)
                                        .build());
                    }
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.view_topic_video_topic_repaste;
    }

    @Override
    public void bindData(int position, Feed feed) {
        // The base binding runs first and hides the view when the video or author is missing. This
        // method then shows or hides the view again based only on repost data, so a repost with no
        // author is still shown.
        super.bindData(position, feed);
        this.feed = feed;

        if (!hasRepostData(feed)) {
            ViewUtils.hide(this);
            return;
        } else {
            ViewUtils.show(this);
        }

        VideoTopicRepost repost = feed.topic.base.video.repost;

        // The view is shown unconditionally because the rebuilt cells replace the subtitle, which
        // the base may have hidden.
        ViewUtils.show(videoInfoView);

        // The cover argument is null here, so the cover set by the base binding is kept.
        buildTopicContent(repost.senderId, repost.nickName, repost.title, repost.content, null);
    }

    public void bindTopicInfo(String nickName, String topicTitle,String text, String cover){
        // senderId 0 makes the author cell do nothing in the click handler.
        buildTopicContent(0, nickName, topicTitle, text, cover);
    }

    private void buildTopicContent(long senderId, String nickName, String forwardTitle,String text,String cover) {

        UserNameTextCell authorTextCell = new UserNameTextCell(getContext(), nickName + ": ", senderId);
        String tagStr;
        // Empty titles and titles that already start or end with # are used as they are. Any other
        // title gets wrapped, so "Match" becomes "#Match# " with a trailing space.
        if (TextUtils.isEmpty(forwardTitle) || forwardTitle.startsWith("#") || forwardTitle.endsWith("#")) {
            tagStr = forwardTitle;
        } else {
            tagStr = String.format(Locale.getDefault(), "#%s# ", forwardTitle);
        }
        VideoTopicTagCell topicTagCell = new VideoTopicTagCell(getContext(), tagStr);
        // Body text is split into rich cells sized to the info view's current text size, truncated
        // to whole pixels.
        ArrayList<TextCell> textCells = RichTextCellBuildHelper.buildCellsDefault(getContext(), text, (int)videoInfoView.getTextSize());

        ArrayList<TextCell> cells = new ArrayList<>();
        cells.add(authorTextCell);
        cells.add(topicTagCell);
        cells.addAll(textCells);
        videoInfoView.setText(cells);

        // Only a non-empty cover replaces the current image.
        if(!TextUtils.isEmpty(cover)){
            coverView.setAsyncImageUrl(cover);
        }
    }

    private static boolean hasRepostData(Feed feed) {
        return (feed != null && feed.topic != null && feed.topic.base != null
                && feed.topic.base.video != null && feed.topic.base.video.repost != null);
    }

    private static class VideoTopicTagCell extends ColorTextCell {
        public VideoTopicTagCell(Context context, String text) {
            super(text, context.getResources().getColor(R.color.user_name), false);
            type = 3;
        }
    }
}
