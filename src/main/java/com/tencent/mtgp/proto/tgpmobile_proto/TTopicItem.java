package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * A typed item carrying an opaque byte payload. It is used by itemType, and its content is not
 * parsed here.
 */
public final class TTopicItem extends MessageNano {
    private static volatile TTopicItem[] _emptyArray;
    public int itemType;
    public byte[] data;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public static TTopicItem[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.c) {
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
        // Starts from the library's shared empty byte array rather than null.
        this.data = WireFormatNano.h;
        this.n = -1;
        return this;
    }

    /**
     * Both fields are always written, even when they are zero or empty. So unlike the other
     * messages, a default item still produces bytes on the wire, and b() counts them the same way.
     */
    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.a(1, this.itemType);
        output.a(2, this.data);
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        size += CodedOutputByteBufferNano.c(1, this.itemType);
        size += CodedOutputByteBufferNano.b(2, this.data);
        return size;
    }

    public TTopicItem mergeFrom(CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.itemType = input.f();
                    break;
                case 18:
                    this.data = input.i();
                    break;
                default:
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
