/*
 * Holds a reply with an error code, a list of SubjectInfo messages, an attach string, a result
 * code and a title, and converts it to and from the protobuf wire format through the nano
 * MessageNano base. clear() puts every field at its empty default. writeTo and
 * computeSerializedSize both skip fields that hold those defaults, so the reported size matches
 * the bytes written. mergeFrom reads tags until input ends, setting scalars and appending repeated
 * subjects to whatever the instance already holds, so clear a reused instance before merging into
 * it.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class TGetSubjectListRsp extends MessageNano {

    public int errorCode;

    public SubjectInfo[] subjects;

    public String attachInfo;
    public int result;
    public String title;

    public TGetSubjectListRsp() {
        clear();
    }

    /**
     * Resets fields to the values writeTo treats as absent (zero, empty array, empty string) and
     * returns this so calls can be chained.
     */
    public TGetSubjectListRsp clear() {
        errorCode = 0;
        subjects = SubjectInfo.emptyArray();
        attachInfo = "";
        this.result = 0;
        this.title = "";
        // Marks the cached size as unknown so the next size query recomputes it from the reset
        // fields instead of reusing a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (errorCode != 0) {
            output.writeInt32(1, errorCode);
        }
        // Each non-null element becomes its own field 2 entry and null slots are skipped, so fewer
        // entries than the array length may be sent.
        if (subjects != null && subjects.length > 0) {
            for (int i = 0; i < subjects.length; i++) {
                com.tencent.mtgp.proto.tgpmobile_proto.SubjectInfo element = subjects[i];
                if (null != element) {
                    output.writeMessage(2, element);
                }
            }
        }
        // attachInfo and title must be non-null here because equals is called on them; clear()
        // starts both as empty strings.
        if (!attachInfo.equals("")) {
            output.writeString(3, attachInfo);
        }
        if (this.result != 0) {
            output.writeInt32(4, this.result);
        }
        if (!this.title.equals("")) {
            output.writeString(5, this.title);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo field by field with the same skip conditions; if one changes without the
        // other, the cached size no longer matches the encoded bytes.
        int size = super.computeSerializedSize();
        if (errorCode != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, errorCode);
        }
        if (subjects != null && subjects.length > 0) {
            for (int i = 0; i < subjects.length; i++) {
                com.tencent.mtgp.proto.tgpmobile_proto.SubjectInfo element = subjects[i];
                if (element != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                }
            }
        }
        if (!attachInfo.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, attachInfo);
        }
        if (this.result != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.result);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.title);
        }
        return size;
    }

    /**
     * Each tag is the field number shifted left three bits plus the wire type: 8 is field 1
     * varint, 18 field 2 length-delimited, 26 field 3, 32 field 4 varint, 42 field 5
     * length-delimited.
     */
    public TGetSubjectListRsp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 32: {
                    this.result = input.readInt32();
                    break;
                }
                case 42: {
                    this.title = input.readString();
                    break;
                }
                // A tag of 0 means the input is exhausted, so the merged message is returned.
                case 0:
                    // Done.
                    return this;
                case 8: {
                    errorCode = input.readInt32();
                    break;
                }
                case 18: {
                    // Counts how many consecutive field 2 entries start here without consuming
                    // them, so the array can be grown once for the whole run.
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 18);
                    // Example: with 2 subjects held and 3 incoming, newArray has 5 slots; slots 0
                    // and 1 are copied, and the new messages fill slots 2 to 4.
                    int i = subjects == null ? 0 : subjects.length;
                    com.tencent.mtgp.proto.tgpmobile_proto.SubjectInfo[] newArray = new com.tencent.mtgp.proto.tgpmobile_proto.SubjectInfo[i
                            + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(subjects, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by a repeated tag 18 that readTag
                    // consumes before the next readMessage.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.tencent.mtgp.proto.tgpmobile_proto.SubjectInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last element is read without consuming a following tag, so the outer
                    // loop's readTag sees the next field.
                    newArray[i] = new com.tencent.mtgp.proto.tgpmobile_proto.SubjectInfo();
                    input.readMessage(newArray[i]);
                    subjects = newArray;
                    break;
                }
                case 26: {
                    attachInfo = input.readString();
                    break;
                }
                // Any other tag is skipped; if parseUnknownField returns false, parsing stops and
                // returns what has been read so far.
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }
}
