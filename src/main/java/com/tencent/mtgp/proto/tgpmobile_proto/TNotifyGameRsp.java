/*
 * Defines a response with no fields. It encodes as only what the base class writes, and mergeFrom
 * skips tags until the end of input or an end-group tag, discarding their contents.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TNotifyGameRsp extends MessageNano {

    public TNotifyGameRsp() {
        clear();
    }

    public TNotifyGameRsp clear() {
        this.cachedSize = -1;
        return this;
    }

    @Override
    public TNotifyGameRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // A false return means the skip met an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
