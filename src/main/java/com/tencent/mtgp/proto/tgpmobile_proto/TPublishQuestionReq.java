/*
 * Holds a question to publish, made of title, content, location, a TPicItem list, a timestamp and
 * a game id and name, and converts it to and from protobuf nano bytes. clear() sets every string
 * to "" and pics to the array from TPicItem.getEmptyArray(). writeTo skips empty strings, zero
 * numbers and null picture entries, and computeSerializedSize applies the same checks so its total
 * matches. mergeFrom dispatches on each tag until the input ends.
 */
package com.tencent.mtgp.proto.tgpmobile_proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TPublishQuestionReq extends MessageNano {
	public String title;

	public String content;

	public String location;

	public TPicItem[] pics;

	public long timestamp;
	public long gameId;
	public String gameName;

	public TPublishQuestionReq() {
		clear();
	}

	public TPublishQuestionReq clear() {
		title = "";
		content = "";
		location = "";
		pics = TPicItem.getEmptyArray();
		timestamp = 0L;
		this.gameId = 0L;
		this.gameName = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// title, content, location and gameName must not be null, because writeTo and
		// computeSerializedSize call equals on them directly.
		if (!title.equals("")) {
			output.writeString(1, title);
		}
		if (!content.equals("")) {
			output.writeString(2, content);
		}
		if (!location.equals("")) {
			output.writeString(3, location);
		}
		// Each non-null picture becomes its own field-4 entry; a null pics array or null elements
		// are skipped.
		if (pics != null && pics.length > 0) {
			for (int i = 0; i < pics.length; i++) {
				TPicItem element = pics[i];
				if (element != null) {
					output.writeMessage(4, element);
				}
			}
		}
		if (timestamp != 0L) {
			output.writeInt64(5, timestamp);
		}

		if (this.gameId != 0L) {
			output.writeInt64(6, this.gameId);
		}
		if (!this.gameName.equals("")) {
			output.writeString(7, this.gameName);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		int size = super.computeSerializedSize();

		if (!title.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(1, title);
		}

		if (!content.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(2, content);
		}

		if (!location.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, location);
		}

		if (pics != null && pics.length > 0) {
			for (int i = 0; i < pics.length; i++) {
				TPicItem element = pics[i];
				if (element != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(4, element);
				}
			}
		}

		if (timestamp != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
		}
		if (this.gameId != 0L) {
			size += CodedOutputByteBufferNano.computeInt64Size(6, this.gameId);
		}
		if (!this.gameName.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(7, this.gameName);
		}
		return size;
	}

	@Override
	public TPublishQuestionReq mergeFrom(CodedInputByteBufferNano input)
			throws IOException {
		while (true) {
			int tag = input.readTag();
			// Case order inside this switch has no effect, because every case ends in break or
			// return; tag 48 is field 6 as a varint (6 << 3 | 0) and 58 is field 7 as a
			// length-delimited string.
			switch (tag) {
			    case 48: {
			    	this.gameId = input.readInt64();
			    	break;
			    }
			    case 58: {
			    	this.gameName = input.readString();
			    	break;
			    }
			case 0:
				return this;
			default: {
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			case 10: {
				this.title = input.readString();
				break;
			}
			case 18: {
				this.content = input.readString();
				break;
			}
			case 26: {
				location = input.readString();
				break;
			}
			case 34: {
				// Counts the tag-34 entries that follow back to back, so all of them are appended
				// with one allocation. For example, 2 existing pics plus 3 incoming gives a 5-slot
				// array. The loop reads slots 2 and 3, each followed by readTag to consume the
				// next 34. Slot 4 is read without consuming a tag, so the outer loop reads the tag
				// that follows.
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
				int i = pics == null ? 0 : pics.length;
				TPicItem[] newArray = new TPicItem[i + arrayLength];
				if (i != 0) {
					System.arraycopy(pics, 0, newArray, 0, i);
				}
				for (; i < newArray.length - 1; i++) {
					newArray[i] = new TPicItem();
					input.readMessage(newArray[i]);
					input.readTag();
				}
				newArray[i] = new TPicItem();
				input.readMessage(newArray[i]);
				pics = newArray;
				break;
			}
			case 40: {
				timestamp = input.readInt64();
				break;
			}
			}
		}
	}

}
