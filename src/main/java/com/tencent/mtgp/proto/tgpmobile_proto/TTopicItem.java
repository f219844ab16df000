/*
 * Wraps an item type, a raw byte payload and a second type number for the wire, and keeps a cached
 * zero-length array for callers that need one. Fields 1 and 2 are written even at their defaults,
 * while field 3 is left out when it is 0.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TTopicItem extends MessageNano {
    private static volatile TTopicItem[] _emptyArray;
    public int itemType;
    /**
     * Field 2 holds opaque bytes; reset() points it at WireFormatNano.EMPTY_BYTES.
     */
    public byte[] data;
    public int type;

    public static TTopicItem[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TTopicItem[ 0 ];
                }
            }
        }
        return _emptyArray;
    }

    public TTopicItem() {
        reset();
    }

    public TTopicItem reset() {
        this.itemType = 0;
        this.data = WireFormatNano.EMPTY_BYTES;
        this.type = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Both fields are always written, even when they are zero or empty. So unlike the other
     * messages, a default item still produces bytes on the wire, and computeSerializedSize() counts them the same way.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An all-default item still takes 4 bytes: tag 8 and value 0 for itemType, then tag 18 and
        // length 0 for an empty data.
        output.writeInt32(1, this.itemType);
        output.writeBytes(2, this.data);
        // type (field 3) is skipped at 0, so a reader that never sees tag 24 leaves it at 0.
        if (this.type != 0) {
            output.writeInt32(3, this.type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.itemType);
        size += CodedOutputByteBufferNano.computeBytesSize(2, this.data);
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.type);
        }
        return size;
    }

    public TTopicItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 24: {
                    this.type = input.readInt32();
                    break;
                }
                case 0:
                    return this;
                case 8:
                    this.itemType = input.readInt32();
                    break;
                case 18:
                    // readBytes() reads a length prefix and then that many bytes into data.
                    this.data = input.readBytes();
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
