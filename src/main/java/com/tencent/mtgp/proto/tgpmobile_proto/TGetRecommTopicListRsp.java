/*
 * Encodes and decodes a response with a repeated TForumFeed field, feeds (field 1), plus int32
 * total (field 2) and nextIndex (field 3). Zero ints and null feed slots are left out on write,
 * and computeSerializedSize counts the same parts. mergeFrom appends incoming feeds after any
 * already in the array, so a reused instance keeps old feeds unless reset is called first.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetRecommTopicListRsp extends MessageNano {
    public TForumFeed[] feeds;
    public int total;
    public int nextIndex;

    public TGetRecommTopicListRsp() {
        reset();
    }

    public TGetRecommTopicListRsp reset() {
        this.feeds = TForumFeed.emptyArray();
        this.total = 0;
        this.nextIndex = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.feeds != null && this.feeds.length > 0) {
            for (int i = 0; i < this.feeds.length; i++) {
                TForumFeed element = this.feeds[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.total != 0) {
            output.writeInt32(2, this.total);
        }
        if (this.nextIndex != 0) {
            output.writeInt32(3, this.nextIndex);
        }
        super.writeTo(output);
    }

    /**
     * Example: two feeds of 30 and 200 bytes cost 1 + 1 + 30 = 32 and 1 + 2 + 200 = 203, because a
     * length of 200 needs a 2-byte varint. nextIndex 2 adds 2, for 237.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.feeds != null && this.feeds.length > 0) {
            for (int i = 0; i < this.feeds.length; i++) {
                TForumFeed element = this.feeds[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.total != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.total);
        }
        if (this.nextIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.nextIndex);
        }
        return size;
    }

    public TGetRecommTopicListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 24 is field 3, nextIndex; tag 16 below is field 2, total.
                case 24: {
                    this.nextIndex = input.readInt32();
                    break;
                }
                case 0:
                    return this;
                // Tag 10 is field 1 length-delimited. The run of consecutive tag-10 entries is
                // counted first. The loop reads all but the last, each followed by a readTag that
                // consumes the next known tag 10. The last is read alone, so the outer loop picks
                // up the tag after the run.
                case 10:
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int length = this.feeds == null ? 0 : this.feeds.length;
                    TForumFeed[] newArray = new TForumFeed[(length + i)];
                    if (length != 0) {
                        System.arraycopy(this.feeds, 0, newArray, 0, length);
                    }
                    while (length < newArray.length - 1) {
                        newArray[length] = new TForumFeed();
                        input.readMessage(newArray[length]);
                        input.readTag();
                        length++;
                    }
                    newArray[length] = new TForumFeed();
                    input.readMessage(newArray[length]);
                    this.feeds = newArray;
                    break;
                case 16:
                    this.total = input.readInt32();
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
