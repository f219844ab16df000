/*
 * Holds one page of video room summaries (repeated TVideoRoomBriefInfo, field 1) plus an int32
 * total (field 2), and converts them to and from the protobuf nano wire format. writeTo emits the
 * rooms before total, and computeSerializedSize applies the same rules, so the two agree on the
 * byte count. mergeFrom appends parsed rooms to those already held and replaces total whenever
 * field 2 appears.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetAllVideoRsp extends MessageNano {

    public TVideoRoomBriefInfo[] videoRooms;
    public int total;

    public TGetAllVideoRsp() {
        clear();
    }

    public TGetAllVideoRsp clear() {
        videoRooms = TVideoRoomBriefInfo.emptyArray();
        total = 0;
        // Resetting cachedSize to -1 forces the next size query to recompute rather than reuse a
        // stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (videoRooms != null && videoRooms.length > 0) {
            for (int i = 0; i < videoRooms.length; i++) {
                TVideoRoomBriefInfo element = videoRooms[i];
                // Null entries are left out of the output, and the size loop below skips them
                // identically.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        // total is written even when it is 0, which costs 2 bytes in that case.
        output.writeInt32(2, total);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (videoRooms != null && videoRooms.length > 0) {
            for (int i = 0; i < videoRooms.length; i++) {
                TVideoRoomBriefInfo element = videoRooms[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        size += CodedOutputByteBufferNano.computeInt32Size(2, total);
        return size;
    }

    @Override
    public TGetAllVideoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        int arrayLength;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                case 10:

                    // Counts the consecutive tag-10 entries ahead, starting with this one, without
                    // advancing the input. This lets the array grow once per run instead of once
                    // per element.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // tag is reused here as the next free index, starting just past any rooms
                    // already held.
                    tag = videoRooms == null ? 0 : videoRooms.length;
                    TVideoRoomBriefInfo[] tVideoRooms = new TVideoRoomBriefInfo[tag + arrayLength];
                    if (tag != 0) {
                        System.arraycopy(videoRooms, 0, tVideoRooms, 0, tag);
                    }
                    // Example: with 1 existing room and 2 incoming, the array has length 3. Index
                    // 1 is read in this loop and followed by readTag, which consumes the repeated
                    // tag 10. Index 2 is read after the loop, leaving the following tag for the
                    // outer readTag.
                    while (tag < tVideoRooms.length - 1) {
                        tVideoRooms[tag] = new TVideoRoomBriefInfo();
                        input.readMessage(tVideoRooms[tag]);
                        input.readTag();
                        tag++;
                    }
                    tVideoRooms[tag] = new TVideoRoomBriefInfo();
                    input.readMessage(tVideoRooms[tag]);
                    videoRooms = tVideoRooms;
                    break;

                // Tag 16 is field 2 as a varint; a later occurrence replaces an earlier total.
                case 16:

                    total = input.readInt32();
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
