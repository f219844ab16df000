package com.tencent.qt.protocol.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Arrays;

/**
 * Nano protobuf response holding a result code, a message and two repeated int lists that the
 * reader accepts packed or unpacked.
 */
public final class ServiceProxyListRsp extends MessageNano {

    public int resultCode;
    public byte[] message;
    public int[] proxyIds;
    public int[] proxyTypes;

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public ServiceProxyListRsp clear() {
        resultCode = 0;
        message = WireFormatNano.h;
        proxyIds = WireFormatNano.a;
        proxyTypes = WireFormatNano.a;

        // -1 marks the cached size as stale.
        n = -1;
        return this;
    }

    public ServiceProxyListRsp() {
        clear();
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        {
            int j = 0;

            // resultCode is written even when zero, so b() counts it unconditionally as well.
            output.b(1, resultCode);
            if (!Arrays.equals(message, WireFormatNano.h)) {
                output.a(2, message);
            }
            if ((proxyIds != null) && (proxyIds.length > 0)) {
                for (int i = 0; i < proxyIds.length; i++) {
                    // Elements are written unpacked with one tag each, so the size in b() adds a
                    // one-byte tag per element.
                    output.b(3, proxyIds[i]);
                }
            }
            if ((proxyTypes != null) && (proxyTypes.length > 0)) {
                for (int i = j; i < proxyTypes.length; i++)
                    output.b(4, proxyTypes[i]);
            }
            super.a(output);
        }
    }

    @Override
    protected int b() {
        int i = 0;
        int j = super.b();

        j += CodedOutputByteBufferNano.d(1, resultCode);
        if (!Arrays.equals(message, WireFormatNano.h)) {
            j += CodedOutputByteBufferNano.b(2, message);
        }
        if ((proxyIds != null) && (proxyIds.length > 0)) {
            int k = 0;
            for (int m = 0; m < proxyIds.length; m++) {
                k += CodedOutputByteBufferNano.d(proxyIds[m]);
            }
            // One tag byte per element plus each varint; for example two ids of 1 and 300 give 1+2
            // payload bytes plus 2 tag bytes, 5 in total.
            j = j + k + 1 * proxyIds.length;
        }
        if ((proxyTypes != null) && (proxyTypes.length > 0)) {
            int k = 0;
            for (int m = i; m < proxyTypes.length; m++) {
                k += CodedOutputByteBufferNano.d(proxyTypes[m]);
            }
            j = j + k + 1 * proxyTypes.length;
        }
        return j;
    }

    public ServiceProxyListRsp mergeFrom(
            CodedInputByteBufferNano input) {
        int k;
        int i;
        while (true) {
            int j = input.a();
            switch (j) {
                case 0:
                    return this;

                case 8:
                    resultCode = input.j();
                    break;

                case 18:
                    message = input.i();
                    break;

                case 24: {
                    // Counts the run of consecutive tag-24 entries so the array is resized once
                    // for all of them.
                    k = WireFormatNano.b(
                            input, 24);
                    i = proxyIds == null ? 0 : proxyIds.length;
                    // New values are appended after any already present, so repeated merges
                    // accumulate rather than replace.
                    int[] values = new int[i + k];
                    if (i != 0) {
                        System.arraycopy(proxyIds, 0, values, 0, i);
                    }
                    // Tags between elements are consumed here; the one after the last element is
                    // left for the outer switch, hence the final read outside the loop.
                    while (i < values.length - 1) {
                        values[i] = input.j();
                        input.a();
                        i++;
                    }
                    values[i] = input.j();
                    proxyIds = values;
                    break;
                }

                case 26: {
                    // packed encoding: count the values first, then rewind and read them
                    k = input
                            .c(input.k());

                    // The packed block is counted first and the position rewound, so the array is
                    // sized exactly before values are read.
                    int position = input.q();
                    int m = 0;
                    while (input.o() > 0) {
                        input.j();
                        m++;
                    }
                    input.e(position);
                    i = proxyIds == null ? 0 : proxyIds.length;
                    int[] values = new int[i + m];
                    if (i != 0) {
                        System.arraycopy(proxyIds, 0, values, 0, i);
                    }
                    for (; i < values.length; i++) {
                        values[i] = input.j();
                    }
                    proxyIds = values;
                    // Pops the length limit set for the packed block so the outer message keeps
                    // parsing.
                    input.d(k);
                    break;
                }

                case 32: {
                    k = WireFormatNano.b(
                            input, 32);
                    i = proxyTypes == null ? 0 : proxyTypes.length;
                    int[] values = new int[i + k];
                    if (i != 0) {
                        System.arraycopy(proxyTypes, 0, values, 0, i);
                    }
                    while (i < values.length - 1) {
                        values[i] = input.j();
                        input.a();
                        i++;
                    }
                    values[i] = input.j();
                    proxyTypes = values;
                    break;
                }

                case 34: {
                    k = input
                            .c(input.k());
                    int position = input.q();
                    int m = 0;
                    while (input.o() > 0) {
                        input.j();
                        m++;
                    }
                    input.e(position);
                    i = proxyTypes == null ? 0 : proxyTypes.length;
                    int[] values = new int[i + m];
                    if (i != 0) {
                        System.arraycopy(proxyTypes, 0, values, 0, i);
                    }
                    for (; i < values.length; i++)
                        values[i] = input.j();
                    proxyTypes = values;
                    input.d(k);
                    break;
                }

                default:
                    // Unknown tags are skipped; if a skip fails, parsing returns the partly filled
                    // message.
                    if (!WireFormatNano.a(
                            input, j))
                        return this;
                    break;
            }
        }
    }
}
