/*
 * Builds the command 116 feedback request from the text and an optional list of image URLs.
 */
package com.tencent.mtgp.setting.feedback;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.request.BibleProtocolRequest;
import com.tencent.mtgp.proto.tgpmobile_proto.TUserFeedBackReq;

import java.util.ArrayList;

/**
 * 用户反馈接口
 */
public class UserFeedBackRequest extends BibleProtocolRequest {

    private String content;
    private ArrayList<String> imagePaths;

    public UserFeedBackRequest(String content, ArrayList<String> imagePaths) {
        super(116);
        this.content = content;
        this.imagePaths = imagePaths;
    }

    @Override
    protected MessageNano getRequestBody() {
        TUserFeedBackReq req = new TUserFeedBackReq();
        req.content = this.content;
        // The image list goes in the contacts field as an array; null stays null, and an empty
        // list becomes an empty array.
        req.contacts = this.imagePaths == null ? null : imagePaths.toArray(new String[0]);
        return req;
    }

    @Override
    protected Class<? extends MessageNano> getResponseType() {
        // No response class is given; FeedBackManager uses only the result code and message for
        // command 116.
        return null;
    }
}
