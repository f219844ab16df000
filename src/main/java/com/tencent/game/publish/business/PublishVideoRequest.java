/*
 * Builds the video publish request. The constructor stores user, content, type and the uploaded
 * video id and cover. getRequestBody fills a TPublishVideoTopicReq with these values, using
 * buildVideoItem to wrap the id and cover. Replies are read as TPublishVideoTopicRsp.
 * PublishVideoTask creates this request after the upload, with empty id and cover when no upload
 * entry matched.
 */
package com.tencent.game.publish.business;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.app.base.widget.publish.PublishUtil;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishVideoTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishVideoTopicRsp;

/**
 * 视频发布协议
 */

public class PublishVideoRequest extends BibleProtocolRequest {

    private long userId = 0;
    private String content = "";
    private String videoCover = "";
    private String videoId = "";
    private int type = 1;

    public PublishVideoRequest(long userId, String content, int type, String videoId, String videoCover) {
        super(1127);
        this.userId = userId;
        this.content = content;
        this.videoId = videoId;
        this.type = type;
        this.videoCover = videoCover;
    }

    @Override
    protected MessageNano getRequestBody() {
        TPublishVideoTopicReq reqBody = new TPublishVideoTopicReq();
        reqBody.userId = this.userId;
        reqBody.type = type;
        reqBody.content = PublishUtil.nullToEmpty(content);
        // The body always carries one video item, even when both the id and the cover are empty
        // strings.
        reqBody.videoItem = buildVideoItem(videoId, videoCover);
        return reqBody;

    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TPublishVideoTopicRsp.class;
    }


    /**
     * The video id goes straight onto the VideoItem, while the cover becomes the url of a separate
     * TPicItem attached as its cover.
     */
    private TPublishVideoTopicReq.VideoItem buildVideoItem(String videoId, String videoCoverId) {
        TPublishVideoTopicReq.VideoItem videoItem = new TPublishVideoTopicReq.VideoItem();
        videoItem.videoId = PublishUtil.nullToEmpty(videoId);
        TPicItem tPicItem = new TPicItem();
        tPicItem.url = PublishUtil.nullToEmpty(videoCoverId);
        videoItem.cover = tPicItem;
        return videoItem;
    }
}
