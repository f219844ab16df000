/*
 * Defines a protobuf-nano message with two always-written unsigned ints, an optional unsigned int,
 * a repeated unsigned list and an optional byte blob. clear() sets defaults and is called by the
 * constructor; writeTo and computeSerializedSize apply the same skip rules, so the computed size
 * matches the written bytes. mergeFrom accepts the repeated field both unpacked and packed and
 * appends to the existing array either way. The shared empty array from emptyArray() is the
 * default list value that InfSvrResult uses for its nested entries.
 */
package com.qt.qq.accesscomm;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class InterfaceSvr extends MessageNano
{

    /**
     * Volatile so the double-checked initialization below publishes the array to other threads
     * only once it is fully constructed.
     */
    private static volatile InterfaceSvr _emptyArray[];
    public byte payload[];
    public int major;
    public int minor;
    public int extra;
    public int values[];

    public static InterfaceSvr[] emptyArray()
    {
        // The first check avoids locking once the array exists; the second check under the
        // library's lazy-init lock stops two threads from each creating one.
        if(_emptyArray == null)
            synchronized(InternalNano.LAZY_INIT_LOCK)
            {
                if(_emptyArray == null)
                    _emptyArray = new InterfaceSvr[0];
            }
        return _emptyArray;
    }

    public InterfaceSvr()
    {
        clear();
    }

    public InterfaceSvr clear()
    {
        major = 0;
        minor = 0;
        extra = 0;
        values = WireFormatNano.EMPTY_INT_ARRAY;
        payload = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        // major and minor are always written; extra is written only when non-zero, so 0 and an
        // absent extra parse back the same.
        output.writeUInt32(1, major);
        output.writeUInt32(2, minor);
        if(extra != 0)
            output.writeUInt32(3, extra);
        if(values != null && values.length > 0)
        {
            for(int i = 0; i < values.length; i++)
                output.writeUInt32(4, values[i]);

        }
        // Compared by content, so a separately allocated zero-length array is skipped too, not
        // only the shared default.
        if(!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES))
            output.writeBytes(5, payload);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int base = super.computeSerializedSize();
        int size = base + CodedOutputByteBufferNano.computeUInt32Size(1, major) + CodedOutputByteBufferNano.computeUInt32Size(2, minor);
        if(extra != 0)
            size += CodedOutputByteBufferNano.computeUInt32Size(3, extra);
        if(values != null && values.length > 0)
        {
            int dataSize = 0;
            for(int i = 0; i < values.length; i++)
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(values[i]);

            // One tag byte per value, since the field 4 varint tag fits in a single byte.
            size = size + dataSize + values.length * 1;
        }
        if(!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES))
            size += CodedOutputByteBufferNano.computeBytesSize(5, payload);
        return size;
    }

    public InterfaceSvr mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        do
        {
            int tag = input.readTag();
            switch(tag)
            {
            case 0: // '\0'
                return this;

            // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type.
            case 8: // '\b'
                major = input.readUInt32();
                break;

            case 16: // '\020'
                minor = input.readUInt32();
                break;

            case 24: // '\030'
                extra = input.readUInt32();
                break;

            // Tag 32 is field 4 unpacked; the loop reads all counted values, consuming the
            // repeated tag after each but the last.
            case 32: // ' '
                int valueCount = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                int valueStart;
                if(values == null)
                    valueStart = 0;
                else
                    valueStart = values.length;
                int newValues[] = new int[valueStart + valueCount];
                if(valueStart != 0)
                    System.arraycopy(values, 0, newValues, 0, valueStart);
                int valueIndex;
                for(valueIndex = valueStart; valueIndex < newValues.length - 1; valueIndex++)
                {
                    newValues[valueIndex] = input.readUInt32();
                    input.readTag();
                }

                newValues[valueIndex] = input.readUInt32();
                values = newValues;
                break;

            // Tag 34 is field 4 packed; values are counted up to the length limit, the position is
            // rewound, then they are stored after any existing entries.
            case 34: // '"'
                // packed encoding: count the values first, then rewind and read them
                int limit = input.pushLimit(input.readRawVarint32());
                int startPosition = input.getPosition();
                int packedCount = 0;
                while(input.getBytesUntilLimit() > 0) 
                {
                    input.readUInt32();
                    packedCount++;
                }
                input.rewindToPosition(startPosition);
                int packedStart;
                if(values == null)
                    packedStart = 0;
                else
                    packedStart = values.length;
                int packedValues[] = new int[packedStart + packedCount];
                if(packedStart != 0)
                    System.arraycopy(values, 0, packedValues, 0, packedStart);
                int packedIndex;
                for(packedIndex = packedStart; packedIndex < packedValues.length; packedIndex++)
                    packedValues[packedIndex] = input.readUInt32();

                values = packedValues;
                input.popLimit(limit);
                break;

            // Tag 42 is field 5, length-delimited; a later occurrence replaces the earlier bytes
            // rather than appending.
            case 42: // '*'
                payload = input.readBytes();
                break;

            case 25: // '\031'
            case 26: // '\032'
            case 27: // '\033'
            case 28: // '\034'
            case 29: // '\035'
            case 30: // '\036'
            case 31: // '\037'
            case 33: // '!'
            case 35: // '#'
            case 36: // '$'
            case 37: // '%'
            case 38: // '&'
            case 39: // '\''
            case 40: // '('
            case 41: // ')'
            default:
                // Skips anything not handled above; a false result from the skip ends parsing.
                if(WireFormatNano.parseUnknownField(input, tag))
                    break;
                return this;
            }
        } while(true);
    }
}
