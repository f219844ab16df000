/*
 * Builds the body of a picture-and-text publish request. The constructor stores the user, forum,
 * content, type and picture list. getRequestBody copies them into a TPublishPictextReq and turns
 * each Picture into a PicItem with its url, width and height. getResponseType tells the base
 * request to read replies as TPublishPictextRsp. The pictures come from PublishPicTextTask, which
 * may already have replaced their local paths with uploaded addresses.
 */
package com.tencent.game.publish.business;

import android.text.TextUtils;

import com.google.protobuf.nano.MessageNano;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.app.base.widget.publish.PublishUtil;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishPictextReq;
import com.tencent.mtgp.proto.tgpmobile_proto.TPublishPictextRsp;

import java.util.ArrayList;
import java.util.List;

public class PublishPicTextRequest extends BibleProtocolRequest {


    private long userId = 0;


    private long forumId = 0;
    private String content = "";
    private int type = 1;

    private List<com.tencent.mtgp.media.photo.view.Picture> pictures;

    public PublishPicTextRequest(long userId, long forumId, String content, int type, List<Picture> pictures) {
        super(1115);
        this.userId = userId;
        this.content = content;
        this.forumId = forumId;
        this.pictures = pictures;
        this.type = type;
    }

    @Override
    protected MessageNano getRequestBody() {
        TPublishPictextReq reqBody = new TPublishPictextReq();
        reqBody.userId = this.userId;
        reqBody.forumId = this.forumId;
        reqBody.content = PublishUtil.nullToEmpty(content);
        reqBody.type = type;
        // With a null or empty list, picItems is never assigned, so the body goes out with no
        // picture items.
        if (pictures != null && pictures.size() > 0) {

            List<TPublishPictextReq.PicItem> items = new ArrayList<>();
            for (Picture picture : pictures) {
                TPublishPictextReq.PicItem item = new TPublishPictextReq.PicItem();
                // TextUtils.isEmpty is true for both null and "", so a picture whose path came
                // back null from the upload lookup still gets an empty url here.
                if (!TextUtils.isEmpty(picture.path)) {
                    item.url = picture.path;
                } else {
                    item.url = "";
                }

                item.width = picture.width;
                item.height = picture.height;
                items.add(item);
                // Writes one log line per picture through the error channel, e.g.
                // width=720,height=1280 plus its url.
                RLog.error("PublishPicTextRequest", String.format("width=%d,height=%d,url=%s", item.width, item.height, item.url));
            }
            // The array is sized to the list, so three pictures give a three-element array in the
            // same order as the input list.
            reqBody.picItems = items.toArray(new TPublishPictextReq.PicItem[items.size()]);
        }


        return reqBody;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        return TPublishPictextRsp.class;
    }

}
