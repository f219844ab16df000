/*
 * Holds the content of an outer-link post, built from a link brief message by Factory.fromProto
 * and carried as a Parcelable. The cover image is nested as a Picture parcelable, and the Parcel
 * constructor and writeToParcel share one field order.
 */
package com.lanvevan.appfeeds.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mtgp.proto.tgpmobile_proto.TTopicOuterLinkBriefInfo;

public class TopicOutlink implements Parcelable {
	/**link的URL*/
    public String url;
    /**link的类型*/
    public int linkType;
    /**描述*/
    public String description;
    /**封面图片*/
    public Picture cover;
    /**标识字段*/
    public int flags;
    /**
     * Factory never assigns rank, so topics built from a message carry 0 here.
     */
    public int rank;
    public int count;
    /**外链摘要 */
    public String summary;
    /**标题 */
    public String title;
    /**外链来源站点 */
    public String sourceName;

	public TopicOutlink() {
	}

	protected TopicOutlink(Parcel in) {
		url = in.readString();
		linkType = in.readInt();
		description = in.readString();
		cover = in.readParcelable(Picture.class.getClassLoader());
		flags = in.readInt();
		rank = in.readInt();
		count = in.readInt();
		summary = in.readString();
		title = in.readString();
		sourceName = in.readString();
	}

	public static final Creator<TopicOutlink> CREATOR = new Creator<TopicOutlink>() {
		@Override
		public TopicOutlink createFromParcel(Parcel in) {
			return new TopicOutlink(in);
		}

		@Override
		public TopicOutlink[] newArray(int size) {
			return new TopicOutlink[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(url);
		parcel.writeInt(linkType);
		parcel.writeString(description);
		parcel.writeParcelable(cover, flags);
		// this.flags is needed because the method parameter is also called flags. Without the
		// prefix, the parcel write flags would be stored instead of the field.
		parcel.writeInt(this.flags);
		parcel.writeInt(rank);
		parcel.writeInt(count);
		parcel.writeString(summary);
		parcel.writeString(title);
		parcel.writeString(sourceName);
	}

	public static class Factory {
		/**
		 * Returns null only for a null message. The cover goes through Picture.Factory, so its
		 * null handling is decided there.
		 */
		public static TopicOutlink fromProto(TTopicOuterLinkBriefInfo item) {
			if (item == null) return null;
			TopicOutlink outlink = new TopicOutlink();
			outlink.url = item.url;
			outlink.linkType = item.linkType;
			outlink.description = item.title;
			outlink.cover = Picture.Factory.fromPicItem(item.picture);
			outlink.flags = item.sortOrder;
			outlink.count = item.status;
			outlink.summary = item.description;
			outlink.title = item.source;
			outlink.sourceName = item.siteName;
			return outlink;
		}
	}

}
