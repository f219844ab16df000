/*
 * Defines a message with no fields. clear only resets the cached size, and mergeFrom reads and
 * skips every tag until the input ends, so any well-formed payload parses and nothing from it is
 * kept.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TNewMsgPush extends MessageNano {

    public TNewMsgPush() {
        clear();
    }

    public TNewMsgPush clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public TNewMsgPush mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
