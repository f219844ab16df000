/*
 * Protobuf nano message pairing a bytes value, data (field 1), with a uint32 kind (field 2). Both
 * fields are written on every call, so even an empty instance encodes to four bytes: tag 10,
 * length 0, tag 16, value 0. getInstances hands out one shared zero-length array, which
 * ChatRoomHello uses as the default for its repeated field of this type.
 */
package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class ChatRoomCtrlInfo extends MessageNano {
    public byte[] data;
    public int kind;
    /**
     * Volatile, so a thread that sees a non-null value also sees the fully built array.
     */
    private static volatile ChatRoomCtrlInfo[] _emptyArray;

    public static ChatRoomCtrlInfo[] getInstances() {
        // Double-checked locking: the second null test inside the lock stops two threads from each
        // creating an array. Because the array has length zero, sharing it exposes nothing that
        // can change.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ChatRoomCtrlInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChatRoomCtrlInfo() {
        reset();
    }

    public ChatRoomCtrlInfo reset() {
        data = WireFormatNano.EMPTY_BYTES;
        kind = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeBytes(1, data);
        output.writeUInt32(2, kind);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, data);
        size += CodedOutputByteBufferNano.computeUInt32Size(2, kind);
        return size;
    }

    public ChatRoomCtrlInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    data = input.readBytes();
                    break;
                case 16:
                    kind = input.readUInt32();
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
