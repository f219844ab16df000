/*
 * Holder for one topic attachment, built from an uploaded photo, a stored picture or an outlink,
 * and later copied into the request by EditTopicReq.
 */
package com.tencent.mtgp.forum.publish;

import com.tencent.bible.richtext.outlink.Outlink;
import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;
import com.tencent.mtgp.upload.photo.PhotoUploadTask;

public class ForumAttachment {
	public int type;
	public int source;
	/**
	 * url and description start empty, and the factories only overwrite them with non-null values,
	 * so neither is null after a factory call.
	 */
	public String url = "";
	public int width;
	public int height;
	public String description = "";

	/**
	 * Returns null for a null result; otherwise a type 1, source 1 attachment with the uploaded
	 * photo's URL and size.
	 */
	static public ForumAttachment fromUploadResult(PhotoUploadTask.UploadPhotoResult result) {
		ForumAttachment attachment = null;
		if (result != null) {
			attachment = new ForumAttachment();
			attachment.type = 1;
			attachment.source = 1;
			if (result.photoUrl != null) {
				attachment.url = result.photoUrl;
			}
			attachment.width = result.photoWidth;
			attachment.height = result.photoHeight;
		}
		return attachment;
	}

	/**
	 * Same shape as fromUploadResult, but source 2 sets it apart from the uploaded case; returns
	 * null for a null picture.
	 */
	static public ForumAttachment fromPicture(TBBSPicture picture) {
		ForumAttachment attachment = null;
		if (picture != null) {
			attachment = new ForumAttachment();
			attachment.type = 1;
			attachment.source = 2;
			if (picture.url != null) {
				attachment.url = picture.url;
			}
			attachment.width = picture.width;
			attachment.height = picture.height;
		}
		return attachment;
	}

	/**
	 * Returns null for a null outlink.
	 */
	static public ForumAttachment fromOutlink(Outlink outlink, int source) {
		ForumAttachment attachment = null;
		if (outlink != null) {
			attachment = new ForumAttachment();
			// Type 2 is an outlink, and the caller supplies its source.
			attachment.type = 2;
			attachment.source = source;
			if (outlink.summary != null) {
				attachment.url = outlink.summary;
			}
			attachment.width = outlink.width;
			attachment.height = outlink.height;
			if (outlink.coverUrl != null) {
				attachment.description = outlink.coverUrl;
			}
		}
		return attachment;
	}
}
