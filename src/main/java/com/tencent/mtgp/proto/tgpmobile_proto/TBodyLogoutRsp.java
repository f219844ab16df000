/*
 * Protobuf nano response with no fields of its own; parsing just skips every field it meets.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TBodyLogoutRsp extends MessageNano {
    public TBodyLogoutRsp() {
        clear();
    }

    public TBodyLogoutRsp clear() {
        cachedSize = -1;
        return this;
    }

    @Override
    public TBodyLogoutRsp mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each unknown field is skipped in turn; tag 0 or a false return from
            // parseUnknownField exits the switch, and the empty message is returned.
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
