/*
 * Chained publish step that runs after media files upload. It receives the batch upload result,
 * writes the uploaded urls into the rich text, and builds a PublishArticleReq from the resulting
 * bbcode plus photo and video items. Its fields are written to and read from a Parcel, so the
 * queued task can be stored and restored. getUploadResult lets the shared upload callback read the
 * result back.
 */
package com.tencent.mtgp.article.publish.article;

import android.os.Parcel;
import android.text.TextUtils;

import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.network.request.ProtocolRequest;
import com.tencent.mtgp.network.task.ChainProtocolTask;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishUGCArticleReq;
import com.tencent.mtgp.richtext.RichTextUtils;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.outlink.Outlink;
import com.tencent.mtgp.upload.BatchMediaFileUploadTask.BatchMediaFileUploadResult;
import com.tencent.mtgp.upload.photo.PhotoUploadTask;
import com.tencent.mtgp.upload.video.VideoUploadTask;

import java.util.ArrayList;
import java.util.List;

public class PublishArticleTask extends ChainProtocolTask {

    private long topicId;
    private String gameId;
    private String title;
    private List<AbsRichText> richTexts;

    /**
     * Leaves all fields at their defaults; readExtraFromParcel fills them when the task is
     * restored.
     */
    public PublishArticleTask() {

    }

    @Override
    protected ProtocolRequest buildRequest(Object bizData) {
        // bizData is the upload result handed over by the preceding upload task; any other type
        // throws here.
        BatchMediaFileUploadResult uploadResult = (BatchMediaFileUploadResult) bizData;
        return buildRequest(uploadResult);
    }

    @Override
    protected void onStart() {
        try {
            super.onStart();
        } catch (Throwable e) {
            // Logs the article content and title, then rethrows so the failure still reaches the
            // task machinery.
            RLog.error("PublishArticleTask", "Publish Article failed [content :" +
                    RichTextUtils.toBbcode(richTexts) + ",title:" + title);
            throw e;
        }
    }

    public PublishArticleTask(long topicId, String gameId, String title, List<AbsRichText> richTexts) {
        this.topicId = topicId;
        this.gameId = gameId;
        this.title = title;
        this.richTexts = richTexts;
    }

    /**
     * Returns the upload result.
     */
    public BatchMediaFileUploadResult getUploadResult() {
        return (BatchMediaFileUploadResult) getResult();
    }

    protected ProtocolRequest buildRequest(BatchMediaFileUploadResult uploadResult) {

        // Must run before toBbcode, because it writes upload results into the rich-text items the
        // bbcode is built from. uploadResult is dereferenced here, so it must not be null.
        RichTextUtils.fillUploadResults(richTexts, uploadResult.uploadResults, uploadResult.videoResults);

        PublishArticleReq req = new PublishArticleReq();
        req.topicId = topicId;
        req.gameId = gameId;
        req.title = title;
        String bbcode = RichTextUtils.toBbcode(richTexts);
        req.content = bbcode;
        req.photoItems = buildPhotoItems(uploadResult);
        req.videoItems = buildVideoItems(uploadResult);
        return req;
    }


    /**
     * Uploaded videos come first, in the map's value order, each using the video id as its url.
     * Video outlinks from the rich text follow, using the description or else the outlink url.
     */
    private ArrayList<TPublishUGCArticleReq.VideoItem> buildVideoItems(BatchMediaFileUploadResult uploadResult) {
        ArrayList<TPublishUGCArticleReq.VideoItem> videoList = new ArrayList<>();

        if (uploadResult != null && uploadResult.videoResults != null) {

            ArrayList<VideoUploadTask.UploadVideoResult> uploadVideoResults = new ArrayList<>();
            uploadVideoResults.addAll(uploadResult.videoResults.values());
            for (VideoUploadTask.UploadVideoResult videoResult : uploadVideoResults) {
                if (videoResult != null) {
                    TPublishUGCArticleReq.VideoItem videoItem = new TPublishUGCArticleReq.VideoItem();
                    videoItem.url = videoResult.videoId;
                    videoItem.cover = new TPicItem();
                    videoItem.cover.url = videoResult.videoCover;
                    videoList.add(videoItem);
                }
            }
        }
        if (richTexts != null) {
            for (AbsRichText content : richTexts) {
                if (content instanceof Outlink) {
                    Outlink outlink = (Outlink) content;
                    if (outlink.isVideo()) {
                        TPublishUGCArticleReq.VideoItem videoItem = new TPublishUGCArticleReq.VideoItem();
                        // An outlink with both description and url empty still adds an item, with
                        // its url left unset.
                        if (!TextUtils.isEmpty(outlink.description)) {
                            videoItem.url = outlink.description;
                        } else if (!TextUtils.isEmpty(outlink.url)) {
                            videoItem.url = outlink.url;
                        }
                        videoItem.cover = new TPicItem();
                        videoItem.cover.url = outlink.imageUrl;
                        videoList.add(videoItem);
                    }

                }
            }
        }
        return videoList;
    }

    private ArrayList<TPicItem> buildPhotoItems(BatchMediaFileUploadResult uploadResult) {
        ArrayList<TPicItem> photoList = new ArrayList<>();
        if (uploadResult != null && uploadResult.uploadResults != null) {
            // Photos are taken from the result map's values, so their order follows that map; null
            // results are skipped.
            ArrayList<PhotoUploadTask.UploadPhotoResult> uploadPhotoResults = new ArrayList<>();
            uploadPhotoResults.addAll(uploadResult.uploadResults.values());
            for (PhotoUploadTask.UploadPhotoResult photoResult : uploadPhotoResults) {
                if (photoResult != null) {
                    TPicItem picItem = new TPicItem();
                    picItem.height = photoResult.photoHeight;
                    picItem.width = photoResult.photoWidth;
                    picItem.url = photoResult.photoUrl;
                    photoList.add(picItem);
                }
            }
        }

        return photoList;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeExtraToParcel(Parcel dest) {
        // The order after the base fields must match readExtraFromParcel: topic id, game id,
        // title, then the rich-text list.
        super.writeExtraToParcel(dest);
        dest.writeLong(topicId);
        dest.writeString(gameId);
        dest.writeString(title);
        dest.writeList(richTexts);
    }

    @Override
    public void readExtraFromParcel(Parcel source) {
        super.readExtraFromParcel(source);
        topicId = source.readLong();
        gameId = source.readString();
        title = source.readString();
        // Loads the list items with this task's class loader; the raw list is assigned without any
        // element type checks.
        List list = source.readArrayList(this.getClass().getClassLoader());
        richTexts = list;
    }
}
