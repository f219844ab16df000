/*
 * Holds a six-field protobuf nano message of int32 codes, two strings and one byte array, and
 * converts it to and from the wire format. clear() resets the defaults, writeTo and
 * computeSerializedSize emit only non-default fields under identical checks, and mergeFrom fills
 * the fields from tags 1 to 6. The byte array counts as unset when it has no content, not only
 * when it is the shared empty constant.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class TAmsExtInfo extends MessageNano {
    public int extType;
    public int extFlag;
    public String extKey;
    /**
     * Compared by content with Arrays.equals, so any zero-length array is treated as unset and
     * left out of the output.
     */
    public byte[] extData;
    public int extCode;
    public String extMessage;

    public TAmsExtInfo() {
        clear();
    }

    public TAmsExtInfo clear() {
        extType = 0;
        extFlag = 0;
        extKey = "";
        // The library's shared empty byte array serves as the default instead of null, so the
        // content comparisons start from a real array.
        extData = WireFormatNano.EMPTY_BYTES;
        extCode = 0;
        extMessage = "";
        // -1 makes the next size query recompute.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (extType != 0) {
            output.writeInt32(1, extType);
        }
        if (extFlag != 0) {
            output.writeInt32(2, extFlag);
        }
        if (!extKey.equals("")) {
            output.writeString(3, extKey);
        }
        // A caller's own new byte[0] is skipped just like the shared constant, because the
        // comparison looks at contents rather than the reference.
        if (!Arrays.equals(extData, WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(4, extData);
        }
        if (extCode != 0) {
            output.writeInt32(5, extCode);
        }
        if (!extMessage.equals("")) {
            output.writeString(6, extMessage);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo field by field, including the content check on extData, so the two
        // methods must change together.
        int size = super.computeSerializedSize();
        if (extType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, extType);
        }
        if (extFlag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, extFlag);
        }
        if (!extKey.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, extKey);
        }
        if (!Arrays.equals(extData, WireFormatNano.EMPTY_BYTES)) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, extData);
        }
        if (extCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, extCode);
        }
        if (!extMessage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, extMessage);
        }
        return size;
    }

    public TAmsExtInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 8, 16 and 40 are int32 fields 1, 2 and 5; tags 26, 34 and 50 are
            // length-delimited fields 3, 4 and 6; a repeated occurrence keeps the last value.
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    extType = input.readInt32();
                    break;
                }
                case 16: {
                    extFlag = input.readInt32();
                    break;
                }
                case 26: {
                    extKey = input.readString();
                    break;
                }
                case 34: {
                    extData = input.readBytes();
                    break;
                }
                case 40: {
                    extCode = input.readInt32();
                    break;
                }
                case 50: {
                    extMessage = input.readString();
                    break;
                }
                default: {
                    // Unknown tags are skipped; a false return, as for an end-group tag, stops
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
