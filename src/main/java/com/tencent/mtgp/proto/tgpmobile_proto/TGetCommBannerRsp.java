package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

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

    /**
     * banners starts as the shared empty array, so it is never null after clear.
     */
    public TGetCommBannerRsp clear() {
        result = 0;
        total = 0;
        banners = TCommBannerInfo.emptyArray();
        n = -1;
        return this;
    }

    @Override
    public void a(CodedOutputByteBufferNano output)
            throws CodedOutputByteBufferNano.OutOfSpaceException {
        // result and total are omitted when 0, so the receiver sees 0 for both "zero" and
        // "absent".
        if (this.result != 0) {
            output.a(1, this.result);
        }
        if (this.total != 0) {
            output.a(2, this.total);
        }
        // Null entries in banners are skipped. The others are each written as a separate field 3
        // entry, in order.
        if (this.banners != null && this.banners.length > 0) {
            for (int i = 0; i < this.banners.length; i++) {
                TCommBannerInfo element = this.banners[i];
                if (element != null) {
                    output.a(3, element);
                }
            }
        }
        super.a(output);
    }

    @Override
    protected int b() {
        int size = super.b();
        if (this.result != 0) {
            size += CodedOutputByteBufferNano
                    .c(1, this.result);
        }
        if (this.total != 0) {
            size += CodedOutputByteBufferNano
                    .c(2, this.total);
        }
        // The size must skip the same zero fields and null entries as the writer.
        if (this.banners != null && this.banners.length > 0) {
            for (int i = 0; i < this.banners.length; i++) {
                TCommBannerInfo element = this.banners[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .c(3, element);
                }
            }
        }
        return size;
    }

    @Override
    public MessageNano b(CodedInputByteBufferNano input) {
        return mergeFrom(input);
    }

    public TGetCommBannerRsp mergeFrom(
            CodedInputByteBufferNano input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.result = input.f();
                    break;
                }
                case 16: {
                    this.total = input.f();
                    break;
                }
                // Tag 26 is field 3 with wire type 2 (3<<3|2). Counted banners are appended after
                // the existing ones.
                case 26: {
                    int arrayLength = WireFormatNano
                            .b(input, 26);
                    int i = this.banners == null ? 0 : this.banners.length;
                    TCommBannerInfo[] newArray = new TCommBannerInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.banners, 0, newArray, 0, i);
                    }
                    // A tag is read only between new elements. The last one is read outside the
                    // loop so the tag that follows it stays with the main loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TCommBannerInfo();
                        input.a(newArray[i]);
                        input.a();
                    }
                    newArray[i] = new TCommBannerInfo();
                    input.a(newArray[i]);
                    this.banners = newArray;
                    break;
                }
                // Unknown fields are skipped. A false result ends the parse.
                default: {
                    if (!WireFormatNano.a(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
