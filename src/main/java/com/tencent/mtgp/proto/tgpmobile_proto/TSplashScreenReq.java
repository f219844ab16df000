/*
 * Carries a single screen-type code as protobuf field 1; it is omitted from the encoding when 0
 * and overwritten by each tag 8 read in mergeFrom.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * splash screen
 */
public final class TSplashScreenReq extends MessageNano {

    /**
     * Any int is accepted; a negative value takes 10 bytes on the wire, since int32 negatives are
     * sign-extended to 64 bits.
     */
    public int screenType;

    public TSplashScreenReq() {
        clear();
    }

    /**
     * A cachedSize of -1 makes the next size request recompute the size instead of reusing it.
     */
    public TSplashScreenReq clear() {
        screenType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.screenType != 0) {
            output.writeInt32(1, this.screenType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int protoSize = super.computeSerializedSize();
        if (this.screenType != 0) {
            protoSize += CodedOutputByteBufferNano.computeInt32Size(1, this.screenType);
        }
        return protoSize;
    }

    public TSplashScreenReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.screenType = input.readInt32();
                    break;
                default:
                    // Other tags are skipped according to their wire type; an end-group tag stops
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    } else {
                        break;
                    }
            }
        }
    }

}
