/*
 * Response describing a tunnel: host names, a cookie, an expiry, two repeated unsigned int lists,
 * a ttl and two optional nested extension messages, encoded as protobuf nano fields 1 to 9.
 * writeTo emits each list unpacked, with one tag per element. mergeFrom accepts both that form and
 * the packed, length-prefixed form, and appends to whatever the arrays already hold. Nested
 * messages stay null until set or read, and are written only when non-null. computeSerializedSize
 * must follow the same skip rules as writeTo so the cached size matches the output.
 */
package renvelor;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TGetTunnelInfoRsp extends MessageNano
{
    /**
     * Repeated field 5; it starts as the shared empty array and is replaced by a larger copy each
     * time values are merged in.
     */
    public int[] addressIds;
    public String backupHostName;
    public String cookie;
    public long expireTime;
    public String hostName;
    /**
     * Optional nested field 8; null means absent.
     */
    public LongLiveTunnelExt longLiveExt;
    public int[] portList;
    public ShortLiveTunnelExt shortLiveExt;
    public int ttl;

    public TGetTunnelInfoRsp()
    {
        clear();
    }

    public TGetTunnelInfoRsp clear()
    {
        this.hostName = "";
        this.backupHostName = "";
        this.cookie = "";
        this.expireTime = 0L;
        // Both lists start as the shared zero-length array rather than null. The null checks in
        // the write and size paths still accept null.
        this.addressIds = WireFormatNano.EMPTY_INT_ARRAY;
        this.portList = WireFormatNano.EMPTY_INT_ARRAY;
        this.ttl = 0;
        this.longLiveExt = null;
        this.shortLiveExt = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if (!this.hostName.equals(""))
            output.writeString(1, this.hostName);
        if (!this.backupHostName.equals(""))
            output.writeString(2, this.backupHostName);
        if (!this.cookie.equals(""))
            output.writeString(3, this.cookie);
        // expireTime is written as int64 field 4 only when nonzero.
        if (this.expireTime != 0L)
            output.writeInt64(4, this.expireTime);
        // Each element gets its own tag 40 (field 5, varint) with no length prefix, and an empty
        // or null array writes nothing.
        if ((this.addressIds != null) && (this.addressIds.length > 0))
            for (int i = 0; i < this.addressIds.length; i++)
                output.writeUInt32(5, this.addressIds[i]);
        if ((this.portList != null) && (this.portList.length > 0))
            for (int j = 0;  j < this.portList.length; j++)
                output.writeUInt32(6, this.portList[j]);
        if (this.ttl != 0)
            output.writeInt32(7, this.ttl);
        // Nested messages are length-prefixed, and the library derives that prefix from the nested
        // message's own serialized size.
        if (this.longLiveExt != null)
            output.writeMessage(8, this.longLiveExt);
        if (this.shortLiveExt != null)
            output.writeMessage(9, this.shortLiveExt);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (!this.hostName.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(1, this.hostName);
        if (!this.backupHostName.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(2, this.backupHostName);
        if (!this.cookie.equals(""))
            size += CodedOutputByteBufferNano.computeStringSize(3, this.cookie);
        if (this.expireTime != 0L)
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.expireTime);
        if ((this.addressIds != null) && (this.addressIds.length > 0))
        {
            // Only the varint payloads are summed here; the tags are added separately. Example:
            // values 1 and 300 take 1 and 2 bytes, so dataSize is 3 and the field adds 3 + 2 = 5
            // bytes.
            int dataSize = 0;
            for (int k = 0; k < this.addressIds.length; k++)
            {
                int value = this.addressIds[k];
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(value);
            }
            // one tag byte per element
            size = size + dataSize + 1 * this.addressIds.length;
        }
        if ((this.portList != null) && (this.portList.length > 0))
        {
            int dataSize = 0;
            for (int k = 0; k < this.portList.length; k++)
            {
                int value = this.portList[k];
                dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(value);
            }
            // Same counting as field 5; tag 48 for field 6 also fits in one byte.
            size = size + dataSize + 1 * this.portList.length;
        }
        if (this.ttl != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.ttl);
        if (this.longLiveExt != null)
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.longLiveExt);
        if (this.shortLiveExt != null)
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.shortLiveExt);
        return size;
    }

    public TGetTunnelInfoRsp mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            // count and index are shared by the unpacked cases 40 and 48.
            int count;
            int index;
            switch (tag)
            {
            default:
                if (!WireFormatNano.parseUnknownField(input, tag))
                    return this;
                break;
            case 0:
                return this;
            case 10:
                this.hostName = input.readString();
                break;
            case 18:
                this.backupHostName = input.readString();
                break;
            case 26:
                this.cookie = input.readString();
                break;
            case 32:
                // Tag 32 is field 4 as a varint int64.
                this.expireTime = input.readInt64();
                break;
            case 40:
                // Tag 40 is field 5 unpacked. getRepeatedFieldArrayLength looks ahead to count how
                // many consecutive tag-40 entries start here, including the current one, without
                // moving the read position, so count is at least 1.
                count = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                index = 0;
                if (this.addressIds != null)
                    index = this.addressIds.length;
                // New values go after the existing ones, so merging twice concatenates the lists.
                int[] newAddressIds = new int[count + index];
                if (index != 0)
                    System.arraycopy(this.addressIds, 0, newAddressIds, 0, index);
                // Each value except the last is followed by reading its next tag, which the
                // look-ahead showed to be another 40. The last value is read without taking a tag,
                // so the outer loop reads whatever field comes next. Example: with 2 existing
                // entries and three tags, the array holds 5, the loop fills indexes 2 and 3, and
                // the line below fills 4.
                while (index < newAddressIds.length - 1)
                {
                    newAddressIds[index] = input.readUInt32();
                    input.readTag();
                    index++;
                }
                newAddressIds[index] = input.readUInt32();
                this.addressIds = newAddressIds;
                break;
            case 42:
                // packed encoding: count the values first, then rewind and read them
                int limit = input.pushLimit(input.readRawVarint32());
                // Tag 42 is field 5 length-delimited. The limit confines reads to the packed
                // payload, and the saved position lets the second pass reread it after the varints
                // are counted. Example: a payload holding 1, 300 and 5 counts as 3 values; with 2
                // existing entries the array grows to 5.
                int position = input.getPosition();
                int packedCount = 0;
                while (input.getBytesUntilLimit() > 0)
                {
                    input.readUInt32();
                    packedCount++;
                }
                input.rewindToPosition(position);
                int offset = 0;
                if (this.addressIds != null)
                    offset = this.addressIds.length;
                int[] packedAddressIds = new int[packedCount + offset];
                if (offset != 0)
                    System.arraycopy(this.addressIds, 0, packedAddressIds, 0, offset);
                while (offset < packedAddressIds.length)
                {
                    packedAddressIds[offset] = input.readUInt32();
                    offset++;
                }
                this.addressIds = packedAddressIds;
                // Restores the enclosing limit so parsing continues after the packed payload.
                input.popLimit(limit);
                break;
            case 48:
                // Field 6 in unpacked form, handled like case 40 but with tag 48.
                count = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                index = 0;
                if (this.portList != null)
                    index = this.portList.length;
                int[] newPortList = new int[count + index];
                if (index != 0)
                    System.arraycopy(this.portList, 0, newPortList, 0, index);
                while (index < newPortList.length - 1)
                {
                    newPortList[index] = input.readUInt32();
                    input.readTag();
                    index++;
                }
                newPortList[index] = input.readUInt32();
                this.portList = newPortList;
                break;
            case 50:
                // Tag 50 is field 6 packed, read in two passes exactly like case 42.
                int portLimit = input.pushLimit(input.readRawVarint32());
                int portPosition = input.getPosition();
                int portCount = 0;
                while (input.getBytesUntilLimit() > 0)
                {
                    input.readUInt32();
                    portCount++;
                }
                input.rewindToPosition(portPosition);
                int portOffset = 0;
                if (this.portList != null)
                    portOffset = this.portList.length;
                int[] packedPortList = new int[portCount + portOffset];
                if (portOffset != 0)
                    System.arraycopy(this.portList, 0, packedPortList, 0, portOffset);
                while (portOffset < packedPortList.length)
                {
                    packedPortList[portOffset] = input.readUInt32();
                    portOffset++;
                }
                this.portList = packedPortList;
                input.popLimit(portLimit);
                break;
            // Tag 56 is field 7, a signed int32 varint.
            case 56:
                this.ttl = input.readInt32();
                break;
            case 66:
                // Tag 66 is field 8. If the nested message already exists, readMessage merges into
                // it, so a second occurrence combines with the first instead of replacing it.
                if (this.longLiveExt == null)
                    this.longLiveExt = new LongLiveTunnelExt();
                input.readMessage(this.longLiveExt);
                break;
            case 74:
                // Tag 74 is field 9, created on first sight and merged into on later occurrences,
                // like field 8.
                if (this.shortLiveExt == null)
                    this.shortLiveExt = new ShortLiveTunnelExt();
                input.readMessage(this.shortLiveExt);
            }
        }
    }
}
