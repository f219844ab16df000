/*
 * Holds a four-field protobuf nano message, with two int32 codes and two strings, and converts it
 * to and from the wire format. clear() sets the defaults, writeTo and computeSerializedSize walk
 * the same fields in field-number order, and mergeFrom reads tags until the input ends. Unlike the
 * string fields, both int fields are written even when they are zero.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class RuleResult extends MessageNano {
    public int resultCode;
    public int resultType;
    public String message;
    public String detail;

    public RuleResult() {
        clear();
    }

    public RuleResult clear() {
        resultCode = 0;
        resultType = 0;
        message = "";
        detail = "";
        // -1 marks the cached size as stale, so the next size query recomputes it instead of
        // reusing a value from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written with no default check, so a cleared message still costs two bytes per int field:
        // code 0 encodes as tag 8 followed by value 0.
        output.writeInt32(1, resultCode);
        output.writeInt32(2, resultType);
        if (!message.equals("")) {
            output.writeString(3, message);
        }
        if (!detail.equals("")) {
            output.writeString(4, detail);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must count exactly the fields writeTo emits, under the same conditions, or a length
        // computed for this message would not match the bytes actually written.
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        size += CodedOutputByteBufferNano.computeInt32Size(2, resultType);
        if (!message.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, message);
        }
        if (!detail.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, detail);
        }
        return size;
    }

    public RuleResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A tag is the field number shifted left three bits plus the wire type: 8 is field 1
            // varint, 26 is field 3 length-delimited; a repeated occurrence overwrites the earlier
            // value.
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    resultCode = input.readInt32();
                    break;
                }
                case 16: {
                    resultType = input.readInt32();
                    break;
                }
                case 26: {
                    message = input.readString();
                    break;
                }
                case 34: {
                    detail = input.readString();
                    break;
                }
                default: {
                    // Unknown tags are skipped rather than failing the read; a false return from
                    // the library, as for an end-group tag, stops parsing here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
