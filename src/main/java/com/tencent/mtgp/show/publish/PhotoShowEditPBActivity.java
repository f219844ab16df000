/*
 * Loads an existing show post from the "show_edit_topic" intent extra into the fields of the base
 * publish screen, then sends the edited content back as a modification rather than a new post. The
 * base class calls loadEditTopic to fill pictures, chosenVideo, game, title, text and show
 * identity. onCreate then copies the game name and text into the views. publish submits these same
 * fields through publishHelper.modify.
 */
package com.tencent.mtgp.show.publish;

import android.os.Bundle;

import com.tencent.bible.router.annotation.Router;
import com.tencent.mtgp.media.video.VideoInfo;
import com.lanvevan.appfeeds.model.Picture;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.appfeeds.model.TopicVideo;

import java.util.ArrayList;

/**
 * 已有秀的编辑流程
 */

@Router(value = {"photo_show_publish_edit"},
		stringParams = {"show_game_name","show_title_name"},
		booleanParams = "show_pub_edit",
		longParams = {"show_id", "show_id"})
public class PhotoShowEditPBActivity extends PhotoShowBasePBActivity {

	// showEditorText runs after super.onCreate, so it shows gameName and topicContent as they
	// stand once the base setup has finished.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showEditorText();
	}

	private void showEditorText() {
		// 游戏名
		showPbEditTextview.setText(gameName);
		contentEditor.setText(topicContent);
	}

	// Each level of the topic is checked for null; a missing topicInfo or content skips all media,
	// game, title and text loading, but the show info under extra is still read.
	@Override
	protected void loadEditTopic() {
		Topic editTopic = getIntent().getParcelableExtra("show_edit_topic");
		if (editTopic != null) {
			if (editTopic.topicInfo != null) {
				if (editTopic.topicInfo.content != null) {
					// 载入图片
					ArrayList<Picture> pictureList = editTopic.topicInfo.content.pictures;
					if (pictureList != null && !pictureList.isEmpty()) {
						for (Picture pic : pictureList) {
							if (pic != null) {
								com.tencent.mtgp.media.photo.view.Picture picture = new com.tencent.mtgp.media.photo.view.Picture(pic.url, pic.width, pic.height);
								// A server picture type of 1 is marked "image/gif"; any other type
								// gets an empty mime type.
								picture.mimeType = pic.type == 1 ? "image/gif" : "";
								// The list is created only when the first non-null picture is
								// found, so pictures stays null for a topic with no pictures.
								if (pictures == null) {
									pictures = new ArrayList<>(0);
								}
								pictures.add(picture);
							}
						}
					}

					// 载入视频
					ArrayList<TopicVideo> videoList = editTopic.topicInfo.content.videos;
					if (videoList != null && !videoList.isEmpty()) {
						// Only the first non-null video is kept: the break stops the loop after
						// chosenVideo is set.
						for (TopicVideo video : videoList) {
							if (video != null) {
								VideoInfo videoInfo = new VideoInfo();
								videoInfo.path = video.url;
								// With no cover, the album is "" and the width and height are 0.
								videoInfo.album = video.cover == null ? "" : video.cover.url;
								videoInfo.displayName = video.title;
								videoInfo.videoId = video.videoId;
								videoInfo.width = video.cover == null ? 0 : video.cover.width;
								videoInfo.height = video.cover == null ? 0 : video.cover.height;
								chosenVideo = videoInfo;
								break;
							}
						}
					}

					// 载入游戏
					if (editTopic.topicInfo.content.game != null) {
						//游戏名
						gameName = editTopic.topicInfo.content.game.name;
						//游戏id
						gameId = editTopic.topicInfo.content.game.id;
					}

					//标题
					title = editTopic.topicInfo.title;

					//文本
					topicContent = editTopic.topicInfo.content.text;
				}
			}

			//活动信息
			if (editTopic.extra != null && editTopic.extra.show != null) {
				// showId and showName change only when the topic carries extra.show; otherwise
				// they keep their prior values.
				showId = editTopic.extra.show.id;
				showName = editTopic.extra.show.name;
			}
		}
	}

	@Override
	public String getReportPageName() {
		return "SHOW_PHOTO_EDIT_PAGE";
	}

	// A false return from modify means the request was not submitted, so the failure handler runs
	// at once; pictures may be null here.
	@Override
	public void publish() {
		String content = contentEditor.getText().toString();
		//提交改稿请求
		boolean result = publishHelper.modify(this, showId, showName, gameName, gameId, content, pictures ,getVideoList(), getExtraInfo(), title, publishCallback);
		if (!result) {
			onPublishFailed();
		}
	}
}
