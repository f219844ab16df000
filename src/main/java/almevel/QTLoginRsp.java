/*
 * Protobuf nano reply with a uint32 status as field 1 and a string sessionToken as field 2. status
 * is always written, and sessionToken only when non-empty; computeSerializedSize counts the same
 * pieces. mergeFrom reads tags until the input ends and keeps the last value seen for each field.
 */
package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class QTLoginRsp extends MessageNano {
    public int status;
    public String sessionToken;

    public QTLoginRsp() {
        reset();
    }

    public QTLoginRsp reset() {
        status = 0;
        sessionToken = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeUInt32(1, status);
        if (!sessionToken.equals("")) {
            output.writeString(2, sessionToken);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeUInt32Size(1, status);
        // computeStringSize counts the UTF-8 byte length rather than the char count, plus the tag
        // and length prefix.
        if (!sessionToken.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, sessionToken);
        }
        return size;
    }

    public QTLoginRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    status = input.readUInt32();
                    break;
                case 18:
                    // readString decodes UTF-8. When this field is absent, any earlier
                    // sessionToken stays in place unless reset ran first.
                    sessionToken = input.readString();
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
