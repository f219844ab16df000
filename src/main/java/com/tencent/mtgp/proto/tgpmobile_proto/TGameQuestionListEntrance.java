/*
 * Holds an entranceId, a title and a sortOrder, and encodes or decodes them with the nano protobuf
 * runtime, writing each only when non-zero or non-empty. computeSerializedSize repeats those
 * checks so its total matches writeTo, and mergeFrom overwrites fields until the input ends.
 * emptyArray supplies a shared zero-length array of this type.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGameQuestionListEntrance extends MessageNano {

    /**
     * volatile makes the array written inside the lock visible to threads that read it in the
     * unlocked first check of emptyArray.
     */
    private static volatile TGameQuestionListEntrance[] _emptyArray;
    public long entranceId;
    public String title;
    public int sortOrder;

    public static TGameQuestionListEntrance[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TGameQuestionListEntrance[0];
                }
            }
        }
        return _emptyArray;
    }

    public TGameQuestionListEntrance() {
        clear();
    }

    public TGameQuestionListEntrance clear() {
        entranceId = 0L;
        title = "";
        sortOrder = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // An entranceId or sortOrder of 0 is omitted, so after parsing, 0 cannot be told apart
        // from an absent value.
        if (entranceId != 0L) {
            output.writeInt64(1, entranceId);
        }
        if (!title.equals("")) {
            output.writeString(2, title);
        }
        if (sortOrder != 0) {
            output.writeInt32(3, sortOrder);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (entranceId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, entranceId);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        if (sortOrder != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, sortOrder);
        }
        return size;
    }

    @Override
    public TGameQuestionListEntrance mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 8 is the int64 varint for field 1, tag 18 is the title string for field 2, and
            // tag 24 is the int32 varint for field 3.
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;

                case 0: // '\0'
                    return this;

                case 8: // '\b'
                    entranceId = input.readInt64();
                    break;

                case 18: // '\022'
                    title = input.readString();
                    break;

                case 24: // '\030'
                    sortOrder = input.readInt32();
                    break;
            }
        }
    }
}
