/*
 * Carries a comment to post on a topic: topic id, text, quoted text, comment and source types,
 * plus a comment id, two sets of picture dimensions and URLs, and a toUin value. writeTo emits
 * fields 1 to 13 in number order and omits zeros and empty strings. computeSerializedSize must
 * keep exactly the same omissions so the size matches the bytes. mergeFrom maps each tag back to
 * its field and skips anything else as unknown.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 发布话题评论
 */
public final class TPublishTopicCommentReq extends MessageNano {
	/**
	 * 话题Id
	 */
	public long topicId;

	/**
	 * 评论内容
	 */
	public String content;

	/**
	 * 引用内容
	 */
	public String quote;

	/**
	 * 评论类型
	 */
	public int commentType;

	/**
	 * 评论来源
	 */
	public int sourceType;
	/**
	 * commentId through imageUrl are fields 6 to 13. imageHeight and imageWidth (7, 8) and
	 * picHeight and picWidth (9, 11) are separate fields, so setting one set leaves the other
	 * unwritten.
	 */
	public long commentId;
	public int imageHeight;
	public int imageWidth;
	public int picHeight;
	public String picUrl;
	public int picWidth;
	public long toUin;
	public String imageUrl;

	public TPublishTopicCommentReq() {
		clear();
	}

	public TPublishTopicCommentReq clear() {
		topicId = 0L;
		// Strings reset to "" rather than null, which writeTo relies on because it calls equals on
		// each of them.
		content = "";
		quote = "";
		commentType = 0;
		sourceType = 0;
		this.commentId = 0L;
		this.imageHeight = 0;
		this.imageWidth = 0;
		this.picHeight = 0;
		this.picUrl = "";
		this.picWidth = 0;
		this.toUin = 0L;
		this.imageUrl = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (topicId != 0L) {
			output.writeInt64(1, topicId);
		}
		if (!content.equals("")) {
			output.writeString(2, content);
		}
		if (!quote.equals("")) {
			output.writeString(3, quote);
		}
		// commentType and sourceType are written as int32 varints, so a negative value takes ten
		// bytes on the wire.
		if (commentType != 0) {
			output.writeInt32(4, commentType);
		}
		if (sourceType != 0) {
			output.writeInt32(5, sourceType);
		}

		// A commentId of 0 is omitted entirely, so a reader cannot tell 0 from unset.
		if (this.commentId != 0L) {
			output.writeInt64(6, this.commentId);
		}
		if (this.imageHeight != 0) {
			output.writeInt32(7, this.imageHeight);
		}
		if (this.imageWidth != 0) {
			output.writeInt32(8, this.imageWidth);
		}
		if (this.picHeight != 0) {
			output.writeInt32(9, this.picHeight);
		}
		if (!this.picUrl.equals("")) {
			output.writeString(10, this.picUrl);
		}
		if (this.picWidth != 0) {
			output.writeInt32(11, this.picWidth);
		}
		if (this.toUin != 0L) {
			output.writeInt64(12, this.toUin);
		}
		if (!this.imageUrl.equals("")) {
			output.writeString(13, this.imageUrl);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();

		if (topicId != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(1, topicId);
		}
		if (!content.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, content);
		}
		if (!quote.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, quote);
		}
		if (commentType != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(4, commentType);
		}
		if (sourceType != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(5, sourceType);
		}

		if (this.commentId != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(6, this.commentId);
		}
		if (this.imageHeight != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(7, this.imageHeight);
		}
		if (this.imageWidth != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(8, this.imageWidth);
		}
		if (this.picHeight != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(9, this.picHeight);
		}
		if (!this.picUrl.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(10, this.picUrl);
		}
		if (this.picWidth != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(11, this.picWidth);
		}
		if (this.toUin != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(12, this.toUin);
		}
		if (!this.imageUrl.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(13, this.imageUrl);
		}
		return size;
	}

	@Override
	public TPublishTopicCommentReq mergeFrom(CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			    // Tags combine the field number and wire type as field << 3 | type. For example,
			    // 106 is field 13 string (13 * 8 + 2), 96 is field 12 varint and 82 is field 10
			    // string. Case order here does not matter, because every case breaks or returns.
			    case 106: {
			    	this.imageUrl = input.readString();
			    	break;
			    }
			    case 48: {
			    	this.commentId = input.readInt64();
			    	break;
			    }
			    case 56: {
			    	this.imageHeight = input.readInt32();
			    	break;
			    }
			    case 64: {
			    	this.imageWidth = input.readInt32();
			    	break;
			    }
			    case 72: {
			    	this.picHeight = input.readInt32();
			    	break;
			    }
			    case 82: {
			    	this.picUrl = input.readString();
			    	break;
			    }
			    case 88: {
			    	this.picWidth = input.readInt32();
			    	break;
			    }
			    case 96: {
			    	this.toUin = input.readInt64();
			    	break;
			    }
			case 0:
				return this;
			// parseUnknownField skips an unrecognized field and returns false when it meets a tag
			// it cannot skip, such as an end-group tag, which stops this merge.
			default: {
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			case 8: {
				topicId = input.readInt64();
				break;
			}
			case 18: {
				content = input.readString();
				break;
			}
			case 26: {
				quote = input.readString();
				break;
			}
			case 32: {
				commentType = input.readInt32();
				break;
			}
			case 40: {
				sourceType = input.readInt32();
				break;
			}
			}
		}
	}

}
