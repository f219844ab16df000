/*
 * Protobuf nano message combining a uint32 requestId, an optional nested ChatRoomHello and the
 * identity bytes. requestId is always written, hello only when non-null, and identity only when
 * non-empty. computeSerializedSize mirrors those tests, so the size it reports equals what writeTo
 * emits.
 */
package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class HelloReq extends MessageNano {
    public int requestId;
    public ChatRoomHello hello;
    /** 设备身份 */
    public byte[] identity;

    public HelloReq() {
        reset();
    }

    public HelloReq reset() {
        requestId = 0;
        // null means there is no hello field; the submessage is created only when one is parsed.
        hello = null;
        identity = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeUInt32(1, requestId);
        if (hello != null) {
            output.writeMessage(2, hello);
        }
        if (identity.length > 0) {
            output.writeBytes(3, identity);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A requestId of 0 still costs two bytes; a value of 300 costs three, because it needs a
        // two-byte varint after the tag.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, requestId);
        if (hello != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, hello);
        }
        if (identity.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(3, identity);
        }
        return size;
    }

    public HelloReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    requestId = input.readUInt32();
                    break;
                case 18:
                    // An existing hello is merged into rather than replaced. If field 2 appears
                    // twice, fields the second occurrence lacks keep their first values, and the
                    // two infos lists are concatenated.
                    if (hello == null) {
                        hello = new ChatRoomHello();
                    }
                    input.readMessage(hello);
                    break;
                case 26:
                    identity = input.readBytes();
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
