/*
 * Prepares the editor's list of rich-text items for posting: it fills in upload results, builds
 * forum attachments, and renders BBCode or plain text. Items are told apart by getType, matching
 * the cast each switch makes: 0 is text read through getText, 1 an Image, 2 an Outlink, 3 an
 * UploadVideoInfo. Each switch skips unknown type codes. fillUploadResults changes images and
 * videos in place and stores each image's former URL as its local path. toForumAttachments later
 * uses that local path as the key into the upload map, so for freshly uploaded images
 * fillUploadResults has to run first.
 */
package com.tencent.mtgp.richtext;

import android.text.TextUtils;

import com.tencent.mtgp.proto.tgpmobile_proto.TBBSPicture;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.image.Image;
import com.tencent.mtgp.richtext.outlink.Outlink;
import com.tencent.mtgp.richtext.uploadvideo.UploadVideoInfo;
import com.tencent.mtgp.upload.photo.PhotoUploadTask;
import com.tencent.mtgp.upload.video.VideoUploadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unused")
public class RichTextUtils {

    /**
     * 把图片和视频的上传结果填入每个AbsRichText
     */
    public static void fillUploadResults(List<AbsRichText> list, HashMap<String, PhotoUploadTask.UploadPhotoResult> photoResults, HashMap<String, VideoUploadTask.UploadVideoResult> videoResults) {
        // Nothing happens when the list is null or both maps are null. Either map may be null on
        // its own, and then only the other kind of item is filled.
        if (list != null && (photoResults != null || videoResults != null)) {
            for (AbsRichText richText : list) {
                if (photoResults != null && richText instanceof Image) {
                    Image image = (Image) richText;
                    String path = image.getUrl();
                    // The image's current URL is the key into photoResults. Images with no entry
                    // keep their URL and size.
                    PhotoUploadTask.UploadPhotoResult result = photoResults.get(path);
                    if (result != null) {
                        image.setUrl(result.photoUrl);
                        // The upload width is stored in height and the upload height in scale;
                        // toBbcode reads the same fields back as width and height, so both must
                        // change together.
                        image.height = result.photoWidth;
                        image.scale = result.photoHeight;
                        // The URL the image had before is kept as its local path. In
                        // toForumAttachments a non-empty local path marks the image as just
                        // uploaded, and the path is the key used to look it up again.
                        image.setLocalPath(path);
                    }
                }
                if (videoResults != null && richText instanceof UploadVideoInfo) {
                    UploadVideoInfo videoInfo = (UploadVideoInfo) richText;
                    // Videos are matched by their path field. Only videoId and thumbnail change;
                    // the width and height that toBbcode writes keep their old values.
                    VideoUploadTask.UploadVideoResult result = videoResults.get(videoInfo.path);
                    if (result != null) {
                        videoInfo.videoId = result.videoId;
                        videoInfo.thumbnail = result.videoCover;
                    }
                }
            }
        }
    }

    /**
     * @param uploadPhotoTasks key-本地地址，value-上传结果
     * @param photoMap         key-图片url，value-服务器图片
     */
    public static ArrayList<ForumAttachment> toForumAttachments(List<AbsRichText> richTexts,
                                                                HashMap<String, PhotoUploadTask.UploadPhotoResult> uploadPhotoTasks,
                                                                HashMap<String, TBBSPicture> photoMap) {
        // The result is null only when the input list is null. Otherwise an empty list means that
        // no item produced an attachment.
        ArrayList<ForumAttachment> forumAttachments = null;
        if (richTexts != null) {
            forumAttachments = new ArrayList<>();
            for (AbsRichText richText : richTexts) {
                // Null items are skipped here, while the other converters in this class read every
                // element.
                if (richText == null)
                    continue;
                switch (richText.getType()) {
                    case 0:
                        //没有附件
                        break;
                    case 1:
                        Image image = (Image) richText;
                        String localPath = image.getLocalPath();
                        // A non-empty local path selects the upload-result map, keyed by that
                        // path; otherwise photoMap is searched by the image URL. A missing map or
                        // entry, or a null from the factory method, adds nothing.
                        if (!TextUtils.isEmpty(localPath)) {
                            //本地地址不为空，说明刚上传完，直接从map中取，取本地地址
                            if (uploadPhotoTasks != null) {
                                PhotoUploadTask.UploadPhotoResult result = uploadPhotoTasks.get(localPath);
                                if (result != null) {
                                    ForumAttachment attachment = ForumAttachment.fromPhotoResult(result);
                                    if (attachment != null) {
                                        forumAttachments.add(attachment);
                                    }
                                }
                            }
                        } else {
                            //草稿中的图片，按图片的url从photoMap中取
                            if (photoMap != null) {
                                ForumAttachment attachment = ForumAttachment.fromPicture(photoMap.get(image.getUrl()));
                                if (attachment != null) {
                                    forumAttachments.add(attachment);
                                }
                            }
                        }
                        break;
                    case 2:
                        Outlink outlink = (Outlink) richText;
                        // Only getType2 values 1 and 2 produce attachments. A link with any other
                        // value adds nothing here, although toBbcode still writes it out.
                        if (outlink.getType2() == 1) {
                            ForumAttachment attachment = ForumAttachment.fromOutlink(outlink, 1, 0);
                            if (attachment != null) {
                                forumAttachments.add(attachment);
                            }
                        } else if (outlink.getType2() == 2) {
                            ForumAttachment attachment = ForumAttachment.fromOutlink(outlink, 2, 1);
                            if (attachment != null) {
                                forumAttachments.add(attachment);
                            }
                        }
                        break;
                    case 3:
                        UploadVideoInfo videoinfo = (UploadVideoInfo) richText;
                        // Unlike images, the video is converted from its own fields alone, with no
                        // map lookup. A null result is dropped.
                        ForumAttachment attachment = ForumAttachment.fromUploadVideo(videoinfo);
                        if (attachment != null)
                            forumAttachments.add(attachment);
                        break;
                }
            }
        }
        return forumAttachments;
    }

    /**
     * Returns null for a null or empty list. Otherwise it joins each item's markup in list order,
     * and every non-text block is wrapped in CRLF pairs so it sits on its own lines. Text items
     * with null or empty text add nothing, so the result can be an empty string.
     */
    public static String toBbcode(List<AbsRichText> richTexts) {
        if (richTexts == null || richTexts.isEmpty())
            return null;

        StringBuilder builder = new StringBuilder();
        int size = richTexts.size();
        for (int i = 0; i < size; i++) {
            AbsRichText richText = richTexts.get(i);
            switch (richText.getType()) {
                case 0:
                    String text = richText.getText();
                    if (!TextUtils.isEmpty(text)) {
                        builder.append(String.format("%s", text));
                    }
                    break;
                case 1:
                    Image image = (Image) richText;
                    String url = image.getUrl();
                    // Images without a URL are left out. The size goes into the URL fragment. For
                    // example, URL u with height 640 and scale 480 gives CRLF,
                    // [img]u?#w=640&h=480[/img], CRLF.
                    if (url != null) {
                        builder.append(String.format("\r\n[img]%s[/img]\r\n", url + "?#w=" + image.height + "&h=" + image.scale));
                    }
                    break;
                case 2:
                    Outlink outlink = (Outlink) richText;
                    // The link kind picks the tag. 0 and any unknown value give
                    // [url=...]name[/url]. 1 gives a tencent-type video whose url attribute is the
                    // description. 2 gives an address-type video that uses the link URL. Both
                    // video forms append the image size to the cover URL as ?#w=&h=.
                    switch (outlink.getType2()) {
                        case 0:
                            builder.append(String.format("\r\n[url=%s]%s[/url]\r\n", outlink.getUrl(), outlink.getDisplayName()));
                            break;
                        case 1:
                            //url：描述，cover：封面，字符串不用key—value的形式
                            builder.append(String.format("\r\n[video url=%s type=tencent cover=%s]%s[/video]\r\n",
                                    outlink.description, outlink.imageUrl + "?#w=" + outlink.imageWidth + "&h=" + outlink.imageHeight, outlink.getDisplayName()));
                            break;
                        case 2:
                            builder.append(String.format("\r\n[video url=%s type=address cover=%s]%s[/video]\r\n",
                                    outlink.getUrl(), outlink.imageUrl + "?#w=" + outlink.imageWidth + "&h=" + outlink.imageHeight, outlink.getDisplayName()));
                            break;
                        default:
                            builder.append(String.format("\r\n[url=%s]%s[/url]\r\n", outlink.getUrl(), outlink.getDisplayName()));
                            break;
                    }
                    break;
                case 3:
                    UploadVideoInfo videoInfo = (UploadVideoInfo) richText;
                    // An uploaded video uses videoId as url and thumbnail as cover, with the
                    // item's own width and height. The tag body is always empty.
                    builder.append(String.format("\r\n[video url=%s type=upload cover=%s]%s[/video]\r\n", videoInfo.videoId, videoInfo.thumbnail + "?#w=" + videoInfo.width + "&h=" + videoInfo.height, ""));
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Keeps only the text of type 0 items, in list order, and drops images, links and videos.
     * Returns null for a null or empty list, and an empty string when no item has text.
     */
    public static String toPlainText(List<AbsRichText> richTexts) {
        if (richTexts == null || richTexts.isEmpty())
            return null;

        StringBuilder builder = new StringBuilder();
        int size = richTexts.size();
        for (int i = 0; i < size; i++) {
            AbsRichText richText = richTexts.get(i);
            switch (richText.getType()) {
                case 0:
                    String text = richText.getText();
                    if (!TextUtils.isEmpty(text)) {
                        builder.append(String.format("%s", text));
                    }
                    break;
                default:
                    break;
            }
        }
        return builder.toString();
    }

}
