/*
 * Holds a list of TVideoBannerInfo messages, carried as repeated field 1, and reads and writes it
 * in protobuf nano wire format. The writer and the size calculation share the same null-skipping
 * loop, so getSerializedSize matches what writeTo emits. Parsing appends to the current list, so
 * merging two encoded responses concatenates their banners.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetBannerVideoRsp extends MessageNano {
    public TVideoBannerInfo[] banners;

    public TGetBannerVideoRsp() {
        clear();
    }

    public TGetBannerVideoRsp clear() {
        banners = TVideoBannerInfo.emptyArray();
        // -1 means the serialized size is unknown and must be recomputed after this reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (banners != null && banners.length > 0) {
            for (int i = 0; i < banners.length; i++) {
                TVideoBannerInfo element = banners[i];
                // A null banner produces no bytes at all; leaving this test out would fail inside
                // writeMessage.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (banners != null && banners.length > 0) {
            for (int i = 0; i < banners.length; i++) {
                TVideoBannerInfo element = banners[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public TGetBannerVideoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        int arrayLength;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                // Tag 10 equals field 1 shifted left by 3 with wire type 2, the length-delimited
                // encoding of a nested message.
                case 10:

                    // Returns the run length of consecutive field-1 entries from the current
                    // position and rewinds, so the input is still positioned at this first entry's
                    // length prefix.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    tag = banners == null ? 0 : banners.length;
                    TVideoBannerInfo[] tVideoBannerInfos = new TVideoBannerInfo[tag + arrayLength];
                    if (tag != 0) {
                        System.arraycopy(banners, 0, tVideoBannerInfos, 0, tag);
                    }
                    // Every entry except the last is followed by an explicit readTag to swallow
                    // the repeated tag 10. For a run of 1, this loop does not execute and only the
                    // single read below happens.
                    while (tag < tVideoBannerInfos.length - 1) {
                        tVideoBannerInfos[tag] = new TVideoBannerInfo();
                        input.readMessage(tVideoBannerInfos[tag]);
                        input.readTag();
                        tag++;
                    }
                    tVideoBannerInfos[tag] = new TVideoBannerInfo();
                    input.readMessage(tVideoBannerInfos[tag]);
                    banners = tVideoBannerInfos;
                    break;

                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    // a field that cannot be skipped ends parsing
                case 0:
                    return this;
            }
        }
        return this;
    }

}
