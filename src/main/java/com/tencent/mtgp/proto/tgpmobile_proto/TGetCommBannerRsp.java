/*
 * Returns a result code, a total and a repeated list of banner messages as protobuf nano fields 1
 * to 3. The two ints are written only when nonzero, and the list writes one length-delimited field
 * per non-null element. Nothing here ties total to banners.length, so the two can differ.
 * mergeFrom overwrites the ints and appends each run of field-3 entries to the list.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

//@Role:获取通用Banner配置结果
public final class TGetCommBannerRsp extends MessageNano {
    //@Role:返回结果
    public int result;
    //@Role:banner配置总数量
    public int total;
    //@Role:banner配置列表
    public TCommBannerInfo[] banners;

    public TGetCommBannerRsp() {
        clear();
    }

    public TGetCommBannerRsp clear() {
        result = 0;
        total = 0;
        // Starting from the shared empty array means banners is zero-length, not null, after
        // clear.
        banners = TCommBannerInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A result of 0 is omitted, so on the receiving side it is decoded the same as an unset
        // result.
        if (this.result != 0) {
            output.writeInt32(1, this.result);
        }
        if (this.total != 0) {
            output.writeInt32(2, this.total);
        }
        if (this.banners != null && this.banners.length > 0) {
            for (int i = 0; i < this.banners.length; i++) {
                TCommBannerInfo element = this.banners[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.result != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.result);
        }
        if (this.total != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.total);
        }
        // Every non-null banner becomes its own field-3 entry, sized with its own length prefix.
        if (this.banners != null && this.banners.length > 0) {
            for (int i = 0; i < this.banners.length; i++) {
                TCommBannerInfo element = this.banners[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    public TGetCommBannerRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.result = input.readInt32();
                    break;
                }
                case 16: {
                    this.total = input.readInt32();
                    break;
                }
                case 26: {
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 26);
                    // Example: 4 consecutive banner entries read into an empty list give
                    // arrayLength 4 and i = 0. The loop fills slots 0 to 2, and the statements
                    // after it fill slot 3.
                    int i = this.banners == null ? 0 : this.banners.length;
                    TCommBannerInfo[] newArray = new TCommBannerInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.banners, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TCommBannerInfo();
                        input.readMessage(newArray[i]);
                        // Consumes the tag of the next entry in the run, which
                        // getRepeatedFieldArrayLength has already counted as 26.
                        input.readTag();
                    }
                    newArray[i] = new TCommBannerInfo();
                    input.readMessage(newArray[i]);
                    this.banners = newArray;
                    break;
                }
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
