/*
 * Protocol request of type 1134 that copies its public fields into a TPublishUGCArticleReq body
 * and expects a TPublishUGCArticleRsp back.
 */
package com.tencent.mtgp.article.publish.article;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishUGCArticleReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishUGCArticleRsp;

import java.util.ArrayList;

public class PublishArticleReq extends BibleProtocolRequest {
    public long topicId;
    public String gameId;
    public String title;
    public String content;
    public ArrayList<TPublishUGCArticleReq.VideoItem> videoItems;
    /**
     * Only set on the upload path, from uploaded photos; the direct publish path leaves it null.
     */
    public ArrayList<TPicItem> photoItems;

    public PublishArticleReq() {
        super(1134);

    }

    @Override
    protected MessageNano getRequestBody() {
        TPublishUGCArticleReq req = new TPublishUGCArticleReq();

        // Field mapping as coded: topicId goes to articleId, gameId to title, content to content
        // and title to summary.
        req.articleId = topicId;
        req.title = gameId;
        req.content = content;
        req.summary = title;
        // Lists are copied into arrays only when non-empty, so a null or empty list leaves the
        // proto field at its default.
        if (videoItems != null && videoItems.size() > 0) {
            TPublishUGCArticleReq.VideoItem[] videoItemArray = new TPublishUGCArticleReq.VideoItem[videoItems.size()];
            int i = 0;
            for (TPublishUGCArticleReq.VideoItem videoItem : videoItems) {
                videoItemArray[i] = videoItem;
                i++;
            }
            req.videos = videoItemArray;

        }

        if (photoItems != null && photoItems.size() > 0) {
            TPicItem[] photoItemArray = new TPicItem[photoItems.size()];
            int i = 0;
            for (TPicItem photoItem : photoItems) {
                photoItemArray[i] = photoItem;
                i++;
            }
            req.pics = photoItemArray;

        }
        return req;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TPublishUGCArticleRsp.class;
    }
}
