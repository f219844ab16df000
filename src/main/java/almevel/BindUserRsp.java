/*
 * Protobuf nano response message carrying a uint32 code as field 1 and a string message as field
 * 2. code is written on every call, zero included, while an empty message is left out.
 * computeSerializedSize applies the same rules, so its total matches writeTo. mergeFrom overwrites
 * each field it meets and skips unknown tags.
 */
package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class BindUserRsp extends MessageNano {
    public int code;
    public String message;

    public BindUserRsp() {
        reset();
    }

    public BindUserRsp reset() {
        code = 0;
        message = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written even when zero, so a default instance still encodes to two bytes: tag 8 and
        // value 0.
        output.writeUInt32(1, code);
        if (!message.equals("")) {
            output.writeString(2, message);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeUInt32Size(1, code);
        if (!message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, message);
        }
        return size;
    }

    public BindUserRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint, and tag 18 is field 2 as a length-delimited value.
                case 8:
                    code = input.readUInt32();
                    break;
                case 18:
                    message = input.readString();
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
