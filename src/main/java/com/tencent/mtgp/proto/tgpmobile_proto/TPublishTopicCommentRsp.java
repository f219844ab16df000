/*
 * Holds the reply to posting a topic comment: the new commentId, two optional TTopicCommentInfo
 * messages in fields 2 and 3, and topicOwnerUin. writeTo and computeSerializedSize apply matching
 * null and zero checks field by field. mergeFrom creates each nested message only when its tag
 * first appears.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TPublishTopicCommentRsp extends MessageNano {
	/**
	 * 评论Id
	 */
	public long commentId;

	/**
	 * commentInfo and comment share a type but are separate fields, 2 and 3, and each is written
	 * and parsed on its own.
	 */
	public TTopicCommentInfo commentInfo;
	public TTopicCommentInfo comment;
	public long topicOwnerUin;

	public TPublishTopicCommentRsp() {
		clear();
	}

	public TPublishTopicCommentRsp clear() {
		commentId = 0L;
		commentInfo = null;
		this.comment = null;
		this.topicOwnerUin = 0L;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (commentId != 0L) {
			output.writeInt64(1, commentId);
		}
		if (commentInfo != null) {
			output.writeMessage(2, commentInfo);
		}

		if (this.comment != null) {
			output.writeMessage(3, this.comment);
		}
		if (this.topicOwnerUin != 0L) {
			output.writeInt64(4, this.topicOwnerUin);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();

		if (commentId != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(1, commentId);
		}

		if (commentInfo != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(2, commentInfo);
		}

		if (this.comment != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(3, this.comment);
		}
		if (this.topicOwnerUin != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(4, this.topicOwnerUin);
		}
		return size;
	}

	@Override
	public TPublishTopicCommentRsp mergeFrom(CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			    // Tag 26 is field 3 length-delimited; an existing comment object is reused, so
			    // repeated entries merge.
			    case 26: {
			    	if (this.comment == null) {
			    		this.comment = new TTopicCommentInfo();
			    	}
			    	input.readMessage(this.comment);
			    	break;
			    }
			    // Tag 32 is field 4 as a varint.
			    case 32: {
			    	this.topicOwnerUin = input.readInt64();
			    	break;
			    }
			case 0:
				return this;
			// This default has no braces, unlike the other cases, but it still ends in break, so
			// it does not fall through into case 8.
			default:
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;

			case 8: {
				commentId = input.readInt64();
				break;
			}
			case 18: {
				if (commentInfo == null) {
					commentInfo = new TTopicCommentInfo();
				}
				input.readMessage(commentInfo);
				break;
			}
			}
		}
	}

}
