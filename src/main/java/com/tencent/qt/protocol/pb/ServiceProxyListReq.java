package com.tencent.qt.protocol.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Nano protobuf request with four optional fields; a field at its default (0 or empty) is omitted
 * on the wire.
 */
public final class ServiceProxyListReq extends MessageNano {

    public int appId;
    public byte[] requestKey;
    public int pageIndex;
    public byte[] filter;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public ServiceProxyListReq clear() {
        appId = 0;
        requestKey = WireFormatNano.h;
        pageIndex = 0;
        filter = WireFormatNano.h;

        // -1 invalidates the cached serialized size after the reset.
        n = -1;
        return this;
    }

    public ServiceProxyListReq() {
        clear();
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // Unlike the response messages, appId is omitted when zero, so a zero appId and an absent
        // one read back identically.
        if (appId != 0) {
            output.b(1, appId);
        }
        if (!Arrays.equals(requestKey, WireFormatNano.h)) {
            output.a(2, requestKey);
        }

        if (pageIndex != 0) {
            output.b(3, pageIndex);
        }

        if (!Arrays.equals(filter, WireFormatNano.h)) {
            output.a(4, filter);
        }
        super.a(output);
    }

    @Override
    protected int b() {
        // Must stay in step with a(): the same fields under the same conditions, or the size
        // prepared for writing will be wrong.
        int i = super.b();

        if (appId != 0) {
            i += CodedOutputByteBufferNano.d(1, appId);
        }
        if (!Arrays.equals(this.requestKey, WireFormatNano.h)) {
            i += CodedOutputByteBufferNano.b(2, this.requestKey);
        }
        if (pageIndex != 0) {
            i += CodedOutputByteBufferNano.d(3, pageIndex);
        }
        if (!Arrays.equals(filter, WireFormatNano.h)) {
            i += CodedOutputByteBufferNano.b(4, filter);
        }
        return i;
    }

    public ServiceProxyListReq mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            // 24 is field 3 as varint; 8, 18 and 34 are fields 1, 2 and 4.
            int i = input.a();
            switch (i) {
                case 0:
                    return this;

                case 8:
                    appId = input.j();
                    break;

                case 18:
                    requestKey = input
                            .i();
                    break;

                case 24:
                    pageIndex = input.j();
                    break;

                case 34:
                    filter = input.i();
                    break;

                default:
                    // Unknown fields are skipped; a failed skip ends parsing with the fields read
                    // so far.
                    if (!WireFormatNano.a(
                            input, i))
                        return this;

                    break;
            }
        }
    }
}
