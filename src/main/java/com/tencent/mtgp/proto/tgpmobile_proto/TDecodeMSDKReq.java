/*
 * Carries appId, openId, four further strings, a serviceType and extraInfo, and converts them to
 * and from the protobuf wire format with the nano runtime. writeTo emits all eight fields every
 * time, including empty strings and zeros, and computeSerializedSize adds all eight in the same
 * way. mergeFrom reads tags until the input ends and overwrites each field it finds.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TDecodeMSDKReq extends MessageNano {

    public long appId;
    public String openId;
    public String accessToken;
    public String payToken;
    public String pf;
    public String pfKey;
    public int serviceType;
    public String extraInfo;

    public TDecodeMSDKReq() {
        clear();
    }

    public TDecodeMSDKReq clear() {
        appId = 0L;
        openId = "";
        accessToken = "";
        payToken = "";
        pf = "";
        pfKey = "";
        serviceType = 0;
        extraInfo = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields are written in number order with no default checks. A cleared request therefore
        // encodes to 16 bytes: for each of the 8 fields, one tag byte plus one zero value or
        // zero-length byte.
        output.writeInt64(1, appId);
        output.writeString(2, openId);
        output.writeString(3, accessToken);
        output.writeString(4, payToken);
        output.writeString(5, pf);
        output.writeString(6, pfKey);
        // A negative serviceType takes ten varint bytes, because int32 is sign-extended on the
        // wire.
        output.writeInt32(7, serviceType);
        output.writeString(8, extraInfo);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt64Size(1, appId);
        size += CodedOutputByteBufferNano.computeStringSize(2, openId);
        size += CodedOutputByteBufferNano.computeStringSize(3, accessToken);
        size += CodedOutputByteBufferNano.computeStringSize(4, payToken);
        size += CodedOutputByteBufferNano.computeStringSize(5, pf);
        size += CodedOutputByteBufferNano.computeStringSize(6, pfKey);
        size += CodedOutputByteBufferNano.computeInt32Size(7, serviceType);
        // The last term is added in the return statement instead of to size, which gives the same
        // total.
        return size + CodedOutputByteBufferNano.computeStringSize(8, extraInfo);
    }

    @Override
    public TDecodeMSDKReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 8 and 56 are varints for fields 1 and 7, while 18, 26, 34, 42, 50 and 66 are
            // length-delimited strings for fields 2 to 6 and 8.
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;

                case 0: // '\0'
                    return this;

                case 8: // '\b'
                    appId = input.readInt64();
                    break;

                case 18: // '\022'
                    openId = input.readString();
                    break;

                case 26: // '\032'
                    accessToken = input.readString();
                    break;

                case 34: // '"'
                    payToken = input.readString();
                    break;

                case 42: // '*'
                    pf = input.readString();
                    break;

                case 50: // '2'
                    pfKey = input.readString();
                    break;

                case 56: // '8'
                    serviceType = input.readInt32();
                    break;

                case 66: // 'B'
                    extraInfo = input.readString();
                    break;
            }
        }
    }
}
