/*
 * Builds the protocol request that edits an article. The constructor passes command 1129 to
 * BibleProtocolRequest. getRequestBody copies the public fields into a TPublishUGCArticleReq and
 * wraps it in a TEditTopicReq. The reply is parsed as TEditTopicRsp. Callers must set the fields
 * before the body is built, as PublishEditArticleTask.createEditRequest does.
 */
package com.tencent.mtgp.article.publish.edit;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TEditTopicRsp;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishUGCArticleReq;

import java.util.List;

public class EditArticleReq extends BibleProtocolRequest {

    public long topicId;

    public String summary; //缩略内容

    public String content; //文章内容bbcode

    public long articleId; //如果是编辑则填入文章id

    public String title;

    public List<TPicItem> picItems;

    public List<TPublishUGCArticleReq.VideoItem> videoItems;

    public EditArticleReq() {
        super(1129);
    }

    @Override
    protected MessageNano getRequestBody() {
        TEditTopicReq req = new TEditTopicReq();
        req.status = 11;
        // The topic id goes into the type field, narrowed from long to int.
        req.type = (int) topicId;
        req.publishUgcArticle = buildUgcArticleReq();
        return req;
    }

    private TPublishUGCArticleReq buildUgcArticleReq() {
        TPublishUGCArticleReq req = new TPublishUGCArticleReq();
        req.articleId = articleId;
        req.title = title;
        req.content = content;
        req.summary = summary;
        // A null or empty list leaves req.videos unset instead of assigning a zero-length array;
        // pics below follow the same rule.
        if (videoItems != null && videoItems.size() > 0) {
            int i = 0;
            // The list is copied into an array of the same size in iteration order, so three items
            // fill indexes 0, 1 and 2.
            req.videos = new TPublishUGCArticleReq.VideoItem[videoItems.size()];
            for (TPublishUGCArticleReq.VideoItem item : videoItems) {
                req.videos[i++] = item;
            }
        }
        if (picItems != null && picItems.size() > 0) {
            int i = 0;
            req.pics = new TPicItem[picItems.size()];
            for (TPicItem item : picItems) {
                req.pics[i++] = item;
            }
        }
        return req;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TEditTopicRsp.class;
    }
}
