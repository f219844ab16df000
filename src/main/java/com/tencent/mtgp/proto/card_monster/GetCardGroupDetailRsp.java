/*
 * Models a protobuf nano message with three repeated sub-message lists, two strings and nine int32
 * values, and converts it to and from the protobuf wire format. clear() sets every field to the
 * value that writeTo treats as absent, so a fresh instance encodes to nothing. writeTo and
 * computeSerializedSize share the same skip rules (null array slots, empty strings, zero ints) and
 * must stay in step, because MessageNano sizes output buffers from the computed size. mergeFrom
 * walks tags until end of input, overwriting scalars and appending to the lists.
 */
package com.tencent.mtgp.proto.card_monster;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class GetCardGroupDetailRsp extends MessageNano {
	/**
	 * Repeated field 1; singleCardInfos and videos are fields 2 and 12 and follow the same rules,
	 * with null slots dropped on write.
	 */
	public CardBaseInfo[] cardBaseInfos;
	public SingelCardInfo[] singleCardInfos;
	public String groupName;
	public String groupDesc;
	public int cardCount;
	public int likeCount;
	public int playCount;
	public int status;
	public int rank;
	public int score;
	public int updateTime;
	/**
	 * 卡组关联的视频列表
	 */
	public CardGroupVideoItem[] videos;
	public int pageIndex;
	public int pageSize;

	public GetCardGroupDetailRsp() {
		this.clear();
	}

	public GetCardGroupDetailRsp clear() {

		this.cardBaseInfos = CardBaseInfo.emptyArray();
		this.singleCardInfos = SingelCardInfo.emptyArray();
		this.groupName = "";
		this.groupDesc = "";
		this.cardCount=0;

		this.likeCount=0;
		this.playCount=0;
		this.status=0;
		this.rank=0;
		this.score=0;
		this.updateTime=0;
		this.videos = CardGroupVideoItem.emptyArray();
		this.pageIndex=0;
		this.pageSize=0;
		// -1 marks the cached size as stale so getCachedSize recomputes it instead of returning a
		// length from earlier contents.
		this.cachedSize=-1;
		return this;

	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {

			// Each non-null element becomes its own length-delimited record tagged with field 1.
			if (this.cardBaseInfos != null && this.cardBaseInfos.length > 0)
			for (int i = 0; i < this.cardBaseInfos.length; i++) {
				CardBaseInfo element = this.cardBaseInfos[i];
				if (element != null)
					output.writeMessage(1, element);
			}
			if (this.singleCardInfos != null&&this.singleCardInfos.length>0) {
				for (int j = 0; j < this.singleCardInfos.length; j++) {
					SingelCardInfo element = this.singleCardInfos[j];
					if (element != null) {
						output.writeMessage(2,
								element);
					}
				}

			}
		// groupName and groupDesc must be non-null here, since equals is called on them directly;
		// an empty string is left out of the output.
		if (!this.groupName.equals("")) {
			output.writeString(3, this.groupName);
		}
		if (!this.groupDesc.equals("")) {
			output.writeString(4, this.groupDesc);
		}
		// Zero ints are omitted, so a reader cannot tell 0 from an unset field.
		if (this.cardCount != 0) {
			output.writeInt32(5, this.cardCount);
		}
		if (this.likeCount != 0) {
			output.writeInt32(6, this.likeCount);
		}
		if (this.playCount != 0) {
			output.writeInt32(7, this.playCount);
		}
		if (this.status != 0) {
			output.writeInt32(8, this.status);
		}
		if (this.rank != 0) {
			output.writeInt32(9, this.rank);
		}
		if (this.score != 0) {
			output.writeInt32(10, this.score);
		}
		if (this.updateTime != 0) {
			output.writeInt32(11, this.updateTime);
		}
		if (this.videos != null && this.videos.length > 0)
			for (int i = 0; i < this.videos.length; i++) {
				CardGroupVideoItem element = this.videos[i];
				if (element != null){
					output.writeMessage(12, element);
				}
			}
		if (this.pageIndex != 0) {
			output.writeInt32(13, this.pageIndex);
		}
		if (this.pageSize != 0) {
			output.writeInt32(14, this.pageSize);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		// Each addition mirrors one branch of writeTo; computeMessageSize counts the tag, the
		// length varint and the nested message's own size.
		int size = super.computeSerializedSize();
		if ((this.cardBaseInfos != null)&&(this.cardBaseInfos.length > 0))
			for (int j = 0; j < this.cardBaseInfos.length; j++) {
				CardBaseInfo element = this.cardBaseInfos[j];
				if (element != null){
					size += CodedOutputByteBufferNano.computeMessageSize(1, element);
				}
			}
		if ((this.singleCardInfos != null)&&(this.singleCardInfos.length > 0))
			for (int k = 0; k < this.singleCardInfos.length; k++) {
				SingelCardInfo element = this.singleCardInfos[k];
				if (element != null){
					size += CodedOutputByteBufferNano.computeMessageSize(2,element );

				}

			}

		if (!this.groupName.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(3, this.groupName);
		}
		if (!this.groupDesc.equals("")) {
			size+= CodedOutputByteBufferNano.computeStringSize(4, this.groupDesc);
		}
		// computeInt32Size counts the one-byte tag plus the varint; a negative value costs ten
		// varint bytes because int32 is sign-extended.
		if(this.cardCount != 0) {
			size+=CodedOutputByteBufferNano.computeInt32Size(5, this.cardCount);
		}
		if(this.likeCount != 0) {
			size+=CodedOutputByteBufferNano.computeInt32Size(6, this.likeCount);
		}
		if(this.playCount != 0) {
			size+=CodedOutputByteBufferNano.computeInt32Size(7, this.playCount);
		}
		if(this.status != 0) {
			size+=CodedOutputByteBufferNano.computeInt32Size(8, this.status);
		}
		if(this.rank != 0) {
			size+=CodedOutputByteBufferNano.computeInt32Size(9, this.rank);
		}
		if(this.score != 0) {
			size+=CodedOutputByteBufferNano.computeInt32Size(10, this.score);
		}
		if(this.updateTime != 0) {
			size+=CodedOutputByteBufferNano.computeInt32Size(11, this.updateTime);
		}
		if (this.videos != null) {
			if (this.videos.length > 0)
				for (int m = 0; m < this.videos.length; m++) {
					CardGroupVideoItem element = this.videos[m];
					if (element != null){
						size += CodedOutputByteBufferNano.computeMessageSize(12, element);
					}

				}
		}
		if(this.pageIndex != 0) {
			size+=CodedOutputByteBufferNano.computeInt32Size(13, this.pageIndex);
		}
		if(this.pageSize != 0) {
			size+=CodedOutputByteBufferNano.computeInt32Size(14, this.pageSize);
		}
		return size;
	}

	/**
	 * Loops until readTag returns 0 at end of input. Scalars keep the last value read, while
	 * repeated fields append to existing arrays, so parsing into an uncleared instance accumulates
	 * entries.
	 */
	public GetCardGroupDetailRsp mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {

			int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;

				// Tag 10 is field 1, wire type 2. getRepeatedFieldArrayLength counts this record
				// and the identical tags directly after it, then rewinds, so the array is resized
				// once per run. Example: 2 held entries and a run of 3 give a 5-slot array with
				// slots 2 to 4 filled.
				case 10: {
					int arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
					int j;
					if (this.cardBaseInfos == null)
						j = 0;
					else
						j = this.cardBaseInfos.length;
					CardBaseInfo[] newArray = new CardBaseInfo[j + arrLength];
					if (j != 0) {
						System.arraycopy(this.cardBaseInfos, 0,
								newArray, 0, j);
					}
					// Each element but the last is followed by readTag, which consumes the next
					// record's tag; the last is read without it so the outer readTag sees whatever
					// field follows.
					for (; j < (-1 + newArray.length); j++) {
						newArray[j] = new CardBaseInfo();
						input
								.readMessage(newArray[j]);
						input.readTag();
					}
					newArray[j] = new CardBaseInfo();
					input
							.readMessage(newArray[j]);
					this.cardBaseInfos = newArray;
					break;
				}

				// Tag 18 is field 2, wire type 2, parsed with the same run-sizing and append
				// steps.
				case 18: {
					int arrLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
					int j;
					if (this.singleCardInfos == null)
						j = 0;
					else
						j = this.singleCardInfos.length;
					SingelCardInfo[] newArray = new SingelCardInfo[j
							+ arrLength];
					if (j != 0) {
						System.arraycopy(this.singleCardInfos, 0,
								newArray, 0, j);
					}
					for (; j < (-1 + newArray.length); j++) {
						newArray[j] = new SingelCardInfo();
						input
								.readMessage(newArray[j]);
						input.readTag();
					}
					newArray[j] = new SingelCardInfo();
					input
							.readMessage(newArray[j]);
					this.singleCardInfos = newArray;
					break;
				}
				// Tags 26 and 34 are the length-delimited string fields 3 and 4; tags 40 through
				// 88 in steps of 8 are the varint fields 5 through 11.
				case 26: {
					this.groupName = input
							.readString();
					break;
				}
				case 34:{
					this.groupDesc = input
							.readString();
					break;
				}
				case 40: {
					this.cardCount = input
							.readInt32();
					break;
				}
				case 48: {
					this.likeCount = input
							.readInt32();
					break;
				}
				case 56: {
					this.playCount = input
							.readInt32();
					break;
				}
				case 64: {
					this.status = input
							.readInt32();
					break;
				}
				case 72: {
					this.rank = input
							.readInt32();
					break;
				}
				case 80:{
					this.score = input
							.readInt32();
					break;
				}
				case 88:{
					this.updateTime = input
							.readInt32();
					break;
				}
				// Tag 98 is field 12, wire type 2; here k counts held entries and j the run
				// length.
				case 98:
				{

					int j = WireFormatNano.getRepeatedFieldArrayLength(
							input, 98);
					int k;
					if (this.videos == null)
						k = 0;
					else
						k = this.videos.length;
					CardGroupVideoItem[] newArray = new CardGroupVideoItem[k
							+ j];
					if (k != 0) {
						System.arraycopy(this.videos, 0,
								newArray, 0,
								this.videos.length);
					}
					for (; k < (-1 + newArray.length); k++) {
						newArray[k] = new CardGroupVideoItem();
						input
								.readMessage(newArray[k]);

						input.readTag();

					}
					newArray[k] = new CardGroupVideoItem();
					input
							.readMessage(newArray[k]);
					this.videos = newArray;

				}
					break;
				// Tags 104 and 112 are the varint fields 13 and 14.
				case 104:
				{
					this.pageIndex = input
							.readInt32();
					break;
				}
				case 112:
				{
					this.pageSize = input
							.readInt32();
					break;
				}
				// Unknown tags are skipped by parseUnknownField; when it returns false, parsing
				// stops and the message read so far is returned.
				default:
				if (WireFormatNano.parseUnknownField(input,
							tag))
					continue;
					return this;

				}

		}
	}
}
