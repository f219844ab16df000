/*
 * Request naming a game role by area number and role name, serialized with the protobuf nano
 * runtime. Both fields are left off the wire when they equal their defaults, 0 and the empty
 * string. mergeFrom restores them from tags 8 and 18.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetUserRoleInfoReq extends MessageNano {


    // fields

    public int area;
    public String roleName;

    // methods

    public TGetUserRoleInfoReq() {
        reset();
    }

    public TGetUserRoleInfoReq reset() {
        area = 0;
        roleName = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (area != 0) {
            output.writeInt32(1, area);
        }
        // The empty-string check calls equals on roleName itself, so roleName must be non-null
        // when writing or sizing. reset sets it to the empty string for this reason.
        if (!roleName.equals("")) {
            output.writeString(2, roleName);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (area != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, area);
        }
        if (!roleName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, roleName);
        }
        return size;
    }

    public TGetUserRoleInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.area = input.readInt32();
                    break;
                case 18:
                    // Tag 18 is field 2 as a length-delimited string (2*8+2). A later copy
                    // overwrites an earlier one.
                    this.roleName = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
