/*
 * Holds a client log upload: an optional nested HTTP log record (field 1), a tag string (field 2)
 * and raw bytes (field 3). writeTo and computeSerializedSize skip the same default values: a null
 * message, an empty tag and a zero-length byte array. mergeFrom reads the fields back by wire tag
 * until tag 0 ends the input.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TClientLogReq extends MessageNano {
    public THttpClientLogReq httpLog;
    public String logTag;
    public byte[] logData;

    public TClientLogReq() {
        clear();
    }

    public TClientLogReq clear() {
        httpLog = null;
        logTag = "";
        logData = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (httpLog != null) {
            output.writeMessage(1, httpLog);
        }
        // logTag must not be null: equals is called on it, so a null would throw here and in
        // computeSerializedSize().
        if (!logTag.equals("")) {
            output.writeString(2, logTag);
        }
        // Arrays.equals compares contents, so any zero-length array is skipped, not only the
        // shared EMPTY_BYTES instance.
        if (!Arrays.equals(logData, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(3, logData);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // computeSerializedSize() must skip exactly the fields writeTo skips, or the size it reports will not match
        // the bytes written.
        int size = super.computeSerializedSize();
        if (httpLog != null) {
            size += CodedOutputByteBufferNano
                    .computeMessageSize(1, httpLog);
        }
        if (!logTag.equals("")) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, logTag);
        }
        if (!Arrays.equals(logData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano
                    .computeBytesSize(3, logData);
        }
        return size;
    }

    public TClientLogReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); 18 and 26 are fields 2 and 3
                // built the same way.
                case 10:
                    // An existing httpLog is reused, so a second field 1 in the input merges into
                    // the first object instead of replacing it.
                    if (httpLog == null) {
                        httpLog = new THttpClientLogReq();
                    }
                    input.readMessage(httpLog);
                    break;
                case 18:
                    logTag = input.readString();
                    break;
                case 26:
                    logData = input.readBytes();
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
