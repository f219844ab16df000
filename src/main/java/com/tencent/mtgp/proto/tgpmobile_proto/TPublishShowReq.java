/*
 * Describes a post to publish with numeric showId and userId, title and description strings, an
 * optional TPicItem cover, and width and height. writeTo and computeSerializedSize both leave out
 * fields holding 0, "" or null. mergeFrom fills fields back in tag by tag, and absent ones keep
 * the defaults that clear() set.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 晒图
 */
public final class TPublishShowReq extends MessageNano {
	public long showId;

	/**
	 * 标题
	 */
	public String title;

	/**
	 * 描述
	 */
	public String description;

	/**
	 * 用户id
	 */
	public long userId;

	/**
	 * 封面
	 */
	public TPicItem cover;

	/**
	 * width and height use field numbers 10 and 11, so their tags are 80 and 88 (10 << 3 and 11 <<
	 * 3, varint type 0).
	 */
	public int width;

	public int height;

	public TPublishShowReq() {
		clear();
	}

	public TPublishShowReq clear() {
		showId = 0L;
		title = "";
		description = "";
		userId = 0L;
		cover = null;
		width = 0;
		height = 0;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if (showId != 0L) {
			output.writeInt64(1, showId);
		}
		// title and description must be non-null, because equals is called on them here and in
		// computeSerializedSize.
		if (!title.equals("")) {
			output.writeString(2, title);
		}
		if (!description.equals("")) {
			output.writeString(3, description);
		}
		if (userId != 0L) {
			output.writeInt64(4, userId);
		}
		if (cover != null) {
			output.writeMessage(5, cover);
		}
		if (width != 0) {
			output.writeInt32(10, width);
		}
		if (height != 0) {
			output.writeInt32(11, height);
		}

		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();

		if (showId != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(1, showId);
		}
		if (!title.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, title);
		}
		if (!description.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, description);
		}
		if (userId != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(4, userId);
		}
		if (cover != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(5, cover);
		}
		if (width != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(10, width);
		}
		if (height != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(11, height);
		}

		return size;
	}

	@Override
	public TPublishShowReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			// readTag returns 0 at the end of input, which ends the merge.
			case 0:
				return this;
			default: {
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			case 8: {
				showId = input.readInt64();
				break;
			}
			case 18: {
				title = input.readString();
				break;
			}
			case 26: {
				description = input.readString();
				break;
			}
			case 32: {
				userId = input.readInt64();
				break;
			}
			// Tag 42 is field 5 length-delimited; a second cover entry merges into the existing
			// TPicItem rather than replacing it.
			case 42: {
				if (cover == null) {
					cover = new TPicItem();
				}
				input.readMessage(cover);
				break;
			}
			case 80: {
				width = input.readInt32();
				break;
			}
			case 88: {
				height = input.readInt32();
				break;
			}
			}
		}
	}

}
