/*
 * Holds a protobuf-nano message of sixteen scalar and byte-array fields. clear resets every field
 * to its default, and the constructor calls it. writeTo and computeSerializedSize walk the fields
 * in field-number order and omit default values, except key, which is always included. mergeFrom
 * reads tagged fields from an input buffer into the same fields until the input ends.
 */
package com.tencent.qt.protocol.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class AuthTokenReq extends MessageNano {
    public byte[] cookie;
    public int expire;
    public byte[] extension;
    public byte[] extra;
    public int flag;
    public int code;
    public byte[] data;
    public byte[] nonce;
    public int type;
    public long timestamp;
    public int platform;
    public int version;
    public int retCode;
    public byte[] salt;
    public byte[] sign;
    public byte[] key;
    
    public AuthTokenReq(){
        clear();
    }
    
    /**
     * Zero and EMPTY_BYTES are the defaults that writeTo treats as absent, so a cleared message
     * writes only the key field. Resetting cachedSize to -1 makes the next size query recompute
     * instead of reusing a stale value.
     */
    public AuthTokenReq clear(){
        flag = 0;
        key = WireFormatNano.EMPTY_BYTES;
        type = 0;
        timestamp = 0;
        platform = 0;
        version = 0;
        code = 0;
        sign = WireFormatNano.EMPTY_BYTES;
        nonce = WireFormatNano.EMPTY_BYTES;
        data = WireFormatNano.EMPTY_BYTES;
        expire = 0;
        extra = WireFormatNano.EMPTY_BYTES;
        cookie = WireFormatNano.EMPTY_BYTES;
        retCode = 0;
        salt = WireFormatNano.EMPTY_BYTES;
        extension = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException{
        // Written even when empty. A cleared message therefore still serializes to 2 bytes: the
        // tag byte 0x0A and a zero length.
        output.writeBytes(1, key);
        // Each numeric field is written only when non-zero. On read, an absent field keeps
        // whatever value the target already holds, which is 0 after clear.
        if(type != 0)
            output.writeUInt32(2, type);
        if(timestamp != 0)
            output.writeUInt64(3, timestamp);
        if(platform != 0)
            output.writeUInt32(4, platform);
        if(version != 0)
            output.writeUInt32(5, version);
        // Arrays.equals compares contents, so any zero-length array is skipped, not only the
        // shared EMPTY_BYTES instance.
        if(!Arrays.equals(sign, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(6, sign);
        if(flag != 0)
            output.writeUInt32(7, flag);
        if(!Arrays.equals(nonce, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(8, nonce);
        if(expire != 0)
            output.writeUInt32(9, expire);
        if(code != 0)
            output.writeUInt32(10, code);
        if(!Arrays.equals(data, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(11, data);
        if(!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(12, extra);
        if(retCode != 0)
            output.writeUInt32(13, retCode);
        if(!Arrays.equals(cookie, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(14, cookie);
        if(!Arrays.equals(salt, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(15, salt);
        if(!Arrays.equals(extension, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(16, extension);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize(){
        // Must apply exactly the same conditions as writeTo, field by field. Any mismatch makes
        // the reported size disagree with the bytes actually written.
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeBytesSize(1, key);
        if(type != 0)
            size += CodedOutputByteBufferNano.computeUInt32Size(2, type);
        if(timestamp != 0)
            size += CodedOutputByteBufferNano.computeUInt64Size(3, timestamp);
        if(platform != 0)
            size += CodedOutputByteBufferNano.computeUInt32Size(4, platform);
        if(version != 0)
            size += CodedOutputByteBufferNano.computeUInt32Size(5, version);
        if(!Arrays.equals(sign, WireFormatNano.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(6, sign);
        if(flag != 0)
            size += CodedOutputByteBufferNano.computeUInt32Size(7, flag);
        if(!Arrays.equals(nonce, WireFormatNano.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(8, nonce);
        if(this.expire != 0)
            size += CodedOutputByteBufferNano.computeUInt32Size(9, this.expire);
        if(code != 0)
            size += CodedOutputByteBufferNano.computeUInt32Size(10, code);
        if(!Arrays.equals(data, WireFormatNano.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(11, data);
        if(!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(12, extra);
        if(retCode != 0)
            size += CodedOutputByteBufferNano.computeUInt32Size(13, retCode);
        if(!Arrays.equals(cookie, WireFormatNano.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(14, cookie);
        if(!Arrays.equals(salt, WireFormatNano.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(15, salt);
        if(!Arrays.equals(extension, WireFormatNano.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(16, extension);
        return size;
    }

    /**
     * Each tag is the field number times 8 plus the wire type. Type 0 is a varint and type 2 is
     * length-delimited. Fields missing from the input keep their current values, and a field that
     * appears more than once ends with the last value read.
     */
    public AuthTokenReq mergeFrom(CodedInputByteBufferNano input) throws IOException{
        do {
            int tag = input.readTag();
            switch (tag) {
                // 130 is 16 × 8 + 2, the length-delimited extension field. Its tag takes two bytes
                // on the wire, but readTag returns it already decoded as one int.
                case 130:
                    extension = input.readBytes();
                    continue;

                // 'z' is 122, which is 15 × 8 + 2: salt, length-delimited. The character cases
                // below follow the same rule down to field 1.
                case 'z':
                    salt = input.readBytes();
                    continue;

                case 'r':
                    cookie = input.readBytes();
                    continue;

                case 'h':
                    retCode = input.readUInt32();
                    continue;

                case 'b':
                    extra = input.readBytes();
                    continue;

                case 'Z':
                    data = input.readBytes();
                    continue;

                case 'P':
                    code = input.readUInt32();
                    continue;

                case 'H':
                    expire = input.readUInt32();
                    continue;

                case 'B':
                    nonce = input.readBytes();
                    continue;

                case '8':
                    flag = input.readUInt32();
                    continue;

                case '2':
                    sign = input.readBytes();
                    continue;

                case '(':
                    version = input.readUInt32();
                    continue;

                case ' ':
                    platform = input.readUInt32();
                    continue;

                // '\030' is 24, which is 3 × 8 + 0: timestamp, read as an unsigned 64-bit varint.
                case '\030':
                    timestamp = input.readUInt64();
                    continue;

                case '\020':
                    type = input.readUInt32();
                    continue;

                // '\n' is 10, which is 1 × 8 + 2: the key bytes.
                case '\n':
                    key = input.readBytes();
                    continue;

                // readTag returns 0 at the end of the buffer, which ends a normal parse.
                case 0:
                    return this;
            }
            // An unrecognized tag is skipped by parseUnknownField. A false result, such as at an
            // end-group tag, stops parsing and returns the message as read so far.
            if (!WireFormatNano.parseUnknownField(input, tag))
                break;
        } while (true);
        return this;
    }
}
