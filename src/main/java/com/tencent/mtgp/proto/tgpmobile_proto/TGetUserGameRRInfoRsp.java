/*
 * Response wrapping one optional UserGameRRInfo submessage as field 1, using the protobuf nano
 * runtime. A null info is not written, and reset sets info back to null.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserGameRRInfoRsp extends MessageNano {


    // fields

    public UserGameRRInfo info;

    // methods

    public TGetUserGameRRInfoRsp() {
        reset();
    }

    public TGetUserGameRRInfoRsp reset() {
        info = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // writeMessage emits the submessage with a length prefix taken from the submessage's own
        // serialized size.
        if (info != null) {
            output.writeMessage(1, info);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (info != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, info);
        }
        return size;
    }

    public TGetUserGameRRInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // An existing info is merged into rather than replaced. When field 1 appears
                    // twice, fields set by the second copy overwrite the first, while fields
                    // absent from it keep their earlier values.
                    if (info == null) {
                        info = new UserGameRRInfo();
                    }
                    input.readMessage(info);
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
