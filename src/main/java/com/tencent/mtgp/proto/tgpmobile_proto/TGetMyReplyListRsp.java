/*
 * Holds a response made of two repeated MyReplyArea lists (fields 1 and 5) and three int counters
 * (fields 2 to 4), and converts it to and from the protobuf wire format through the nano runtime.
 * The constructor calls clear() to set defaults. writeTo() and computeSerializedSize() walk the
 * fields in the same order with the same skip tests, so the reported size matches the bytes
 * written. mergeFrom() reads tags until end of input and appends repeated entries to any already
 * present instead of replacing them.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 *
 * 查询我参与过的回复
 *
 */
public final class TGetMyReplyListRsp extends MessageNano {
    public MyReplyArea[] areas;
    public int total;
    public int cursor;
    public int nextIndex;
    public MyReplyArea[] replyAreas;

    public TGetMyReplyListRsp() {
        clear();
    }

    /**
     * Resets every field to its default and sets cachedSize to -1, so the base class recomputes
     * the size on the next request. Returns this so calls can be chained.
     */
    public TGetMyReplyListRsp clear() {
        areas = MyReplyArea.getInstances();
        total = 0;
        cursor = 0;
        this.nextIndex = 0;
        this.replyAreas = new MyReplyArea[0];
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null slots are skipped here and in computeSerializedSize(). Both methods must apply the same skips, or the
        // computed size will not match the bytes written.
        if (areas != null && areas.length > 0) {
            for (int i = 0; i < areas.length; i++) {
                MyReplyArea element = areas[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        // Zero counters are not written. A reader that sees no tag for them keeps its default of
        // 0, so the value still round-trips.
        if (total != 0) {
            output.writeInt32(2, total);
        }
        if (cursor != 0) {
            output.writeInt32(3, cursor);
        }
        if (this.nextIndex != 0) {
            output.writeInt32(4, this.nextIndex);
        }
        // No length test is needed here, because a zero-length array simply runs the loop zero
        // times.
        if (this.replyAreas != null) {
            for (int replyAreasIndex = 0; replyAreasIndex < this.replyAreas.length; replyAreasIndex++) {
                if (this.replyAreas[replyAreasIndex] != null) {
                    output.writeMessage(5, this.replyAreas[replyAreasIndex]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (areas != null && areas.length > 0) {
            for (int i = 0; i < areas.length; i++) {
                MyReplyArea element = areas[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                }
            }
        }
        if (total != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, total);
        }
        if (cursor != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, cursor);
        }
        if (this.nextIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.nextIndex);
        }
        if (this.replyAreas != null) {
            for (int replyAreasIndex = 0; replyAreasIndex < this.replyAreas.length; replyAreasIndex++) {
                if (this.replyAreas[replyAreasIndex] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, this.replyAreas[replyAreasIndex]);
                }
            }
        }
        return size;
    }

    /**
     * Each tag is the field number shifted left three bits plus the wire type. So 10 is field 1
     * and 42 is field 5, both length-delimited, and 16, 24 and 32 are fields 2 to 4 as varints.
     * The loop returns on tag 0, which means end of input, or when parseUnknownField reports it
     * cannot skip a tag.
     */
    public TGetMyReplyListRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 42: {
                    // getRepeatedFieldArrayLength counts how many tag-42 entries follow back to
                    // back, and new entries go after the existing ones. Example: 2 existing and 3
                    // incoming give a 5-slot array. Slots 2 and 3 are each read and followed by
                    // readTag() to consume the next 42. Slot 4 is read without it, so the outer
                    // loop's readTag() picks up the tag after the run.
                    int replyAreasCount = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int replyAreasOld = this.replyAreas == null ? 0 : this.replyAreas.length;
                    MyReplyArea[] replyAreasArray = new MyReplyArea[replyAreasOld + replyAreasCount];
                    if (replyAreasOld != 0) {
                        System.arraycopy(this.replyAreas, 0, replyAreasArray, 0, replyAreasOld);
                    }
                    for (int replyAreasIndex = replyAreasOld; replyAreasIndex < replyAreasArray.length - 1; replyAreasIndex++) {
                        replyAreasArray[replyAreasIndex] = new MyReplyArea();
                        input.readMessage(replyAreasArray[replyAreasIndex]);
                        input.readTag();
                    }
                    replyAreasArray[replyAreasArray.length - 1] = new MyReplyArea();
                    input.readMessage(replyAreasArray[replyAreasArray.length - 1]);
                    this.replyAreas = replyAreasArray;
                    break;
                }
                case 32: {
                    this.nextIndex = input.readInt32();
                    break;
                }
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Uses the same append-and-count scheme as tag 42, but for field 1. Here i carries
                // on past the loop, so newArray[i] at the end is the last slot.
                case 10: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(
                            input, 10);
                    int i = areas == null ? 0
                            : areas.length;
                    MyReplyArea newArray[] = new MyReplyArea[i + arrayLength];
                    if (i != 0) {
                        System
                                .arraycopy(areas, 0,
                                        newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new MyReplyArea();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }

                    newArray[i] = new MyReplyArea();
                    input.readMessage(newArray[i]);
                    areas = newArray;
                    break;
                }
                case 16: {
                    total = input.readInt32();
                    break;
                }
                case 24: {
                    cursor = input.readInt32();
                    break;
                }
            }
        }
    }
}
