/*
 * Pairs one TPicItem picture with an int32 index as a protobuf nano message. writeTo emits field 1
 * only when a picture is set and field 2 only when the index is nonzero, so an index of 0 and a
 * missing index read back alike; computeSerializedSize uses the same tests. mergeFrom merges a
 * field-1 picture into any existing TPicItem and overwrites the index.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TForumTopicPicture extends MessageNano {
    /**
     * Lazily created shared zero-length array; volatile together with the locked recheck ensures
     * only one array is published.
     */
    private static volatile TForumTopicPicture[] cachedArray;
    public TPicItem picture;
    public int index;

    public static TForumTopicPicture[] getEmptyArray() {
        if (cachedArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedArray == null) {
                    cachedArray = new TForumTopicPicture[0];
                }
            }
        }

        return cachedArray;
    }

    public TForumTopicPicture() {
        clear();
    }

    public TForumTopicPicture clear() {
        picture = null;
        index = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (picture != null) {
            output.writeMessage(1, picture);
        }
        if (index != 0) {
            output.writeInt32(2, index);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (picture != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, picture);
        }
        if (index != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, index);
        }
        return size;
    }

    @Override
    public TForumTopicPicture mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second field-1 record is merged into the same TPicItem instead of
                    // replacing it.
                    if (this.picture == null) {
                        this.picture = new TPicItem();
                    }
                    input.readMessage(this.picture);
                    break;
                // Tag 16 is field 2 as a varint; a later occurrence overwrites an earlier one.
                case 16:
                    this.index = input.readInt32();
                    break;
                default:
                    // Other tags are skipped; an end-group tag stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
