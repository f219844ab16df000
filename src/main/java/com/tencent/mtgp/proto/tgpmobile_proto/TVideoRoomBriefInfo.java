/*
 * Nano protobuf message for a room summary: an id, a name, a title, a status and two nested
 * messages, TPlatInfo and TAnchorInfo. Its field numbers and types match the first six fields of
 * TVideoRoomInfo. Bytes written here therefore parse as that message with no live info or cover,
 * and that message's fields 7 and 8 are skipped when parsed here. emptyArray hands out one shared
 * zero-length array, and writeTo and computeSerializedSize must test fields identically.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TVideoRoomBriefInfo extends MessageNano {
    /**
     * volatile, so a thread that sees the non-null reference also sees the fully built array under
     * the double-checked init in emptyArray.
     */
    private static volatile TVideoRoomBriefInfo[] EMPTY_ARRAY;
    public long roomId;
    public TPlatInfo platInfo;
    public String roomName;
    public String roomTitle;
    public int status;
    public TAnchorInfo anchorInfo;

    public static TVideoRoomBriefInfo[] emptyArray() {
        // Checked once without the lock for the common case and again inside it, so two racing
        // threads never create two arrays.
        if(EMPTY_ARRAY == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(EMPTY_ARRAY == null) {
                    EMPTY_ARRAY = new TVideoRoomBriefInfo[0];
                }
            }
        }

        return EMPTY_ARRAY;
    }

    public TVideoRoomBriefInfo() {
        this.clear();
    }

    public TVideoRoomBriefInfo clear() {
        this.roomId = 0L;
        // Nested messages default to null, not to an empty instance; null means absent and is
        // never written.
        this.platInfo = null;
        this.roomName = "";
        this.roomTitle = "";
        this.status = 0;
        this.anchorInfo = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields equal to 0, "" or null produce no bytes; roomName and roomTitle must be non-null
        // because equals is called on them.
        if(this.roomId != 0L) {
            output.writeInt64(1, this.roomId);
        }

        if(this.platInfo != null) {
            // writeMessage puts the nested message's length before its bytes, and that length
            // comes from the nested message's own computeSerializedSize, so both methods there
            // must agree too.
            output.writeMessage(2, this.platInfo);
        }

        if(!this.roomName.equals("")) {
            output.writeString(3, this.roomName);
        }

        if(!this.roomTitle.equals("")) {
            output.writeString(4, this.roomTitle);
        }

        if(this.status != 0) {
            output.writeInt32(5, this.status);
        }

        if(this.anchorInfo != null) {
            output.writeMessage(6, this.anchorInfo);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.roomId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.roomId);
        }

        if(this.platInfo != null) {
            // Each condition here must mirror writeTo exactly; a mismatch gives a size that
            // disagrees with the bytes actually written.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.platInfo);
        }

        if(!this.roomName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.roomName);
        }

        if(!this.roomTitle.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.roomTitle);
        }

        if(this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
        }

        if(this.anchorInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.anchorInfo);
        }

        return size;
    }

    public TVideoRoomBriefInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    	int tag;
    	do {
        	while(true) {
            	tag = input.readTag();
            	// Tags: 8 is field 1 as a varint, 18 is the field 2 message, 26 and 34 are the
            	// strings, 40 is field 5 as a varint and 50 is the field 6 message; 0 ends the
            	// input.
            	switch(tag) {
	                case 0:
	                    return this;
	                case 8:
	                    this.roomId = input.readInt64();
	                    break;
	                case 18:
	                    // An existing platInfo is merged into rather than replaced, so repeated
	                    // occurrences of field 2 combine, while scalar fields take the last value
	                    // read. Call clear() first for a fresh parse.
	                    if(this.platInfo == null) {
	                        this.platInfo = new TPlatInfo();
	                    }

	                    input.readMessage(this.platInfo);
	                    break;
	                case 26:
	                    this.roomName = input.readString();
	                    break;
	                case 34:
	                    this.roomTitle = input.readString();
	                    break;
	                case 40:
	                    this.status = input.readInt32();
	                    break;
	                case 50:
	                    if(this.anchorInfo == null) {
	                        this.anchorInfo = new TAnchorInfo();
	                    }

	                    input.readMessage(this.anchorInfo);
	                    break;
	                default:
	                    // Unknown fields are skipped and not kept, so serializing this object
	                    // again drops them.
	                    if(!WireFormatNano.parseUnknownField(input, tag)) {
	                        return this;
	                    }
            	}
        	}
    	} while(true);
    }
}
