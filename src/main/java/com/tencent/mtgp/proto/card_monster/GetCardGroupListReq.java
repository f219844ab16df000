/*
 * Carries three int32 values and three repeated int32 id lists as a protobuf nano message. writeTo
 * always emits the lists unpacked, one tag and varint per value, and computeSerializedSize counts
 * one tag byte per element to match. mergeFrom accepts both encodings of each list, separate
 * varint records or one packed length-delimited block, and appends decoded values after any
 * already held.
 */
package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GetCardGroupListReq extends MessageNano {
	public int groupType;
	public int sortOrder;
	public int limit;
	/**
	 * Repeated field 4; tagIds and rarityIds are fields 5 and 6 and are handled identically
	 * throughout.
	 */
	public int[] cardIds;
	public int[] tagIds;
	public int[] rarityIds;

	public GetCardGroupListReq() {
		clear();
	}

	/**
	 * The id lists start as the shared WireFormatNano.EMPTY_INT_ARRAY rather than null.
	 */
	public GetCardGroupListReq clear() {
		groupType=0;
		sortOrder=0;
		limit=0;
		cardIds= WireFormatNano.EMPTY_INT_ARRAY;
		tagIds=WireFormatNano.EMPTY_INT_ARRAY;
		rarityIds=WireFormatNano.EMPTY_INT_ARRAY;
		cachedSize=-1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		if (groupType != 0)
			output.writeInt32(1, groupType);
		if (sortOrder != 0)
			output.writeInt32(2, sortOrder);
		if (limit != 0)
			output.writeInt32(3, limit);
		// Each id becomes its own field-4 varint record; zero ids are still written because only
		// the array length is checked.
		if (cardIds != null && cardIds.length > 0)
			for (int i = 0; i < cardIds.length; i++) {
				output.writeInt32(4, cardIds[i]);
			}
		if (tagIds!= null && tagIds.length > 0)
			for (int j = 0; j < tagIds.length; j++) {
				output.writeInt32(5, tagIds[j]);
			}
		if (rarityIds!= null && rarityIds.length > 0)
			for (int k = 0; k < rarityIds.length; k++) {
				output.writeInt32(6, rarityIds[k]);
			}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		// dataSize is reset before each list so it holds only that list's value bytes.
		int dataSize=0;
		int i = super.computeSerializedSize();
		if (groupType != 0)
			i += CodedOutputByteBufferNano.computeInt32Size(1, groupType);
		if (sortOrder != 0)
			i += CodedOutputByteBufferNano.computeInt32Size(2, sortOrder);
		if(limit!= 0)
			i += CodedOutputByteBufferNano.computeInt32Size(3, limit);
		if (cardIds != null && cardIds.length > 0) {
			dataSize=0;
			for (int j = 0; j < cardIds.length; j++) {
				dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(cardIds[j]);
			}
			// Tags for fields 4 to 6 fit in one byte (4 << 3 = 32), so each element adds one tag
			// byte. Example: cardIds {1, 300} cost 1 + 2 value bytes plus 2 tag bytes, 5 in all.
			i=i+dataSize + 1 * cardIds.length;
		}
		if(tagIds!= null && tagIds.length > 0) {
			dataSize=0;
			for (int k = 0; k < tagIds.length; k++) {
				dataSize+= CodedOutputByteBufferNano.computeInt32SizeNoTag(tagIds[k]);
			}
			i=i+dataSize + 1 * tagIds.length;
		}
		if(rarityIds != null&&rarityIds.length > 0) {
			dataSize=0;
			for (int m = 0; m < rarityIds.length; m++) {
				dataSize+= CodedOutputByteBufferNano.computeInt32SizeNoTag(rarityIds[m]);
			}
			i=i+dataSize + 1 * rarityIds.length;
		}
		return i;

	}

	/**
	 * Scalars keep the last value read; each list grows with every matching record or block, so
	 * reparsing without clear() piles up ids.
	 */
	public GetCardGroupListReq mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tags 8, 16 and 24 are the varint fields 1 to 3.
			case 8:
				this.groupType = input.readInt32();
				break;
			case 16:
				this.sortOrder = input.readInt32();
				break;
			case 24:
				this.limit = input.readInt32();
				break;
			// Tag 32 is field 4 unpacked. The run count covers this record and identical tags
			// right after it, so the array is resized once per run.
			case 32: {
				int j = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
				int k;
				if (this.cardIds == null)
					k = 0;
				else
					k = this.cardIds.length;
				int[] newArray = new int[j + k];

				if (k != 0)
					System.arraycopy(this.cardIds, 0, newArray, 0,
							k);
				// readTag after every value but the last consumes the next record's tag; the final
				// value is read bare so the outer readTag sees what follows.
				for (; k < newArray.length - 1; k++) {
					newArray[k] = input.readInt32();
					input.readTag();
				}
				newArray[k] = input.readInt32();
				this.cardIds = newArray;
				break;
			}case 34: {
				int j = input.readRawVarint32();
				// pushLimit confines reads to the block and returns the previous limit, which
				// popLimit restores at the end so later fields parse normally.
				int k = input.pushLimit(j);
				int m = input.getPosition();
				int n = 0;
				// A first pass only counts values; rewindToPosition returns to the block start for
				// the second pass that stores them. Example: a 3-byte block holding 1 and 300
				// gives n = 2.
				while (input
						.getBytesUntilLimit() > 0) {
					input
							.readInt32();
					n++;
				}
				input.rewindToPosition(m);
				int j1;
				if (this.cardIds == null)
					j1 = 0;
				else
					j1 = this.cardIds.length;
				int[] newArray = new int[n + j1];
				if (j1 != 0)
					System.arraycopy(this.cardIds, 0, newArray, 0, j1);
				for (; j1 < newArray.length; j1++)
					newArray[j1] = input
							.readInt32();
				this.cardIds = newArray;
				input.popLimit(k);
				break;
			}
			// Tags 40 and 42 are field 5 unpacked and packed, 48 and 50 are field 6, each parsed
			// exactly like field 4.
			case 40: {

				int j = WireFormatNano.getRepeatedFieldArrayLength(
						input, 40);
				int k;
				if (this.tagIds == null)
					k = 0;
				else
					k = this.tagIds.length;
				int[] newArray = new int[j + k];

				if (k != 0) {
					System.arraycopy(this.tagIds, 0, newArray,
							0, k);
				}
				for (; k < -1 + newArray.length; k++) {
					newArray[k] = input
							.readInt32();
					input.readTag();
				}
				newArray[k] = input.readInt32();
				this.tagIds = newArray;

				break;
			}
			case 42: {
				int j = input.readRawVarint32();
				int k = input.pushLimit(j);
				int m = input.getPosition();
				int n = 0;
				while (input
						.getBytesUntilLimit() > 0) {
					input
							.readInt32();
					n++;
				}
				input.rewindToPosition(m);
				int j1;
				if (this.tagIds == null)
					j1 = 0;
				else
					j1 = this.tagIds.length;
				int[] newArray = new int[n + j1];
				if (j1 != 0)
					System.arraycopy(this.tagIds, 0, newArray, 0, j1);
				for (; j1 < newArray.length; j1++)
					newArray[j1] = input
							.readInt32();
				this.tagIds = newArray;
				input.popLimit(k);
				break;
			}
			case 48: {
				int j = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
				int k;
				if (this.rarityIds == null)
					k = 0;
				else
					k = this.rarityIds.length;
				int[] newArray = new int[j + k];

				if (k != 0) {
					System.arraycopy(this.rarityIds, 0, newArray,
							0, k);
				}
				for (; k < -1 + newArray.length; k++) {
					newArray[k] = input
							.readInt32();
					input.readTag();
				}
				newArray[k] = input.readInt32();
				this.rarityIds = newArray;
				break;
			}
			case 50: {
				int j = input.readRawVarint32();
				int k = input.pushLimit(j);
				int m = input.getPosition();
				int n = 0;
				while (input
						.getBytesUntilLimit() > 0) {
					input
							.readInt32();
					n++;
				}
				input.rewindToPosition(m);
				int j1;
				if (this.rarityIds == null)
					j1 = 0;
				else
					j1 = this.rarityIds.length;
				int[] newArray = new int[n + j1];
				if (j1 != 0)
					System.arraycopy(this.rarityIds, 0, newArray, 0, j1);
				for (; j1 < newArray.length; j1++)
					newArray[j1] = input
							.readInt32();
				this.rarityIds = newArray;
				input.popLimit(k);
				break;
			}
			// Unknown tags are skipped; a false return from parseUnknownField ends parsing.
			default:
				if (WireFormatNano.parseUnknownField(input,
						tag))
					continue;
				return this;
			}
		}
	}
}
