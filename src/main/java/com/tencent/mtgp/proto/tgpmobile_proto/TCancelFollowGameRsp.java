/*
 * A message with no fields of its own: clear() only resets the cached size, and mergeFrom() skips
 * every tag it meets. It stops at tag 0, the end of input, or when parseUnknownField returns
 * false.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TCancelFollowGameRsp extends MessageNano {
    public TCancelFollowGameRsp() {
        clear();
    }

    public TCancelFollowGameRsp clear() {
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }

    public TCancelFollowGameRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
