/*
 * Binds one feed entry of a video topic's home list to a row of views and routes taps on that row.
 * The constructor looks up each child view once and registers the holder as click listener on the
 * mask layout, play button and author icon; bind then fills the views from a Feed and can be
 * called again with another feed to reuse them. Whether the first picture counts as a video
 * decides the cover styling and which taps are live. bind stores the picture, forum item and user
 * as view tags, which onClick reads back to open a preview, the topic detail or the author's page.
 */
package com.tencent.mtgp.topic.videotopic.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.bible.ui.widget.image.RoundingConfig;
import com.tencent.bible.utils.Tools;
import com.tencent.mtgp.app.base.widget.image.AvatarImageView;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.app.base.widget.richcelltextview.RichCellTextView;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.topic.R;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.ForumItem;
import com.lanvevan.appfeeds.model.ForumPicture;
import com.lanvevan.appfeeds.model.TopicUserInfo;
import com.lanvevan.appfeeds.util.ImagePreviewActivity;
import com.lanvevan.appfeeds.util.UserAuthTitleSetHelper;

import java.util.ArrayList;

/**
 * Holds no feed data of its own; the last bound feed lives only in view tags, so a tap acts on
 * whatever bind stored most recently.
 */
class VideoFeedViewHolder implements View.OnClickListener {
	private View itemView;
	
	private View maskLayout;
	
	private MTGPAsyncImageView coverImage;
	
	private View playButton;
	
	private TextView stateText;
	
	private RichCellTextView descText;
	
	private TextView durationText;
	
	private View maskView;
	
	private AvatarImageView authorIcon;
	
	private TextView authorName;
	
	private TextView roleNameText;
	
	private TextView devFlagText;

	private TextView likeCountText;

	private TextView playCountText;

	private TextView commentCountText;

	public VideoFeedViewHolder(View itemView) {
		this.itemView = itemView;
		bindViews(itemView);
	}
	
	/**
	 * With a null itemView every field stays null; bind then checks itemView and does nothing, so
	 * such a holder ignores every bind.
	 */
	private void bindViews(View itemView) {
		if (null != itemView) {
			maskLayout = itemView.findViewById(R.id.layout_mask_view);
			maskLayout.setOnClickListener(this);

			coverImage = (MTGPAsyncImageView) itemView.findViewById(R.id.video_cover);
			setCoverRounding();
			
			playButton = itemView.findViewById(R.id.btn_play);
			playButton.setOnClickListener(this);

			stateText = (TextView) itemView.findViewById(R.id.tv_state);
			
			descText = (RichCellTextView) itemView.findViewById(R.id.tv_desc);
			
			durationText = (TextView) itemView.findViewById(R.id.tv_duration);
			
			maskView = itemView.findViewById(R.id.mask_view);
			
			authorIcon = (AvatarImageView) itemView.findViewById(R.id.author_icon);
			authorIcon.setOnClickListener(this);
			
			authorName = (TextView) itemView.findViewById(R.id.author_name);
			
			roleNameText = (TextView) itemView.findViewById(R.id.tv_role_name);
			
			devFlagText = (TextView) itemView.findViewById(R.id.tv_dev_flag);

			likeCountText = (TextView) itemView.findViewById(R.id.like_count);

			playCountText = (TextView) itemView.findViewById(R.id.play_count);

			commentCountText = (TextView) itemView.findViewById(R.id.comment_count);
		}
	}
	
	private void setCoverRounding() {
		if (null != coverImage) {
			RoundingConfig config = new RoundingConfig();
			// Only the two top corners are rounded, by 5 dp converted to pixels for the cover's
			// display, leaving the bottom corners square.
			float round = Tools.dpToPx(5, coverImage.getContext());
			config.setCornerRadius(round, round, 0, 0);
			coverImage.setRoundingConfig(config);
		}
	}
	
	public void bind(Feed feedInfo) {
		// A null feed or forum item hides the row with INVISIBLE rather than GONE, so it still
		// takes its space in the layout.
		if (null != feedInfo && null != feedInfo.forumItem && null != itemView) {
			itemView.setVisibility(View.VISIBLE);
	
			boolean isVideo = false;
			// Only the first picture is used; with none, bindVideoPicture(null) resets the cover
			// and shows the non-video state.
			if (null != feedInfo.forumItem.pictures && feedInfo.forumItem.pictures.size() > 0) {
				ForumPicture picture = feedInfo.forumItem.pictures.get(0);
				isVideo = bindVideoPicture(picture);
			} else {
				isVideo = bindVideoPicture(null);
			}
			
			updateDevFlag(feedInfo.forumItem.flags);

			// Empty content clears the previous text, so a reused holder does not show an
			// earlier feed's description.
			if (!TextUtils.isEmpty(feedInfo.forumItem.content)) {
				descText.setRichText(feedInfo.forumItem.content);
			} else {
				descText.setRichText("");
			}
			
			// Only video items make the mask layout tappable; its tag carries the forum item that
			// onClick uses to open the detail page.
			if (isVideo) {
				maskLayout.setClickable(true);
				maskLayout.setTag(feedInfo.forumItem);
			} else {
				maskLayout.setClickable(false);
			}
			
			if (null != feedInfo.forumItem.user) {
				authorIcon.loadAvatar(feedInfo.forumItem.user.avatarUrl);
				authorIcon.setTag(feedInfo.forumItem.user);
				// The avatar is tappable only when the item is a video, the same rule as for the
				// mask layout.
				authorIcon.setClickable(isVideo);
				
				String author = feedInfo.forumItem.user.nickname;
				// A null nickname becomes an empty string so the name from a previously bound feed
				// is overwritten.
				if (author == null) {
					author = "";
				}
				authorName.setText(author);

				UserAuthTitleSetHelper.setUserAuthTitle(roleNameText, feedInfo.forumItem.user.userType, feedInfo.forumItem.user.signature);
			} else {
				authorIcon.loadAvatar(null);
				authorIcon.setTag(null);
				authorIcon.setClickable(false);
				authorName.setText("");
				UserAuthTitleSetHelper.setUserAuthTitle(roleNameText, 0, null);
			}

			// Concatenating with an empty string turns each count into its decimal text, e.g. 12
			// becomes "12".
			likeCountText.setText("" + feedInfo.forumItem.praiseCount);

			playCountText.setText("" + feedInfo.forumItem.viewCount);

			commentCountText.setText("" + feedInfo.forumItem.replyCount);

		} else {
			if (null != itemView) {
				itemView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Returns true only for a picture with a non-null image whose flags equal 0; that case shows
	 * the duration and play button and hides the state text and mask view, while every other case
	 * does the reverse.
	 */
	private boolean bindVideoPicture(ForumPicture picture) {
		boolean isVideo = false;
		if (null != picture && null != picture.picture) {
			coverImage.setAsyncImageUrl(picture.picture.url);
			isVideo = (picture.flags == 0);
			if (isVideo) {
				durationText.setVisibility(View.VISIBLE);
				// picture.size is treated as seconds and turned into milliseconds, e.g. 3725
				// becomes 3725000 ms and formats as 1:02:05.
				String durationString = formatDuration(picture.size * 1000L);
				durationText.setText(durationString);
				
				playButton.setVisibility(View.VISIBLE);
				// The play button's tag carries the picture that onClick turns into a preview
				// list.
				playButton.setTag(picture);
				
				stateText.setVisibility(View.GONE);
				
				maskView.setVisibility(View.GONE);
			} else {
				playButton.setVisibility(View.GONE);
				
				stateText.setVisibility(View.VISIBLE);
				
				maskView.setVisibility(View.VISIBLE);
				
				durationText.setVisibility(View.GONE);
			}
		} else {
			// The cast selects the String overload of setAsyncImageUrl for the null argument.
			coverImage.setAsyncImageUrl((String) null);
			playButton.setVisibility(View.GONE);
			
			stateText.setVisibility(View.VISIBLE);
			
			maskView.setVisibility(View.VISIBLE);
			
			durationText.setVisibility(View.GONE);
		}
		return isVideo;
	}
	
	/**
	 * Bit 0x10 is checked before bit 8, so a flag with both set, such as 0x18, shows the 0x10
	 * label; with neither bit set the label is hidden.
	 */
	private void updateDevFlag(long flag) {
        if ((flag & 0x10L) != 0) {
        	devFlagText.setText("开发者转载");
        	devFlagText.setVisibility(View.VISIBLE);
        } else if ((flag & 8L) != 0) {
        	devFlagText.setText("开发者点赞");
        	devFlagText.setVisibility(View.VISIBLE);
        } else {
        	devFlagText.setVisibility(View.GONE);
        }
	}

	@Override
	public void onClick(View view) {
		// Each branch reports a named behaviour event even when the tag is null and nothing is
		// opened.
		if (view == playButton) {
			ForumPicture picture = (ForumPicture) playButton.getTag();
			ArrayList<ImagePreviewActivity.Picture> previewPictures = buildPreviewPictures(picture);
			if (previewPictures != null) {
				// The preview opens at index 0 of a one-item list.
				ImagePreviewActivity.start(view.getContext(),previewPictures, 0);
			}
			ReportManager.getUserBehaviorReportAgent().startNamedEvent("VIDEO_TOPIC_HOME_PAGE",
					"VIDEO_PLAY_BUTTON_CLICK");
		} else if (view == maskLayout) {
			ForumItem forumItem = (ForumItem) view.getTag();
			if (null != forumItem) {
				Schemas.VideoTopicDetail.openVideoTopicDetail(view.getContext(), forumItem.id, 0L, false, null);
			}
			ReportManager.getUserBehaviorReportAgent().startNamedEvent("VIDEO_TOPIC_HOME_PAGE",
					"TOPIC_INFO_LAYOUT_CLICK");
		} else if (view == authorIcon) {
			TopicUserInfo userInfo = (TopicUserInfo) view.getTag();
			if (null != userInfo) {
				Schemas.Person.openGuestPersonCenter(view.getContext(), userInfo.userId);
			}
			ReportManager.getUserBehaviorReportAgent().startNamedEvent("VIDEO_TOPIC_HOME_PAGE",
					"AUTHOR_ICON_CLICK");
		}
	}
	
	/**
	 * Splits milliseconds into hours, minutes and seconds, dropping any remainder below one
	 * second; hours appear only when non-zero, e.g. 65000 ms gives "01:05" and 3725000 ms gives
	 * "1:02:05".
	 */
	private static String formatDuration(long duration) {
		long hour = duration / (60 * 60) / 1000;
		long minute = (duration % (60 * 60 * 1000)) / (60 * 1000);
		long second = ((duration % (60 * 60 * 1000)) % (60 * 1000)) / 1000;
		return hour > 0 ? String.format("%d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d", minute, second);
	}
	
	/**
	 * Returns null only for a null picture, otherwise a one-element list; picType is 1 only when
	 * the picture type is 1, and videoType is 1 for any non-zero index.
	 */
	private static ArrayList<ImagePreviewActivity.Picture> buildPreviewPictures(ForumPicture picture) {
		ArrayList<ImagePreviewActivity.Picture> previewPictures = null;
		if (null != picture) {
				if (null == previewPictures) {
					previewPictures = new ArrayList<ImagePreviewActivity.Picture>();
				}
				
				ImagePreviewActivity.Picture previewPicture = new ImagePreviewActivity.Picture();
				previewPicture.url = picture.picture.url;
				previewPicture.picType = picture.type == 1 ? 1 : 0;
				previewPicture.videoType = picture.index != 0 ? 1 : 0;
				previewPicture.txVideoId = picture.thumbnailUrl;
				previewPicture.videoUrl = picture.originalUrl;
				// The cache URL joins the image URL with its suffix.
				previewPicture.cacheUrl = picture.picture.url + picture.picture.urlSuffix;
				previewPictures.add(previewPicture);
		}
		
		return previewPictures;
	}
}
