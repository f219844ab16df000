/*
 * Holds one video topic's details as a row of a locally persisted table keyed by topicId, filled
 * from a protocol SubjectInfo by parse and read through its fields and two colour getters that
 * fall back to fixed defaults when a colour is empty.
 */
package com.tencent.mtgp.topic.videotopic.home;

import android.text.TextUtils;

import com.tencent.bible.db.annotation.Column;
import com.tencent.bible.db.annotation.Id;
import com.tencent.bible.db.annotation.Table;
import com.tencent.mtgp.proto.tgpmobile_proto.SubjectInfo;

@Table(version = 5)
public class VideoTopicInfo {

	@Id(strategy = 1)
	public long topicId;
	
	@Column
	public String title;
	
	@Column
	public String desc;
	
	@Column
	public String backgroundUrl;
	
	/**
	 * sate holds the topic state, meant to be compared against the STATE_ constants below.
	 */
	@Column
	public int sate;
	
	public static final int STATE_NOT_READY = 1;
	
	public static final int STATE_STARTING = 2;
	
	public static final int STATE_END = 3;
	
	@Column
	public long startTime;
	
	@Column
	public long endTime;
	
	@Column
	public int feedsCount;
	
	@Column
	public int memberCount;
	
	@Column
	public String backgroundColor;
	
	@Column
	public String fontColor;
	
	@Column
	public String fontHighColor;
	
	@Column
	public String screenCapIcon;
	
	@Column
	public String screenCapUrl;
	
	@Column
	public String shareUrl;
	
	@Column
	public int contentCount;
		
	/**
	 * A null or empty fontColor falls back to a fixed hex value, so callers always receive a
	 * colour string; getBackgroundColor does the same with its own default.
	 */
	public String getFontColor() {
		if (TextUtils.isEmpty(fontColor)) {
			return "#315165";
		} else {
			return fontColor;
		}
	}
	
	public String getBackgroundColor() {
		if (TextUtils.isEmpty(backgroundColor)) {
			return "#000000";
		} else {
			return backgroundColor;
		}
	}
	
	/**
	 * Returns null for a null SubjectInfo, otherwise copies fields one by one; feedsCount and
	 * contentCount both take value.status.
	 */
	public static VideoTopicInfo parse(SubjectInfo value) {
		VideoTopicInfo info = null;
		if (null != value) {
			info = new VideoTopicInfo();
			info.topicId = value.subjectId;
			info.title = value.title;
			info.desc = value.cover;
			info.backgroundUrl = value.intro;
			info.sate = value.type;
			info.startTime = value.startTime;
			info.endTime = value.endTime;
			info.feedsCount = value.status;
			info.memberCount = value.sortOrder;
			info.backgroundColor = value.banner;
			info.fontColor = value.link;
			info.fontHighColor = value.creator;
			info.screenCapIcon = value.ownerName;
			info.screenCapUrl = value.source;
			info.shareUrl = value.remark;
			
			info.contentCount = value.status;
		}
		return info;
	}

}
