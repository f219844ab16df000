/*
 * Adapter that shows a video topic's post through a single registered holder. The holder inflates
 * the content layout, and bindData fills it from a VideoDetailData's topic info. The content text
 * is the topic's tags followed by rich cells parsed from the post text. Tag taps go through a
 * shared cell click listener that opens each tag's URL. The author's avatar, name and role title
 * come from the post's user, and an avatar tap opens that user's guest page and sends a report. A
 * like/repost row is built from the listed users and two flags, and it is shown only when a flag
 * is set and at least one user exists.
 */
package com.tencent.mtgp.topic.topicdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.BaseViewTypeAdapter;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichTextCellBuildHelper;
import com.tencent.mtgp.schema.Jumper;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.topic.R;
import com.tencent.mtgp.topic.topicdetail.data.BaseVideoDetailData;
import com.tencent.mtgp.topic.topicdetail.data.VideoDetailData;
import com.tencent.mtgp.topic.topicdetail.data.VideoTopicInfo;
import com.tencent.mtgp.topic.topicdetail.widget.TagTextCell;
import com.lanvevan.appfeeds.feeddetail.data.CommentUserInfo;
import com.lanvevan.appfeeds.feeddetail.helper.ReportHelper;
import com.lanvevan.appfeeds.feeddetail.widget.TagCell;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.appfeeds.util.UserAuthTitleSetHelper;
import com.lanvevan.appfeeds.util.UserNameTextCell;
import com.lanvevan.celltextview.CellTextView;
import com.lanvevan.celltextview.TextCell;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

@SuppressWarnings("unused")
public class VideoTopicAdapter extends BaseViewTypeAdapter<BaseVideoDetailData> {

    public VideoTopicAdapter(Context context, List<BaseVideoDetailData> datas) {
        super(context, datas);
        // VideoTopicDetailVH is the only holder class registered here, under view type 0.
        registerViewType(0, VideoTopicDetailVH.class);
    }

    public static class VideoTopicDetailVH extends ViewTypeViewHolder<BaseVideoDetailData> {

        @BindView(R.id.topic_content)
        RichCellTextView topicContentText;

        @BindView(R.id.user_icon)
        AvatarImageView userIcon;

        @BindView(R.id.user_name)
        TextView userName;

        @BindView(R.id.comment_count)
        TextView commentCount;

        @BindView(R.id.praise_count)
        TextView praiseCount;

        @BindView(R.id.read_count)
        TextView readCount;

        @BindView(R.id.publish_time)
        TextView publishTime;

        @BindView(R.id.dev_opt_layout)
        RelativeLayout devOptLayout;

        @BindView(R.id.dev_name)
        RichCellTextView devName;

        @BindView(R.id.enter_icon)
        ImageView enterIcon;

        @BindView(R.id.user_flag_text)
        TextView userRole;

        @Override
        protected void onCreate() {
            super.onCreate();
            // Inflates the layout that holds the views with the ids bound below.
            inflateView(R.layout.video_topic_content_layout);
        }

        @Override
        protected void bindData(int position, BaseVideoDetailData data) {
            // Binding needs a VideoDetailData with non-null topic info and forum item; for any
            // other data every view keeps whatever it showed before.
            if (data instanceof VideoDetailData && ((VideoDetailData) data).topicInfo != null) {
                final VideoTopicInfo topicInfo = ((VideoDetailData) data).topicInfo;
                if (topicInfo.forumItem != null) {
                    // Content cells are null when the post text is empty, and the text is then
                    // cleared.
                    ArrayList<TextCell> cells = buildContentCells(topicInfo);
                    if (cells != null) {
                        topicContentText.setText(cells);
                        topicContentText.setOnCellClickListener(cellClickListener);
                    } else {
                        topicContentText.setText(new ArrayList<TextCell>());
                    }
                    // The else branch resets avatar, click listener, name and title, so a holder
                    // bound again does not keep an earlier user's values.
                    if (topicInfo.forumItem.user != null) {
                        userIcon.loadAvatar(topicInfo.forumItem.user.avatarUrl);
                        //头衔
                        UserAuthTitleSetHelper.setUserAuthTitle(userRole,topicInfo.forumItem.user.userType, topicInfo.forumItem.user.signature);

                        userIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The captured topicInfo is checked again at click time, because
                                // its forum item or user may have changed since binding.
                                if (topicInfo != null && topicInfo.forumItem != null && topicInfo.forumItem.user != null) {
                                    Schemas.Person.openGuestPersonCenter(getContext(), topicInfo.forumItem.user.userId);
                                    // Reports the user click with game id, topic id and the
                                    // clicked user's id.
                                    ReportHelper.reportEventWithUid(getContext(), "FEED_DETAIL_USER_CLICK",
                                            topicInfo.gameId, topicInfo.topicId, topicInfo.forumItem.user.userId);
                                }
                            }
                        });
                        userName.setText(topicInfo.forumItem.user.nickname);
                    } else {
                        userIcon.loadAvatar(null);
                        userIcon.setOnClickListener(null);
                        userName.setText("");
                        UserAuthTitleSetHelper.setUserAuthTitle(userRole, 0, null);
                    }
                    // The format %1d sets a minimum width of one, so each count prints as a plain
                    // integer followed by its label.
                    commentCount.setText(String.format("%1d评论", topicInfo.forumItem.replyCount));
                    praiseCount.setText(String.format("%1d个赞", topicInfo.forumItem.praiseCount));
                    readCount.setText(String.format("%1d浏览", topicInfo.forumItem.viewCount));
                    // The 1000L literal makes the multiplication long before the value goes to
                    // DateUtil.formatTime.
                    publishTime.setText(DateUtil.formatTime(topicInfo.forumItem.createTime * 1000L));
                    // The row is shown only when a flag is set and the user list is non-empty; in
                    // every other case it is hidden, so a reused holder drops an earlier row.
                    if (topicInfo.usersHasLike || topicInfo.usersHasRepost) {
                        if (topicInfo.userInfos != null &&
                                topicInfo.userInfos.size() > 0) {
                            devOptLayout.setVisibility(View.VISIBLE);
                            devName.setText(buildLikeRepostCells(topicInfo.userInfos,
                                    topicInfo.usersHasLike, topicInfo.usersHasRepost));
                            devOptLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The schema opens only for a non-empty jumpUrl, but the click
                                    // is reported in either case.
                                    if (!TextUtils.isEmpty(topicInfo.jumpUrl)) {
                                        Jumper.openSchema(getContext(), topicInfo.jumpUrl);
                                    }

                                    Properties properties = ReportManager.PropertiesBuilder.create()
                                            .putLong("gameId", topicInfo.gameId)
                                            .putLong("topicId", topicInfo.topicId)
                                            .build();
                                    com.tencent.mtgp.topic.topicdetail.helper.ReportHelper.report(getContext(),
                                            "JUMP_REPASTE_FEED_CLICK", properties);

                                }
                            });
                            // The enter icon shows only for reposts; a like-only row hides it.
                            if (topicInfo.usersHasRepost) {
                                enterIcon.setVisibility(View.VISIBLE);
                            } else {
                                enterIcon.setVisibility(View.GONE);
                            }
                        } else {
                            devOptLayout.setVisibility(View.GONE);
                        }
                    } else {
                        devOptLayout.setVisibility(View.GONE);
                    }

                }
            }
        }

        /**
         * Tags are placed ahead of the post text so they read as a prefix; returns null when the
         * content is empty, which bindData treats as "clear the text".
         */
        private ArrayList<TextCell> buildContentCells(VideoTopicInfo info) {
            ArrayList<TextCell> cells = null;
            // Tags are added only when the post text is non-empty, so a post with tags but no text
            // returns null.
            if (info != null && info.forumItem != null && !TextUtils.isEmpty(info.forumItem.content)) {
                cells = new ArrayList<>();
                if(info.tagList!=null){
                    // Tags with empty names are skipped; for tags "a" and "" and text "x", the
                    // list is one tag cell for "a" followed by the cells built from "x".
                    for (int i = 0; i < info.tagList.size(); i++) {
                        String text = info.tagList.get(i).tagName;
                        if (!TextUtils.isEmpty(text)) {
                            TagTextCell tc = new TagTextCell(3, text,info.tagList.get(i).tagUrl);
                            // Tag cells use the user_name color to set them apart from the body
                            // text.
                            tc.setTextColor(getContext().getResources().getColor(R.color.user_name));
                            cells.add(tc);
                        }
                    }
                }

                // Post text is parsed into rich cells at a size of 12dp, converted to pixels.
                cells.addAll(RichTextCellBuildHelper.buildCells(getContext(), info.forumItem.content, null, UITools.dpToPxDefault(12.0F)));
            }
            return cells;
        }


        /**
         * One listener per holder, attached to the content text whenever content cells exist.
         */
        private CellTextView.OnCellClickListener cellClickListener = new CellTextView.OnCellClickListener() {
            @Override
            public boolean onTextOperation(View view, CellTextView.OnTextOperator onTextOperator) {
                // Returning false leaves text operations to the view's own handling.
                return false;
            }

            @Override
            public void onCellClick(TextCell textCell, View view) {
                // Only tag cells react to taps, and only when their jump URL is non-empty; plain
                // content cells are ignored here.
                if (textCell instanceof TagTextCell) {
                    String url=((TagTextCell) textCell).getTagJumpUrl();
                    if(!TextUtils.isEmpty(url)){
                        Jumper.openSchema(getContext(), url);
                    }
                }
            }
        };

        /**
         * Builds the like/repost sentence: each user's bold black name, a TagCell, and the user's
         * auth title, with "; " between users, then an ending chosen by the flags. Returns null
         * for a null or empty list.
         */
        private ArrayList<TextCell> buildLikeRepostCells(List<CommentUserInfo> userInfos, boolean hasLike, boolean hasRepost) {
            ArrayList<TextCell> cells = null;
            if (userInfos != null && userInfos.size() > 0) {
                cells = new ArrayList<>();
                Iterator<CommentUserInfo> iterator = userInfos.iterator();
                while (iterator.hasNext()) {
                    CommentUserInfo userInfo = iterator.next();
                    UserNameTextCell unc = new UserNameTextCell(getContext(), userInfo.nickName, userInfo.uid);
                    unc.setTextColor(Color.BLACK);
                    unc.setBold(true);
                    cells.add(unc);
                    cells.add(new TagCell(getContext()));

                    // The trailing space separates the title from the following separator or
                    // ending.
                    TagTextCell replyTagCell = new TagTextCell(0, userInfo.authTitle + " ");
                    replyTagCell.setTagTextSize(UITools.dpToPxDefault(12.0F));
                    replyTagCell.setTextColor(getContext().getResources().getColor(R.color.CT0));
                    cells.add(replyTagCell);
                    // The separator is added only while more users follow, so the last user is
                    // directly followed by the ending; two users give name, tag, title, "; ",
                    // name, tag, title, ending.
                    if (iterator.hasNext()) {
                        cells.add(new TextCell("; "));
                    }
                }

                // The three endings cover like and repost, like only, and repost only.
                if (hasLike && hasRepost) {
                    cells.add(new TextCell("点赞并转载了帖子。"));
                } else if (hasLike && !hasRepost) {
                    cells.add(new TextCell("点赞了帖子。"));
                } else if (!hasLike && hasRepost) {
                    cells.add(new TextCell("转载了帖子。"));
                } else {
                    // With neither flag set the list is emptied, so the caller gets an empty list
                    // rather than names with no action.
                    cells.clear();
                }

            }
            return cells;
        }

    }//end of VideoTopicDetailVH

}//end of VideoTopicAdapter
