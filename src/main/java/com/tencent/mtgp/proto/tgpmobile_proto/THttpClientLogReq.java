/*
 * Describes one HTTP client log entry: five strings for platform, app version, device id, OS
 * version and model (fields 1-5), a 64-bit timestamp (field 6) and a message (field 7). clear()
 * sets every string to empty and the timestamp to 0. Those are exactly the values writeTo and
 * computeSerializedSize leave out. mergeFrom maps each wire tag back to its field, skips unknown
 * ones, and stops at tag 0.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class THttpClientLogReq extends MessageNano {
    /**
     * None of the string fields may be null: writeTo and computeSerializedSize call equals on
     * each, which would throw.
     */
    public String platform;
    public String appVersion;
    public String deviceId;
    public String osVersion;
    public String model;
    public long timestamp;
    public String message;

    public THttpClientLogReq() {
        clear();
    }

    public THttpClientLogReq clear() {
        platform = "";
        appVersion = "";
        deviceId = "";
        osVersion = "";
        model = "";
        timestamp = 0L;
        message = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Each check here has a matching check in computeSerializedSize(). If one is changed, the reported size will
        // no longer match the bytes written.
        if (!platform.equals("")) {
            output.writeString(1, platform);
        }
        if (!appVersion.equals("")) {
            output.writeString(2, appVersion);
        }
        if (!deviceId.equals("")) {
            output.writeString(3, deviceId);
        }
        if (!osVersion.equals("")) {
            output.writeString(4, osVersion);
        }
        if (!model.equals("")) {
            output.writeString(5, model);
        }
        // timestamp is a plain int64, so a negative value is written as a ten-byte varint plus its
        // tag byte.
        if (timestamp != 0L) {
            output.writeInt64(6, timestamp);
        }
        if (!message.equals("")) {
            output.writeString(7, message);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!platform.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, platform);
        }
        if (!appVersion.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, appVersion);
        }
        if (!deviceId.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, deviceId);
        }
        if (!osVersion.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, osVersion);
        }
        if (!model.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(5, model);
        }
        if (timestamp != 0L) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(6, timestamp);
        }
        if (!message.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(7, message);
        }
        return size;
    }

    public THttpClientLogReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // A field seen twice in the input keeps only its last value.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 to 42 step by 8: each is the field number shifted left by 3 with wire
                // type 2 for strings, so 42 is field 5 (5 << 3 | 2).
                case 10:
                    platform = input.readString();
                    break;
                case 18:
                    appVersion = input.readString();
                    break;
                case 26:
                    deviceId = input.readString();
                    break;
                case 34:
                    osVersion = input.readString();
                    break;
                case 42:
                    model = input.readString();
                    break;
                // Tag 48 is field 6 as a varint (6 << 3 | 0); tag 58 is field 7 as a string (7 <<
                // 3 | 2).
                case 48:
                    timestamp = input.readInt64();
                    break;
                case 58:
                    message = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
