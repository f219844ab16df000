/*
 * Shows answers to a question as RecyclerView cards. onCreateDataViewHolder inflates the item
 * layout into an AnswerViewHolder, and bindDataViewHolder passes the item at each position to
 * bindData. bindData fills in the author, a single-line summary, up to three media thumbnails, the
 * time and the counts. The holder keeps the answer it last bound, so its two click handlers act on
 * that answer: a tap on the card opens the answer detail, and a tap on the avatar opens the
 * author's guest person center.
 */
package com.tencent.mtgp.quora.question.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.ui.widget.recyclerView.FriendlyRecyclerViewAdapter;
import com.tencent.bible.utils.log.DLog;
import com.tencent.mtgp.app.base.CommonControlActivity;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPMarkImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.quora.R;
import com.tencent.mtgp.quora.question.data.AnswerData;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.model.TopicVideo;
import com.lanvevan.appfeeds.util.DateUtil;
import com.lanvevan.appfeeds.util.UserAuthTitleSetHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnswerListAdapter extends FriendlyRecyclerViewAdapter<AnswerListAdapter.AnswerViewHolder, AnswerData> {

    /**
     * Pairs a thumbnail URL with its origin. true means a picture and false means a video cover,
     * and bindData uses this to decide whether the play icon over the slot is shown.
     */
    public static class MediaData {
        public MediaData(String url, boolean isPicture) {
            this.url = url;
            this.isPicture = isPicture;
        }

        public String url;
        public boolean isPicture;
    }

    public class AnswerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.user_icon)
        AvatarImageView userIcon;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.user_role)
        TextView userRole;

        @BindView(R.id.answer_content)
        RichCellTextView answerContent;

        @BindView(R.id.image_content)
        View imageContent;
        /**
         * Filled in the constructor from the three slots inside imageContent. Index i in
         * imageViews and index i in playerIcons belong to the same slot.
         */
        MTGPMarkImageView[] imageViews;
        View[] playerIcons;

        @BindView(R.id.praise_answer)
        TextView praiseAnswer;
        @BindView(R.id.comment_answer)
        TextView commentAnswer;
        @BindView(R.id.answer_time)
        TextView answerTime;

        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.answer_item)
        LinearLayout answerItem;

        /**
         * Replaced on each bindData call and null before the first one. Both click handlers check
         * it, so a tap on an unbound holder does nothing.
         */
        private AnswerData answerData;
        /**
         * Tapping anywhere on the card opens the answer detail. The click is reported only when
         * the context is a CommonControlActivity.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (answerData != null) {
                    Schemas.AnswerDetail.openAnswerDetail(getContext(),
                            answerData.questionId,
                            answerData.answerId, 0L);
                    if (getContext() instanceof CommonControlActivity) {
                        DLog.debug("AnswerListAdapter", " reportEvent : ANSWER_LIST_CLICK");
                        CommonControlActivity controlActivity = (CommonControlActivity) getContext();
                        ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(controlActivity, "ANSWER_LIST_CLICK",
                                ReportManager.PropertiesBuilder.create().putLong("questionId", answerData.questionId).
                                        putLong("answerId", answerData.answerId)
                                        .build());
                    }
                }
            }
        };

        public AnswerViewHolder(View itemView) {
            super(itemView);
            // The views must be bound before the lines below, because they read imageContent and
            // answerItem.
            ButterKnife.bind(this, itemView);
            imageViews = new MTGPMarkImageView[3];
            imageViews[0] = (MTGPMarkImageView) imageContent.findViewById(R.id.imange_content_1);
            imageViews[1] = (MTGPMarkImageView) imageContent.findViewById(R.id.imange_content_2);
            imageViews[2] = (MTGPMarkImageView) imageContent.findViewById(R.id.imange_content_3);

            playerIcons = new View[3];
            playerIcons[0] = imageContent.findViewById(R.id.player_icon_1);
            playerIcons[1] = imageContent.findViewById(R.id.player_icon_2);
            playerIcons[2] = imageContent.findViewById(R.id.player_icon_3);

            answerItem.setOnClickListener(clickListener);
            userIcon.setOnClickListener(this);

        }

        /**
         * The summary, pictures, time and counts are bound for every answer; the avatar, name and
         * role only when userInfo is present.
         */
        public void bindData(AnswerData data, int position) {
            answerData = data;
            if (data.userInfo != null) {
                userIcon.loadAvatar(data.userInfo.avatarUrl);
                userName.setText(data.userInfo.nickname);
                UserAuthTitleSetHelper.setUserAuthTitle(userRole, data.userInfo.userType, data.userInfo.signature);
            }
            answerContent.setRichText(normalizeSummary(data.summary));
            // videos first, then pictures
            List<MediaData> mediaList = new ArrayList<>();
            if (data.video!=null&&data.video.size()>0) {
                for (TopicVideo video : data.video) {
                    if (video!=null&& video.cover!=null) {
                        mediaList.add(new MediaData(video.cover.url, false));
                    }
                }
            }
            if (data.picList!=null&&data.picList.size()>0) {
                for (Picture picture: data.picList) {
                    if (picture!=null) {
                        mediaList.add(new MediaData(picture.url+ (TextUtils.isEmpty(picture.middleUrl) ? "" : picture.middleUrl), true));
                    }
                }
            }
            // Only the first three entries are shown. For example, two videos and two pictures
            // fill the slots with both video covers, with their play icons visible, and then the
            // first picture. Unused slots become INVISIBLE, not GONE, so they keep their space in
            // the row.
            if (mediaList.size() > 0) {
                imageContent.setVisibility(View.VISIBLE);
                int total =  mediaList.size();
                for (int i = 0; i < imageViews.length; i++) {
                    if (i < total) {
                        imageViews[i].setVisibility(View.VISIBLE);
                        MediaData mediaData = mediaList.get(i);
                        imageViews[i].loadImage(mediaData.url);
                        if (mediaData.isPicture) {
                            playerIcons[i].setVisibility(View.GONE);
                        }else {
                            playerIcons[i].setVisibility(View.VISIBLE);
                        }
                    } else {
                        imageViews[i].setVisibility(View.INVISIBLE);
                        playerIcons[i].setVisibility(View.GONE);
                    }
                }
            } else {
                imageContent.setVisibility(View.GONE);
            }

            // The time is multiplied by 1000 to give milliseconds for formatTime. The long literal
            // makes the multiplication run in long arithmetic.
            answerTime.setText(DateUtil.formatTime(data.time* 1000L));

            // %1d is a decimal with a minimum width of 1, so the count is printed in full. A count
            // of 12 becomes 12 followed by the label.
            praiseAnswer.setText(String.format("%1d点赞", data.praiseCount));
            commentAnswer.setText(String.format("%1d评论", data.commentCount));
        }

        @Override
        public void onClick(View v) {
            // An avatar tap is ignored until an answer is bound and whenever that answer has no
            // userInfo.
            if(answerData ==null)
                return;
            if(answerData.userInfo==null)
                return;
            Schemas.Person.openGuestPersonCenter(getContext(), answerData.userInfo.userId);
        }
    }

    /**
     * Matches one or more consecutive \n characters. It is compiled once into newlinePattern,
     * which normalizeSummary reuses for every row.
     */
    public static String newlineRegex = "(\\n)+";
    private static Pattern newlinePattern = Pattern.compile(AnswerListAdapter.newlineRegex);

    public AnswerListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        View itemView =  LayoutInflater.from(getContext()).inflate(R.layout.answer_item_view_layout, parent, false);
        return new AnswerViewHolder(itemView);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnswerData data = getItem(position);
        // When the item is null or the holder is of another type, the row is left as it was.
        if (data != null && holder instanceof AnswerViewHolder) {
            AnswerViewHolder answerHolder = (AnswerViewHolder) holder;
            answerHolder.bindData(data, position);
        }
    }

    /**
     * Makes the summary a single line. Null or empty input is returned unchanged. For example,
     * "a\r\n\r\nb\n" becomes "a\n\nb\n", then "a b ", and then "a b".
     */
    private String normalizeSummary(String summary) {
        if (!TextUtils.isEmpty(summary)) {
            // Each \r\n is reduced to \n before the newline run is replaced, so a Windows line
            // break becomes one space and no \r is left behind.
            summary = summary.replaceAll("\\r\\n", "\n");
            Matcher matcher = AnswerListAdapter.newlinePattern.matcher(summary);
            summary = matcher.replaceAll(" ");
            summary = summary.trim();
        }
        return summary;
    }
}
