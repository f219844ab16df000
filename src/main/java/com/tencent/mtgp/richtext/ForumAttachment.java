/*
 * Turns an uploaded photo, a server picture, a video link or an uploaded video into one attachment
 * shape. Each factory returns null for null input and fills only the fields its source has, so the
 * rest stay 0 or "". The picture factories set no subType, sourceType or duration.
 */
package com.tencent.mtgp.richtext;

import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;
import com.tencent.mtgp.richtext.outlink.Outlink;
import com.tencent.mtgp.richtext.uploadvideo.UploadVideoInfo;
import com.tencent.mtgp.upload.photo.PhotoUploadTask;

/**
 * One attachment of a topic or reply, ready to be copied into TForumAttachment. Strings default
 * to "" so the proto fields never receive null.
 */
public class ForumAttachment {
    /** 附件类型：图片 */
    public static final int TYPE_PICTURE = 1;
    /** 附件类型：视频 */
    public static final int TYPE_VIDEO = 2;

    /**
     * Holds TYPE_PICTURE or TYPE_VIDEO, as set by the factories.
     */
    public int type;
    public String url = "";
    public int width;
    public int height;
    /**
     * Only fromUploadVideo sets this; it stays 0 for pictures and outlinks.
     */
    public int duration;
    public String title = "";
    /**
     * No factory sets sortOrder; it stays 0 unless the caller fills it.
     */
    public int sortOrder;
    public int subType;
    public int sourceType;

    /**
     * A fresh upload; a null result gives null.
     */
    public static ForumAttachment fromPhotoResult(PhotoUploadTask.UploadPhotoResult result) {
        ForumAttachment attachment = null;
        if (result != null) {
            attachment = new ForumAttachment();
            attachment.type = TYPE_PICTURE;
            // A null photoUrl keeps the "" default instead of copying null.
            if (result.photoUrl != null) {
                attachment.url = result.photoUrl;
            }
            attachment.width = result.photoWidth;
            attachment.height = result.photoHeight;
        }
        return attachment;
    }

    /**
     * A picture the server already holds; a null picture gives null.
     */
    public static ForumAttachment fromPicture(TBBSPicture picture) {
        ForumAttachment attachment = null;
        if (picture != null) {
            attachment = new ForumAttachment();
            attachment.type = TYPE_PICTURE;
            if (picture.url != null) {
                attachment.url = picture.url;
            }
            attachment.width = picture.width;
            attachment.height = picture.height;
        }
        return attachment;
    }

    /**
     * A video outlink. Tencent videos (subtype 1) carry their vid in the description, video
     * addresses (subtype 2) their url, as in {@link RichTextUtils#toBbcode}.
     */
    public static ForumAttachment fromOutlink(Outlink outlink, int subType, int sourceType) {
        ForumAttachment attachment = null;
        // subType and sourceType are copied from the caller and are not derived from the outlink.
        if (outlink != null) {
            attachment = new ForumAttachment();
            attachment.type = TYPE_VIDEO;
            attachment.subType = subType;
            attachment.sourceType = sourceType;
            // Any type2 other than 1 takes the url, so an unrecognised type is handled like a
            // video address.
            String url = outlink.getType2() == 1 ? outlink.description : outlink.getUrl();
            if (url != null) {
                attachment.url = url;
            }
            attachment.title = outlink.getDisplayName();
            attachment.width = outlink.imageWidth;
            attachment.height = outlink.imageHeight;
        }
        return attachment;
    }

    /**
     * An uploaded video, sent by its video id; null for a null video.
     */
    public static ForumAttachment fromUploadVideo(UploadVideoInfo video) {
        ForumAttachment attachment = null;
        if (video != null) {
            attachment = new ForumAttachment();
            attachment.type = TYPE_VIDEO;
            attachment.sourceType = 2;
            // The url field carries the video id, not an address; a null id keeps "".
            if (video.videoId != null) {
                attachment.url = video.videoId;
            }
            attachment.width = video.width;
            attachment.height = video.height;
            attachment.duration = (int) video.duration;
        }
        return attachment;
    }
}
