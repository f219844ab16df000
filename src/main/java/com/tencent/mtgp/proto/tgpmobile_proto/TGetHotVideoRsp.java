/*
 * Holds a list of TVideoRoomBriefInfo messages named hotVideos, encoded as repeated field 1 in
 * protobuf nano wire format. writeTo emits each non-null element as a length-delimited message,
 * and computeSerializedSize sums the same elements so the two agree. mergeFrom appends each run of
 * field-1 entries onto the existing array, so parsing twice without clear yields both sets.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetHotVideoRsp extends MessageNano {
    public TVideoRoomBriefInfo[] hotVideos;

    public TGetHotVideoRsp() {
        clear();
    }

    public TGetHotVideoRsp clear() {
        hotVideos = TVideoRoomBriefInfo.emptyArray();
        // Invalidates the cached size after the array is replaced.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (hotVideos != null && hotVideos.length > 0) {
            for (int i = 0; i < hotVideos.length; i++) {
                TVideoRoomBriefInfo element = hotVideos[i];
                // Null slots are not encoded; the size loop applies the same test.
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
        if (hotVideos != null && hotVideos.length > 0) {
            for (int i = 0; i < hotVideos.length; i++) {
                TVideoRoomBriefInfo element = hotVideos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public TGetHotVideoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        int arrayLength;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                case 10:

                    // The run count includes the current entry, so arrayLength is at least 1 here
                    // and the final read below always has a slot.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // tag now serves as the write index, starting after the entries already
                    // present.
                    tag = hotVideos == null ? 0 : hotVideos.length;
                    TVideoRoomBriefInfo[] tVideoRoomBriefInfos = new TVideoRoomBriefInfo[tag + arrayLength];
                    if (tag != 0) {
                        System.arraycopy(hotVideos, 0, tVideoRoomBriefInfos, 0, tag);
                    }
                    // Reads all but the last new element, consuming the following tag 10 after
                    // each one. Example: 0 existing and 2 incoming gives slot 0 here and slot 1
                    // below, with the outer loop reading the tag after the run.
                    while (tag < tVideoRoomBriefInfos.length - 1) {
                        tVideoRoomBriefInfos[tag] = new TVideoRoomBriefInfo();
                        input.readMessage(tVideoRoomBriefInfos[tag]);
                        input.readTag();
                        tag++;
                    }
                    tVideoRoomBriefInfos[tag] = new TVideoRoomBriefInfo();
                    input.readMessage(tVideoRoomBriefInfos[tag]);
                    hotVideos = tVideoRoomBriefInfos;
                    break;

                default:
                    // Unknown tags are skipped and discarded; mergeFrom does not retain them.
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
