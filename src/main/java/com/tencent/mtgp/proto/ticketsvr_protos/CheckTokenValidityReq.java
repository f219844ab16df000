package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Both fields are written unconditionally, so even empty arrays produce a tag and a zero length.
 */
public final class CheckTokenValidityReq extends MessageNano {
    public byte[] token;
    public byte[] appKey;

    @Override
    public MessageNano b(final CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public CheckTokenValidityReq() {
        reset();
    }

    /**
     * Defaults both fields to the shared empty byte array and clears the cached size.
     */
    public CheckTokenValidityReq reset() {
        token = WireFormatNano.h;
        appKey = WireFormatNano.h;
        n = -1;
        return this;
    }

    @Override
    public void a(final CodedOutputByteBufferNano output) throws CodedOutputByteBufferNano.OutOfSpaceException {
        output.a(1, this.token);
        output.a(2, this.appKey);
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        // Counts both fields always, matching the unconditional writes above.
        size += CodedOutputByteBufferNano.b(1, this.token);
        size += CodedOutputByteBufferNano.b(2, this.appKey);
        return size;
    }

    /**
     * A repeated field overwrites the earlier value; unknown tags are skipped and retained.
     */
    public CheckTokenValidityReq mergeFrom(final CodedInputByteBufferNano input) {
        while (true) {
            final int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 10: {
                    this.token = input.i();
                    continue;
                }
                case 18: {
                    this.appKey = input.i();
                    continue;
                }
            }
        }
    }
}
