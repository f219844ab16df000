/*
 * Nano protobuf message holding an int and two strings, embedded by TVideoRoomInfo as its field 7.
 * clear() sets every field to its default. writeTo and computeSerializedSize use the same
 * skip-if-default tests, so the computed size matches the bytes written. mergeFrom reads the
 * matching tags back.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class TVideoLiveInfo extends MessageNano {
    public int liveType;
    public String streamUrl;
    public String pushUrl;

    public TVideoLiveInfo() {
        this.clear();
    }

    public TVideoLiveInfo clear() {
        this.liveType = 0;
        this.streamUrl = "";
        this.pushUrl = "";
        // -1 marks the cached size as stale, so the next size query recomputes it after fields
        // change.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields equal to their default are not written; a reader that never sees them keeps the
        // same defaults that clear() sets.
        if(this.liveType != 0) {
            output.writeInt32(1, this.liveType);
        }

        // streamUrl and pushUrl must not be null, since equals is called on them here and in
        // computeSerializedSize.
        if(!this.streamUrl.equals("")) {
            output.writeString(2, this.streamUrl);
        }

        if(!this.pushUrl.equals("")) {
            output.writeString(3, this.pushUrl);
        }

        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if(this.liveType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.liveType);
        }

        if(!this.streamUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.streamUrl);
        }

        if(!this.pushUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.pushUrl);
        }

        return size;
    }

    public TVideoLiveInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
    	int tag;
    	do {
        	while(true) {
            	tag = input.readTag();
            	// Each tag is the field number shifted left three bits plus the wire type: 8 is
            	// field 1 as a varint, and 18 and 26 are fields 2 and 3 length-delimited. Tag 0
            	// means the input is exhausted.
            	switch(tag) {
	                case 0:
	                    return this;
	                case 8:
	                    this.liveType = input.readInt32();
	                    break;
	                case 18:
	                    this.streamUrl = input.readString();
	                    break;
	                case 26:
	                    this.pushUrl = input.readString();
	                    break;
	                default:
	                    // Other tags are skipped and their contents dropped; a false return on an
	                    // end-group tag ends this message.
	                    if(!WireFormatNano.parseUnknownField(input, tag)) {
	                        return this;
	                    }
            	}
        	}
    	} while(true);
    }
}
