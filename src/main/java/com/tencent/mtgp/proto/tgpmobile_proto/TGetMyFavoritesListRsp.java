/*
 * Response message holding a page of favorite items and a paging value, in protobuf nano form.
 * writeTo and computeSerializedSize walk the same fields in the same order, skipping null array
 * entries and a zero totalCount. mergeFrom appends items that arrive under field 1 to any it
 * already holds, so merging two inputs joins their lists. A later totalCount overwrites an earlier
 * one.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

//@Role:获取我的收藏列表
public final class TGetMyFavoritesListRsp extends MessageNano {
    public TFavoritesItem[] items;
    public int totalCount; // -1: 已是最后一页，否则为下一页的 pageNo

    public TGetMyFavoritesListRsp() {
        clear();
    }

    public TGetMyFavoritesListRsp clear() {
        items = TFavoritesItem.getCache();
        totalCount = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each non-null element goes out as its own length-delimited field 1 entry; null slots are
        // skipped and do not fail the write.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                TFavoritesItem element = this.items[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.totalCount != 0) {
            output.writeInt32(2, this.totalCount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                TFavoritesItem element = this.items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.totalCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.totalCount);
        }
        return size;
    }

    @Override
    public TGetMyFavoritesListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 with wire type 2 (length-delimited), the encoding of an embedded
                // message.
                case 10: {
                    // Counts how many consecutive field 1 entries follow, starting with this one,
                    // and leaves the input position where it was.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.items == null ? 0 : this.items.length;
                    TFavoritesItem[] newArray = new TFavoritesItem[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    // Every message but the last is followed by a readTag that consumes the next
                    // repeated tag. The last is read after the loop, so the outer readTag sees the
                    // field that follows. For example, 2 held items and 3 incoming give a 5-slot
                    // array: indices 2 and 3 are read in the loop and index 4 after it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new TFavoritesItem();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new TFavoritesItem();
                    input.readMessage(newArray[i]);
                    this.items = newArray;
                    break;
                }
                case 16: {
                    this.totalCount = input.readInt32();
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
