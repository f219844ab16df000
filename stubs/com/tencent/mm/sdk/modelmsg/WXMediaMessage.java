package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's WXMediaMessage: a message to share, with its title, description,
 * thumbnail and content object.
 */
public final class WXMediaMessage {

    /**
     * The content of a message: a web page, an image.
     */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    /**
     * Nothing checks the size of the thumbnail here, unlike in the SDK.
     */
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
