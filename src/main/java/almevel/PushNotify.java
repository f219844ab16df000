/*
 * Protobuf nano message holding a repeated bytes field, payloads, as field 1. writeTo emits each
 * non-null entry as its own tag-10 record in array order, and computeSerializedSize sums the same
 * entries. mergeFrom appends runs of field-1 records to the array it already has, so decoding two
 * encodings in turn concatenates them.
 */
package almevel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class PushNotify extends MessageNano {
    public byte[][] payloads;

    public PushNotify() {
        reset();
    }

    public PushNotify reset() {
        // The default is the library's shared zero-length array. Parsing builds a new array rather
        // than filling this one.
        payloads = WireFormatNano.EMPTY_BYTES_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (payloads != null && payloads.length > 0) {
            for (int i = 0; i < payloads.length; i++) {
                byte[] element = payloads[i];
                if (element != null) {
                    output.writeBytes(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (payloads != null && payloads.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < payloads.length; i++) {
                byte[] element = payloads[i];
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeBytesSizeNoTag(element);
                }
            }
            // Example: entries of 3 and 0 bytes give a dataSize of (1+3)+(1+0) = 5 from the length
            // prefixes and data, plus 2 tag bytes, for 7 in all.
            size += dataSize;
            // one tag byte per entry
            size += 1 * dataCount;
        }
        return size;
    }

    public PushNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // append the run of consecutive entries to the existing array
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = payloads == null ? 0 : payloads.length;
                    byte[][] newArray = new byte[i + arrayLength][];
                    if (i != 0) {
                        System.arraycopy(payloads, 0, newArray, 0, i);
                    }
                    // The readTag between elements consumes the next tag 10. The last element is
                    // read without it, so the outer loop sees the tag that ends the run.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readBytes();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readBytes();
                    payloads = newArray;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
