/*
 * Protobuf nano message with a uint32 msgType, bytes payload, bytes signature, uint32 sequence and
 * uint32 flags, as fields 1 to 5. msgType, signature and sequence are written on every call, even
 * at their defaults, while payload is left out when empty and flags when zero.
 * computeSerializedSize repeats those choices, so its count matches writeTo.
 */
package fenrivia;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class ExpressMsg extends MessageNano {
    public int msgType;
    public byte[] payload;
    public byte[] signature;
    public int sequence;
    public int flags;

    public ExpressMsg() {
        reset();
    }

    public ExpressMsg reset() {
        msgType = 0;
        payload = WireFormatNano.EMPTY_BYTES; 
        signature = WireFormatNano.EMPTY_BYTES;
        sequence = 0;
        flags = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeUInt32(1, msgType);
        if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(2, payload);
        }
        // Written even when empty, as tag 26 and length 0. A default instance therefore encodes to
        // six bytes, two each for msgType, signature and sequence.
        output.writeBytes(3, signature);
        output.writeUInt32(4, sequence);
        if (flags != 0) {
            output.writeUInt32(5, flags);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeUInt32Size(1, msgType);
        if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
        }
        size += CodedOutputByteBufferNano.computeBytesSize(3, signature);
        size += CodedOutputByteBufferNano.computeUInt32Size(4, sequence);
        if (flags != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, flags);
        }
        return size;
    }

    /**
     * Only the fields that are read get overwritten, so decode into a reset instance to avoid
     * keeping an earlier payload or flags.
     */
    public ExpressMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
                return this;
            case 8:
                this.msgType = input.readUInt32();
                break;
            case 18:
                payload = input.readBytes();
                break;
            case 26:
                signature = input.readBytes();
                break;
            case 32:
                sequence = input.readUInt32();
                break;
            // Tag 40 is field 5 as a varint (5 << 3 | 0).
            case 40:
                flags = input.readUInt32();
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
