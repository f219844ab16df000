/*
 * Holds a response carrying a result code, a bytes message and two uint32 lists, and serialises it
 * with the protocol buffer nano runtime. The constructor calls clear(), so the arrays start as the
 * shared empty array. writeTo() always writes resultCode and writes each list with one tag per
 * element, and computeSerializedSize() counts the same bytes. mergeFrom() accepts each list in
 * unpacked or packed form and appends to existing contents, so reusing an instance without clear()
 * accumulates values across parses.
 */
package com.tencent.qt.protocol.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class ServiceProxyListRsp extends MessageNano {

    public int resultCode;
    public byte[] message;
    public int[] proxyIds;
    public int[] proxyTypes;

    /**
     * Resets the fields, sets cachedSize to -1 so the next size request recomputes it, and returns
     * this.
     */
    public ServiceProxyListRsp clear() {
        resultCode = 0;
        message = WireFormatNano.EMPTY_BYTES;
        proxyIds = WireFormatNano.EMPTY_INT_ARRAY;
        proxyTypes = WireFormatNano.EMPTY_INT_ARRAY;

        cachedSize = -1;
        return this;
    }

    public ServiceProxyListRsp() {
        clear();
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        {
            int j = 0;

            // resultCode is written even when zero, so computeSerializedSize() counts it unconditionally as well.
            output.writeUInt32(1, resultCode);
            // An empty message is skipped, so a reader sees it as absent.
            if (!Arrays.equals(message, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, message);
            }
            if ((proxyIds != null) && (proxyIds.length > 0)) {
                for (int i = 0; i < proxyIds.length; i++) {
                    // Elements are written unpacked with one tag each, so the size in computeSerializedSize() adds a
                    // one-byte tag per element.
                    output.writeUInt32(3, proxyIds[i]);
                }
            }
            // proxyTypes uses field 4 with the same per-element tagging as proxyIds.
            if ((proxyTypes != null) && (proxyTypes.length > 0)) {
                for (int i = j; i < proxyTypes.length; i++)
                    output.writeUInt32(4, proxyTypes[i]);
            }
            // Writes any unknown fields retained by the base class after the known ones.
            super.writeTo(output);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int i = 0;
        int j = super.computeSerializedSize();

        // A zero resultCode still takes 2 bytes: one for the tag and one for the varint 0.
        j += CodedOutputByteBufferNano.computeUInt32Size(1, resultCode);
        if (!Arrays.equals(message, WireFormatNano.EMPTY_BYTES)) {
            j += CodedOutputByteBufferNano.computeBytesSize(2, message);
        }
        // Each element adds its varint length plus one tag byte, since field numbers 3 and 4
        // encode as one-byte tags; proxyIds {5, 200} adds 1 + 2 data bytes and 2 tag bytes, 5 in
        // total.
        if ((proxyIds != null) && (proxyIds.length > 0)) {
            int k = 0;
            for (int m = 0; m < proxyIds.length; m++) {
                k += CodedOutputByteBufferNano.computeUInt32SizeNoTag(proxyIds[m]);
            }
            j = j + k + 1 * proxyIds.length;
        }
        if ((proxyTypes != null) && (proxyTypes.length > 0)) {
            int k = 0;
            for (int m = i; m < proxyTypes.length; m++) {
                k += CodedOutputByteBufferNano.computeUInt32SizeNoTag(proxyTypes[m]);
            }
            j = j + k + 1 * proxyTypes.length;
        }
        return j;
    }

    public ServiceProxyListRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        int k;
        int i;
        while (true) {
            // readTag() returns 0 at the end of input; tags 24 and 26 are field 3 unpacked and
            // packed, and 32 and 34 are field 4 likewise.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;

                case 8:
                    resultCode = input.readUInt32();
                    break;

                case 18:
                    message = input.readBytes();
                    break;

                // getRepeatedFieldArrayLength counts this tag and the identical tags right after
                // it, then rewinds; the loop reads a value and consumes the next tag for every
                // element but the last. With proxyIds empty and two consecutive tag-24 entries, k
                // is 2 and values receives both.
                case 24: {
                    k = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 24);
                    i = proxyIds == null ? 0 : proxyIds.length;
                    int[] values = new int[i + k];
                    if (i != 0) {
                        System.arraycopy(proxyIds, 0, values, 0, i);
                    }
                    while (i < values.length - 1) {
                        values[i] = input.readUInt32();
                        input.readTag();
                        i++;
                    }
                    // The last value is read without a tag, so the outer loop reads whichever tag
                    // follows the run.
                    values[i] = input.readUInt32();
                    proxyIds = values;
                    break;
                }

                case 26: {
                    // packed encoding: count the values first, then rewind and read them
                    k = input
                            .pushLimit(input.readRawVarint32());

                    // k holds the outer limit that pushLimit returned, and counting stops where
                    // the declared payload ends; a 3-byte payload holding 5 and 200 gives m = 2.
                    int position = input.getPosition();
                    int m = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        m++;
                    }
                    input.rewindToPosition(position);
                    i = proxyIds == null ? 0 : proxyIds.length;
                    int[] values = new int[i + m];
                    if (i != 0) {
                        System.arraycopy(proxyIds, 0, values, 0, i);
                    }
                    for (; i < values.length; i++) {
                        values[i] = input.readUInt32();
                    }
                    proxyIds = values;
                    // popLimit(k) restores the outer limit so the remaining fields are parsed.
                    input.popLimit(k);
                    break;
                }

                // Handles field 4 the same way as proxyIds, in unpacked (tag 32) or packed (tag
                // 34) form, appending to proxyTypes.
                case 32: {
                    k = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 32);
                    i = proxyTypes == null ? 0 : proxyTypes.length;
                    int[] values = new int[i + k];
                    if (i != 0) {
                        System.arraycopy(proxyTypes, 0, values, 0, i);
                    }
                    while (i < values.length - 1) {
                        values[i] = input.readUInt32();
                        input.readTag();
                        i++;
                    }
                    values[i] = input.readUInt32();
                    proxyTypes = values;
                    break;
                }

                case 34: {
                    k = input
                            .pushLimit(input.readRawVarint32());
                    int position = input.getPosition();
                    int m = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readUInt32();
                        m++;
                    }
                    input.rewindToPosition(position);
                    i = proxyTypes == null ? 0 : proxyTypes.length;
                    int[] values = new int[i + m];
                    if (i != 0) {
                        System.arraycopy(proxyTypes, 0, values, 0, i);
                    }
                    for (; i < values.length; i++)
                        values[i] = input.readUInt32();
                    proxyTypes = values;
                    input.popLimit(k);
                    break;
                }

                // parseUnknownField skips or retains an unrecognised field; a false return, such
                // as on an end-group tag, ends parsing and returns this.
                default:
                    if (!WireFormatNano.parseUnknownField(
                            input, tag))
                        return this;
                    break;
            }
        }
    }
}
