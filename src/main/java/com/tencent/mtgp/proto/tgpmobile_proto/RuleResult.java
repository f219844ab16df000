package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Protobuf nano message. Unlike the other messages here, fields 1 and 2 are always written, even
 * when zero.
 */
public final class RuleResult extends MessageNano {
    public int resultCode;
    public int resultType;
    public String message;
    public String detail;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return readFrom(input);
    }

    public RuleResult() {
        clear();
    }

    public RuleResult clear() {
        resultCode = 0;
        resultType = 0;
        message = "";
        detail = "";
        // Resets the cached serialized size so it is computed again on next use.
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Written unconditionally, so a zero code still appears on the wire; the size method must
        // match this.
        output.a(1, resultCode);
        output.a(2, resultType);
        if (!message.equals("")) {
            output.a(3, message);
        }
        if (!detail.equals("")) {
            output.a(4, detail);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // Must mirror the writer exactly: both int fields are counted even when zero.
        size += CodedOutputByteBufferNano.c(1, resultCode);
        size += CodedOutputByteBufferNano.c(2, resultType);
        if (!message.equals("")) {
            size += CodedOutputByteBufferNano.b(3, message);
        }
        if (!detail.equals("")) {
            size += CodedOutputByteBufferNano.b(4, detail);
        }
        return size;
    }

    public RuleResult readFrom(CodedInputByteBufferNano input) {
        while (true) {
            // Tag = field number << 3 | wire type; 8 is field 1 varint, 26 is field 3
            // length-delimited.
            int tag = input.a();
            switch (tag) {
                // Tag 0 means end of input.
                case 0:
                    return this;
                case 8: {
                    resultCode = input.f();
                    break;
                }
                case 16: {
                    resultType = input.f();
                    break;
                }
                case 26: {
                    message = input.h();
                    break;
                }
                case 34: {
                    detail = input.h();
                    break;
                }
                default: {
                    // Unknown fields are skipped; a false result (end-group tag) stops parsing.
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
