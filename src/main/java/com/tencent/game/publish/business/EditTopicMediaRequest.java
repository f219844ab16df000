/*
 * Builds the body for topic-edit command 1129 from a topic id, a media type and media that is
 * already uploaded, and names TEditTopicRsp as the reply type. getRequestBody picks one
 * sub-message by media type. It uses toPicItems for picture lists and buildVideoItem for the video
 * entry. Both helpers are static, and PublishManager also calls toPicItems when it builds the same
 * body without an upload.
 */
package com.tencent.game.publish.business;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.app.base.widget.publish.PublishUtil;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;

import java.util.ArrayList;
import java.util.List;

public class EditTopicMediaRequest extends BibleProtocolRequest {
    private long topicId;
    private int mediaType; // 媒体类型
    private String content;
    private List<Picture> pictures;
    private String videoPath;
    private String coverPath;

    public EditTopicMediaRequest(long topicId, int mediaType, String content, List<Picture> pictures, String videoPath, String coverPath) {
        super(1129);
        this.topicId = (int) topicId;
        this.mediaType = mediaType;
        // A null or empty content is stored as "", so the text, url or videoUrl that
        // getRequestBody writes is never null.
        this.content = TextUtils.isEmpty(content) ? "" : content;
        this.pictures = pictures;
        this.videoPath = videoPath;
        this.coverPath = coverPath;
    }

    @Override
    protected MessageNano getRequestBody() {
        TEditTopicReq req = new TEditTopicReq();
        // The topic id goes into the type field and the media type into status, the same layout
        // PublishManager uses when it fills TEditTopicReq itself.
        req.type = (int) topicId;
        req.status = mediaType;
        if (mediaType == 2) {
            req.pictext = new TEditTopicReq.TPictext();
            req.pictext.text = content;

            // pics is left unset when the list is null or empty.
            if (pictures != null && pictures.size() > 0) {
                List<TPicItem> picItems = toPicItems(pictures);
                req.pictext.pics = picItems.toArray(new TPicItem[picItems.size()]);
            }
        } else if (mediaType == 3 || mediaType == 4) {
            req.outerLink = new TEditTopicReq.TOuterlink();
            req.outerLink.url = content;

        } else if (mediaType == 6) {
            req.localVideo = new TEditTopicReq.TLocalVideo();
            req.localVideo.videoUrl = content ;
            // EditTopicMediaTask passes the uploaded video id and cover as the last two
            // constructor arguments, so they become the item's title and cover url here.
            req.localVideo.videoItem = buildVideoItem(videoPath, coverPath);
        }
        // Media types other than 2, 3, 4 and 6 get no sub-message; only type and status are sent.
        return req;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TEditTopicRsp.class;
    }

    /**
     * 将图片列表转成TPicItem
     */
    public static  List<TPicItem> toPicItems(List<Picture> picItems) {
        // A null input returns an empty list. Each Picture maps to one TPicItem in the same order,
        // a null or empty path is sent as "", and width and height are copied unchanged.
        List<TPicItem> picList = new ArrayList<TPicItem>();
        if (picItems != null) {
            for (Picture item : picItems) {
                TPicItem tpic = new TPicItem();
                if(!TextUtils.isEmpty(item.path)) {
                    tpic.url = item.path;
                } else {
                    tpic.url = "";
                }
                tpic.width = item.width;
                tpic.height = item.height;
                picList.add(tpic);
            }
        }
        return picList;
    }

    public static TEditTopicReq.TLocalVideo.VideoItem buildVideoItem(String video_path, String video_thumb_url) {
        // Null arguments become "" through nullToEmpty, so neither the item title nor the cover
        // url is null.
        TEditTopicReq.TLocalVideo.VideoItem taf_VideoItem = new TEditTopicReq.TLocalVideo.VideoItem();
        taf_VideoItem.title = PublishUtil.nullToEmpty(video_path);
        TPicItem thumb = new TPicItem();
        thumb.url = PublishUtil.nullToEmpty(video_thumb_url);
        taf_VideoItem.cover = thumb;
        return taf_VideoItem;
    }
}
