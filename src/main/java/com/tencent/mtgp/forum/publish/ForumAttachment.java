package com.tencent.mtgp.forum.publish;

import com.tencent.bible.richtext.outlink.Outlink;
import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;
import com.tencent.mtgp.upload.photo.PhotoUploadTask;

/**
 * This is a wire-ready attachment. url and description default to "" so proto fields never receive
 * null.
 */
public class ForumAttachment {
	public int type;
	public int source;
	public String url = "";
	public int width;
	public int height;
	public String description = "";

	/**
	 * Type 1 is a picture and source 1 is a fresh upload. A null result gives null.
	 */
	static public ForumAttachment fromUploadResult(PhotoUploadTask.UploadPhotoResult result) {
		ForumAttachment attachment = null;
		if (result != null) {
			attachment = new ForumAttachment();
			attachment.type = 1;
			attachment.source = 1;
			if (result.b != null) {
				attachment.url = result.b;
			}
			attachment.width = result.c;
			attachment.height = result.d;
		}
		return attachment;
	}

	static public ForumAttachment fromPicture(TBBSPicture picture) {
		ForumAttachment attachment = null;
		if (picture != null) {
			attachment = new ForumAttachment();
			attachment.type = 1;
			// Source 2 marks a picture that was already uploaded.
			attachment.source = 2;
			if (picture.a != null) {
				attachment.url = picture.a;
			}
			attachment.width = picture.b;
			attachment.height = picture.c;
		}
		return attachment;
	}

	static public ForumAttachment fromOutlink(Outlink outlink, int source) {
		ForumAttachment attachment = null;
		if (outlink != null) {
			attachment = new ForumAttachment();
			// Type 2 is an outlink, and the caller supplies its source. Width comes from field h
			// and height from field g.
			attachment.type = 2;
			attachment.source = source;
			if (outlink.e != null) {
				attachment.url = outlink.e;
			}
			attachment.width = outlink.h;
			attachment.height = outlink.g;
			if (outlink.f != null) {
				attachment.description = outlink.f;
			}
		}
		return attachment;
	}
}
