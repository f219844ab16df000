/*
 * Holds a reply with a result code and a list of TForumFeed messages, and encodes or decodes it
 * through the nano MessageNano base. writeTo and computeSerializedSize share the same skip rules:
 * a zero result and null feed slots are left out. mergeFrom overwrites the result but appends
 * incoming feeds to any already held, so a reused instance must be cleared first to avoid mixing
 * old and new feeds.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetSubjectPostRsp extends MessageNano {

    public int result;

    public TForumFeed[] feeds;

    public TGetSubjectPostRsp() {
        clear();
    }

    public TGetSubjectPostRsp clear() {
        // Resets to a zero result and an empty feed array, and marks the cached size unknown so it
        // is recomputed.
        result = 0;
        feeds = TForumFeed.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (result != 0) {
            output.writeInt32(1, result);
        }
        // Each non-null feed is written as a separate field 2 message, so the receiver sees one
        // entry per element in array order.
        if (feeds != null && feeds.length > 0) {
            for (int i = 0; i < feeds.length; i++) {
                com.tencent.mtgp.proto.tgpmobile_proto.TForumFeed element = feeds[i];
                if (null != element) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (result != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, result);
        }
        // Sums, per non-null feed, the tag, the length prefix and the nested message size,
        // matching writeTo's null skipping.
        if (feeds != null && feeds.length > 0) {
            for (int i = 0; i < feeds.length; i++) {
                com.tencent.mtgp.proto.tgpmobile_proto.TForumFeed element = feeds[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    /**
     * Loops over tags: 8 is the result varint and 18 is one feed message; a tag of 0 ends input.
     */
    public TGetSubjectPostRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // Done.
                    return this;
                case 8: {
                    result = input.readInt32();
                    break;
                }
                case 18: {
                    // Looks ahead to count the consecutive field 2 entries without consuming them,
                    // so the feed array is grown once per run.
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 18);
                    // Existing feeds keep their slots; e.g. 1 held and 4 incoming gives a 5-slot
                    // array with new feeds in slots 1 to 4.
                    int i = feeds == null ? 0 : feeds.length;
                    com.tencent.mtgp.proto.tgpmobile_proto.TForumFeed[] newArray = new com.tencent.mtgp.proto.tgpmobile_proto.TForumFeed[i
                            + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(feeds, 0, newArray, 0, i);
                    }
                    // Each feed except the last is followed by another tag 18, which readTag
                    // consumes before the next message is read.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.tencent.mtgp.proto.tgpmobile_proto.TForumFeed();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The final feed is read without consuming the next tag, so the outer loop can
                    // dispatch it.
                    newArray[i] = new com.tencent.mtgp.proto.tgpmobile_proto.TForumFeed();
                    input.readMessage(newArray[i]);
                    feeds = newArray;
                    break;
                }
                // Any other tag is skipped; if parseUnknownField returns false, the merge stops
                // and returns this.
                default: {
                    if (!WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
