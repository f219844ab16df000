/*
 * Holds a four-field request, two uint32 and two bytes fields, and serialises it with the protocol
 * buffer nano runtime. The constructor clears every field to zero or the shared empty array.
 * writeTo() emits only fields that differ from those defaults, and computeSerializedSize() counts
 * the same fields. mergeFrom() reads tags until input ends and skips or retains unknown ones.
 */
package com.tencent.qt.protocol.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class ServiceProxyListReq extends MessageNano {

    public int appId;
    public byte[] requestKey;
    public int pageIndex;
    public byte[] filter;

    /**
     * Restores defaults and sets cachedSize to -1 so the size is recomputed, then returns this for
     * chaining.
     */
    public ServiceProxyListReq clear() {
        appId = 0;
        requestKey = WireFormatNano.EMPTY_BYTES;
        pageIndex = 0;
        filter = WireFormatNano.EMPTY_BYTES;

        cachedSize = -1;
        return this;
    }

    public ServiceProxyListReq() {
        clear();
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Zero values are omitted, so a zero appId or pageIndex looks the same on the wire as an
        // unset field.
        if (appId != 0) {
            output.writeUInt32(1, appId);
        }
        if (!Arrays.equals(requestKey, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, requestKey);
        }

        if (pageIndex != 0) {
            output.writeUInt32(3, pageIndex);
        }

        if (!Arrays.equals(filter, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, filter);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must stay in step with writeTo(): the same fields under the same conditions, or the size
        // prepared for writing will be wrong.
        int size = super.computeSerializedSize();

        if (appId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, appId);
        }
        if (!Arrays.equals(this.requestKey, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, this.requestKey);
        }
        if (pageIndex != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, pageIndex);
        }
        if (!Arrays.equals(filter, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, filter);
        }
        return size;
    }

    public ServiceProxyListReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags are the field number times 8 plus the wire type: 8 and 24 are varint fields 1
            // and 3, 18 and 34 are length-delimited fields 2 and 4, and 0 signals the end of
            // input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;

                case 8:
                    appId = input.readUInt32();
                    break;

                case 18:
                    requestKey = input
                            .readBytes();
                    break;

                case 24:
                    pageIndex = input.readUInt32();
                    break;

                case 34:
                    filter = input.readBytes();
                    break;

                // A false return from parseUnknownField, as on an end-group tag, stops parsing
                // instead of reading the rest of the input.
                default:
                    if (!WireFormatNano.parseUnknownField(
                            input, tag))
                        return this;

                    break;
            }
        }
    }
}
