/*
 * Serializes and parses an HTTP client log record in protobuf nano wire format: app, device and
 * session ids, url, user agent, a time value and free-text content. appId, deviceId and sessionId
 * are written on every call, and the other four fields only when non-empty or non-zero.
 * TClientLogReq carries this message as its field 1.
 */
package com.tencent.mtgp.proto.tgpmobile_file_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class THttpClientLogReq extends MessageNano {
    public String appId;
    public String deviceId;
    public String sessionId;
    public String url;
    public String userAgent;
    public long time;
    public String content;

    public THttpClientLogReq() {
        clear();
    }

    public THttpClientLogReq clear() {
        // appId defaults to the string "0", not an empty string, so a cleared record still sends
        // that value as field 1.
        appId = "0";
        deviceId = "";
        sessionId = "";
        url = "";
        userAgent = "";
        time = 0L;
        content = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // The three id strings are written unconditionally, so an empty deviceId or sessionId
        // still costs a tag byte and a zero length byte.
        output.writeString(1, this.appId);
        output.writeString(2, this.deviceId);
        output.writeString(3, this.sessionId);
        if (!this.url.equals("")) {
            output.writeString(4, url);
        }
        if (!this.userAgent.equals("")) {
            output.writeString(5, userAgent);
        }
        // A zero time is treated as absent and omitted, so a reader sees the default 0 either way.
        if (this.time != 0L) {
            output.writeUInt64(6, time);
        }
        if (!this.content.equals("")) {
            output.writeString(7, content);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Sizes follow the same conditions as writeTo, field by field.
        size += CodedOutputByteBufferNano.computeStringSize(1, this.appId);
        size += CodedOutputByteBufferNano.computeStringSize(2, this.deviceId);
        size += CodedOutputByteBufferNano.computeStringSize(3, this.sessionId);
        if (!this.url.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, url);
        }
        if (!this.userAgent.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, userAgent);
        }
        if (this.time != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(6, time);
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, content);
        }
        return size;
    }

    /**
     * A repeated field overwrites its earlier value, and fields not seen keep what they held, so
     * call clear first to parse into a reused object.
     */
    public THttpClientLogReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.appId = input.readString();
                    break;
                }
                case 18: {
                    this.deviceId = input.readString();
                    break;
                }
                case 26: {
                    this.sessionId = input.readString();
                    break;
                }
                case 34: {
                    this.url = input.readString();
                    break;
                }
                case 42: {
                    this.userAgent = input.readString();
                    break;
                }
                // Field 6 is a varint, so its tag is 6 × 8 + 0 = 48.
                case 48: {
                    this.time = input.readUInt64();
                    break;
                }
                case 58: {
                    this.content = input.readString();
                    break;
                }
            }
        }
    }
}
