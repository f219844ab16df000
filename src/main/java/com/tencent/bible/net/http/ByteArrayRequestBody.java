/*
 * Holds a byte array as a request body with the MIME type it is sent under. Both are required and
 * rejected when null, and the one-argument constructor uses application/octet-stream.
 */
package com.tencent.bible.net.http;

/**
 * binary request body, each body can have its own mime-type.
 */
public class ByteArrayRequestBody extends RequestBody
{
    private String mimeType;
    private byte[] content;
    
    public ByteArrayRequestBody(final byte[] data, final String mimeType) {
        super();
        if (mimeType == null) {
            throw new IllegalArgumentException("MIME type may not be null");
        }
        if (data == null) {
            throw new IllegalArgumentException("byte[] may not be null");
        }
        this.mimeType = mimeType;
        // The array is kept by reference, so later changes made by the caller show up in
        // getContent.
        this.content = data;

    }
    
    public ByteArrayRequestBody(final byte[] data) {
        this(data, "application/octet-stream");
    }

    public String getMimeType() {
        return mimeType;
    }
    
    public byte[] getContent(){
        return this.content;
    }

}
