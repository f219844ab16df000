/*
 * Represents a message with no fields. mergeFrom reads tags until the end marker 0 and passes each
 * one to WireFormatNano.parseUnknownField, which skips its bytes. Nothing read is stored in the
 * object, and a false return from the skip ends parsing early.
 */
package com.tencent.mtgp.proto.access_logic_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Empty extends MessageNano {
    public Empty() {
        reset();
    }

    public Empty reset() {
        this.cachedSize = -1;
        return this;
    }

    public Empty mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
            case 0:
                return this;
            default:
                if(!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
                break;
            }
        }
    }
}
