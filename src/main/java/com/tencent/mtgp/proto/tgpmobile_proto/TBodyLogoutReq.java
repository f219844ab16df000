/*
 * Protobuf nano request with no fields of its own; parsing only skips whatever fields the input
 * holds.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TBodyLogoutReq extends MessageNano {
    public TBodyLogoutReq() {
        clear();
    }

    public TBodyLogoutReq clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public TBodyLogoutReq mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            // Unknown fields are skipped and the loop repeats; at tag 0, or when parseUnknownField
            // returns false, control leaves the switch and the message is returned.
            switch (tag) {
                default:
                    if (WireFormatNano.parseUnknownField(input, tag))
                        continue;
                case 0:
            }
            return this;
        }
    }
}
