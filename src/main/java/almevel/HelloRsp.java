/*
 * Protobuf nano reply with six uint32 fields. resultCode is always written. userId, sessionId,
 * expireTime, interval and idleInterval are left out when zero, so on the wire a zero and an
 * absent field look the same. computeSerializedSize tests the same conditions as writeTo, and
 * mergeFrom overwrites only the fields present, skipping any unknown tag.
 */
package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class HelloRsp extends MessageNano {
    public int resultCode;
    public int userId;
    public int sessionId;
    public int expireTime;
    /** 心跳间隔(毫秒)，0为不下发 */
    public int interval;
    /** 空闲时的心跳间隔(毫秒)，0为不下发 */
    public int idleInterval;

    public HelloRsp() {
        reset();
    }

    public HelloRsp reset() {
        resultCode = 0;
        userId = 0;
        sessionId = 0;
        expireTime = 0;
        interval = 0;
        idleInterval = 0;
        // Clears the cached size so the next query recomputes it against the zeroed fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: resultCode 0 and userId 5, with the rest zero, encode to four bytes: tag 8 with
        // 0, then tag 16 with 5.
        output.writeUInt32(1, resultCode);
        if (userId != 0) {
            output.writeUInt32(2, userId);
        }
        if (sessionId != 0) {
            output.writeUInt32(3, sessionId);
        }
        if (expireTime != 0) {
            output.writeUInt32(4, expireTime);
        }
        if (interval != 0) {
            output.writeUInt32(5, interval);
        }
        if (idleInterval != 0) {
            output.writeUInt32(6, idleInterval);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A negative value counts as a five-byte varint plus the tag, matching how writeUInt32
        // encodes it.
        size += CodedOutputByteBufferNano.computeUInt32Size(1, resultCode);
        if (userId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, userId);
        }
        if (sessionId != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, sessionId);
        }
        if (expireTime != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, expireTime);
        }
        if (interval != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(5, interval);
        }
        if (idleInterval != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(6, idleInterval);
        }
        return size;
    }

    /**
     * Absent fields are not reset here. Merging into a reused instance therefore keeps an old
     * nonzero interval when the new reply omits it; call reset first to read a zero.
     */
    public HelloRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each tag is the field number shifted left by three, with wire type 0 for
                // varints: field 1 is 8 and field 6 is 48.
                case 8:
                    resultCode = input.readUInt32();
                    break;
                case 16:
                    userId = input.readUInt32();
                    break;
                case 24:
                    sessionId = input.readUInt32();
                    break;
                case 32:
                    expireTime = input.readUInt32();
                    break;
                case 40:
                    interval = input.readUInt32();
                    break;
                case 48:
                    idleInterval = input.readUInt32();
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
