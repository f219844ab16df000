/*
 * Acts as the request-building step of a ChainProtocolTask that runs after a batch media upload.
 * buildRequest receives the previous step's BatchMediaFileUploadResult. createEditRequest first
 * writes the upload results into the rich-text items, then turns them into bbcode for the request
 * content. It then merges the pictures and videos from this upload with those passed to the
 * constructor, plus any video outlinks. Task state is written to a Parcel and read back from it,
 * field by field in one fixed order.
 */
package com.tencent.mtgp.article.publish.edit;

import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishUGCArticleReq;
import com.tencent.mtgp.richtext.RichTextUtils;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.outlink.Outlink;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask;
import com.tencent.mtgp.upload.photo.PhotoUploadTask;
import com.tencent.mtgp.upload.video.VideoUploadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 发送文章的任务
 */

public class PublishEditArticleTask extends ChainProtocolTask {

    public long articleId; //如果是编辑则填入文章id

    public String title;

    private String summary; //缩略内容

    private long topicId;

    private List<AbsRichText> richTexts;

    private List<TPicItem> picItems;

    private List<TPublishUGCArticleReq.VideoItem> videoItems;

    @Override
    protected ProtocolRequest buildRequest(Object result) {
        return createEditRequest((BatchMediaFileUploadTask.BatchMediaFileUploadResult) result);
    }

    /**
     * Leaves every field at its default; readExtraFromParcel is the method here that fills them
     * when the task is rebuilt from a Parcel.
     */
    public PublishEditArticleTask() {

    }

    public PublishEditArticleTask(long topicId, long articleId, String title, String summary, List<AbsRichText> richTexts, List<TPicItem> picItems, List<TPublishUGCArticleReq.VideoItem> videoItems) {
        this.topicId = topicId;
        this.title = title;
        this.articleId = articleId;
        this.summary = summary;
        this.richTexts = richTexts;
        this.picItems = picItems;
        this.videoItems = videoItems;
    }

    /**
     * result must be non-null here, because result.uploadResults is read directly.
     * fillUploadResults runs on the same richTexts list before toBbcode, so the content reflects
     * what it filled in.
     */
    protected ProtocolRequest createEditRequest(BatchMediaFileUploadTask.BatchMediaFileUploadResult result) {
        //处理图文混排的内容
        RichTextUtils.fillUploadResults(richTexts, result.uploadResults, result.videoResults);
        EditArticleReq request = new EditArticleReq();
        request.topicId = topicId;
        request.summary = summary;
        request.content = RichTextUtils.toBbcode(richTexts);
        request.articleId = articleId;
        request.title = title;
        request.picItems = buildPicItems(result);
        request.videoItems = buildVideoItems(result);
        request.setCompressed(true);
        request.setFlags(1);
        return request;
    }

    /**
     * Builds the video list in three parts: items from this upload come first, then the videoItems
     * given to the constructor, then video outlinks. For example, 2 uploaded videos, 1 existing
     * item and 1 video outlink give 4 entries in that order.
     */
    private ArrayList<TPublishUGCArticleReq.VideoItem> buildVideoItems(BatchMediaFileUploadTask.BatchMediaFileUploadResult result) {
        ArrayList<TPublishUGCArticleReq.VideoItem> list = new ArrayList<>();
        if (result != null && result.videoResults != null) {
            ArrayList<VideoUploadTask.UploadVideoResult> videoUploadResult = new ArrayList<>();
            // 获取上传结果
            videoUploadResult.addAll(result.videoResults.values());
            for (VideoUploadTask.UploadVideoResult item : videoUploadResult) {
                if (item == null) continue;
                TPublishUGCArticleReq.VideoItem videoItem = new TPublishUGCArticleReq.VideoItem();
                // The uploaded video's id is sent in the url field, and its cover URL becomes a
                // new TPicItem.
                videoItem.url = item.videoId;
                videoItem.cover = new TPicItem();
                videoItem.cover.url = item.videoCover;
                list.add(videoItem);
            }
        }

        if (videoItems != null) {
            // Existing items are appended as the same objects, after the newly uploaded ones.
            list.addAll(videoItems);
        }

        if (richTexts != null) { //外链中的视频也作为视频项
            for (AbsRichText richText : richTexts) {
                if (richText instanceof Outlink) {
                    if (((Outlink) richText).isVideo()) {
                        TPublishUGCArticleReq.VideoItem videoItem = new TPublishUGCArticleReq.VideoItem();
                        Outlink picLink = (Outlink) richText;
                        // The url is the description, or the outlink's url when the description
                        // is empty.
                        if (!TextUtils.isEmpty(picLink.description)) {
                            videoItem.url = picLink.description;
                        } else if (!TextUtils.isEmpty(((Outlink) richText).url)) {
                            videoItem.url = picLink.url;
                        }
                        // When description and url are both empty, the item is still added with
                        // url left at its default.
                        videoItem.cover = new TPicItem();
                        videoItem.cover.url = picLink.imageUrl;
                        list.add(videoItem);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Uploaded photos come first, with their width, height and URL copied. The picItems given to
     * the constructor follow. A null result or null map contributes nothing.
     */
    private ArrayList<TPicItem> buildPicItems(BatchMediaFileUploadTask.BatchMediaFileUploadResult result) {
        ArrayList<TPicItem> list = new ArrayList<>();
        if (result != null && result.uploadResults != null) {
            ArrayList<PhotoUploadTask.UploadPhotoResult> photoUploadResult = new ArrayList<>();
            // 获取上传结果
            photoUploadResult.addAll(result.uploadResults.values());
            for (PhotoUploadTask.UploadPhotoResult item : photoUploadResult) {
                if (item == null) continue;
                TPicItem picItem = new TPicItem();
                picItem.height = item.photoHeight;
                picItem.width = item.photoWidth;
                picItem.url = item.photoUrl;
                list.add(picItem);
            }
        }

        if (picItems != null) {
            list.addAll(picItems);
        }
        return list;
    }

    @Override
    public void writeExtraToParcel(Parcel dest) {
        // readExtraFromParcel must read the same fields in this exact order (topicId, summary,
        // articleId, title, then the three lists). Any field added here must be added there in the
        // same position.
        super.writeExtraToParcel(dest);
        dest.writeLong(topicId);
        dest.writeString(summary);
        dest.writeLong(articleId);
        dest.writeString(title);
        dest.writeList(richTexts);
        dest.writeList(picItems);
        dest.writeList(videoItems);
    }

    @Override
    public void readExtraFromParcel(Parcel source) {
        super.readExtraFromParcel(source);
        topicId = source.readLong();
        summary = source.readString();
        articleId = source.readLong();
        title = source.readString();
        // Each list is rebuilt as an ArrayList, using this class's loader to restore its elements.
        richTexts = source.readArrayList(getClass().getClassLoader());
        picItems = source.readArrayList(getClass().getClassLoader());
        videoItems = source.readArrayList(getClass().getClassLoader());
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
