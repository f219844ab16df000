/*
 * Defines a protobuf-nano message of five scalar fields: two byte arrays and three unsigned ints.
 * clear(), run by the constructor, sets defaults. writeTo and computeSerializedSize use matching
 * presence rules, so the size stays exact. mergeFrom overwrites each field with the last value
 * seen for its tag and skips unknown tags.
 */
package com.qt.qq.expressmsg;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class ExpressMsg extends MessageNano
{

    public int type;
    public byte payload[];
    public byte signature[];
    public int sequence;
    public int flags;

    public ExpressMsg()
    {
        clear();
    }

    public ExpressMsg clear()
    {
        type = 0;
        payload = WireFormatNano.EMPTY_BYTES;
        signature = WireFormatNano.EMPTY_BYTES;
        sequence = 0;
        flags = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        output.writeUInt32(1, type);
        // payload is omitted when its content is empty, but signature is always written, even as a
        // zero-length byte field.
        if(!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(2, payload);
        output.writeBytes(3, signature);
        // sequence is always written; flags only when non-zero, so a missing flags parses back as
        // 0.
        output.writeUInt32(4, sequence);
        if(flags != 0)
            output.writeUInt32(5, flags);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int base = super.computeSerializedSize();
        int size = base + CodedOutputByteBufferNano.computeUInt32Size(1, type);
        if(!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
        // Mirrors writeTo: signature and sequence are always counted, and flags only when
        // non-zero.
        int total = size + CodedOutputByteBufferNano.computeBytesSize(3, signature) + CodedOutputByteBufferNano.computeUInt32Size(4, sequence);
        if(flags != 0)
            total += CodedOutputByteBufferNano.computeUInt32Size(5, flags);
        return total;
    }

    public ExpressMsg mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        do
        {
            int tag = input.readTag();
            switch(tag)
            {
            case 0: // '\0'
                return this;

            case 8: // '\b'
                type = input.readUInt32();
                break;

            // Tags 18 and 26 are fields 2 and 3, length-delimited; 32 and 40 below are fields 4
            // and 5 with varint wire type.
            case 18: // '\022'
                payload = input.readBytes();
                break;

            case 26: // '\032'
                signature = input.readBytes();
                break;

            case 32: // ' '
                sequence = input.readUInt32();
                break;

            case 40: // '('
                flags = input.readUInt32();
                break;

            case 9: // '\t'
            case 10: // '\n'
            case 11: // '\013'
            case 12: // '\f'
            case 13: // '\r'
            case 14: // '\016'
            case 15: // '\017'
            case 16: // '\020'
            case 17: // '\021'
            case 19: // '\023'
            case 20: // '\024'
            case 21: // '\025'
            case 22: // '\026'
            case 23: // '\027'
            case 24: // '\030'
            case 25: // '\031'
            case 27: // '\033'
            case 28: // '\034'
            case 29: // '\035'
            case 30: // '\036'
            case 31: // '\037'
            case 33: // '!'
            case 34: // '"'
            case 35: // '#'
            case 36: // '$'
            case 37: // '%'
            case 38: // '&'
            case 39: // '\''
            default:
                // Unhandled tags are skipped; a false result from the skip ends parsing and
                // returns this message.
                if(WireFormatNano.parseUnknownField(input, tag))
                    break;
                return this;
            }
        } while(true);
    }
}
