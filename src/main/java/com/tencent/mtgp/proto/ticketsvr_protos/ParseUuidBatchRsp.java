/*
 * Holds a batch response with one UuidParseInfo record per parsed uuid; each record carries the
 * uuid bytes, an account type, a creation time, and payload and extra bytes. Records travel as
 * repeated length-delimited field 1. writeTo and computeSerializedSize both skip null records, and
 * mergeFrom decodes each record into a fresh object and appends it to uuidInfos. clear resets
 * uuidInfos to the zero-length array shared through UuidParseInfo.emptyArray.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class ParseUuidBatchRsp extends MessageNano {
    public final static class UuidParseInfo extends MessageNano {
        /**
         * Shared zero-length array, built on first use; volatile makes the published reference
         * visible to all threads.
         */
        private volatile static UuidParseInfo[] emptyCache;
        
        public static UuidParseInfo[] emptyArray() {
            // The outer null test avoids locking after initialization. The inner test, under
            // InternalNano.LAZY_INIT_LOCK, keeps concurrent first callers from creating different
            // arrays.
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new UuidParseInfo[0];
                    }
                }
            }
            return emptyCache;
        }
        
        public byte[] uuid;
        public int accountType;
        /**
         * Unsigned 64-bit on the wire but stored in a signed long, so a set top bit shows as a
         * negative value.
         */
        public long createTime;
        public byte[] payload;
        public byte[] extra;
        
        public UuidParseInfo() {
            clear();
        }
        
        public UuidParseInfo clear() {
            uuid = WireFormatNano.EMPTY_BYTES;
            accountType = 0;
            createTime = 0L;
            payload = WireFormatNano.EMPTY_BYTES;
            extra = WireFormatNano.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // uuid is always written, even when empty; accountType, createTime, payload and extra
            // are written only when they differ from the values clear sets.
            output.writeBytes(1, uuid);
            if (accountType != 0) {
                output.writeUInt32(2, accountType);
            }
            if (createTime != 0L) {
                output.writeUInt64(3, createTime);
            }
            // Content comparison: any zero-length payload counts as empty and is left out,
            // whatever array instance holds it.
            if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(4, payload);
            }
            if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(5, extra);
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            // Must apply the same conditions as writeTo, so the cached size equals the number of
            // bytes actually written.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBytesSize(1, uuid);
            if (accountType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, accountType);
            }
            if (createTime != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, createTime);
            }
            if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(4, payload);
            }
            if (!Arrays.equals(extra, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(5, extra);
            }
            return size;
        }
        
        public UuidParseInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            label0:
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break label0;
                    // Tag = field << 3 | wire type: 10, 34 and 42 are byte fields 1, 4 and 5; 16
                    // and 24 are varint fields 2 and 3.
                    case 10:
                        uuid = input.readBytes();
                        break;
                    case 16:
                        accountType = input.readUInt32();
                        break;
                    case 24:
                        createTime = input.readUInt64();
                        break;
                    case 34:
                        payload = input.readBytes();
                        break;
                    case 42:
                        extra = input.readBytes();
                        break;
                    default:
                        // Tags not listed above are skipped. A false result is an end-group tag
                        // and ends this message.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        break label0;
                }
            }
            return this;
        }
    }
    
    public UuidParseInfo[] uuidInfos;
    
    public ParseUuidBatchRsp() {
        clear();
    }
    
    public ParseUuidBatchRsp clear() {
        uuidInfos = UuidParseInfo.emptyArray();
        cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((uuidInfos != null) && (uuidInfos.length > 0)) {
            for (int i = 0; i < uuidInfos.length; ++i) {
                UuidParseInfo element = uuidInfos[i];
                // Each record is written as its tag, then its length, then its own fields.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((uuidInfos != null) && (uuidInfos.length > 0)) {
            for (int i = 0; i < uuidInfos.length; ++i) {
                UuidParseInfo element = uuidInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }
    
    public ParseUuidBatchRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
        label0:
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break label0;
                case 10:
                    // The count covers only the consecutive run of tag 10 from this point. A later
                    // run, after some other field, grows the array again.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = (uuidInfos == null ? 0 : uuidInfos.length);
                    UuidParseInfo newArray[] = new UuidParseInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(uuidInfos, 0, newArray, 0, i);
                    }
                    // readMessage bounds each nested read by the record's length prefix. A readTag
                    // after every record but the last consumes the following tag 10, which the run
                    // count already included.
                    while (i < newArray.length - 1) {
                        newArray[i] = new UuidParseInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }
                    newArray[i] = new UuidParseInfo();
                    input.readMessage(newArray[i]);
                    // Old records stay at the start of the new array, so repeated merges
                    // accumulate records.
                    uuidInfos = newArray;
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    break label0;
            }
        }
        return this;
    }
}
