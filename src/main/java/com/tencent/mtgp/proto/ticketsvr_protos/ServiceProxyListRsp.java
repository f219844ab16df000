/*
 * Carries a result code, an optional byte token and two repeated unsigned lists: ids as field 3
 * and weights as field 4. writeTo emits the lists unpacked, one tag per element, while mergeFrom
 * accepts both the unpacked form (tags 24, 32) and the packed form (tags 26, 34). Each read
 * appends to whatever array the message already holds, so calling mergeFrom twice without reset
 * concatenates the lists. computeSerializedSize mirrors writeTo's conditions so the cached size
 * matches the bytes written.
 */
package com.tencent.mtgp.proto.ticketsvr_protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public final class ServiceProxyListRsp extends
		MessageNano {
	public int[] ids;
	public int result;
	public byte[] token;
	public int[] weights;

	public ServiceProxyListRsp() {
		reset();
	}

	public ServiceProxyListRsp reset() {
		result = 0;
		token = WireFormatNano.EMPTY_BYTES;
		ids = WireFormatNano.EMPTY_INT_ARRAY;
		weights = WireFormatNano.EMPTY_INT_ARRAY;
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output)
			throws IOException {
		// result is written even when 0, unlike token, which is dropped when its contents equal
		// the empty array.
		output.writeUInt32(1, result);
		if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
			output.writeBytes(2, token);
		}
		// Null and empty arrays write nothing; each element gets its own tag 24, which is the
		// unpacked form.
		if (ids != null && ids.length > 0) {
			for (int i = 0; i < ids.length; i++) {
				output.writeUInt32(3, ids[i]);
			}
		}
		if (weights != null && weights.length > 0) {
			for (int i = 0; i < weights.length; i++) {
				output.writeUInt32(4, weights[i]);
			}
		}
		super.writeTo(output);
	}

	@Override
  protected int computeSerializedSize() {
		int size = super.computeSerializedSize();
		size += CodedOutputByteBufferNano.computeUInt32Size(1, result);
		if (!Arrays.equals(token, WireFormatNano.EMPTY_BYTES)) {
			size += CodedOutputByteBufferNano.computeBytesSize(2, token);
		}
		if (ids != null && ids.length > 0) {
			int dataSize = 0;
			for (int i = 0; i < ids.length; i++) {
				dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(
						ids[i]);
			}
			size += dataSize;
			// Tag 24 encodes in one byte, so each element adds one tag byte. Example: ids {1, 300}
			// gives data of 1 + 2 = 3 bytes plus 2 tag bytes, 5 bytes in total.
			size += 1 * ids.length;
		}
		if (weights != null && weights.length > 0) {
			int dataSize = 0;
			for (int i = 0; i < weights.length; i++) {
				dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(weights[i]);
			}
			size += dataSize;
			size += 1 * weights.length;
		}
		return size;
	}

	public ServiceProxyListRsp mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			case 8: {
				result = input.readUInt32();
				break;
			}
			case 18: {
				token = input.readBytes();
				break;
			}
			case 24: {
				// Counts how many tag-24 fields follow in a row, starting with the one just read,
				// then returns the stream to the first value so the values can be read below.
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
						24);
				// New values are appended after the existing ones. For example, two held ids and
				// three incoming tags give a five-slot array, and reading starts at index 2.
				int i = ids == null ? 0 : ids.length;
				int[] newArray = new int[i + arrayLength];
				if (i != 0) {
					System.arraycopy(ids, 0, newArray,
							0, i);
				}
				// Every element but the last is followed by its repeated tag, which readTag() consumes;
				// the last value is read outside the loop so the next tag is left for the main
				// loop.
				while (i < newArray.length - 1) {
					newArray[i] = input.readUInt32();
					input.readTag();
					i++;
				}
				newArray[i] = input.readUInt32();
				ids = newArray;
				break;
			}
			// packed encoding
			case 26: {
				// Tag 26 is field 3 with length-delimited wire type, the packed form: a byte
				// length followed by bare varints.
				int length = input.readRawVarint32();
				// Limits reading to the packed block; the old limit is kept so popLimit(limit) can
				// restore it.
				int limit = input.pushLimit(length);
				int arrayLength = 0;
				int startPos = input.getPosition();
				// The first pass only counts varints up to the limit so the array can be sized
				// exactly; the position is then rewound for the second pass.
				while (input.getBytesUntilLimit() > 0) {
					input.readUInt32();
					arrayLength++;
				}
				input.rewindToPosition(startPos);
				int i = ids == null ? 0 : ids.length;
				int[] newArray = new int[i + arrayLength];
				if (i != 0) {
					System.arraycopy(ids, 0, newArray,
							0, i);
				}
				while (i < newArray.length) {
					newArray[i] = input.readUInt32();
					i++;
				}
				ids = newArray;
				// Restores the outer limit so parsing continues with the rest of the message.
				input.popLimit(limit);
				break;
			}
			case 32: {
				int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input,
						32);
				int i = weights == null ? 0 : weights.length;
				int[] newArray = new int[i + arrayLength];
				if (i != 0) {
					System.arraycopy(weights, 0,
							newArray, 0, i);
				}
				// Uses the same look-ahead scheme as ids: every value but the last is followed by
				// another tag 32, which is consumed here.
				while (i < newArray.length - 1) {
					newArray[i] = input.readUInt32();
					input.readTag();
					i++;
				}
				newArray[i] = input.readUInt32();
				weights = newArray;
				break;
			}
			// packed encoding
			case 34: {
				// Packed weights arrive as tag 34 (field 4, length-delimited) and are handled
				// exactly like packed ids.
				int length = input.readRawVarint32();
				int limit = input.pushLimit(length);
				int arrayLength = 0;
				int startPos = input.getPosition();
				while (input.getBytesUntilLimit() > 0) {
					input.readUInt32();
					arrayLength++;
				}
				input.rewindToPosition(startPos);
				int i = weights == null ? 0
						: weights.length;
				int[] newArray = new int[i + arrayLength];
				if (i != 0) {
					System.arraycopy(weights, 0,
							newArray, 0, i);
				}
				while (i < newArray.length) {
					newArray[i] = input.readUInt32();
					i++;
				}
				weights = newArray;
				input.popLimit(limit);
				break;
			}
			default: {
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			}
		}
	}
}
