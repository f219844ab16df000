/*
 * Response describing a user's role state: a level, an experience count and a repeated list of
 * int32 role ids. writeTo emits each role id as its own field-3 entry, and computeSerializedSize
 * counts one tag byte per id to match. mergeFrom accepts the list in both forms a protobuf reader
 * must handle: one tag per value (tag 24), or packed into one length-delimited block (tag 26). In
 * both cases it appends to any ids already held.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserRoleInfoRsp extends MessageNano {

    public interface EUserRoleID {}

    public interface EUserPrivId {}


    // fields

    public int roleLevel;
    public int roleExp;
    public int[] roleIds;

    // methods

    public TGetUserRoleInfoRsp() {
        reset();
    }

    public TGetUserRoleInfoRsp reset() {
        roleLevel = 0;
        roleExp = 0;
        // The runtime's shared empty array means the list starts empty rather than null.
        roleIds = WireFormatNano.EMPTY_INT_ARRAY;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (roleLevel != 0) {
            output.writeInt32(1, roleLevel);
        }
        if (roleExp != 0) {
            output.writeInt32(2, roleExp);
        }
        if (roleIds != null && roleIds.length > 0) {
            for (int i = 0; i < roleIds.length; i++) {
                // Values are not packed, so three ids produce three tag-24 entries.
                output.writeInt32(3, roleIds[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (roleLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, roleLevel);
        }
        if (roleExp != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, roleExp);
        }
        if (roleIds != null && roleIds.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < roleIds.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(roleIds[i]);
            }
            size += dataSize;
            // Tag 24 (field 3, varint) fits in a single byte, so each id adds exactly one tag byte
            // on top of its value's varint length. For example, ids 5 and 300 cost 2 tag bytes
            // plus 1 and 2 value bytes, 5 bytes in all.
            size += 1 * roleIds.length;
        }
        return size;
    }

    public TGetUserRoleInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roleLevel = input.readInt32();
                    break;
                case 16:
                    this.roleExp = input.readInt32();
                    break;
                case 24: {
                    // Counts how many tag-24 values follow back to back without consuming them, so
                    // the array is grown once per run. The loop then consumes the tag after each
                    // value except the last, leaving that tag to the outer readTag.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                    int i = this.roleIds == null ? 0 : this.roleIds.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.roleIds, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                    }
                    newArray[i] = input.readInt32();
                    this.roleIds = newArray;
                    break;
                }
                case 26: {
                    // packed encoding: count the values first, then rewind and read them
                    int length = input.pushLimit(input.readRawVarint32());
                    // Despite its name, limit holds the start position of the packed values;
                    // rewindToPosition returns there after the counting pass.
                    int limit = input.getPosition();
                    int arrayLength = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        arrayLength++;
                    }
                    input.rewindToPosition(limit);
                    // Existing ids are kept. With two ids held and a block of three values,
                    // newArray has five slots, and the reads fill indices 2 through 4.
                    int i = this.roleIds == null ? 0 : this.roleIds.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.roleIds, 0, newArray, 0, i);
                    }
                    while (i < newArray.length) {
                        newArray[i++] = input.readInt32();
                    }
                    this.roleIds = newArray;
                    input.popLimit(length);
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
