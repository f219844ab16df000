/*
 * Nano protobuf message for a full room record: the six fields of TVideoRoomBriefInfo under the
 * same numbers, plus a nested TVideoLiveInfo as field 7 and a cover string as field 8. Encoding
 * walks the fields in number order and skips defaults, and computeSerializedSize applies the same
 * tests. mergeFrom dispatches on tags and creates nested messages only when their field arrives.
 * Fields outside 1 to 8 are skipped.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TVideoRoomInfo extends MessageNano {
    public long roomId;
    public TPlatInfo platInfo;
    public String roomName;
    public String roomTitle;
    public int status;
    public TAnchorInfo anchorInfo;
    public TVideoLiveInfo liveInfo;
    public String coverUrl;

    public TVideoRoomInfo() {
        this.clear();
    }

    public TVideoRoomInfo clear() {
        this.roomId = 0L;
        this.platInfo = null;
        this.roomName = "";
        this.roomTitle = "";
        this.status = 0;
        this.anchorInfo = null;
        // liveInfo null means no live data; mergeFrom creates one only when tag 58 appears.
        this.liveInfo = null;
        this.coverUrl = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending number order; the string fields must be non-null because
        // equals is called on them.
        if(this.roomId != 0L) {
            output.writeInt64(1, this.roomId);
        }

        if(this.platInfo != null) {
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

        if(this.liveInfo != null) {
            // The nested TVideoLiveInfo writes only its own non-default fields, so an all-default
            // liveInfo still emits tag 58 with length 0. That parses back as a non-null empty
            // instance.
            output.writeMessage(7, this.liveInfo);
        }

        if(!this.coverUrl.equals("")) {
            output.writeString(8, this.coverUrl);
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

        if(this.liveInfo != null) {
            // Must stay in step with writeTo, field by field, or the reported size will not match
            // the encoded bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.liveInfo);
        }

        if(!this.coverUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.coverUrl);
        }

        return size;
    }

    public TVideoRoomInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    	int tag;
    	do {
        	while(true) {
            	tag = input.readTag();
            	// Tag = field number times 8 plus wire type 0 (varint) or 2 (length-delimited):
            	// field 7 gives 58 and field 8 gives 66.
            	switch(tag) {
	                case 0:
	                    return this;
	                case 8:
	                    this.roomId = input.readInt64();
	                    break;
	                case 18:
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
	                case 58:
	                    // Merges into an existing liveInfo, so a second field 7 in the stream
	                    // updates only the sub-fields it carries.
	                    if(this.liveInfo == null) {
	                        this.liveInfo = new TVideoLiveInfo();
	                    }

	                    input.readMessage(this.liveInfo);
	                    break;
	                case 66:
	                    this.coverUrl = input.readString();
	                    break;
	                default:
	                    // Skipped field contents are discarded; a false return on an end-group tag
	                    // ends this message.
	                    if(!WireFormatNano.parseUnknownField(input, tag)) {
	                        return this;
	                    }
            	}
        	}
    	} while(true);
    }
}
